/*
 * Stand-in for the DH blue-lock SDK's callback base (com.dh.bluelock): the SDK reports scans,
 * connections and lock operations through these methods.
 */
package com.dh.bluelock.impl;

import android.content.Context;

import com.dh.bluelock.object.LEDevice;

import java.util.List;

/**
 * Receives lock SDK events from the BlueLockPub its constructor creates.
 */
public abstract class BlueLockPubCallBackBase {

    protected BlueLockPub blckPub;
    protected LEDevice leDev;
    protected List<LEDevice> deviceList;
    protected boolean needCmpRssi;

    protected BlueLockPubCallBackBase(Context context) {
        blckPub = new BlueLockPub(context, this);
    }

    /**
     * This is never called in this stub, whose scans see no device.
     */
    public abstract void scanDeviceCallBack(LEDevice device, int status, int rssi);

    public abstract void scanDeviceEndCallBack(int errCode);

    public abstract void disconnectDeviceCallBack(int status, int rssi);

    public abstract void readDeviceUnitCallBack(int status, String userId, String keyOfUse);

    public abstract void confDeviceIdAndUnitCallBack(int errCode);

    public abstract void readCommunityUnitCallBack(int cmdType, int errCode, int mode, List CUI);

    public abstract void delCommunityUnitCallBack(int errCode);

    public abstract void confCommunityUnitCallBack(int errCode);

    public abstract void flashAddKeyCallBack(int errCode);

    public abstract void flashReadKeyWithIndexCallBack(int errCode);

    public abstract void flashDeleteKeyCallBack(int errCode);

    public abstract void setDefaultDeviceCallBack(int errCode);

    public abstract void openCloseDeviceCallBack(int errCode, int param, String... properties);
}
