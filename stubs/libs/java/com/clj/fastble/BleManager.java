/*
 * Stand-in for FastBle's BleManager (com.clj.fastble:FastBleLib, not served by the registry).
 * Only the members the app calls. There is no Bluetooth lock or reader near this host: a scan
 * starts, finds nothing and ends after the scan rule's time-out.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;

public class BleManager {

    private static BleManager sInstance;
    private BleScanRuleConfig mScanRuleConfig = new BleScanRuleConfig.Builder().build();

    public static BleManager getInstance() {
        if (sInstance == null) {
            sInstance = new BleManager();
        }
        return sInstance;
    }

    public void init(Application app) {
    }

    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setReConnectCount(int count, long intervalMillis) {
        return this;
    }

    public BleManager setConnectOverTime(long timeMillis) {
        return this;
    }

    public BleManager setOperateTimeout(int timeMillis) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        mScanRuleConfig = config;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Reports the start, then, after the scan time-out, the end of a scan that found no device.
     */
    public void scan(final BleScanCallback callback) {
        callback.onScanStarted(true);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onScanFinished(new ArrayList<BleDevice>());
            }
        }, mScanRuleConfig.getScanTimeOut());
    }

    public void disconnectAllDevice() {
    }

    public void destroy() {
    }
}
