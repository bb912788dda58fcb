package com.welbelia.utils.permissions;

import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * What to do once the permissions of one request are answered: onGranted() when every one of
 * them is granted, or onDenied(permission) for the first one refused. Only one of the two is
 * called, once.
 */
public abstract class PermissionsResultAction {

    private final Set<String> mPermissions = new HashSet<>();
    private boolean mIsDone = false;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(String[] permissions) {
        Collections.addAll(mPermissions, permissions);
    }

    /**
     * @return true when this action is finished (called back) and can be dropped
     */
    synchronized boolean onResult(String permission, int result) {
        if (mIsDone) {
            return true;
        }
        if (result == PackageManager.PERMISSION_GRANTED) {
            mPermissions.remove(permission);
            if (mPermissions.isEmpty()) {
                mIsDone = true;
                onGranted();
            }
        } else if (mPermissions.contains(permission)) {
            mIsDone = true;
            onDenied(permission);
        }
        return mIsDone;
    }
}
