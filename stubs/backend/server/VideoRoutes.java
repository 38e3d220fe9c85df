/*
 * Part of the backend stand-in (see Backend): the video API and the gank.io picture API that the app calls
 * (api.VideoApis, api.GankApis), which can't be had here, served on the same address from seed.json: the video
 * themes, a theme's videos page by page, one video's detail, and the welfare pictures page by page.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class VideoRoutes {
    static final int PAGE_SIZE = 10;

    static void install(final Backend backend) {
        backend.on("GET", "video/themes", call -> Backend.ok(backend.seed("videoThemes")));

        // one page of the theme's videos
        backend.on("GET", "video/list", call -> {
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject video : list(backend, "videos")) {
                if (video.get("catalogId").getAsString().equals(call.query("catalogId"))) {
                    videos.add(video);
                }
            }
            return Backend.ok(page(videos, call.intQuery("page", 1), PAGE_SIZE));
        });

        backend.on("GET", "video/info", call -> {
            for (JsonObject video : list(backend, "videos")) {
                if (video.get("dataId").getAsString().equals(call.query("mediaId"))) {
                    return Backend.ok(video);
                }
            }
            throw new Backend.Halt(404, Backend.error(404, "No video " + call.query("mediaId")));
        });

        // gank.io's reply: {error, results}, num pictures a page
        backend.on("GET", "data/福利/{num}/{page}", call -> {
            Map<String, Object> reply = new HashMap<>();
            reply.put("error", false);
            reply.put("results", page(list(backend, "welfare"), Integer.parseInt(call.path("page")),
                    Integer.parseInt(call.path("num"))));
            return reply;
        });
    }

    private static List<JsonObject> list(Backend backend, String section) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : backend.seed(section).getAsJsonArray()) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }
}
