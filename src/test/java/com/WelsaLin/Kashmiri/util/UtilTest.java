/*
 * Checks Util's preference-backed values and its UI helpers under Robolectric. Robolectric gives
 * each test fresh preferences, so defaults show until a test writes something.
 */
package com.WelsaLin.Kashmiri.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.WelsaLin.Kashmiri.R;
import com.WelsaLin.Kashmiri.model.Setting;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return context.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Setting has only getters, so Gson builds one from a string. Gson parses leniently, which
     * lets it accept the unquoted keys and single quotes.
     */
    private Setting setting(int adsVisibility) {
        return new Gson().fromJson("{exit_image_link:'e', exit_image_click_link:'ec', youtube_api_key:'yk',"
                + " local_ad_click_link:'lc', local_ad_img_type:'web', local_ad_img_link:'li',"
                + " local_ad_frequency:4, ads_visibility:" + adsVisibility + "}", Setting.class);
    }

    @Test
    public void userIdIsSavedAndEmptyBefore() {
        // An unsaved id reads as "", which MainActivity takes to mean no id.
        assertEquals("", Util.getUserId(context));
        Util.saveUserId(context, "42");
        assertEquals("42", Util.getUserId(context));
    }

    @Test
    public void youtubeKeyFallsBackToTheBundledOne() {
        // With no saved key, the getter gives the bundled R.string.apiKey.
        assertEquals(context.getString(R.string.apiKey), Util.getYoutubeApiKey(context));
        Util.saveYoutubeApiKey(context, "saved");
        assertEquals("saved", Util.getYoutubeApiKey(context));
    }

    @Test
    public void appOpensAreCounted() {
        // The count reads 1 before anything is stored, yet three updates give 3, not 4.
        assertEquals(1, Util.getAppOpenCount(context));
        for (int i = 0; i < 3; i++) {
            Util.updateAppOpenCount(context);
        }
        assertEquals(3, Util.getAppOpenCount(context));
    }

    @Test
    public void saveSettingStoresEveryValueAndCountsAnOpen() {
        // saveSetting writes every field and counts one open on each call. ads_visibility 1 is
        // stored as true and 0 as false.
        Util.saveSetting(context, setting(1));
        assertEquals("e", Util.getExitImageLink(context));
        assertEquals("ec", Util.getExitImageClickLink(context));
        assertEquals("yk", Util.getYoutubeApiKey(context));
        assertEquals("lc", Util.getLocalAdImageClickLink(context));
        assertEquals("web", Util.getLocalAdImageType(context));
        assertEquals("li", Util.getLocalAdImageLink(context));
        assertEquals(4, prefs().getInt(Util.LOCAL_AD_IMG_FREQUENCY, 0));
        assertTrue(prefs().getBoolean(Util.ADS_VISIBILITY, false));
        assertEquals(1, Util.getAppOpenCount(context));
        Util.saveSetting(context, setting(0));
        assertFalse(prefs().getBoolean(Util.ADS_VISIBILITY, true));
        assertEquals(2, Util.getAppOpenCount(context));
    }

    @Test
    public void adLinksFallBackToTheBundledDefaults() {
        // With nothing saved, the exit ad and the local ad share the same bundled image and click
        // links, and the image type defaults to app.
        String image = context.getString(R.string.exit_ad_image_default_link);
        String click = context.getString(R.string.exit_ad_image_click_default_link);
        assertEquals(image, Util.getExitImageLink(context));
        assertEquals(click, Util.getExitImageClickLink(context));
        assertEquals(image, Util.getLocalAdImageLink(context));
        assertEquals(click, Util.getLocalAdImageClickLink(context));
        assertEquals("app", Util.getLocalAdImageType(context));
    }

    @Test
    public void adsHideOnlyWhenBothShareCountsAreZeroOrTheFlagIsOff() {
        assertEquals("YES", context.getString(R.string.ADS_VISIBILITY));
        // Ads show with nothing stored, and a zero in just one share count still leaves them on.
        assertTrue(Util.shouldShowAds(context));
        prefs().edit().putInt(Util.VIDEO_SHARE_COUNT, 0).apply();
        assertTrue(Util.shouldShowAds(context));
        prefs().edit().putInt(Util.VIDEO_SHARE_COUNT, 3).putInt(Util.VIDEO_FB_SHARE_COUNT, 0).apply();
        assertTrue(Util.shouldShowAds(context));
        // Ads hide once VIDEO_SHARE_COUNT and VIDEO_FB_SHARE_COUNT are both 0.
        prefs().edit().putInt(Util.VIDEO_SHARE_COUNT, 0).apply();
        assertFalse(Util.shouldShowAds(context));
        // SharedPreferences applies clear() before the puts of the same edit, so only the false
        // flag remains. That flag alone hides ads.
        prefs().edit().clear().putBoolean(Util.ADS_VISIBILITY, false).apply();
        assertFalse(Util.shouldShowAds(context));
    }

    @Test
    public void rateDialogShowsEveryThirdOpenUntilRated() {
        // Two updates give count 2 and no dialog. The third update gives 3 and the dialog shows,
        // and saving the rating turns it off.
        Util.updateAppOpenCount(context);
        Util.updateAppOpenCount(context);
        assertFalse(Util.shouldShowRateDialog(context));
        Util.updateAppOpenCount(context);
        assertTrue(Util.shouldShowRateDialog(context));
        Util.saveAppRatedToTrue(context);
        assertFalse(Util.shouldShowRateDialog(context));
    }

    @Test
    public void localAdDialogFollowsItsFrequency() {
        // Count 8 with no frequency stored gives no dialog. Frequency 4 gives one at 8 but not at
        // 6.
        prefs().edit().putInt(Util.APP_OPEN_COUNT, 8).apply();
        assertFalse(Util.shouldShowLocalAdsDialog(context));
        prefs().edit().putInt(Util.LOCAL_AD_IMG_FREQUENCY, 4).apply();
        assertTrue(Util.shouldShowLocalAdsDialog(context));
        prefs().edit().putInt(Util.APP_OPEN_COUNT, 6).apply();
        assertFalse(Util.shouldShowLocalAdsDialog(context));
    }

    @Test
    public void copyTextFillsTheClipboardAndToasts() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text leaves the clipboard empty and shows no toast.
        Util.copyText(context, null);
        assertNull(clipboard.getPrimaryClip());
        assertNull(ShadowToast.getTextOfLatestToast());
        Util.copyText(context, "a link");
        assertEquals("a link", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Robolectric's ShadowToast keeps the text of the latest toast.
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareIntentStartsAChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null text starts no activity.
        Util.shareIntent(activity, "title", null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Util.shareIntent(activity, "title", "text");
        // The send intent is wrapped in a chooser titled Share via. It carries the title as the
        // subject and the text as the body.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("title", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("text", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void typefacesLoadFromTheAssets() {
        // Each of the three font constants must give a non-null typeface.
        assertNotNull(Util.getTypeface(context, Util.MUKTAVANI_SEMIBOLD));
        assertNotNull(Util.getTypeface(context, Util.MUKTAVANI_MEDIUM));
        assertNotNull(Util.getTypeface(context, Util.MUKTAVANI_BOLD));
    }

    @Test
    public void everyTabGetsTheMarginOnBothSides() {
        TabLayout tabLayout = new TabLayout(context);
        // A TabLayout's first child is its tab strip. Plain Views with LinearLayout params are
        // added to it as tabs, so their margins can be read back.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < 3; i++) {
            strip.addView(new View(context), new LinearLayout.LayoutParams(100, 40));
        }
        // reduceMarginsInTabs sets the given value, 7 here, as the left and right margin of every
        // child of the strip.
        Util.reduceMarginsInTabs(tabLayout, 7);
        for (int i = 0; i < 3; i++) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) strip.getChildAt(i).getLayoutParams();
            assertEquals(7, params.leftMargin);
            assertEquals(7, params.rightMargin);
        }
    }
}
