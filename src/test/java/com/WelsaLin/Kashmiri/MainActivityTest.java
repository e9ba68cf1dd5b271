/*
 * Launches MainActivity three times against a VideoBackend on the port of R.string.base_url. All
 * three launches share one app's preferences. The first launch gets and saves id "1", the second
 * reuses that id and counts a second open, and the third runs with the server stopped and leaves
 * everything as it was.
 */
package com.WelsaLin.Kashmiri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.WelsaLin.Kashmiri.util.Util;

import java.util.function.BooleanSupplier;

import backend.VideoBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app: MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String EXIT_IMAGE = "http://127.0.0.1:8080/exit.png";
    private final Context context = RuntimeEnvironment.getApplication();

    /** Launches MainActivity and gives its backend calls up to three seconds to be answered. */
    private void launch(BooleanSupplier answered) throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The callbacks arrive asynchronously, so this polls every 10 ms until answered holds, for
        // at most 300 rounds. The asserts after it decide pass or fail.
        for (int i = 0; i < 300 && !answered.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void launchesGetTheUserIdOnceAndSaveTheSettings() throws Exception {
        VideoBackend backend = new VideoBackend();
        backend.start(Uri.parse(context.getString(R.string.base_url)).getPort());
        launch(() -> EXIT_IMAGE.equals(Util.getExitImageLink(context)));
        assertEquals("1", Util.getUserId(context));
        assertTrue(context.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE).getBoolean(Util.ADS_VISIBILITY, false));
        assertEquals(1, Util.getAppOpenCount(context));
        launch(() -> Util.getAppOpenCount(context) == 2);
        assertEquals("1", Util.getUserId(context));
        assertEquals(2, Util.getAppOpenCount(context));
        backend.stop();
        // Nothing answers, so this waits the full three seconds. The count stays 2 because
        // saveSetting never runs.
        launch(() -> Util.getAppOpenCount(context) == 3);
        assertEquals(2, Util.getAppOpenCount(context));
        assertEquals(EXIT_IMAGE, Util.getExitImageLink(context));
    }
}
