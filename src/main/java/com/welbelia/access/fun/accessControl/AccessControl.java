package com.welbelia.access.fun.accessControl;

import android.content.Context;

import com.welbelia.utils.serverrequest.ServerOption;

/**
 * Holds the context and the GoShop server option that the door-opening parts of the access module
 * use; AccessModule.init fills it.
 */
public class AccessControl {
    private static AccessControl sAccessControl;
    private Context mContext;
    private ServerOption mServerOption;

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
        mContext = context;
        mServerOption = serverOption;
    }
}
