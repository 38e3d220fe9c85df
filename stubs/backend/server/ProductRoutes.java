/*
 * Part of the backend stand-in (see Backend): products, operator content from seed.json ("products"): those of
 * one type (the photo books, type 7, with their colours and sizes), paged, and one product.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ProductRoutes {
    /** Rows per page of the paged lists. */
    static final int PAGE_SIZE = 6;

    static void install(final Backend backend) {
        backend.on("GET", "base/v1/ua/products", call -> {
            int typeId = call.intQuery("typeId", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement product : backend.seed("products").getAsJsonArray()) {
                JsonElement type = product.getAsJsonObject().get("typeId");
                if (type != null && type.getAsInt() == typeId) {
                    rows.add(product.getAsJsonObject());
                }
            }
            return Backend.ok(page(rows, call.intQuery("page", 1)));
        });
        backend.on("GET", "base/v1/ua/products/{id}", call -> {
            JsonObject product = product(backend, Integer.parseInt(call.path("id")));
            return product == null ? Backend.error(404, "商品不存在") : Backend.ok(product);
        });
    }

    /** The seeded product with this id, or null. */
    static JsonObject product(Backend backend, int id) {
        for (JsonElement product : backend.seed("products").getAsJsonArray()) {
            if (product.getAsJsonObject().get("id").getAsInt() == id) {
                return product.getAsJsonObject();
            }
        }
        return null;
    }

    /** One page (from 1) of the rows: {totalPage, totalRow, dataList}. */
    static Map<String, Object> page(List<?> rows, int page) {
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * PAGE_SIZE));
        Map<String, Object> data = new HashMap<>();
        data.put("totalRow", rows.size());
        data.put("totalPage", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.put("dataList", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
        return data;
    }
}
