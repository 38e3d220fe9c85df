/*
 * Part of the backend stand-in (see Backend): each user's albums and photos, one store for every route that reads
 * or writes them. My albums and my photos (by keyword, newest first) in pages; create, delete, share an album;
 * batch upload of photos (urls from FileRoutes); moving photos to the recycle bin. Routes of other areas (an album's
 * photos and collects in StarAlbumRoutes, recycle bin, collected albums, search) work on the same store through
 * of(backend). Albums and photos of users have ids after those of the operator albums of seed.json.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;

public class AlbumRoutes {
    static final int PAGE_SIZE = 10;
    private static final Map<Backend, AlbumRoutes> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** One album of a user; isShow: shared. */
    static class Album {
        int id;
        int userId;
        String title;
        String description;
        String categoryId;
        boolean isPrivate;
        boolean isShow;
        String created;
        final Set<Integer> collectors = new HashSet<>();
    }

    /** One photo; recovered: in its owner's recycle bin. */
    static class Photo {
        int id;
        int userId;
        int albumId;
        String title;
        String description;
        String url;
        String created;
        boolean recovered;
    }

    final List<Album> albums = new ArrayList<>();
    final List<Photo> photos = new ArrayList<>();
    /** Numbered after the ids of the operator's albums and photos in seed.json (an album id names one album). */
    private int lastId = 10000;

    static AlbumRoutes of(Backend backend) {
        return ALL.get(backend);
    }

    /** Needs AccountRoutes installed first (the account's photo and album counts come from here). */
    static void install(Backend backend) {
        AlbumRoutes a = new AlbumRoutes();
        ALL.put(backend, a);
        backend.on("GET", "base/v1/my-photos", a::myPhotos);
        backend.on("GET", "base/v1/my-albums", a::myAlbums);
        backend.on("POST", "base/v1/albums", a::create);
        backend.on("DELETE", "base/v1/albums/{id}", a::delete);
        backend.on("PUT", "base/v1/albums/{id}/share", a::share);
        backend.on("POST", "base/v1/batch-photos", a::batchPhotos);
        backend.on("PUT", "base/v1/batch-photos/recovery", a::recovery);
        AccountRoutes.countActivity(backend, "photoCount", user -> a.count(user, true));
        AccountRoutes.countActivity(backend, "albumCount", user -> a.count(user, false));
    }

    /** For tests and runs: a new album of the user; its id. */
    public static int createAlbum(Backend backend, int userId, String title) {
        AlbumRoutes a = of(backend);
        synchronized (a) {
            return a.newAlbum(userId, title, "", "50", true, true).id;
        }
    }

    /** For tests and runs: a new photo in the album, taken at created ("yyyy-MM-dd HH:mm:ss"); its id. */
    public static int addPhoto(Backend backend, int albumId, String url, String created) {
        AlbumRoutes a = of(backend);
        synchronized (a) {
            Photo photo = a.newPhoto(a.album(albumId), url, "", "");
            photo.created = created;
            return photo.id;
        }
    }

    private Album newAlbum(int userId, String title, String description, String categoryId, boolean isPrivate,
                           boolean isShow) {
        Album album = new Album();
        album.id = ++lastId;
        album.userId = userId;
        album.title = title;
        album.description = description;
        album.categoryId = categoryId;
        album.isPrivate = isPrivate;
        album.isShow = isShow;
        album.created = now();
        albums.add(album);
        return album;
    }

    private Photo newPhoto(Album album, String url, String title, String description) {
        Photo photo = new Photo();
        photo.id = ++lastId;
        photo.userId = album.userId;
        photo.albumId = album.id;
        photo.url = url;
        photo.title = title;
        photo.description = description;
        photo.created = now();
        photos.add(photo);
        return photo;
    }

    Album album(int id) {
        for (Album album : albums) {
            if (album.id == id) {
                return album;
            }
        }
        return null;
    }

    /** Ends the request with 404 unless the user owns the album. */
    private static void own(Album album, int user) {
        if (album.userId != user) {
            throw new Backend.Halt(404, Backend.error(404, "相册不存在"));
        }
    }

    /** The album's photos that are not in the recycle bin, in upload order. */
    List<Photo> photosOf(Album album) {
        List<Photo> list = new ArrayList<>();
        for (Photo photo : photos) {
            if (photo.albumId == album.id && !photo.recovered) {
                list.add(photo);
            }
        }
        return list;
    }

    private synchronized int count(int user, boolean ofPhotos) {
        int n = 0;
        for (Album album : albums) {
            if (album.userId == user) {
                n += ofPhotos ? photosOf(album).size() : 1;
            }
        }
        return n;
    }

    Map<String, Object> photoJson(Photo photo) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", photo.id);
        json.put("userId", photo.userId);
        json.put("albumId", photo.albumId);
        json.put("title", photo.title);
        json.put("description", photo.description);
        json.put("url", photo.url);
        json.put("created", photo.created);
        return json;
    }

    Map<String, Object> albumJson(Album album, int viewer, boolean withPhotos) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", album.id);
        json.put("userId", album.userId);
        json.put("title", album.title);
        json.put("description", album.description);
        json.put("categoryId", Integer.parseInt(album.categoryId));
        json.put("isPrivate", album.isPrivate);
        json.put("isShow", album.isShow);
        json.put("created", album.created);
        json.put("collect", album.collectors.contains(viewer));
        if (withPhotos) {
            List<Object> list = new ArrayList<>();
            for (Photo photo : photosOf(album)) {
                list.add(photoJson(photo));
            }
            json.put("photos", list);
        }
        return json;
    }

    /** One page (from 1) of the items: {totalPage, totalRow, dataList}. */
    static Map<String, Object> page(List<?> items, int page) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalPage", (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.put("totalRow", items.size());
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        data.put("dataList", from >= items.size() ? new ArrayList<>()
                : new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE_SIZE))));
        return data;
    }

    /** The user's photos outside the bin, newest first; keyWord matches a photo's title or description or its
     *  album's title. */
    private synchronized Object myPhotos(Backend.Call call) {
        int user = call.requireUser();
        String key = call.query("keyWord") == null ? "" : call.query("keyWord");
        List<Photo> found = new ArrayList<>();
        for (Photo photo : photos) {
            Album album = album(photo.albumId);
            if (photo.userId == user && !photo.recovered && (photo.title.contains(key)
                    || photo.description.contains(key) || album.title.contains(key))) {
                found.add(photo);
            }
        }
        found.sort((a, b) -> a.created.equals(b.created) ? b.id - a.id : b.created.compareTo(a.created));
        List<Object> list = new ArrayList<>();
        for (Photo photo : found) {
            list.add(photoJson(photo));
        }
        return Backend.ok(page(list, call.intQuery("page", 1)));
    }

    /** The user's albums, newest first, with their photos when hasPhotos. */
    private synchronized Object myAlbums(Backend.Call call) {
        int user = call.requireUser();
        boolean withPhotos = "true".equals(call.query("hasPhotos"));
        List<Object> list = new ArrayList<>();
        for (int i = albums.size() - 1; i >= 0; i--) {
            if (albums.get(i).userId == user) {
                list.add(albumJson(albums.get(i), user, withPhotos));
            }
        }
        return Backend.ok(page(list, call.intQuery("page", 1)));
    }

    /** A new album of the user; one without a title is refused. */
    private synchronized Object create(Backend.Call call) {
        int user = call.requireUser();
        JsonObject body = call.json();
        String title = text(body, "title").trim();
        if (title.isEmpty()) {
            return Backend.reply(400, "请填写相册名称", null);
        }
        String categoryId = text(body, "categoryId");
        Album album = newAlbum(user, title, text(body, "description"), categoryId.isEmpty() ? "0" : categoryId,
                body.has("isPrivate") && body.get("isPrivate").getAsBoolean(),
                body.has("isShow") && body.get("isShow").getAsBoolean());
        return Backend.reply(200, "相册创建成功", albumJson(album, user, true));
    }

    /** Deletes the user's album with its photos. */
    private synchronized Object delete(Backend.Call call) {
        Album album = album(Integer.parseInt(call.path("id")));
        if (album == null) {
            throw new Backend.Halt(404, Backend.error(404, "相册不存在"));
        }
        own(album, call.requireUser());
        albums.remove(album);
        photos.removeIf(photo -> photo.albumId == album.id);
        return Backend.reply(200, "相册已删除", null);
    }

    /** Shares the user's album, or stops sharing it. */
    private synchronized Object share(Backend.Call call) {
        Album album = album(Integer.parseInt(call.path("id")));
        if (album == null) {
            throw new Backend.Halt(404, Backend.error(404, "相册不存在"));
        }
        int user = call.requireUser();
        own(album, user);
        album.isShow = !album.isShow;
        return Backend.ok(albumJson(album, user, false));
    }


    /** New photos [{albumId, url, title, description}] in the user's albums. */
    private synchronized Object batchPhotos(Backend.Call call) {
        int user = call.requireUser();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : new JsonParser().parse(call.body).getAsJsonArray()) {
            JsonObject photo = item.getAsJsonObject();
            Album album = album(photo.get("albumId").getAsInt());
            if (album == null || album.userId != user) {
                return Backend.reply(404, "相册不存在", null);
            }
            if (text(photo, "url").isEmpty()) {
                return Backend.reply(400, "照片地址为空", null);
            }
            items.add(photo);
        }
        List<Object> added = new ArrayList<>();
        for (JsonObject photo : items) {
            added.add(photoJson(newPhoto(album(photo.get("albumId").getAsInt()), text(photo, "url"),
                    text(photo, "title"), text(photo, "description"))));
        }
        return Backend.reply(200, "上传成功", added);
    }

    /** Moves the user's photos [ids] to the recycle bin. */
    private synchronized Object recovery(Backend.Call call) {
        int user = call.requireUser();
        for (JsonElement id : new JsonParser().parse(call.body).getAsJsonArray()) {
            for (Photo photo : photos) {
                if (photo.id == id.getAsInt() && photo.userId == user) {
                    photo.recovered = true;
                }
            }
        }
        return Backend.reply(200, "已移入回收站", null);
    }


    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.format(new Date());
    }
}
