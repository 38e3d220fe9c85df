/*
 * Part of the backend stand-in (see Backend): the star of the day's detail and comments; likes, collects and
 * comments of the operator's albums (seed.json "albums", the child albums); an album's photos with their likes and
 * comments, photo likes and comments, moving one photo to the recycle bin (users' albums and photos: AlbumRoutes'
 * store). Collecting an album reaches either kind. Star babies are seed.json "starBabies", each with its album.
 * Likes, collects and comments are kept here. They act for the user of the token (the path's user id is the app's
 * own copy of it, or an owner's id). Installed before AlbumRoutes: its album-collects and albums/{id}/photos are
 * these.
 */
package server;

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
        backend.on("PUT", "base/v1/album-collects/album/{albumId}/user/{userId}", r::collect);
        backend.on("GET", "base/v1/albums/{id}/photos", r::photos);
        backend.on("PUT", "base/v1/photos/{id}/recovery", r::recovery);
        backend.on("PUT", "base/v1/photo-likes/photo/{photoId}/user/{userId}", call ->
                r.toggle(r.likes, "photo:" + r.photo(call, call.path("photoId")).id, call.requireUser()));
        backend.on("POST", "base/v1/photo-comments", call -> r.postComment(call, "photo", "photoId"));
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

    /** For the collected-albums listing: the ids of the operator albums the user collects. */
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

    /** A user's album that the user of the call owns or that is shared, else 404 (as AlbumRoutes answers). */
    private AlbumRoutes.Album userAlbum(Backend.Call call, int id) {
        AlbumRoutes.Album album = AlbumRoutes.of(backend).album(id);
        if (album == null || album.userId != call.requireUser() && !album.isShow) {
            throw new Backend.Halt(404, Backend.error(404, "相册不存在"));
        }
        return album;
    }

    /** A photo outside the bin of an album the user of the call may see. */
    private AlbumRoutes.Photo photo(Backend.Call call, String id) {
        for (AlbumRoutes.Photo photo : AlbumRoutes.of(backend).photos) {
            if (String.valueOf(photo.id).equals(id) && !photo.recovered) {
                userAlbum(call, photo.albumId);
                return photo;
            }
        }
        throw notFound("Photo");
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
        int target = kind.equals("star") ? star(id).get("id").getAsInt()
                : kind.equals("album") ? album(id).get("id").getAsInt() : photo(call, id).id;
        Map<String, Object> comment = newComment(kind + ":" + target, user, text);
        comment.put(idField, target);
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

    /** The user collects an operator album or a user's album, or stops collecting it. */
    private synchronized Object collect(Backend.Call call) {
        int user = call.requireUser();
        int id = Integer.parseInt(call.path("albumId"));
        boolean collected;
        if (AlbumRoutes.of(backend).album(id) == null) {
            Set<Integer> users = users(collects, "album:" + album(call.path("albumId")).get("id").getAsInt());
            collected = users.add(user) || !users.remove(user);
        } else {
            AlbumRoutes.Album album = userAlbum(call, id);
            collected = album.collectors.add(user) || !album.collectors.remove(user);
        }
        return Backend.reply(200, collected ? "收藏成功" : "取消收藏成功", null);
    }

    /** A page of the album's photos outside the recycle bin, in upload order, with likes and the newest comments. */
    private synchronized Object photos(Backend.Call call) {
        int user = call.requireUser();
        AlbumRoutes store = AlbumRoutes.of(backend);
        List<Object> list = new ArrayList<>();
        for (AlbumRoutes.Photo photo : store.photosOf(userAlbum(call, Integer.parseInt(call.path("id"))))) {
            String key = "photo:" + photo.id;
            Map<String, Object> row = store.photoJson(photo);
            row.put("like", users(likes, key).contains(user));
            row.put("likeSize", users(likes, key).size());
            row.put("photoComments", page(newestFirst(key), 1, COMMENTS_PAGE));
            list.add(row);
        }
        return Backend.ok(AlbumRoutes.page(list, call.intQuery("page", 1)));
    }

    /** Moves the user's own photo to the recycle bin. */
    private synchronized Object recovery(Backend.Call call) {
        AlbumRoutes.Photo photo = photo(call, call.path("id"));
        if (photo.userId != call.requireUser()) {
            throw notFound("Photo");
        }
        photo.recovered = true;
        return Backend.reply(200, "已移入回收站", null);
    }
}
