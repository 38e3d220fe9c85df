/*
 * Part of the backend stand-in (see Backend): operator content that only the operator creates (banners, ...),
 * served from seed.json through the same queries as the real server.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ContentRoutes {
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
    }
}
