package com.welbelia.utils.serverrequest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Base64;

/**
 * Sends one request descriptor to its ServerOption over HTTP and returns the answer's text.
 * <p>
 * Wire format (the backend stand-in, com.welbelia.backend.Backend, documents the same): a POST
 * of {"Interface": remote interface, "Method": method name, "MasterSecret": secret, "Token": token,
 * "Args": {name: value, ...}} as UTF-8 JSON to ServerOption.getRequestUrl(). Values are text:
 * numbers and booleans in their text form, byte[] as base64, null as JSON null. The token is the
 * call's own UserToken (JsonData's or an argument's) when it carries one, else the token of the
 * user the app keeps as logged in. The answer is {"StateCode", "StateMsg", "Data"}, read by
 * ServerResultParser.
 */
public class HttpRequestSender {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    /**
     * Posts the descriptor and returns the answer's body; IOException when the server cannot be
     * reached or does not answer 200.
     */
    public static String send(ServerOption serverOption, HttpRequestable requestable) throws IOException {
        byte[] body = createRequestBody(serverOption, requestable).toString().getBytes(UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(serverOption.getRequestUrl()).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + serverOption.getRequestUrl());
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                return new String(buffer.toByteArray(), UTF_8);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The request envelope of a descriptor (see the class comment).
     */
    public static JsonObject createRequestBody(ServerOption serverOption, HttpRequestable requestable) {
        JsonObject args = new JsonObject();
        String callToken = null;
        RequestArg[] requestArgs = requestable.getHttpRequestArgs();
        if (requestArgs != null) {
            for (RequestArg arg : requestArgs) {
                String value = argValueText(arg.getValue());
                args.addProperty(arg.getName(), value);
                if ("UserToken".equals(arg.getName()) && value != null && !value.isEmpty()) {
                    callToken = value;
                } else if ("JsonData".equals(arg.getName()) && callToken == null) {
                    callToken = userTokenOfJson(value);
                }
            }
        }
        JsonObject request = new JsonObject();
        request.addProperty("Interface", serverOption.getRemoteInterface());
        request.addProperty("Method", requestable.getMethodName());
        request.addProperty("MasterSecret", serverOption.getMasterSecret());
        request.addProperty("Token", callToken != null ? callToken : loggedInUserToken());
        request.add("Args", args);
        return request;
    }

    private static String argValueText(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof byte[]) {
            return Base64.getEncoder().encodeToString((byte[]) value);
        }
        return String.valueOf(value);
    }

    /**
     * The UserToken field of a JsonData argument; null when it has none.
     */
    private static String userTokenOfJson(String json) {
        try {
            JsonElement element = new JsonParser().parse(json);
            if (element.isJsonObject()) {
                JsonElement token = element.getAsJsonObject().get("UserToken");
                if (token != null && token.isJsonPrimitive() && !token.getAsString().isEmpty()) {
                    return token.getAsString();
                }
            }
        } catch (RuntimeException e) {
            // JsonData that is not JSON carries no token
        }
        return null;
    }

    /**
     * The token of the user the app keeps as logged in (BaseAppConfiguration); null when none.
     */
    private static String loggedInUserToken() {
        BaseAppConfiguration configuration = BaseAppConfiguration.getInstance();
        if (configuration == null) {
            return null;
        }
        try {
            UserInterface user = configuration.getUserLoginBean();
            return user == null ? null : user.getUserToken();
        } catch (UserNotLoginException e) {
            return null;
        }
    }
}
