/*
 * Part of the backend stand-in (see Backend): the recycle bin (list, restore, delete for good), the albums a user
 * collects, and the user's miniatures. Photos, albums and album collectors live in AlbumRoutes' store; the operator
 * albums of seed.json "albums" are collected through StarAlbumRoutes. Miniatures are operator content (seed.json
 * "miniatures": a shop's proof pictures of a child, found by the shop's code, the child's name and the phone the
 * parents left); one found by a user is theirs from then on.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class BinRoutes {
    /** Needs AlbumRoutes and StarAlbumRoutes installed first. */
    static void install(final Backend backend) {
        final AlbumRoutes store = AlbumRoutes.of(backend);
        // the user's photos in the bin, newest first
        backend.on("GET", "base/v1/my-recoveryPhotos", call -> {
            int user = call.requireUser();
            List<Object> list = new ArrayList<>();
            synchronized (store) {
                for (int i = store.photos.size() - 1; i >= 0; i--) {
                    AlbumRoutes.Photo photo = store.photos.get(i);
                    if (photo.userId == user && photo.recovered) {
                        list.add(store.photoJson(photo));
                    }
                }
            }
            return Backend.ok(AlbumRoutes.page(list, call.intQuery("page", 1)));
        });
        // back out of the bin: the user's photos [ids]
        backend.on("PUT", "base/v1/batch-photos/restore", call -> {
            int user = call.requireUser();
            List<Integer> ids = ids(call);
            if (ids.isEmpty()) {
                return Backend.reply(400, "请选择照片", null);
            }
            synchronized (store) {
                for (AlbumRoutes.Photo photo : store.photos) {
                    if (photo.userId == user && ids.contains(photo.id)) {
                        photo.recovered = false;
                    }
                }
            }
            return Backend.reply(200, "恢复成功", null);
        });
        // gone for good: the user's photos [ids]
        backend.on("DELETE", "base/v1/batch-photos", call -> {
            int user = call.requireUser();
            List<Integer> ids = ids(call);
            if (ids.isEmpty()) {
                return Backend.reply(400, "请选择照片", null);
            }
            synchronized (store) {
                store.photos.removeIf(photo -> photo.userId == user && ids.contains(photo.id));
            }
            return Backend.reply(200, "删除成功", null);
        });
        // the albums the user collects: type 1 albums of users, type 3 the operator's albums
        backend.on("GET", "base/v1/my-collect-albums", call -> {
            int user = call.requireUser();
            List<Object> list = new ArrayList<>();
            if (call.intQuery("type", 1) == 3) {
                List<Integer> ids = StarAlbumRoutes.collectedAlbums(backend, user);
                for (JsonElement e : backend.seed("albums").getAsJsonArray()) {
                    JsonObject album = e.getAsJsonObject();
                    if (ids.contains(album.get("id").getAsInt())) {
                        list.add(collect(album.get("id").getAsInt(), user, album));
                    }
                }
            } else {
                synchronized (store) {
                    for (AlbumRoutes.Album album : store.albums) {
                        if (album.collectors.contains(user)) {
                            list.add(collect(album.id, user, store.albumJson(album, user, true)));
                        }
                    }
                }
            }
            return Backend.ok(AlbumRoutes.page(list, call.intQuery("page", 1)));
        });

        final Map<Integer, Integer> owners = new HashMap<>();
        // the user's miniatures
        backend.on("GET", "base/v1/my-miniatures", call -> {
            int user = call.requireUser();
            List<Object> list = new ArrayList<>();
            synchronized (owners) {
                for (JsonElement e : backend.seed("miniatures").getAsJsonArray()) {
                    JsonObject miniature = new JsonParser().parse(e.toString()).getAsJsonObject();
                    Integer owner = owners.get(miniature.get("id").getAsInt());
                    if (owner != null && owner == user) {
                        miniature.addProperty("userId", user);
                        list.add(miniature);
                    }
                }
            }
            return Backend.ok(list);
        });
        // the miniature of this shop code, child's name and phone becomes the user's
        backend.on("GET", "base/v1/find-my-miniatures", call -> {
            int user = call.requireUser();
            Integer shopId = null;
            for (JsonElement shop : backend.seed("shops").getAsJsonArray()) {
                if (shop.getAsJsonObject().get("code").getAsString().equals(call.query("code"))) {
                    shopId = shop.getAsJsonObject().get("id").getAsInt();
                }
            }
            if (shopId == null) {
                return Backend.reply(404, "机构编码不存在", null);
            }
            List<Integer> found = new ArrayList<>();
            for (JsonElement e : backend.seed("miniatures").getAsJsonArray()) {
                JsonObject miniature = e.getAsJsonObject();
                if (miniature.get("shopId").getAsInt() == shopId
                        && miniature.get("babyName").getAsString().equals(call.query("name"))
                        && miniature.get("phone").getAsString().equals(call.query("phone"))) {
                    found.add(miniature.get("id").getAsInt());
                }
            }
            if (found.isEmpty()) {
                return Backend.reply(404, "没有找到缩样", null);
            }
            synchronized (owners) {
                for (int id : found) {
                    if (owners.containsKey(id) && owners.get(id) != user) {
                        return Backend.reply(409, "该缩样已被领取", null);
                    }
                }
                for (int id : found) {
                    owners.put(id, user);
                }
            }
            return Backend.reply(200, "找到" + found.size() + "张缩样", null);
        });
    }

    /** The JSON array of photo ids in the request body. */
    private static List<Integer> ids(Backend.Call call) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement id : new JsonParser().parse(call.body).getAsJsonArray()) {
            ids.add(id.getAsInt());
        }
        return ids;
    }

    /** One row of the collected albums: {albumId, userId (the collector), album}. */
    private static Map<String, Object> collect(int albumId, int user, Object album) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("albumId", albumId);
        row.put("userId", user);
        row.put("album", album);
        return row;
    }
}
