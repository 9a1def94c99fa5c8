/*
 * Runs all HTTP requests one after another on a single worker thread and gives each outcome to the
 * caller's handler on that thread. Server pushes come in on a WebSocket and fan out to every
 * registered push handler. setSession must run before connectPush, which does nothing without a
 * user id; its uid and token are attached as headers to every later request. request wraps send,
 * which builds the URL with withParams, writes the body, reads the reply with read and parses it
 * with the request's own dePackage.
 */
package com.brarano.app.net;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.log.Logger;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.network.message.BaseRequest;
import com.brarano.app.network.message.BaseResponse;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each request over HTTP on a worker thread and hands the reply to its handler's
 * onAsynThread: msg.what is the command id, the Bundle holds "req", "resp" (the request's
 * dePackage of the body, also on failure) and "result" (0 = success). Server pushes arrive over a
 * WebSocket as {"cmd": n, "data": {...}} and reach the push handlers the same way, with "resp"
 * the data as a JSON string. Push 161 (IncomingMessage.PUSH_CMD) is one IM message (IncomingMessage.parse):
 * chat messages go to ChatManager, video game notices to VideoGameManager.onIncomingMessage.
 */
public class RequestDispatcher {
    private static final String[] METHODS = {"GET", "POST", "PUT"};
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile RequestDispatcher instance;

    /**
     * With one thread, requests run strictly in the order request was called, and a slow one
     * delays all that follow.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final List<MessageHandlerBase> pushHandlers = new CopyOnWriteArrayList<>();
    private volatile String userId;
    private volatile String token;
    /**
     * Guarded by this object's lock; null means no socket is open or opening.
     */
    private WebSocketClient socket;

    public static RequestDispatcher getInstance() {
        if (instance == null) {
            synchronized (RequestDispatcher.class) {
                if (instance == null) instance = new RequestDispatcher();
            }
        }
        return instance;
    }

