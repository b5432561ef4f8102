package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request as the handlers see it: method, path with repeated slashes collapsed, query
 * parameters by lower-cased name (the app mixes "request.pageLimit" and "request.pagelimit"),
 * headers and the JSON body.
 */
class Req {

    final HttpExchange exchange;
    final boolean https;
    final String method;
    final String path;
    final String rawQuery;
    private final Map<String, String> query = new HashMap<>();
    private final byte[] body;

    Req(HttpExchange exchange, boolean https) throws IOException {
        this.exchange = exchange;
        this.https = https;
        this.method = exchange.getRequestMethod().toUpperCase();
        this.path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        this.rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                query.put(key.toLowerCase(), value);
            }
        }
        this.body = readAll(exchange.getRequestBody());
    }

    /** The value of the first of the given query keys that is present, or null. */
    String q(String... keys) {
        for (String key : keys) {
            String value = query.get(key.toLowerCase());
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    int qInt(String key, int def) {
        String value = q(key);
        if (value == null || value.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "Query " + key + " is not a number: " + value);
        }
    }

    int qIntRequired(String key) {
        if (q(key) == null) {
            throw new Fail(400, "Missing query " + key);
        }
        return qInt(key, 0);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The body as a JSON object; an empty body is an empty object. */
    JsonObject json() {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = new JsonParser().parse(text);
            if (!element.isJsonObject()) {
                throw new Fail(400, "Body is not a JSON object");
            }
            return element.getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof Fail) {
                throw e;
            }
            throw new Fail(400, "Body is not JSON: " + e.getMessage());
        }
    }

    @Override
    public String toString() {
        return method + " " + path + (rawQuery != null ? "?" + rawQuery : "");
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** An answer to send: status, content type, bytes and any extra headers. */
    static class Res {
        final int code;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Res(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        static Res json(int code, JsonElement json) {
            return new Res(code, "application/json; charset=utf-8",
                    json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Res json(JsonElement json) {
            return json(200, json);
        }

        static Res text(int code, String text) {
            return new Res(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Ends a handler with an HTTP error whose JSON body carries "Message" (read by CallbackWrapper). */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        Res toRes() {
            JsonObject json = new JsonObject();
            json.addProperty("Status", "Error");
            json.addProperty("Message", getMessage());
            return Res.json(code, json);
        }
    }
}
