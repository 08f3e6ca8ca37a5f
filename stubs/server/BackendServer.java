/*
 * Stand-in for the app's own server, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers from the files in stubs/server/data. It serves the frames list a page at a time (frame
 * paths AES/CBC/NoPadding-encrypted with the app's iv and key, as hex), the frame images, the ad
 * config, the promoted apps and their images; it sets a session and a visit-count cookie.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
    static final int PAGE_SIZE = 4;

    private final HttpServer http;
    private final File data;
    private final String iv, key;
    private volatile String lastCookieHeader;

    private BackendServer(int port, String iv, String key, File data) throws IOException {
        this.iv = iv;
        this.key = key;
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on the port, with the app's iv and key, answering from stubs/server/data. */
    public static BackendServer start(int port, String iv, String key) throws IOException {
        return new BackendServer(port, iv, key, new File("stubs/server/data"));
    }

    public void stop() {
        http.stop(0);
    }

    /** The Cookie header of the last API request, or null when it had none. */
    public String lastCookieHeader() {
        return lastCookieHeader;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "&");
                lastCookieHeader = exchange.getRequestHeaders().getFirst("Cookie");
                setCookies(exchange);
                send(exchange, 200, "application/json", api(path.substring(5), form).getBytes(StandardCharsets.UTF_8));
            } else {
                File file = new File(data, path.substring(1));
                boolean inside = file.getCanonicalPath().startsWith(data.getCanonicalPath() + File.separator);
                if (inside && file.isFile()) {
                    send(exchange, 200, path.endsWith(".webp") ? "image/webp" : "image/png", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String api(String name, Map<String, String> form) throws Exception {
        switch (name) {
            case "frames":
                if (empty(form.get("package_name")) || !form.getOrDefault("last_page", "").matches("\\d+")) {
                    return failure("package_name and last_page are required");
                }
                return frames(Integer.parseInt(form.get("last_page")));
            case "ad_config":
                if (empty(form.get("app_package"))) return failure("app_package is required");
                return new JSONObject().put("success", 1).put("result", new JSONObject(read("ad_config.json"))).toString();
            case "apps":
                if (empty(form.get("package_name")) || !form.getOrDefault("no_apps", "").matches("\\d+")) {
                    return failure("no_apps and package_name are required");
                }
                return apps(Integer.parseInt(form.get("no_apps")));
            default:
                return failure("unknown call " + name);
        }
    }

    private String frames(int page) throws Exception {
        String[] names = new File(data, "frames").list((dir, n) -> n.endsWith(".webp"));
        Arrays.sort(names);
        JSONArray frames = new JSONArray();
        for (int i = page * PAGE_SIZE; i < Math.min(names.length, (page + 1) * PAGE_SIZE); i++) {
            frames.put(new JSONObject().put("frame_id", String.valueOf(i + 1)).put("frame_name", names[i])
                    .put("frame_path", encrypt(names[i])));
        }
        return new JSONObject().put("success", 1).put("frames", frames).toString();
    }

    private String apps(int count) throws Exception {
        JSONArray all = new JSONArray(read("apps.json")), result = new JSONArray();
        for (int i = 0; i < Math.min(count, all.length()); i++) {
            JSONObject app = all.getJSONObject(i);
            app.put("app_image", "http://127.0.0.1:" + http.getAddress().getPort() + "/" + app.getString("app_image"));
            result.put(app);
        }
        return new JSONObject().put("success", 1).put("result", result).toString();
    }

    /** The path, padded with spaces to a multiple of 16 bytes, encrypted and written as hex. */
    private String encrypt(String path) throws Exception {
        byte[] plain = Arrays.copyOf(path.getBytes(StandardCharsets.UTF_8), (path.length() + 15) / 16 * 16);
        Arrays.fill(plain, path.length(), plain.length, (byte) ' ');
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(plain)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private void setCookies(HttpExchange exchange) {
        Map<String, String> cookies = parse(lastCookieHeader == null ? "" : lastCookieHeader, ";");
        String session = cookies.containsKey("session") ? cookies.get("session") : UUID.randomUUID().toString();
        int visits = cookies.getOrDefault("visits", "0").matches("\\d+") ? Integer.parseInt(cookies.getOrDefault("visits", "0")) : 0;
        exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
        exchange.getResponseHeaders().add("Set-Cookie", "visits=" + (visits + 1) + "; Path=/");
    }

    private static Map<String, String> parse(String text, String separator) {
        Map<String, String> values = new HashMap<>();
        for (String pair : text.split(separator)) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq).trim(), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1).trim(), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String failure(String message) throws JSONException {
        return new JSONObject().put("success", 0).put("msg", message).toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
