package com.welbelia.access.fun.accesscredentials.model.bean;

/**
 * A door-opening request on its way through the Bluetooth permission check.
 */
public class AccessCredentialsDoorArg {

    public void setBtPermissionOrNot(boolean btPermission) {
    }
}
