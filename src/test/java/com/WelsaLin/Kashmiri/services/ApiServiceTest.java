/*
 * Calls each ApiService method synchronously against a VideoBackend on the port of
 * R.string.base_url. JUnit builds a new instance for every test, so each test gets its own
 * backend, started before and stopped after it. No user, favourite, history or ad count carries
 * over between tests. The helpers body, text and ids unwrap responses, so the asserts compare
 * plain values.
 */
package com.WelsaLin.Kashmiri.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.WelsaLin.Kashmiri.R;
import com.WelsaLin.Kashmiri.model.Category;
import com.WelsaLin.Kashmiri.model.Favourite;
import com.WelsaLin.Kashmiri.model.HomeFragmentModel;
import com.WelsaLin.Kashmiri.model.Video;
import com.WelsaLin.Kashmiri.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import backend.VideoBackend;
import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    private static final String PACKAGE = "com.WelsaLin.Kashmiri";
    private final Context context = RuntimeEnvironment.getApplication();
    private final ApiService api = ApiClient.getApiService(context);
    private final VideoBackend backend = new VideoBackend();

    @Before
    public void startBackend() throws IOException {
        backend.start(Uri.parse(context.getString(R.string.base_url)).getPort());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * execute blocks until the answer arrives. Retrofit gives a null body for a 404, so a caller's
     * next dereference throws.
     */
    private static <T> T body(Call<T> call) throws IOException {
        return call.execute().body();
    }

    /**
     * For calls typed ResponseBody; string() reads the whole plain-text answer.
     */
    private static String text(Call<ResponseBody> call) throws IOException {
        return body(call).string();
    }

    private static List<String> ids(List<Video> videos) {
        return videos.stream().map(Video::getId).collect(Collectors.toList());
    }

    @Test
    public void aDeviceKeepsItsIdAndANameIsStored() throws IOException {
        // VideoBackend keys ids by device. Asking again with the same device returns the same id,
        // and a new device gets the next number.
        String id = body(api.getUserId("device-a"));
        assertEquals(id, body(api.getUserId("device-a")));
        assertNotEquals(id, body(api.getUserId("device-b")));
        // The answer is the count of stored names, so the first name gives "1".
        assertEquals("1", text(api.updateUserName(id, "Asha")));
    }

    @Test
    public void videoListsArePagedFilteredAndOrdered() throws IOException {
        // An empty filter keeps every title, and offset 0 starts at the newest id, with at most 10
        // per page.
        assertEquals(List.of("8", "7", "6", "5", "4", "3", "2", "1"), ids(body(api.getHomeVideos("u", 0, ""))));
        // Offset 5 skips the five newest. Retrofit leaves a null query value out of the URL, so
        // the backend's default filter of "" applies.
        assertEquals(List.of("3", "2", "1"), ids(body(api.getLatestVideos(5, null))));
        // The filter "old" keeps titles containing it, ignoring case.
        assertEquals(List.of("6", "3"), ids(body(api.getNotificationVideos("u", 0, "old"))));
        assertEquals("8", body(api.getNotificationVideo("u")).getId());
        assertEquals(List.of("5", "2", "1"), ids(body(api.getHomeVideosByCategoryId(0, 1, ""))));
        assertEquals(List.of("2", "1"), ids(body(api.getHomeVideosBySubCategoryId(0, 11, ""))));
        assertEquals(List.of("7", "5", "3", "1"), ids(body(api.getHDVideos(0))));
        assertEquals(List.of("7", "4"), ids(body(api.getSearchVideos("u", "SUFI", 0))));
        // VideoBackend ranks trending videos by view count, highest first.
        assertEquals(List.of("3", "6"), ids(body(api.getTrendingVideos(0, "old"))));
        // Each insertUserVideo adds one view to video 6, yet two more views still leave it behind
        // 3.
        body(api.insertUserVideo("u", "6", "2"));
        body(api.insertUserVideo("u", "6", "2"));
        assertEquals(List.of("6", "3"), ids(body(api.getTrendingVideos(0, "old"))));
    }

    @Test
    public void homeScreenSectionsAndCategoryVideos() throws IOException {
        HomeFragmentModel home = body(api.getHomeFragment("u", 0));
        assertEquals("3", home.getRecommendedVideos().get(0).getId());
        assertEquals("8", home.getNewVideos().get(0).getId());
        assertEquals(List.of("5", "2", "1"), ids(home.getEvergreensongs()));
        assertEquals(List.of("6", "3"), ids(home.getOldsongs()));
        // A fresh user has no history, so continue watching stays empty until insertUserVideo
        // records video 4.
        assertTrue(home.getContinueWatchingVideos().isEmpty());
        body(api.insertUserVideo("u", "4", "3"));
        assertEquals(List.of("4"), ids(body(api.getHomeFragment("u", 0)).getContinueWatchingVideos()));
        List<Category> categories = body(api.getCategoryVideos("u")).getCategories();
        assertEquals(List.of("5", "2", "1"), ids(categories.get(0).getVideos()));
        assertEquals(List.of("8", "7", "4"), ids(categories.get(2).getVideos()));
    }

    @Test
    public void categories() throws IOException {
        // All three category calls answer with the same list.
        for (Call<ArrayList<Category>> call : List.of(api.getCategories(), api.getCategories2(), api.getCategories3())) {
            List<Category> categories = body(call);
            assertEquals(3, categories.size());
            assertEquals("Evergreen Songs", categories.get(0).getName());
        }
    }

    @Test
    public void favouritesToggleAddListAndRemove() throws IOException {
        // Toggles: the first call adds video 1 and reports true, and the second removes it and
        // reports false.
        assertTrue(body(api.setFavouriteVideo("u", "1")).isFavourite());
        assertFalse(body(api.setFavouriteVideo("u", "1")).isFavourite());
        // Each add puts its video in front, so 3, added last, is listed first.
        text(api.addFavouriteVideo("u", PACKAGE, "2"));
        text(api.addFavouriteVideo("u", PACKAGE, "3"));
        assertEquals(List.of("3", "2"), ids(body(api.getFavouriteVideos("u", PACKAGE))));
        // The answer is the number of favourites left: 2 minus 1 gives "1".
        assertEquals("1", text(api.removeFavouriteVideo("u", PACKAGE, "3")));
        assertEquals(List.of("2"), ids(body(api.getFavouriteVideos("u", PACKAGE))));
        text(api.removeAllFavouriteVideos("u", PACKAGE));
        assertTrue(body(api.getFavouriteVideos("u", PACKAGE)).isEmpty());
    }

    @Test
    public void historyRecordsListsAndRemoves() throws IOException {
        body(api.insertUserVideo("u", "1", "1"));
        body(api.insertUserVideo("u", "2", "1"));
        // History lists the latest watched video first; offset 1 skips video 2.
        assertEquals(List.of("2", "1"), ids(body(api.getHistoryVideos("u", 0, PACKAGE))));
        assertEquals(List.of("1"), ids(body(api.getHistoryVideos("u", 1, PACKAGE))));
        text(api.removeHistory("u", PACKAGE, "2"));
        assertEquals(List.of("1"), ids(body(api.getHistoryVideos("u", 0, PACKAGE))));
        text(api.removeAllHistory("u", PACKAGE));
        assertTrue(body(api.getHistoryVideos("u", 0, PACKAGE)).isEmpty());
    }

    @Test
    public void suggestionsTellTheFavouriteAndListTheCategory() throws IOException {
        text(api.addFavouriteVideo("u", PACKAGE, "1"));
        Favourite favourite = body(api.getSuggestedVideos("u", "1", 1, PACKAGE));
        assertTrue(favourite.isFavourite());
        // Suggestions are category 1's videos without the one asked about, so video 1 drops out.
        assertEquals(List.of("5", "2"), ids(favourite.getSuggestedVideos()));
        assertFalse(body(api.getSuggestedVideos("u", "2", 1, PACKAGE)).isFavourite());
    }

    @Test
    public void settingsLandInUtilAndAdFreeTurnsAdsOff() throws IOException {
        // The answer goes through saveSetting into the preferences, just as MainActivity does.
        Util.saveSetting(context, body(api.getSettings("u", 1)));
        assertEquals("http://127.0.0.1:8080/exit.png", Util.getExitImageLink(context));
        assertEquals("server-youtube-key", Util.getYoutubeApiKey(context));
        assertEquals("web", Util.getLocalAdImageType(context));
        assertTrue(Util.shouldShowAds(context));
        body(api.updateOnServerThatUserMadeAdFree("u"));
        // Once this user is ad-free, VideoBackend sends ads_visibility 0, which saveSetting stores
        // as off.
        Util.saveSetting(context, body(api.getSettings("u", 2)));
        assertFalse(Util.shouldShowAds(context));
    }

    @Test
    public void messagesAreStored() throws IOException {
        assertEquals("1", text(api.feedback("Asha", "12345", "idea", "More songs")));
        assertEquals("1", body(api.saveReview("u", "Lovely")));
        assertEquals("1", body(api.addComment("u", "Nice", "1")));
        // Each message kind keeps its own count, so the second comment gives "2".
        assertEquals("2", body(api.addComment("u", "Again", "2")));
        assertEquals("1", body(api.updateVideoError("does not play", "3", "u")));
        assertEquals("Kashmiri songs and videos, old and new.", body(api.aboutUs()));
    }

    @Test
    public void adsGoToTheOneSeenLeast() throws IOException {
        // Before any ad is seen, ad 1 is answered. After one view of ad 1, ad 2, seen 0 times,
        // comes next.
        assertEquals("1", body(api.getAds("u", PACKAGE)).getId());
        text(api.updateAdsSeen("u", PACKAGE, "1"));
        assertEquals("2", body(api.getAds("u", PACKAGE)).getId());
        // Both update calls add to the same count, so ad 2, seen twice, now passes ad 1, seen
        // once.
        text(api.updateBackAdsSeen("u", PACKAGE, "2"));
        text(api.updateBackAdsSeen("u", PACKAGE, "2"));
        assertEquals("1", body(api.getAds("u", PACKAGE)).getId());
    }
}
