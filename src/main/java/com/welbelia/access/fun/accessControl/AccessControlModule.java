package com.welbelia.access.fun.accessControl;

import com.welbelia.access.fun.AccessModule;

/**
 * Log tag and build flag of the door pages. The release flag is the one AccessModule.init stored.
 */
public class AccessControlModule {
    public static final String TAG = "AccessControlModule";
    private static AccessControlModule sAccessControlModule;

    public static AccessControlModule getInstance() {
        if (sAccessControlModule == null) {
            synchronized (AccessControlModule.class) {
                if (sAccessControlModule == null) {
                    sAccessControlModule = new AccessControlModule();
                }
            }
        }
        return sAccessControlModule;
    }

    public boolean isRelease() {
        return AccessModule.getInstance().isRelease();
    }
}
