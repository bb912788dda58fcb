/*
 * Keeps one lazily created shared object that holds the door-opening configuration and the
 * door-info list handed to it. It also offers a static check, run before any door work, that the
 * device can do Bluetooth Low Energy. Callers store the configuration through init and read it
 * back later; until init runs, getConfiguration returns null. The nested configuration falls back
 * from an explicit door list to the doors carried by the user bean.
 */
package com.welbelia.access_control.fun.accessControl;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Door opening over Bluetooth for the door page: the door server, the user who opens and the
 * doors to look for, plus the doors the user may open as the server listed them.
 */
public class AccessControl {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AccessControl sAccessControl;
    private ModuleConfiguration mConfiguration;
    private List<OpenDoorInfoBean> mOpenDoorInfoList;

    /**
     * Double-checked: the outer test skips the lock once the instance exists, and the inner test
     * stops two threads that both saw null from each creating one.
     */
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

    public void init(Context context, ModuleConfiguration configuration) {
        mConfiguration = configuration;
    }

    public ModuleConfiguration getConfiguration() {
        return mConfiguration;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getOpenDoorInfoList.
     */
    public void setOpenDoorInfoList(List<OpenDoorInfoBean> openDoorInfoList) {
        mOpenDoorInfoList = openDoorInfoList;
    }

    public List<OpenDoorInfoBean> getOpenDoorInfoList() {
        return mOpenDoorInfoList;
    }

    /**
     * Door opening needs Bluetooth Low Energy; without it the user is told and false returned.
     */
    public static boolean checkSystemSupportOrDialog(Context context) {
        // Both must hold: the package manager must report the BLE feature and a default adapter
        // must exist, so a device that declares BLE but returns no adapter still counts as
        // unsupported.
        boolean supported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && BluetoothAdapter.getDefaultAdapter() != null;
        if (supported) {
            return true;
        }
        String message = context.getString(com.welbelia.access_control.R.string.ac_ble_not_supported);
        // An AlertDialog needs an Activity context to show, so any other context falls back to a
        // short toast with the same text.
        if (context instanceof Activity) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(com.welbelia.access_control.R.string.ok, null)
                    .show();
        } else {
            Toast.Short(context, message);
        }
        return false;
    }

    /**
     * The door server, the user who opens, and the doors to look for (null: the user's own doors).
     */
    public static class ModuleConfiguration {
        private final ServerOption mServerOption;
        private final OpenDoorUserBean mOpenDoorUserBean;
        private ArrayList<OpenDoorInfoBean> mDoorInfoBeen;

        public ModuleConfiguration(ServerOption serverOption, OpenDoorUserBean openDoorUserBean, ArrayList<OpenDoorInfoBean> doorInfoBeen) {
            mServerOption = serverOption;
            mOpenDoorUserBean = openDoorUserBean;
            mDoorInfoBeen = doorInfoBeen;
        }

        public ServerOption getServerOption() {
            return mServerOption;
        }

        public OpenDoorUserBean getOpenDoorUserBean() {
            return mOpenDoorUserBean;
        }

        public void setDoorInfoBeen(ArrayList<OpenDoorInfoBean> doorInfoBeen) {
            mDoorInfoBeen = doorInfoBeen;
        }

        /**
         * Fallback order: an explicit list wins; with none, the user bean's doors; with neither a
         * list nor a user, null. For example, a configuration built with a user and a null list
         * returns the user's doors until setDoorInfoBeen(list) is called, and the list from then
         * on.
         */
        public ArrayList<OpenDoorInfoBean> getDoorInfoBeen() {
            if (mDoorInfoBeen == null && mOpenDoorUserBean != null) {
                return mOpenDoorUserBean.getDoorBeen();
            }
            return mDoorInfoBeen;
        }
    }
}
