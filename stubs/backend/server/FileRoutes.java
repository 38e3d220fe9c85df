/*
 * Part of the backend stand-in (see Backend): uploaded files. POST files (multipart, the part with a filename) keeps
 * the file in memory under a new name and answers {code, message, data: {url}}; GET files/{name} serves it back with
 * its content type. The images seed.json names as {api}files/<name> that were never uploaded are served as a
 * generated solid-colour PNG. Files are raw bytes, so they have their own context beside Backend's JSON routes.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FileRoutes {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?im)^Content-Type:\\s*(.+?)\\s*$");

    /** One file: its name as uploaded, content type and bytes. */
    private static class StoredFile {
        final String name;
        final String type;
        final byte[] bytes;

        StoredFile(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static void install(final Backend backend, HttpServer server) {
        final Map<String, StoredFile> files = new ConcurrentHashMap<>();
        server.createContext("/api/files", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                if (exchange.getRequestMethod().equals("POST") && path.equals("/api/files")) {
                    StoredFile upload = part(exchange);
                    if (upload == null) {
                        json(backend, exchange, 400, Backend.error(400, "No file"));
                        return;
                    }
                    // a new name that keeps the uploaded file's extension (".jpg", ".amr", ...)
                    String extension = upload.name.replaceAll("^.*?(\\.[A-Za-z0-9]+)?$", "$1");
                    String name = UUID.randomUUID() + extension;
                    files.put(name, upload);
                    Map<String, Object> data = new HashMap<>();
                    data.put("url", backend.url() + "files/" + name);
                    json(backend, exchange, 200, Backend.ok(data));
                } else if (exchange.getRequestMethod().equals("GET") && path.startsWith("/api/files/")) {
                    String name = path.substring("/api/files/".length());
                    StoredFile file = files.get(name);
                    if (file == null && seeded(name)) {
                        file = new StoredFile(name, "image/png", placeholder(name));
                    }
                    if (file == null) {
                        json(backend, exchange, 404, Backend.error(404, "No file " + name));
                        return;
                    }
                    send(exchange, 200, file.type, file.bytes);
                } else {
                    json(backend, exchange, 404, Backend.error(404, "No route " + exchange.getRequestMethod() + " " + path));
                }
            } catch (RuntimeException e) {
                json(backend, exchange, 500, Backend.error(500, String.valueOf(e)));
            }
        });
    }

    /** The part of a multipart request that holds a file, or null. */
    private static StoredFile part(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            return null;
        }
        // with a CRLF in front, every delimiter (the first one too) is CRLF "--" boundary
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.write('\r');
        all.write('\n');
        try (InputStream in = exchange.getRequestBody()) {
            all.write(Backend.readAll(in));
        }
        byte[] body = all.toByteArray();
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, delimiter, 0); at >= 0; ) {
            int start = at + delimiter.length;
            int content = indexOf(body, headersEnd, start);
            int end = content < 0 ? -1 : indexOf(body, delimiter, content);
            if (end < 0) {
                return null;
            }
            String headers = new String(body, start, content - start, StandardCharsets.UTF_8);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (fileName.find()) {
                Matcher type = TYPE.matcher(headers);
                byte[] bytes = Arrays.copyOfRange(body, content + headersEnd.length, end);
                return new StoredFile(fileName.group(1), type.find() ? type.group(1) : "application/octet-stream", bytes);
            }
            at = end;
        }
        return null;
    }

    /** Where the bytes of what first occur in data from index from on, or -1. */
    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Whether seed.json names the file as one of this server's images. */
    private static boolean seeded(String name) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
            return new String(Backend.readAll(in), StandardCharsets.UTF_8).contains("{api}files/" + name + "\"");
        }
    }

    /** A 120 x 120 PNG of one colour, chosen by the name. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void json(Backend backend, HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", backend.gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
