/*
 * Runs an in-memory JSON server on a free local port. The constructor loads stubs/data.json,
 * replaces each member's pwd with its PrefUtil hash and lets each area class register its routes.
 * serve counts the hit, decodes the form body, handles /auth/refresh separately and passes other
 * paths to answer. answer refuses an older version_code header and, on signed-in paths, a missing
 * or expired access token before the route runs. A refresh token is used up only on success,
 * failingRefreshes forces 500 answers, and a route that throws gives code S01.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import common.util.CryptoUtil;
import common.util.data.PrefUtil;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers the paths the app calls, keeping its state in memory, seeded from stubs/data.json. Every
 * answer is computed from the request and that state. The area classes beside it add their paths.
 */
public class Backend {
    public interface Route {
        JsonObject handle(Call call) throws Exception;
    }

    /** One request: its form fields, headers and, on a signed-in path, the member. */
    public static class Call {
        public final Map<String, String> form;
        public final Map<String, String> headers = new HashMap<>();
        public final String path;
        public JsonObject member;

        Call(String path, Map<String, String> form) {
            this.path = path;
            this.form = form;
        }

        public String param(String name) {
            return form.get(name);
        }
    }

    public final JsonObject data;
    public final Map<String, Route> routes = new HashMap<>();
    public final Map<String, Boolean> signedIn = new HashMap<>();
    /** access token -> [member idx, expiry millis]; refresh token -> member idx. */
    public final Map<String, Object[]> accessTokens = new HashMap<>();
    public final Map<String, String> refreshTokens = new HashMap<>();
    public long accessLifetimeMillis = 30 * 60 * 1000L;
    /** How many of the next refreshes fail with a server error. */
    public int failingRefreshes = 0;
    public final Map<String, Integer> hits = new HashMap<>();
    public HttpServer server;

    public Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs", "data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement member : data.getAsJsonArray("members")) {
            JsonObject m = member.getAsJsonObject();
            m.addProperty("pwd", hash(m.get("pwd").getAsString()));
        }
        route("/ws/app/version", false, call -> ok()
                .put("appVersion", data.get("appVersion").getAsString())
                .put("url", data.get("appUrl").getAsString()).json);
        AuthRoutes.register(this);
        RegisterRoutes.register(this);
        MainRoutes.register(this);
        ExamRoutes.register(this);
        ReportRoutes.register(this);
        TeacherRoutes.register(this);
        AccountRoutes.register(this);
    }

    public Backend start() {
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, boolean needsSignIn, Route route) {
        routes.put(path, route);
        signedIn.put(path, needsSignIn);
    }

    /** A path that answers something other than the JSON envelope (a page, a media file). */
    public void raw(String prefix, HttpHandler handler) {
        server.createContext(prefix, handler);
    }

    public void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Call call = new Call(path, form(body));
        exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
        hits.merge(path, 1, Integer::sum);
        if (path.equals("/auth/refresh")) {
            refresh(exchange, call);
            return;
        }
        Route route = routes.get(path);
        if (route == null) {
            send(exchange, 404, "text/plain", "no such path");
            return;
        }
        JsonObject answer;
        try {
            answer = answer(call, route);
        } catch (Exception e) {
            e.printStackTrace();
            answer = error("S01", "서버 오류입니다.");
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString());
    }

    public JsonObject answer(Call call, Route route) throws Exception {
        String version = call.headers.get("version_code");
        // The version check itself answers the version; every other path refuses an older app.
        if (version != null && !call.path.equals("/ws/app/version") && Integer.parseInt(version) < data.get("appVersion").getAsInt()) {
            return error("04", "새로운 버전이 있습니다.");
        }
        if (signedIn.get(call.path)) {
            Object[] session = accessTokens.get(call.headers.get("api_access_token"));
            if (session == null) {
                return error("A02", "인증된 회원이 아닙니다.");
            }
            if ((Long) session[1] < System.currentTimeMillis()) {
                return error("A03", "토큰이 만료되었습니다.");
            }
            call.member = member((String) session[0]);
        }
        return route.handle(call);
    }

    public void refresh(HttpExchange exchange, Call call) throws IOException {
        String idx = refreshTokens.remove(call.headers.get("api_refresh_token"));
        if (failingRefreshes > 0 || idx == null) {
            failingRefreshes = Math.max(0, failingRefreshes - 1);
            if (idx != null) {
                refreshTokens.put(call.headers.get("api_refresh_token"), idx);
            }
            send(exchange, 500, "text/plain", "refresh failed");
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", issueTokens(idx).json.toString());
    }

    public Answer issueTokens(String memberIdx) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Object[]{memberIdx, System.currentTimeMillis() + accessLifetimeMillis});
        refreshTokens.put(refresh, memberIdx);
        return ok().put("access_token", access).put("refresh_token", refresh);
    }

    /** Ends the life of every access token given so far, as time would. */
    public void expireAccessTokens() {
        for (Object[] session : accessTokens.values()) {
            session[1] = 0L;
        }
    }

    public static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The envelope of an answer, built up with put. */
    public static class Answer {
        public final JsonObject json = new JsonObject();

        public Answer put(String key, Object value) {
            json.add(key, new Gson().toJsonTree(value));
            return this;
        }
    }

    public static Answer ok() {
        return new Answer().put("RET_CD", "00").put("RET_MSG", "");
    }

    public static JsonObject error(String code, String message) {
        return new Answer().put("RET_CD", code).put("RET_MSG", message).json;
    }

    public JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    public JsonObject member(String idx) {
        return find("members", "idx", idx);
    }

    /** The first object of a data list whose field has this value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : array(list)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static String text(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    public static String hash(String password) {
        try {
            return PrefUtil.encrypt(password);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String text) {
        try {
            return text.isEmpty() ? "" : CryptoUtil.encrypt(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String text) {
        try {
            return CryptoUtil.decrypt(text);
        } catch (Exception e) {
            return null;
        }
    }
}
