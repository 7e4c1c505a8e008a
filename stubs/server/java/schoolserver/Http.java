// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// Small HTTP and JSON helpers shared by the handlers.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Http {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // Status codes of the app's ApiResponse / BaseDao: "0" is success; BaseRepository maps
    // "1" (no permission), "2" (validation), "-1" (generic) and "555" (empty/expired token).
    static final String OK = "0";
    static final String NO_PERMISSION = "1";
    static final String VALIDATION = "2";
    static final String GENERIC = "-1";
    static final String BAD_TOKEN = "555";

    private Http() {
    }

    /** An error answered in the app's error shape {status, mensagemRetorno}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int httpCode;
        final String status;

        ApiError(int httpCode, String status, String message) {
            super(message);
            this.httpCode = httpCode;
            this.status = status;
        }

        /** A business error: HTTP 200 so Retrofit/Volley hand the body to the app's parsers. */
        static ApiError of(String status, String message) {
            return new ApiError(200, status, message);
        }
    }

    static JsonObject envelope(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("mensagemRetorno", message == null ? "" : message);
        return o;
    }

    static JsonObject ok(String message) {
        return envelope(OK, message);
    }

    static JsonObject readJson(HttpExchange ex) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) {
                throw new ApiError(400, VALIDATION, "O corpo da requisição deve ser um objeto JSON.");
            }
            return e.getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof ApiError) {
                throw e;
            }
            throw new ApiError(400, VALIDATION, "JSON inválido no corpo da requisição.");
        }
    }

    static void send(HttpExchange ex, int code, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Reads a string member, matching the key without case ("Login" and "login" both work). */
    static String str(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                JsonElement v = e.getValue();
                if (v == null || v.isJsonNull()) {
                    return null;
                }
                if (v.isJsonPrimitive()) {
                    String s = v.getAsString().trim();
                    return s.isEmpty() ? null : s;
                }
                return v.toString();
            }
        }
        return null;
    }

    /** A member of any JSON type, matching the key without case. */
    static JsonElement member(JsonObject o, String key) {
        if (o != null) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getKey().equalsIgnoreCase(key)) {
                    return e.getValue();
                }
            }
        }
        return null;
    }

    /** Booleans as the app sends them: true/false, "S"/"N", "1"/"0". */
    static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return s != null && (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("S") || s.equals("1"));
    }

    static Integer integer(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null) {
            return null;
        }
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            throw ApiError.of(VALIDATION, "Valor inválido para " + key + ".");
        }
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new LinkedHashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q == null || q.isEmpty()) {
            return out;
        }
        for (String part : q.split("&")) {
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i);
            String v = i < 0 ? "" : part.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null || v.isBlank() ? null : v.trim();
    }

    /**
     * The session token the app sends: "token" in the JSON body (Volley requests), or the
     * X-Authorization / token headers added by HeaderInterceptor, or a Bearer header.
     */
    static String token(HttpExchange ex, JsonObject body) {
        String t = str(body, "token");
        if (t == null) {
            t = header(ex, "X-Authorization");
        }
        if (t == null) {
            t = header(ex, "token");
        }
        if (t == null) {
            String auth = header(ex, "Authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
                t = auth.substring(7).trim();
            }
        }
        return t;
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }
}
