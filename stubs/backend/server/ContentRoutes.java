/*
 * Part of the backend stand-in (see Backend): operator content that only the operator creates (banners, star
 * babies, shops and their products, dictionaries, the child albums by type), served from seed.json through the same
 * queries as the real server. Pages count from 1; a page below 1 is the first.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ContentRoutes {
    static final int PAGE_SIZE = 10;

    static void install(final Backend backend) {
        // banners of one type, in their sort order
        backend.on("GET", "base/v1/ua/sys-banners", call -> {
            int typeId = call.intQuery("typeId", 0);
            List<JsonObject> banners = new ArrayList<>();
            for (JsonElement banner : backend.seed("banners").getAsJsonArray()) {
                if (banner.getAsJsonObject().get("typeId").getAsInt() == typeId) {
                    banners.add(banner.getAsJsonObject());
                }
            }
            banners.sort((a, b) -> a.get("sort").getAsInt() - b.get("sort").getAsInt());
            return Backend.ok(banners);
        });

        // star babies whose name holds keyWord, oldest first: one page {dataList}, or with isTop=true the top one
        backend.on("GET", "base/v1/ua/star-babies", call -> {
            String keyWord = call.query("keyWord") == null ? "" : call.query("keyWord");
            List<JsonObject> stars = new ArrayList<>();
            for (JsonObject star : list(backend, "starBabies")) {
                if (star.get("name").getAsString().contains(keyWord)) {
                    stars.add(star);
                }
            }
            stars.sort(Comparator.comparingInt(s -> s.get("id").getAsInt()));
            if ("true".equals(call.query("isTop"))) {
                return Backend.ok(stars.isEmpty() ? null : stars.get(0));
            }
            Map<String, Object> page = new HashMap<>();
            page.put("dataList", page(stars, call.intQuery("page", 1)));
            return Backend.ok(page);
        });

        // the shop nearest to position "latitude,longitude" (with isTop=true among the top shops only)
        backend.on("GET", "base/v1/ua/shops/nearBy", call -> {
            String[] position = call.query("position").split(",");
            double lat = Double.parseDouble(position[0]);
            double lng = Double.parseDouble(position[1]);
            boolean top = "true".equals(call.query("isTop"));
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonObject shop : list(backend, "shops")) {
                if (top && !shop.get("isTop").getAsBoolean()) {
                    continue;
                }
                double dLat = shop.get("latitude").getAsDouble() - lat;
                double dLng = (shop.get("longitude").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
                if (dLat * dLat + dLng * dLng < best) {
                    best = dLat * dLat + dLng * dLng;
                    nearest = shop;
                }
            }
            if (nearest == null) {
                throw new Backend.Halt(404, Backend.error(404, "No shop"));
            }
            return Backend.ok(nearest);
        });

        // one page of the shops whose city, name or address holds keyWord
        backend.on("GET", "base/v1/ua/shops", call -> {
            String keyWord = call.query("keyWord") == null ? "" : call.query("keyWord");
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject shop : list(backend, "shops")) {
                if (shop.get("city").getAsString().contains(keyWord) || shop.get("name").getAsString().contains(keyWord)
                        || shop.get("address").getAsString().contains(keyWord)) {
                    shops.add(shop);
                }
            }
            return Backend.ok(page(shops, call.intQuery("page", 1)));
        });

        backend.on("GET", "base/v1/ua/shops/{id}", call -> Backend.ok(shop(backend, call.path("id"))));

        // the shop's products {dataList} (the products of seed.json that name the shop)
        backend.on("GET", "base/v1/ua/shops/{id}/products", call -> {
            int shopId = shop(backend, call.path("id")).get("id").getAsInt();
            List<JsonObject> products = new ArrayList<>();
            for (JsonObject product : list(backend, "products")) {
                if (product.get("shopId").getAsInt() == shopId) {
                    products.add(product);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("dataList", products);
            return Backend.ok(data);
        });

        // the dictionary entries of one type
        backend.on("GET", "base/v1/ua/sys-dicts", call -> {
            List<JsonObject> dicts = new ArrayList<>();
            for (JsonObject dict : list(backend, "dicts")) {
                if (dict.get("type").getAsString().equals(call.query("type"))) {
                    dicts.add(dict);
                }
            }
            return Backend.ok(dicts);
        });

        // one page of the shop's albums of a type (typeId = the dictKey of the album type; users' own albums have
        // none), with photos if asked; each with the user's like and collect
        backend.on("GET", "base/v1/ua/albums", call -> {
            String typeId = call.query("typeId") == null ? "" : call.query("typeId");
            int shopId = call.intQuery("shopId", 0);
            boolean hasPhotos = "true".equals(call.query("hasPhotos"));
            List<JsonObject> albums = new ArrayList<>();
            for (JsonObject album : list(backend, "albums")) {
                if (album.has("categoryId") && (typeId.isEmpty() || album.get("categoryId").getAsString().equals(typeId))
                        && (shopId == 0 || album.get("shopId").getAsInt() == shopId)
                        && (!hasPhotos || album.get("photos").getAsJsonArray().size() > 0)) {
                    albums.add(StarAlbumRoutes.withUserState(backend, album, call.user()));
                }
            }
            return Backend.ok(page(albums, call.intQuery("page", 1)));
        });
    }

    private static List<JsonObject> list(Backend backend, String section) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : backend.seed(section).getAsJsonArray()) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject shop(Backend backend, String id) {
        for (JsonObject shop : list(backend, "shops")) {
            if (shop.get("id").getAsString().equals(id)) {
                return shop;
            }
        }
        throw new Backend.Halt(404, Backend.error(404, "No shop " + id));
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + PAGE_SIZE)));
    }
}
