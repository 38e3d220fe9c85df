/*
 * Part of the backend stand-in (see Backend): the star of the day's detail and comments, and what users do to
 * albums and photos: likes, collects and comments, sharing and deleting an album, an album's photos, moving a photo
 * to the recycle bin. Albums and their photos are the list "albums" of seed.json (operator albums, and the ones
 * users add); star babies are "starBabies", each with its album. Likes, collects and comments are kept here. Likes
 * and collects act for the user of the token (the path's user id is the app's own copy of it, or an owner's id).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class StarAlbumRoutes {
    private static final Map<Backend, StarAlbumRoutes> ALL = Collections.synchronizedMap(new WeakHashMap<>());
    private static final int COMMENTS_PAGE = 10;
    private static final int PHOTOS_PAGE = 20;

    private final Backend backend;
    /** "album:3", "photo:7", "star:1" → users who like / collect it, and its comments (oldest first). */
    private final Map<String, Set<Integer>> likes = new HashMap<>();
    private final Map<String, Set<Integer>> collects = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> comments = new HashMap<>();
    private int lastCommentId;

    private StarAlbumRoutes(Backend backend) {
        this.backend = backend;
    }

    static void install(Backend backend) {
        StarAlbumRoutes r = new StarAlbumRoutes(backend);
        ALL.put(backend, r);
        backend.on("GET", "base/v1/ua/star-babies/{id}", r::starDetail);
        backend.on("GET", "base/v1/ua/star-babies/{id}/star-baby-comments", call ->
                r.commentPage("star:" + r.star(call.path("id")).get("id").getAsInt(), call.intQuery("page", 1)));
        backend.on("POST", "base/v1/star-baby-comments", call -> r.postComment(call, "star", "starBabyId"));
        backend.on("GET", "base/v1/ua/albums/{id}/album-comments", call ->
                r.commentPage("album:" + r.album(call.path("id")).get("id").getAsInt(), call.intQuery("page", 1)));
        backend.on("POST", "base/v1/album-comments", call -> r.postComment(call, "album", "albumId"));
        backend.on("PUT", "base/v1/album-likes/album/{albumId}/user/{userId}", call ->
                r.toggle(r.likes, "album:" + r.album(call.path("albumId")).get("id").getAsInt(), call.requireUser()));
        backend.on("PUT", "base/v1/album-collects/album/{albumId}/user/{userId}", call ->
                r.toggle(r.collects, "album:" + r.album(call.path("albumId")).get("id").getAsInt(), call.requireUser()));
        backend.on("PUT", "base/v1/albums/{id}/share", r::share);
        backend.on("GET", "base/v1/albums/{id}/photos", r::photos);
        backend.on("DELETE", "base/v1/albums/{id}", r::deleteAlbum);
        backend.on("PUT", "base/v1/photos/{id}/recovery", r::recovery);
        backend.on("PUT", "base/v1/photo-likes/photo/{photoId}/user/{userId}", call ->
                r.toggle(r.likes, "photo:" + r.photo(call.path("photoId"))[1].get("id").getAsInt(), call.requireUser()));
        backend.on("POST", "base/v1/photo-comments", call -> r.postComment(call, "photo", "photoId"));
    }

    /** For tests and other route groups: a new album of the user with photos of these urls; its id. */
    public static int addAlbum(Backend backend, int userId, String title, String... urls) {
        StarAlbumRoutes r = ALL.get(backend);
        synchronized (r) {
            JsonArray albums = backend.seed("albums").getAsJsonArray();
            int albumId = 0, photoId = 0;
            for (JsonElement a : albums) {
                albumId = Math.max(albumId, a.getAsJsonObject().get("id").getAsInt());
                for (JsonElement p : a.getAsJsonObject().getAsJsonArray("photos")) {
                    photoId = Math.max(photoId, p.getAsJsonObject().get("id").getAsInt());
                }
            }
            JsonObject album = new JsonObject();
            album.addProperty("id", ++albumId);
            album.addProperty("userId", userId);
            album.addProperty("title", title);
            album.addProperty("created", now());
            album.addProperty("isShow", false);
            JsonArray photos = new JsonArray();
            for (String url : urls) {
                JsonObject photo = new JsonObject();
                photo.addProperty("id", ++photoId);
                photo.addProperty("url", url);
                photo.addProperty("userId", userId);
                photo.addProperty("created", album.get("created").getAsString());
                photos.add(photo);
            }
            album.add("photos", photos);
            albums.add(album);
            return albumId;
        }
    }

    /** For tests: a comment of the user on "album", "photo" or "star" id, as if posted. */
    public static void addComment(Backend backend, String kind, int id, int userId, String text) {
        StarAlbumRoutes r = ALL.get(backend);
        synchronized (r) {
            r.newComment(kind + ":" + id, userId, text);
        }
    }

    /** For album listings: a copy of the album with the user's like and collect state and its like count. */
    public static JsonObject withUserState(Backend backend, JsonObject album, Integer user) {
        StarAlbumRoutes r = ALL.get(backend);
        synchronized (r) {
            String key = "album:" + album.get("id").getAsInt();
            JsonObject copy = copy(album);
            copy.addProperty("like", user != null && r.users(r.likes, key).contains(user));
            copy.addProperty("collect", user != null && r.users(r.collects, key).contains(user));
            copy.addProperty("likeSize", r.users(r.likes, key).size());
            return copy;
        }
    }

    /** For the collected-albums listing: the ids of the albums the user collects, latest last. */
    public static List<Integer> collectedAlbums(Backend backend, int user) {
        StarAlbumRoutes r = ALL.get(backend);
        List<Integer> ids = new ArrayList<>();
        synchronized (r) {
            for (Map.Entry<String, Set<Integer>> e : r.collects.entrySet()) {
                if (e.getValue().contains(user)) {
                    ids.add(Integer.valueOf(e.getKey().substring("album:".length())));
                }
            }
        }
        return ids;
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static Backend.Halt notFound(String what) {
        return new Backend.Halt(404, Backend.error(404, what + " not found"));
    }

    private Set<Integer> users(Map<String, Set<Integer>> map, String key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    private JsonObject star(String id) {
        for (JsonElement s : backend.seed("starBabies").getAsJsonArray()) {
            if (s.getAsJsonObject().get("id").getAsString().equals(id)) {
                return s.getAsJsonObject();
            }
        }
        throw notFound("Star baby");
    }

    private JsonObject album(String id) {
        for (JsonElement a : backend.seed("albums").getAsJsonArray()) {
            if (a.getAsJsonObject().get("id").getAsString().equals(id)) {
                return a.getAsJsonObject();
            }
        }
        throw notFound("Album");
    }

    /** The photo with this id: {its album, the photo}. */
    private JsonObject[] photo(String id) {
        for (JsonElement a : backend.seed("albums").getAsJsonArray()) {
            for (JsonElement p : a.getAsJsonObject().getAsJsonArray("photos")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return new JsonObject[]{a.getAsJsonObject(), p.getAsJsonObject()};
                }
            }
        }
        throw notFound("Photo");
    }

    /** Only the album's owner may change it. */
    private JsonObject ownAlbum(Backend.Call call, String id) {
        JsonObject album = album(id);
        if (album.get("userId").getAsInt() != call.requireUser()) {
            throw new Backend.Halt(403, Backend.error(403, "Forbidden"));
        }
        return album;
    }

    private synchronized Object starDetail(Backend.Call call) {
        JsonObject star = star(call.path("id"));
        JsonObject album = star.getAsJsonObject("album");
        Map<String, Object> data = new HashMap<>();
        data.put("id", star.get("id").getAsInt());
        data.put("name", star.get("name").getAsString());
        data.put("age", star.get("age").getAsString());
        data.put("coverUrl", star.get("coverUrl").getAsString());
        Integer user = call.user();
        data.put("like", user != null && users(likes, "star:" + star.get("id").getAsInt()).contains(user));
        data.put("albumId", album.get("id").getAsInt());
        data.put("album", album);
        data.put("starBabyCommentList", page(newestFirst("star:" + star.get("id").getAsInt()), 1, COMMENTS_PAGE));
        return Backend.ok(data);
    }

    private List<Map<String, Object>> comments(String key) {
        return comments.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private List<Map<String, Object>> newestFirst(String key) {
        List<Map<String, Object>> list = new ArrayList<>(comments(key));
        Collections.reverse(list);
        return list;
    }

    /** One page of the rows: {totalPage, totalRow, dataList}. */
    private static Map<String, Object> page(List<?> rows, int page, int size) {
        int from = Math.min((Math.max(page, 1) - 1) * size, rows.size());
        Map<String, Object> data = new HashMap<>();
        data.put("totalRow", rows.size());
        data.put("totalPage", (rows.size() + size - 1) / size);
        data.put("dataList", new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size()))));
        return data;
    }

    private synchronized Object commentPage(String key, int page) {
        return Backend.ok(page(newestFirst(key), page, COMMENTS_PAGE));
    }

    private Map<String, Object> newComment(String key, int userId, String text) {
        Map<String, Object> profile = new HashMap<>();
        profile.put("nickname", AccountRoutes.nickname(backend, userId));
        Map<String, Object> user = new HashMap<>();
        user.put("id", userId);
        user.put("userProfile", profile);
        Map<String, Object> comment = new HashMap<>();
        comment.put("id", ++lastCommentId);
        comment.put("comment", text);
        comment.put("created", now());
        comment.put("isParent", true);
        comment.put("parent", null);
        comment.put("parentId", null);
        comment.put("userId", userId);
        comment.put("user", user);
        comments(key).add(comment);
        return comment;
    }

    /** A comment of the token's user on the star baby, album or photo that the body's idField names. */
    private synchronized Object postComment(Backend.Call call, String kind, String idField) {
        int user = call.requireUser();
        JsonObject body = call.json();
        String text = body.has("comment") && !body.get("comment").isJsonNull() ? body.get("comment").getAsString().trim() : "";
        if (text.isEmpty()) {
            return Backend.error(400, "评论内容不能为空");
        }
        String id = body.has(idField) ? body.get(idField).getAsString() : "";
        JsonObject target = kind.equals("star") ? star(id) : kind.equals("album") ? album(id) : photo(id)[1];
        Map<String, Object> comment = newComment(kind + ":" + target.get("id").getAsInt(), user, text);
        comment.put(idField, target.get("id").getAsInt());
        return Backend.ok(comment);
    }

    /** Likes or collects for the user if not yet, else takes it back: {state, size}. */
    private synchronized Object toggle(Map<String, Set<Integer>> map, String key, int user) {
        Set<Integer> users = users(map, key);
        if (!users.remove(user)) {
            users.add(user);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("state", users.contains(user));
        data.put("size", users.size());
        return Backend.ok(data);
    }

    private synchronized Object share(Backend.Call call) {
        JsonObject album = ownAlbum(call, call.path("id"));
        boolean shown = album.has("isShow") && album.get("isShow").getAsBoolean();
        album.addProperty("isShow", !shown);
        album.addProperty("show", !shown);
        Map<String, Object> data = new HashMap<>();
        data.put("isShow", !shown);
        return Backend.ok(data);
    }

    /** A page of the album's photos outside the recycle bin, with likes and the newest comments of each. */
    private synchronized Object photos(Backend.Call call) {
        int user = call.requireUser();
        JsonObject album = album(call.path("id"));
        if (album.get("userId").getAsInt() != user && !(album.has("isShow") && album.get("isShow").getAsBoolean())) {
            throw new Backend.Halt(403, Backend.error(403, "Forbidden"));
        }
        List<JsonObject> photos = new ArrayList<>();
        for (JsonElement p : album.getAsJsonArray("photos")) {
            JsonObject photo = p.getAsJsonObject();
            if (photo.has("recovery") && photo.get("recovery").getAsBoolean()) {
                continue;
            }
            String key = "photo:" + photo.get("id").getAsInt();
            JsonObject row = copy(photo);
            if (!row.has("userId")) {
                row.add("userId", album.get("userId"));
            }
            row.addProperty("like", users(likes, key).contains(user));
            row.addProperty("likeSize", users(likes, key).size());
            row.add("photoComments", backend.gson.toJsonTree(page(newestFirst(key), 1, COMMENTS_PAGE)));
            photos.add(row);
        }
        return Backend.ok(page(photos, call.intQuery("page", 1), PHOTOS_PAGE));
    }

    private synchronized Object deleteAlbum(Backend.Call call) {
        JsonObject album = ownAlbum(call, call.path("id"));
        backend.seed("albums").getAsJsonArray().remove(album);
        return Backend.reply(200, "删除成功", null);
    }

    /** Moves the owner's photo to the recycle bin ("recovery": true). */
    private synchronized Object recovery(Backend.Call call) {
        JsonObject[] photo = photo(call.path("id"));
        ownAlbum(call, photo[0].get("id").getAsString());
        photo[1].addProperty("recovery", true);
        return Backend.ok(null);
    }
}