    /** The signed-in user, sent with every request. */
    public void setSession(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public void request(BaseRequest req, MessageHandlerBase handler) {
        worker.execute(() -> {
            Message msg = Message.obtain();
            msg.what = req.getCommandId();
            msg.setData(send(req));
            // The handler runs on the worker thread, not the main thread, and a null handler means
            // the reply is dropped.
            if (handler != null) handler.onAsynThread(msg);
        });
    }

    private Bundle send(BaseRequest req) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("req", req);
        // Starts as failure, so every exit through the catch reports 1.
        int result = 1;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(withParams(req)).openConnection();
            int method = req.getMethod();
            // getMethod indexes METHODS as 0 GET, 1 POST, 2 PUT; any other value throws here and
            // ends as result 1.
            conn.setRequestMethod(METHODS[method]);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // The session headers go first, so a request's own header with the same name, set
            // below, replaces them.
            if (userId != null) conn.setRequestProperty("uid", userId);
            if (token != null) conn.setRequestProperty("token", token);
            if (req.getHeaders() != null) {
                for (Map.Entry<String, String> e : req.getHeaders().entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            // A GET never sends a body, even if getHttpEntity returns one.
            String entity = method == 0 ? null : req.getHttpEntity();
            if (entity != null) {
                String type = req.getContentType();
                conn.setRequestProperty("Content-Type", type == null ? "application/json; charset=utf-8" : type);
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(entity.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = conn.getResponseCode();
            // Error statuses are read from the error stream, so the server's error body still
            // reaches dePackage; with no stream the body is "".
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String body = in == null ? "" : read(in);
            Object resp = req.dePackage(body);
            // resp is stored even when the request failed, so a handler can read the server's
            // errcode. A parse result that is not Serializable is left out.
            if (resp instanceof Serializable) bundle.putSerializable("resp", (Serializable) resp);
            String errcode = resp instanceof BaseResponse ? ((BaseResponse) resp).getErrcode() : null;
            // Example: status 200 with errcode "0" gives result 0. Status 200 with errcode "1001",
            // or status 500 with any errcode, gives 1.
            if (status < 300 && (errcode == null || errcode.isEmpty() || "0".equals(errcode))) result = 0;
        } catch (Exception e) {
            // Timeouts, connection errors and exceptions thrown by dePackage all end here, and
            // "resp" may then be missing from the bundle.
            Logger.info("request " + req.getCommandId() + " failed: " + e);
        }
        bundle.putInt("result", result);
        return bundle;
    }

    private static String withParams(BaseRequest req) throws Exception {
        StringBuilder url = new StringBuilder(req.getUrl());
        if (req.getUrlParams() != null) {
            // Appends with '&' when getUrl already carries a query. Example: "/follow" with type 1
            // and page 2 becomes "/follow?type=1&page=2", and a null value is sent as an empty
            // "key=".
            char sep = url.indexOf("?") < 0 ? '?' : '&';
            for (Map.Entry<String, String> e : req.getUrlParams().entrySet()) {
                url.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                sep = '&';
            }
        }
        return url.toString();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read returns -1 only at the end of the stream, which stops the loop. The bytes are
        // gathered before decoding, so UTF-8 characters split across reads stay whole.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    /** A handler that takes the server's pushes; each filters them by msg.what. */
    public void addPushHandler(MessageHandlerBase handler) {
        // Adding the same handler twice is ignored, so no handler gets a push twice.
        if (!pushHandlers.contains(handler)) pushHandlers.add(handler);
    }

    /** Opens the push socket for the signed-in user. */
    public synchronized void connectPush() {
        // Returns when a socket is already open or opening, or when there is no user yet, so
        // repeated calls open at most one socket.
        if (socket != null || userId == null) return;
        socket = new WebSocketClient(URI.create(ApiUrls.WS_URL + "?uid=" + userId)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // connected or reconnected: VideoGameManager asks for the room status it may have missed
                Message msg = Message.obtain();
                // This message has an empty data bundle and skips pushHandlers: it goes straight
                // to VideoGameManager on the socket's thread.
                msg.what = 132;
                VideoGameManager.getSingleton().onAsynThread(msg);
            }

            @Override
            public void onMessage(String message) {
                reciveWSMessage(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                synchronized (RequestDispatcher.this) {
                    // Only the socket that is still current is cleared, so a late close of an old
                    // socket does not wipe out one opened after disconnectPush and connectPush.
                    if (socket == this) socket = null;
                }
            }

            @Override
            public void onError(Exception ex) {
                Logger.info("push socket: " + ex);
            }
        };
        socket.connect();
    }

    public synchronized void disconnectPush() {
        // The field is cleared here rather than waiting for onClose, so connectPush can open a new
        // socket right away.
        if (socket != null) socket.close();
        socket = null;
    }

    /** Takes one pushed message and hands it to the push handlers. */
    public void reciveWSMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            Bundle bundle = new Bundle();
            JSONObject data = json.optJSONObject("data");
            // A push without a "data" object still reaches the handlers, with "resp" null; result
            // is always 0 for pushes.
            bundle.putSerializable("resp", data == null ? null : data.toString());
            bundle.putInt("result", 0);
            // The copy-on-write list lets handlers be added while this loop runs; a handler added
            // during the loop is not seen until the next push.
            for (MessageHandlerBase handler : pushHandlers) {
                Message msg = Message.obtain();
                // A missing or non-integer "cmd" throws here, so such a push reaches no handler
                // and is only logged. An exception from one handler likewise skips the handlers
                // after it.
                msg.what = json.getInt("cmd");
                // Each handler gets its own Message and its own copy of the Bundle, so one handler
                // changing its data cannot affect the next.
                msg.setData(new Bundle(bundle));
                handler.onAsynThread(msg);
            }
        } catch (Exception e) {
            // Text that is not valid JSON also ends here.
            Logger.info("bad push " + message + ": " + e);
        }
    }
}
