package com.welbelia.utils.serverrequest;

import com.welbelia.utils.serverrequest.model.bean.ServerOptionInterface;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * A server the app talks to: service URL, remote interface name and (optional) master secret.
 * The service URLs the code names are placeholders: every request goes to the backend stand-in
 * on 127.0.0.1 whose port the system property {@value #BACKEND_PORT_PROPERTY} gives
 * (see getRequestUrl()).
 */
public class ServerOption implements ServerOptionInterface {

    /**
     * The one setting: the port of the backend stand-in on 127.0.0.1 that every ServerOption
     * points at. Read only in getRequestUrl().
     */
    public static final String BACKEND_PORT_PROPERTY = "welbelia.backend.port";

    private final String mServiceUrl;
    private final String mRemoteInterface;
    private final String mMasterSecret;

    public ServerOption(String serviceUrl, String remoteInterface, String masterSecret) {
        mServiceUrl = serviceUrl;
        mRemoteInterface = remoteInterface;
        mMasterSecret = masterSecret;
    }

    public ServerOption(String serviceUrl, String remoteInterface) {
        this(serviceUrl, remoteInterface, null);
    }

    public String getServiceUrl() {
        return mServiceUrl;
    }

    public String getRemoteInterface() {
        return mRemoteInterface;
    }

    public String getMasterSecret() {
        return mMasterSecret;
    }

    /**
     * Where requests for this option are sent: http://127.0.0.1:PORT followed by the path of the
     * service URL. Without the setting there is no server to send to (IOException).
     */
    public String getRequestUrl() throws IOException {
        String port = System.getProperty(BACKEND_PORT_PROPERTY);
        if (port == null || port.trim().isEmpty()) {
            throw new IOException("no backend set: system property " + BACKEND_PORT_PROPERTY + " is empty");
        }
        String path = null;
        try {
            path = mServiceUrl == null ? null : new URI(mServiceUrl.trim()).getRawPath();
        } catch (URISyntaxException e) {
            // a service URL that is not a URI: the path carries nothing the stand-in needs
        }
        if (path == null || !path.startsWith("/")) {
            path = "/";
        }
        return "http://127.0.0.1:" + port.trim() + path;
    }

    @Override
    public String toString() {
        return mServiceUrl + " " + mRemoteInterface;
    }
}
