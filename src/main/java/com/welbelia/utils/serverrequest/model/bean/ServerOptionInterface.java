package com.welbelia.utils.serverrequest.model.bean;

/**
 * A server a module talks to: its service URL, remote interface name and master secret.
 */
public interface ServerOptionInterface {

    String getServiceUrl();

    String getRemoteInterface();

    String getMasterSecret();
}
