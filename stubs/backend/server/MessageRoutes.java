/*
 * Part of the backend stand-in (see Backend): system messages. The operator's messages come from seed.json; each user
 * has their own log of them: the list marks them read, no-read gives those not yet read, and deleting a message's log
 * takes it out of that user's lists.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MessageRoutes {
    private final Backend backend;
    /** user id → ids of the messages they have read / deleted */
    private final Map<Integer, Set<Integer>> read = new HashMap<>();
    private final Map<Integer, Set<Integer>> deleted = new HashMap<>();

    private MessageRoutes(Backend backend) {
        this.backend = backend;
    }

    static void install(Backend backend) {
        MessageRoutes m = new MessageRoutes(backend);
        backend.on("GET", "base/v1/sys-messages", call -> m.list(call.requireUser(), false));
        backend.on("GET", "base/v1/sys-messages/no-read", call -> m.list(call.requireUser(), true));
        backend.on("DELETE", "base/v1/sys-message-logs/{id}",
                call -> m.delete(call.requireUser(), Integer.parseInt(call.path("id"))));
    }

    /** The user's messages, newest first (only the unread ones if asked); the whole list marks them read. */
    private synchronized Object list(int user, boolean unreadOnly) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject message : messages(user)) {
            if (!unreadOnly || !set(read, user).contains(message.get("id").getAsInt())) {
                messages.add(message);
            }
        }
        if (!unreadOnly) {
            for (JsonObject message : messages) {
                set(read, user).add(message.get("id").getAsInt());
            }
        }
        return Backend.ok(messages);
    }

    private synchronized Object delete(int user, int id) {
        for (JsonObject message : messages(user)) {
            if (message.get("id").getAsInt() == id) {
                set(deleted, user).add(id);
                return Backend.ok(null);
            }
        }
        throw new Backend.Halt(404, Backend.error(404, "No message " + id));
    }

    private List<JsonObject> messages(int user) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement e : backend.seed("sysMessages").getAsJsonArray()) {
            if (!set(deleted, user).contains(e.getAsJsonObject().get("id").getAsInt())) {
                messages.add(e.getAsJsonObject());
            }
        }
        messages.sort((a, b) -> b.get("created").getAsString().compareTo(a.get("created").getAsString()));
        return messages;
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> map, int user) {
        return map.computeIfAbsent(user, u -> new HashSet<>());
    }
}
