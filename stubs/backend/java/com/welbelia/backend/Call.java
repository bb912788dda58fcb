package com.welbelia.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One request as a handler sees it: the method name, the named arguments (all as strings; byte[]
 * arguments arrive base64-encoded, see bytes()), the token, and the store.
 */
public class Call {

    private final String method;
    private final String remoteInterface;
    private final Map<String, String> args;
    private final String token;
    private final Store store;
    private final String baseUrl;
    private JsonObject json;

    public Call(String method, String remoteInterface, Map<String, String> args, String token, Store store) {
        this(method, remoteInterface, args, token, store, null);
    }

    public Call(String method, String remoteInterface, Map<String, String> args, String token, Store store,
                String baseUrl) {
        this.baseUrl = baseUrl;
        this.method = method;
        this.remoteInterface = remoteInterface;
        this.args = args == null ? new LinkedHashMap<String, String>() : args;
        this.token = token;
        this.store = store;
    }

    public String method() {
        return method;
    }

    /** The remote interface name of the ServerOption the app sent to (e.g. "ICardAppService"). */
    public String remoteInterface() {
        return remoteInterface;
    }

    /** A named argument; null if absent. */
    public String arg(String name) {
        return args.get(name);
    }

    /** A byte[] argument, decoded; null if absent. */
    public byte[] bytes(String name) {
        String v = args.get(name);
        return v == null ? null : Base64.getDecoder().decode(v);
    }

    /**
     * The "JsonData" argument parsed; when there is none, an object of all arguments (as strings).
     * Not an object: Fail.invalid.
     */
    public JsonObject json() throws Fail {
        if (json == null) {
            String data = args.get("JsonData");
            if (data == null) {
                JsonObject all = new JsonObject();
                for (Map.Entry<String, String> e : args.entrySet()) {
                    all.addProperty(e.getKey(), e.getValue());
                }
                json = all;
            } else {
                try {
                    JsonElement e = new JsonParser().parse(data);
                    if (!e.isJsonObject()) {
                        throw Fail.invalid("JsonData is not an object");
                    }
                    json = e.getAsJsonObject();
                } catch (JsonSyntaxException e) {
                    throw Fail.invalid("JsonData is not JSON: " + e.getMessage());
                }
            }
        }
        return json;
    }

    /** A field of json() as a string; null when absent or null. */
    public String str(String field) throws Fail {
        return Store.str(json(), field);
    }

    /** A field of json() as an int; def when absent, null or empty; Fail.invalid when not a number. */
    public int num(String field, int def) throws Fail {
        String v = str(field);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw Fail.invalid(field + " is not a number");
        }
    }

    /**
     * The token the app sent: the envelope's Token, else the "UserToken" field of JsonData.
     * Null when there is none.
     */
    public String token() {
        if (token != null && !token.isEmpty()) {
            return token;
        }
        try {
            String t = str("UserToken");
            return t == null || t.isEmpty() ? null : t;
        } catch (Fail f) {
            return null;
        }
    }

    /** The id of the logged-in user, from the session of the token. Fail.notLogin() when none. */
    public String userId() throws Fail {
        String t = token();
        if (t == null) {
            throw Fail.notLogin();
        }
        JsonObject session = store.find(Store.SESSIONS, "Token", t);
        if (session == null) {
            throw new Fail(Fail.NOT_LOGIN, "You have logged in elsewhere or your session has ended, please log in again");
        }
        return Store.str(session, "UserId");
    }

    /**
     * Starts a session for a user who has just logged in and returns its token; the user's older
     * sessions end (logging in elsewhere kicks the old one out).
     */
    public String issueToken(String userId) {
        List<JsonObject> sessions = store.table(Store.SESSIONS);
        for (int i = sessions.size() - 1; i >= 0; i--) {
            if (userId.equals(Store.str(sessions.get(i), "UserId"))) {
                sessions.remove(i);
            }
        }
        String t = UUID.randomUUID().toString().replace("-", "");
        JsonObject row = new JsonObject();
        row.addProperty("Token", t);
        row.addProperty("UserId", userId);
        sessions.add(row);
        return t;
    }

    /** Ends the session of the token this call carries (logout). */
    public void endSession() {
        String t = token();
        if (t != null) {
            store.table(Store.SESSIONS).remove(store.find(Store.SESSIONS, "Token", t));
        }
    }

    public Store store() {
        return store;
    }

    /**
     * The stand-in's own address, "http://127.0.0.1:PORT" (null when the call did not come over
     * HTTP). Files of the data folder's files/ subfolder are served at baseUrl() + "/files/NAME".
     */
    public String baseUrl() {
        return baseUrl;
    }

    /** baseUrl() + path, for a seed value such as "/files/notice.pdf"; the path itself when it has a scheme (http:, app:). */
    public String url(String path) {
        if (path == null || path.matches("[A-Za-z][A-Za-z0-9+.-]*:.*") || baseUrl == null) {
            return path;
        }
        return baseUrl + (path.startsWith("/") ? "" : "/") + path;
    }
}
