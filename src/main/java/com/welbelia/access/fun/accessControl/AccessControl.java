package com.welbelia.access.fun.accessControl;

import android.content.Context;

import com.welbelia.utils.serverrequest.ServerOption;

/**
 * Init point of the door-opening parts of the access module; AccessModule.init calls it. Nothing reads
 * the context or the server option back, so none is kept.
 */
public class AccessControl {
    private static AccessControl sAccessControl;

    public static AccessControl getInstance() {
        if (sAccessControl == null) {
            synchronized (AccessControl.class) {
                if (sAccessControl == null) {
                    sAccessControl = new AccessControl();
                }
            }
        }
        return sAccessControl;
    }

    public void init(Context context, ServerOption serverOption) {
    }
}
