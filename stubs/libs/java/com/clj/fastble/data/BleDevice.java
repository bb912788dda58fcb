/*
 * Stand-in for FastBle's BleDevice (com.clj.fastble:FastBleLib): a scanned device and its signal.
 */
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * Unlike FastBle's class, this stub keeps no scan record or timestamp.
 */
public class BleDevice {
    private final BluetoothDevice mDevice;
    private final int mRssi;

    public BleDevice(BluetoothDevice device, int rssi) {
        mDevice = device;
        mRssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getMac() {
        return mDevice == null ? null : mDevice.getAddress();
    }

    public int getRssi() {
        return mRssi;
    }
}
