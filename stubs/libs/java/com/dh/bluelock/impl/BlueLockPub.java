/*
 * Stand-in for the DH blue-lock SDK's radio object (com.dh.bluelock, a vendor SDK the tree lacks).
 * No lock is near this host: a scan runs for the asked time, sees no device and reports its end;
 * a connect reports that the device is gone.
 */
package com.dh.bluelock.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.util.DebugLog;

public class BlueLockPub {

    private static final int ERR_NO_DEVICE = -34;

    private final BlueLockPubCallBackBase mCallBack;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mScanEnd;

    BlueLockPub(Context context, BlueLockPubCallBackBase callBack) {
        mCallBack = callBack;
    }

    public void scanDevice(int durationMs) {
        stopScanDevice();
        mScanEnd = new Runnable() {
            @Override
            public void run() {
                mScanEnd = null;
                mCallBack.scanDeviceEndCallBack(0);
            }
        };
        mHandler.postDelayed(mScanEnd, durationMs);
    }

    public void stopScanDevice() {
        if (mScanEnd != null) {
            mHandler.removeCallbacks(mScanEnd);
            mScanEnd = null;
        }
    }

    public void connectUserDevice(LEDevice device, String psw) {
        mCallBack.disconnectDeviceCallBack(ERR_NO_DEVICE, 0);
    }

    public void connectDevice(LEDevice device, String psw, int mode) {
        mCallBack.disconnectDeviceCallBack(ERR_NO_DEVICE, 0);
    }

    public void onScanFailed() {
        DebugLog.log("scan failed: no lock found");
    }
}
