package com.welbelia.utils.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Asks for runtime permissions only where they are not granted yet, and calls the request's
 * {@link PermissionsResultAction} when all are answered. The page that asked must hand the
 * answer over: from its onRequestPermissionsResult call notifyPermissionsChange(permissions,
 * grantResults).
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 0x5043;
    private static PermissionsManager sInstance;

    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        String[] missing = register(activity, permissions, action);
        if (missing.length > 0) {
            ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
        }
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions,
                                                                    PermissionsResultAction action) {
        String[] missing = register(fragment.getActivity(), permissions, action);
        if (missing.length > 0) {
            fragment.requestPermissions(missing, REQUEST_CODE);
        }
    }

    /**
     * Passes the answers of the system permission dialog to the waiting actions.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        int size = Math.min(permissions.length, results.length);
        Iterator<PermissionsResultAction> iterator = mPendingActions.iterator();
        while (iterator.hasNext()) {
            PermissionsResultAction action = iterator.next();
            for (int i = 0; i < size; i++) {
                if (action.onResult(permissions[i], results[i])) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Answers the permissions already granted at once and returns the ones still to ask for.
     */
    private String[] register(Context context, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        if (action != null) {
            action.registerPermissions(permissions);
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                if (action != null) {
                    action.onResult(permission, PackageManager.PERMISSION_GRANTED);
                }
            } else {
                missing.add(permission);
            }
        }
        if (action != null && !missing.isEmpty()) {
            mPendingActions.add(action);
        }
        return missing.toArray(new String[0]);
    }
}
