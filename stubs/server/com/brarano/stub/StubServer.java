package com.brarano.stub;

// Stand-in for the app's backend, which cannot be had: an HTTP server on 127.0.0.1 with the
// endpoints the app calls, a WebSocket for its pushes, and all answers computed from the state in
// memory (seeded from seed.json). Tests and the start example run it in-process.

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class StubServer {
    private static StubServer instance;

    /** The state every answer is computed from. */
    public final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final WebSocketServer ws;

    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /** One request: the caller, its query, path and JSON body. */
    public static class Call {
        public String uid;
        public String path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public JsonObject body = new JsonObject();

        public String q(String key) {
            return query.get(key);
        }

        public String s(String key) {
            String v = query.get(key);
            if (v != null) return v;
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public int i(String key, int dflt) {
            String v = s(key);
            return v == null || v.isEmpty() ? dflt : Integer.parseInt(v);
        }
    }

    /** Starts the server once per process and points the app's settings at it. */
    public static synchronized StubServer start() throws Exception {
        if (instance == null) {
            instance = new StubServer();
            System.setProperty("meow.api.base", "http://127.0.0.1:" + instance.http.getAddress().getPort() + "/");
            System.setProperty("meow.ws.base", "ws://127.0.0.1:" + instance.ws.getPort() + "/");
        }
        return instance;
    }

    private StubServer() throws Exception {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            state = new State(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        Routes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        CountDownLatch started = new CountDownLatch(1);
        ws = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                String d = handshake.getResourceDescriptor();
                String uid = d.substring(d.indexOf("uid=") + 4);
                sockets.put(uid, conn);
                conn.setAttachment(uid);
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                Object uid = conn.getAttachment();
                if (uid != null) sockets.remove(uid, conn);
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        ws.setReuseAddr(true);
        ws.start();
        started.await();
    }

    /** Adds the top-level keys of a seed file beside seed.json to the state. */
    public void seed(String file) {
        try (InputStream in = StubServer.class.getResourceAsStream("/" + file)) {
            JsonObject extra = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : extra.entrySet()) state.root.add(e.getKey(), e.getValue());
        } catch (Exception e) {
            throw new IllegalStateException("seed " + file, e);
        }
    }

    /** Adds the answer for "METHOD /path" (the path without the leading slash). */
    public void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    public boolean isOnline(String uid) {
        return sockets.containsKey(uid);
    }

    /** Pushes {"cmd", "data"} to the user, or keeps it for MessageListRequest while offline. */
    public void push(String uid, int cmd, JsonObject data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", cmd);
        msg.add("data", data);
        WebSocket conn = sockets.get(uid);
        if (conn != null && conn.isOpen()) {
            conn.send(msg.toString());
        } else {
            synchronized (state) {
                state.offline(uid).add(msg);
            }
        }
    }

    private void handle(HttpExchange ex) {
        int status = 200;
        Object out;
        try {
            Call call = new Call();
            call.path = ex.getRequestURI().getPath().substring(1);
            call.uid = ex.getRequestHeaders().getFirst("uid");
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                call.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        call.query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            String body = read(ex.getRequestBody());
            if (!body.isEmpty()) {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject()) call.body = e.getAsJsonObject();
            }
            Route route = routes.get(ex.getRequestMethod() + " " + call.path);
            if (route == null && call.path.indexOf('/') > 0) {
                // "METHOD dir/*" answers every path under dir
                route = routes.get(ex.getRequestMethod() + " " + call.path.substring(0, call.path.indexOf('/')) + "/*");
            }
            if (route == null) {
                status = 404;
                out = error("404");
            } else {
                synchronized (state) {
                    out = route.answer(call);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = error("500");
        }
        try {
            // a byte[] answer is a file (an image), sent as it is
            byte[] bytes = out instanceof byte[] ? (byte[]) out : (out instanceof String ? (String) out : new Gson().toJson(out)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception ignored) {
        }
        ex.close();
    }

    /** {"errcode":"0","data":data} */
    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", "0");
        if (data != null) o.add("data", new Gson().toJsonTree(data));
        return o;
    }

    public static JsonObject error(String errcode) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", errcode);
        return o;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
