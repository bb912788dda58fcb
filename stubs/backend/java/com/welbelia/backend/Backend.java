package com.welbelia.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Backend stand-in: a small HTTP server on 127.0.0.1 that answers the app's request descriptors
 * (HttpRequestable: a method name and named arguments) from an in-memory Store seeded from
 * stubs/backend/data/*.json. Each part registers its handlers in
 * com.welbelia.backend.parts.&lt;Part&gt;Handlers.register(Backend).
 *
 * <h3>Setting</h3>
 * While the system property {@value #PORT_PROPERTY} is set (read in one place,
 * ServerOption.getRequestUrl()), the app's request layer sends every request to
 * http://127.0.0.1:&lt;port&gt;; without it, to the service URLs of the code. start() sets it for the
 * JVM it runs in.
 *
 * <h3>Wire format</h3>
 * Request: {@code POST http://127.0.0.1:<port><path of the ServerOption's service URL>},
 * {@code Content-Type: application/json; charset=utf-8}, body:
 * <pre>
 * {"Interface": "ICardAppService",          // ServerOption remote interface name
 *  "Method": "UserLogin",                   // HttpRequestable.getMethodName()
 *  "MasterSecret": "...",                   // ServerOption master secret, or absent
 *  "Token": "...",                          // the logged-in user's token, or absent
 *  "Args": {"JsonData": "{...}", "page": "1", "Photo": "&lt;base64&gt;"}}
 * </pre>
 * Every argument value is a JSON string: String as it is, numbers and booleans in their text
 * form, byte[] as standard base64; a null value is a JSON null (arg() gives null).
 * The token is the "UserToken" of the call's JsonData when it carries one, else the token of
 * the user the app keeps as logged in.
 * <p>
 * Answer: HTTP 200, {@code application/json; charset=utf-8}, body:
 * <pre>
 * {"StateCode": 1001, "StateMsg": "OK", "Data": ...}
 * </pre>
 * StateCode 1001 is success; Data is then the handler's result: a JSON value (object, array, a
 * bean or list serialized with gson), or a JSON string when the handler returned a String;
 * absent when it returned null. The app's parse functions read Data as text: a JSON string's
 * content, or the JSON text of anything else. Absent Data reaches the parse function as null,
 * which most data-valid checks refuse (NoSuchElementException in the app): a call whose parse
 * wants a bean (e.g. ResultBean of an upload/edit/delete) must get it, e.g. {"ResultType": 1}. Any other StateCode is a failure carrying the
 * server's message (codes in Fail: 1003 invalid argument, 1004 not logged in / kicked out,
 * 1005 permission rejected, 1006 account invalid, 2001 failed, 2002 expired, 2003 no record,
 * 40001 wrong password, 40002 no such account).
 * An unknown method answers 2001 "Unknown method: X"; a handler's unexpected exception 2001 too.
 * <p>
 * Files: {@code GET /files/NAME} answers the file NAME of the data folder's files/ subfolder
 * (e.g. a notice's PDF); a handler builds such URLs with Call.url("/files/NAME").
 * {@code GET /files/uploads/NAME} first answers an upload kept in the store (table
 * "uploadedFiles", row with FileName NAME and its Bytes in base64).
 */
public class Backend {

    /** The one setting: the port of the stand-in on 127.0.0.1 that every ServerOption points at. */
    public static final String PORT_PROPERTY = "welbelia.backend.port";
    /** Optional: the seed data folder (default stubs/backend/data, looked up from the working dir). */
    public static final String DATA_PROPERTY = "welbelia.backend.data";

    /**
     * The parts whose com.welbelia.backend.parts.&lt;Part&gt;Handlers are loaded when present, in this
     * order: a later part may take over a method name an earlier one registered (RepairHandlers
     * does so for the two method names it shares with HandoverHandlers, and passes their calls on).
     */
    public static final String[] PARTS = {"Core", "Shell", "Handover", "Misc", "Announce", "Access",
            "Lease", "Repair", "Circle", "Interest"};

    public interface Handler {
        Object handle(Call c) throws Fail;
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private boolean log;

    public Backend(Store store) {
        this.store = store;
    }

    /** Registers the handler of a server method name (a later one replaces an earlier one). */
    public void handle(String methodName, Handler handler) {
        if (handlers.put(methodName, handler) != null) {
            System.err.println("backend: handler for " + methodName + " registered twice, the last one wins");
        }
    }

    public Store store() {
        return store;
    }

    public void setLog(boolean log) {
        this.log = log;
    }

