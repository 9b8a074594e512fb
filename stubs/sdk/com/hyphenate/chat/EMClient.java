package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Hyphenate's EMClient. It talks over HTTP to the IM part of the backend stand-in,
 * whose base URL is the system property {@code backend.url}: {@code POST /im/login} and
 * {@code POST /im/logout} (form fields), and, while signed in, {@code GET /im/messages?username=U}
 * about every 500 ms on a worker thread; the messages polled are handed to the message listeners on
 * the main looper. Login and logout answer their callback on a worker thread, as the SDK does.
 */
public class EMClient {
    private static final long POLL_MS = 500;
    private static final int TIMEOUT_MS = 5000;
    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String user;
    private volatile Thread poller;
    private EMOptions options;
    private boolean debugMode;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * The context is ignored and nothing is set up here, whereas the real SDK initialises itself
     * with the context before any login.
     */
    public void init(Context context, EMOptions options) {
        this.options = options;
    }

    /**
     * Only stored, whereas the real SDK's debug mode turns on its logging.
     */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /**
     * True only while signed in within this process; the real SDK also answers true after a
     * restart when an earlier login was kept.
     */
    public boolean isLoggedInBefore() {
        return user != null;
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(() -> {
            try {
                JSONObject answer = new JSONObject(post("/im/login", "username=" + enc(username) + "&password=" + enc(password)));
                if (answer.optBoolean("ok")) {
                    startPolling(username);
                    for (EMConnectionListener l : connectionListeners) {
                        l.onConnected();
                    }
                    callback.onSuccess();
                } else {
                    callback.onError(answer.optInt("code", EMError.SERVER_NOT_REACHABLE), answer.optString("error"));
                }
            } catch (IOException | JSONException e) {
                callback.onError(EMError.SERVER_NOT_REACHABLE, String.valueOf(e.getMessage()));
            }
        }, "EMClient-login").start();
    }

    /** Signs out at once; the answer is 0, or an {@link EMError} code when the server was not reached. */
    public int logout(boolean unbindToken) {
        // unbindToken is ignored here, where the real SDK uses it to unbind the device's push
        // token.
        String username = stopPolling();
        if (username == null) {
            return 0;
        }
        try {
            post("/im/logout", "username=" + enc(username));
            return 0;
        } catch (IOException e) {
            return EMError.SERVER_NOT_REACHABLE;
        }
    }

    public void logout(final boolean unbindToken, final EMCallBack callback) {
        new Thread(() -> {
            int code = logout(unbindToken);
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, "server not reachable");
            }
        }, "EMClient-logout").start();
    }

    private synchronized void startPolling(final String username) {
        stopPolling();
        user = username;
        Thread t = new Thread(() -> {
            // Messages arrive by this 500 ms poll rather than over a pushed connection, and failed
            // polls are silent: connection listeners never hear onDisconnected, unlike with the
            // real SDK.
            while (poller == Thread.currentThread()) {
                try {
                    poll(username);
                } catch (IOException | JSONException e) {
                    // the server may be back at the next turn
                }
                try {
                    Thread.sleep(POLL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "EMClient-poll");
        t.setDaemon(true);
        poller = t;
        t.start();
    }

    private synchronized String stopPolling() {
        String username = user;
        user = null;
        Thread t = poller;
        poller = null;
        if (t != null) {
            t.interrupt();
        }
        return username;
    }

    private void poll(String username) throws IOException, JSONException {
        JSONArray array = new JSONArray(request("GET", "/im/messages?username=" + enc(username), null));
        final List<EMMessage> texts = new ArrayList<>();
        final List<EMMessage> commands = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject m = array.getJSONObject(i);
            EMMessage.Type type = "CMD".equals(m.optString("type")) ? EMMessage.Type.CMD : EMMessage.Type.TXT;
            EMMessage message = new EMMessage(m.optString("msgId"), m.optString("from"), m.optString("to"),
                    type, m.optString("text"));
            (type == EMMessage.Type.CMD ? commands : texts).add(message);
        }
        if (!texts.isEmpty() || !commands.isEmpty()) {
            mainHandler.post(() -> chatManager.deliver(texts, commands));
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String post(String path, String form) throws IOException {
        return request("POST", path, form);
    }

    /** The answer's body, whatever the status: the IM paths answer refusals in JSON. */
    private static String request(String method, String path, String form) throws IOException {
        String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty()) {
            throw new IOException("backend.url is not set");
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            c.setRequestMethod(method);
            c.setConnectTimeout(TIMEOUT_MS);
            c.setReadTimeout(TIMEOUT_MS);
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + status);
            }
            try (InputStream body = in) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = body.read(chunk)) > 0) {
                    buf.write(chunk, 0, n);
                }
                return buf.toString("UTF-8");
            }
        } finally {
            c.disconnect();
        }
    }
}
