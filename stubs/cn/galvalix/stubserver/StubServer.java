package cn.galvalix.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server (which can't be had here): a small HTTP server on this machine
 * that answers the app's routes with {code, message, data} computed from each request's
 * parameters (query string and form body). Each part of the app registers its routes in a
 * *Routes class of this package.
 */
public class StubServer {
    public static final int DEFAULT_PORT = 18080;

    /** Answers one route: the returned object becomes "data". */
    public interface Route {
        Object answer(Map<String, String> params) throws ApiError;
    }

    /** A refusal: a non-zero code with its message. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();

    private final HttpServer server;

    private StubServer(HttpServer server) {
        this.server = server;
    }

    public static void route(String path, Route route) {
        ROUTES.put(path.startsWith("/") ? path : "/" + path, route);
    }

    public static StubServer start(int port) throws IOException {
        registerAll();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", StubServer::handle);
        http.start();
        return new StubServer(http);
    }

    private static void registerAll() {
        LoginRoutes.register();
        PayRoutes.register();
        AlmanacRoutes.register();
        HomeRoutes.register();
        AnalyticsRoutes.register();
        ShopRoutes.register();
        YunShiRoutes.register();
    }

    public void stop() {
        server.stop(0);
    }

    /** Fails with code 1 and "name不能为空" where a parameter is missing or empty. */
    public static String require(Map<String, String> params, String name) throws ApiError {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(1, name + "不能为空");
        }
        return value;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath();
        Route route = ROUTES.get(path);
        JsonObject reply = new JsonObject();
        int status = 200;
        if (route == null) {
            status = 404;
            reply.addProperty("code", 404);
            reply.addProperty("message", "no route " + path);
        } else {
            try {
                Object data = route.answer(params);
                reply.addProperty("code", 0);
                reply.addProperty("message", "success");
                reply.add("data", GSON.toJsonTree(data));
            } catch (ApiError e) {
                reply.addProperty("code", e.code);
                reply.addProperty("message", e.getMessage());
            }
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String encoded, Map<String, String> into) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