    /**
     * Loads the seed data, registers every part's handlers, and serves on 127.0.0.1:port (0 = a
     * free port). Sets the system property {@value #PORT_PROPERTY} to the port it took.
     */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(Store.load(dataDir()));
        backend.registerParts();
        backend.listen(port);
        return backend;
    }

    /** Registers the handlers of each part whose Handlers class exists; absent ones are skipped. */
    public void registerParts() {
        for (String part : PARTS) {
            Class<?> cls;
            try {
                cls = Class.forName("com.welbelia.backend.parts." + part + "Handlers");
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                cls.getMethod("register", Backend.class).invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + cls.getName(), e);
            }
        }
    }

    /** Serves on 127.0.0.1:port (0 = a free port) and sets {@value #PORT_PROPERTY}. */
    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty(PORT_PROPERTY, String.valueOf(port()));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The seed folder: the property, else stubs/backend/data under the working dir or one of its parents. */
    static File dataDir() {
        String p = System.getProperty(DATA_PROPERTY);
        if (p != null) {
            return new File(p);
        }
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/backend/data");
            if (f.isDirectory()) {
                return f;
            }
        }
        return null;
    }

    /** "http://127.0.0.1:PORT" while serving. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Uploads kept in the store: rows {"FileName", "Bytes" (base64), ...} served at /files/uploads/FileName. */
    public static final String UPLOADED_FILES = "uploadedFiles";

    /**
     * GET /files/NAME: the file NAME of the data folder's files/ subfolder (404 when absent);
     * /files/uploads/NAME first answers the Bytes of the uploadedFiles row of that FileName.
     */
    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        if (name.startsWith("uploads/")) {
            String fileName = name.substring("uploads/".length());
            String bytes;
            synchronized (store) {
                bytes = Store.str(store.find(UPLOADED_FILES, "FileName", fileName), "Bytes");
            }
            if (bytes != null) {
                byte[] content = Base64.getDecoder().decode(bytes);
                String type = URLConnection.guessContentTypeFromName(fileName);
                ex.getResponseHeaders().set("Content-Type", type == null ? "image/jpeg" : type);
                ex.sendResponseHeaders(200, content.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(content);
                }
                return;
            }
        }
        File dir = dataDir();
        File f = dir == null || name.contains("..") ? null : new File(new File(dir, "files"), name);
        if (f == null || !f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String type = Files.probeContentType(f.toPath());
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, f.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(f.toPath(), out);
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().startsWith("/files/")) {
            file(ex);
            return;
        }
        JsonObject answer;
        try {
            JsonObject req = new JsonParser().parse(readAll(ex.getRequestBody())).getAsJsonObject();
            Map<String, String> args = new LinkedHashMap<>();
            JsonObject a = req.has("Args") && req.get("Args").isJsonObject() ? req.getAsJsonObject("Args") : new JsonObject();
            for (Map.Entry<String, JsonElement> e : a.entrySet()) {
                args.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
            String method = Store.str(req, "Method");
            answer = call(new Call(method, Store.str(req, "Interface"), args, Store.str(req, "Token"), store, baseUrl()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = envelope(Fail.FAILED, "Bad request: " + e, null);
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs one call through its handler (one call at a time) and builds the answer envelope. */
    public JsonObject call(Call call) {
        Handler h = handlers.get(call.method());
        JsonObject answer;
        if (h == null) {
            answer = envelope(Fail.FAILED, "Unknown method: " + call.method(), null);
        } else {
            try {
                Object result;
                synchronized (store) {
                    result = h.handle(call);
                }
                answer = envelope(Fail.OK, "OK", toData(result));
            } catch (Fail f) {
                answer = envelope(f.code(), f.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = envelope(Fail.FAILED, "Server error: " + e, null);
            }
        }
        if (log) {
            System.out.println("backend: " + call.method() + " -> " + answer.get("StateCode") + " " + answer.get("StateMsg"));
        }
        return answer;
    }

    private JsonElement toData(Object result) {
        if (result == null) {
            return null;
        }
        if (result instanceof JsonElement) {
            return (JsonElement) result;
        }
        if (result instanceof String) {
            return new JsonPrimitive((String) result);
        }
        return gson.toJsonTree(result);
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("StateCode", code);
        o.addProperty("StateMsg", msg);
        if (data != null) {
            o.add("Data", data);
        }
        return o;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Starts the stand-in: {@code main [port [dataDir]]}, port 8080 by default. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        if (args.length > 1) {
            System.setProperty(DATA_PROPERTY, args[1]);
        }
        Backend b = start(port);
        b.setLog(true);
        System.out.println("backend stand-in listening on 127.0.0.1:" + b.port()
                + " (data " + dataDir() + ", " + b.handlers.size() + " methods)");
    }
}
