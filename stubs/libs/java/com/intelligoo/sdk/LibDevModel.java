/*
 * Stand-in for the Intelligoo door SDK's LibDevModel (com.intelligoo.sdk, a vendor SDK the registry
 * does not serve). openDoor answers, on the main thread, with result 48: the reader is not in
 * range, because no reader is near this host.
 */
package com.intelligoo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class LibDevModel {

    private static final int RESULT_OUT_OF_RANGE = 48;

    public String devSn;
    public String devMac;
    public String eKey;
    public int devType;

    public static int openDoor(Activity activity, LibDevModel devModel, final LibInterface.ManagerCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.setResult(RESULT_OUT_OF_RANGE, null);
            }
        });
        return 0;
    }
}
