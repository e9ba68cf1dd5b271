/*
 * Stand-in for the app's video backend, which can't be had here: a small HTTP server on the JDK's
 * com.sun.net.httpserver that serves every path of ApiService. It reads its categories, videos,
 * settings, about text and ads from data.json beside it, keeps users, names, favourites, history,
 * messages, ad-free users and ads seen in memory, and computes each answer from those.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class VideoBackend {
    private static class Video {
        String id, title;
        int categoryid, subcategoryid, views;
        boolean hd;
    }

    private static class Category {
        int id;
        String name;
    }

    private static class Ad {
        String id, img_link, click_link;
    }

    private static class Data {
        List<Category> categories;
        int evergreen, old;
        List<Video> videos;
        JsonObject settings;
        String about;
        List<Ad> ads;
    }

    private final Gson gson = new Gson();
    private final Data data = gson.fromJson(new InputStreamReader(
            VideoBackend.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8), Data.class);
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, List<String>> favourites = new HashMap<>();
    private final Map<String, List<String>> history = new HashMap<>();
    private final Map<String, List<Map<String, String>>> messages = new HashMap<>();
    private final Set<String> adFree = new HashSet<>();
    private final Map<String, Integer> adsSeen = new HashMap<>();
    private HttpServer server;

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/|\\.php$", "");
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        Object answer;
        try {
            answer = answer(path, query);
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] body = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof String ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, Map<String, String> q) {
        String user = q.get("userid");
        String videoId = q.get("videoid");
        List<String> favs = favourites.computeIfAbsent(user, k -> new ArrayList<>());
        List<String> seen = history.computeIfAbsent(user, k -> new ArrayList<>());
        switch (path) {
            case "getUserId":
                return users.computeIfAbsent(q.get("deviceid"), k -> String.valueOf(users.size() + 1));
            case "getHomeVideos":
            case "getLatestVideos":
            case "getNotificationVideos":
                return page(newest(), q);
            case "getHomeVideosByCategoryId":
                return page(inCategory(number(q, "categoryid")), q);
            case "getHomeVideosBySubCategoryId":
                return page(newest().filter(v -> v.subcategoryid == number(q, "subcategoryid")), q);
            case "getHDVideos":
                return page(newest().filter(v -> v.hd), q);
            case "getTrendingVideos":
                return page(trending(), q);
            case "getSearchVideos":
                return page(newest().filter(v -> contains(v.title, q.get("keyword"))), q);
            case "getNotificationVideo":
                return newest().findFirst().orElse(null);
            case "getHomeFragment":
                Map<String, Object> home = new LinkedHashMap<>();
                home.put("recommendedVideos", page(trending(), q));
                home.put("continueWatchingVideos", page(seen.stream().map(this::video), q));
                home.put("newVideos", page(newest(), q));
                home.put("evergreensongs", page(inCategory(data.evergreen), q));
                home.put("oldsongs", page(inCategory(data.old), q));
                return home;
            case "getHomeFragment5":
                return Map.of("categories", data.categories.stream().map(c -> Map.of("id", c.id, "name", c.name,
                        "videos", inCategory(c.id).collect(Collectors.toList()))).collect(Collectors.toList()));
            case "getCategories":
            case "getCategories2":
            case "getCategories3":
                return data.categories;
            case "setFavouriteVideo":
                if (!favs.remove(videoId)) {
                    favs.add(0, video(videoId).id);
                }
                return Map.of("favourite", favs.contains(videoId));
            case "addFavouriteVideo":
                favs.remove(videoId);
                favs.add(0, video(videoId).id);
                return String.valueOf(favs.size());
            case "removeFavouriteVideo":
                favs.remove(videoId);
                return String.valueOf(favs.size());
            case "removeAllFavouriteVideos":
                favs.clear();
                return String.valueOf(favs.size());
            case "getFavouriteVideos2":
                return favs.stream().map(this::video).collect(Collectors.toList());
            case "insertUserVideo":
                video(videoId).views++;
                seen.remove(videoId);
                seen.add(0, videoId);
                return String.valueOf(seen.size());
            case "getHistoryVideos2":
                return page(seen.stream().map(this::video), q);
            case "removeHistoryVideo":
                seen.remove(videoId);
                return String.valueOf(seen.size());
            case "removeAllHistoryVideos":
                seen.clear();
                return String.valueOf(seen.size());
            case "getSuggestedVideos2":
                return Map.of("favourite", favs.contains(videoId), "suggestedVideos",
                        inCategory(number(q, "categoryid")).filter(v -> !v.id.equals(videoId)).collect(Collectors.toList()));
            case "getSettings":
                JsonObject settings = data.settings.deepCopy();
                if (adFree.contains(user)) {
                    settings.addProperty("ads_visibility", 0);
                }
                return settings;
            case "updateOnServerThatUserMadeAdFree":
                adFree.add(user);
                return String.valueOf(adFree.size());
            case "updateUserName":
                names.put(user, q.get("name"));
                return String.valueOf(names.size());
            case "addComment":
            case "saveReview":
            case "suggestion":
            case "updateVideoError":
                List<Map<String, String>> rows = messages.computeIfAbsent(path, k -> new ArrayList<>());
                rows.add(q);
                return String.valueOf(rows.size());
            case "aboutus":
                return data.about;
            case "getAdsForVideoApp":
                return data.ads.stream().min(Comparator.comparingInt(a -> adsSeen.getOrDefault(q.get("uid") + " " + a.id, 0))).get();
            case "updateAdsSeen":
            case "updateBackAdsSeen":
                adsSeen.merge(q.get("uid") + " " + q.get("adid"), 1, Integer::sum);
                return String.valueOf(adsSeen.size());
            default:
                return null;
        }
    }

    /** At most 10 videos after skipping offset, keeping those whose title holds a non-empty filter. */
    private List<Video> page(Stream<Video> videos, Map<String, String> q) {
        return videos.filter(v -> contains(v.title, q.getOrDefault("filter", "")))
                .skip(number(q, "offset")).limit(10).collect(Collectors.toList());
    }

    private static boolean contains(String title, String text) {
        return title.toLowerCase().contains(text.toLowerCase());
    }

    private static int number(Map<String, String> q, String key) {
        return Integer.parseInt(q.getOrDefault(key, "0"));
    }

    private Video video(String id) {
        return data.videos.stream().filter(v -> v.id.equals(id)).findFirst().get();
    }

    private Stream<Video> newest() {
        return data.videos.stream().sorted(Comparator.comparingInt(v -> -Integer.parseInt(v.id)));
    }

    private Stream<Video> trending() {
        return data.videos.stream().sorted(Comparator.comparingInt(v -> -v.views));
    }

    private Stream<Video> inCategory(int id) {
        return newest().filter(v -> v.categoryid == id);
    }
}
