/*
 * Stand-in for the DH blue-lock SDK's LEDevice (com.dh.bluelock, a vendor SDK the tree lacks): one
 * lock, as known to the app or as seen by a scan.
 */
package com.dh.bluelock.object;

public class LEDevice {
    private String deviceId;
    private String deviceAddr;
    private String deviceName;
    private int rssi;
    private String devicePsw;
    private String userId;

    public LEDevice() {
    }

    public LEDevice(String deviceId, String deviceAddr, String deviceName, int rssi) {
        this.deviceId = deviceId;
        this.deviceAddr = deviceAddr;
        this.deviceName = deviceName;
        this.rssi = rssi;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceAddr() {
        return deviceAddr;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getDevicePsw() {
        return devicePsw;
    }

    public void setDevicePsw(String devicePsw) {
        this.devicePsw = devicePsw;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
