/*
 * Stand-in for the app's own REST server (it can't be had here): a small in-memory server on 127.0.0.1 (JDK
 * HttpServer + Gson) that serves the routes the app calls under /api/, each doing the real work. Route groups
 * install themselves in start(); operator content (shops, banners, ...) comes from seed.json beside this file.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private JsonObject seed;

    /** Answers one request; the returned object is sent as JSON with status 200. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Ends a request with another status and body. */
    public static class Halt extends RuntimeException {
        final int status;
        final Object body;

        public Halt(int status, Object body) {
            super("HTTP " + status);
            this.status = status;
            this.body = body;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile(regex.toString());
        }
    }

    /** One request as the handlers see it. */
    public class Call {
        public final String method;
        public final Map<String, String> path = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final String body;
        final HttpExchange exchange;

        Call(HttpExchange exchange, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        public String path(String name) {
            return path.get(name);
        }

        public String query(String name) {
            return query.get(name);
        }

        public int intQuery(String name, int otherwise) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        }

        public JsonObject json() {
            return new JsonParser().parse(body).getAsJsonObject();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The user that the request's bearer token belongs to, or null. */
        public Integer user() {
            String auth = header("authorization");
            return auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        }

        /** The user of the request; a request without a valid token ends with 401. */
        public int requireUser() {
            Integer user = user();
            if (user == null) {
                throw new Halt(401, error(401, "Unauthorized"));
            }
            return user;
        }
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::serve);
    }

    /** Starts a new, empty server on a free port of 127.0.0.1. */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        ContentRoutes.install(backend);
        FileRoutes.install(backend, backend.server);
        AccountRoutes.install(backend);
        AlbumRoutes.install(backend);
        StarAlbumRoutes.install(backend);
        BinRoutes.install(backend);
        ProductRoutes.install(backend);
        WalletRoutes.install(backend);
        MessageRoutes.install(backend);
        VideoRoutes.install(backend);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The API address for the app's setting, ending in "/api/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** Adds a route; path is relative to /api/ and may hold {name} parts. */
    public void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** A new token for the user. */
    public String issueToken(int userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    /** The operator content of one section of seed.json. */
    public synchronized JsonElement seed(String section) {
        if (seed == null) {
            try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
                // "{api}" in the data stands for this server's address
                String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{api}", url());
                seed = new JsonParser().parse(text).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return seed.get(section);
    }

    /** The usual reply of the server: {code, message, data}. */
    public static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    /** A handler's answer that leaves the request to the next route that matches it. */
    public static final Object NEXT = new Object();

    public static Map<String, Object> ok(Object data) {
        return reply(200, "OK", data);
    }

    public static Map<String, Object> error(int code, String message) {
        return reply(code, message, null);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            Call call = new Call(exchange, readBody(exchange));
            body = null;
            boolean found = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (route.method.equals(call.method) && m.matches()) {
                    for (int i = 0; i < route.names.size(); i++) {
                        call.path.put(route.names.get(i), decode(m.group(i + 1)));
                    }
                    body = route.handler.handle(call);
                    found = body != NEXT;
                    if (found) {
                        break;
                    }
                }
            }
            if (!found) {
                status = 404;
                body = error(404, "No route " + call.method + " " + path);
            }
        } catch (Halt halt) {
            status = halt.status;
            body = halt.body;
        } catch (Exception e) {
            status = 500;
            body = error(500, String.valueOf(e));
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
