package com.welbelia.utils.serverrequest;

import com.welbelia.utils.serverrequest.model.bean.ServerOptionInterface;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * A server the app talks to: service URL, remote interface name and (optional) master secret.
 * Requests go to the service URL; with the system property {@value #BACKEND_PORT_PROPERTY} they
 * go to the backend stand-in on 127.0.0.1 at that port instead (see getRequestUrl()).
 */
public class ServerOption implements ServerOptionInterface {

    /**
     * The one setting: the port of the backend stand-in on 127.0.0.1 that every ServerOption
     * points at while it is set. Read only in getRequestUrl().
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
     * Where requests for this option are sent: the service URL, or with the setting
     * http://127.0.0.1:PORT followed by the path of the service URL.
     */
    public String getRequestUrl() {
        String port = System.getProperty(BACKEND_PORT_PROPERTY);
        if (port == null || port.trim().isEmpty()) {
            return mServiceUrl;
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
