/*
 * Stand-in for the DH blue-lock SDK's DeviceComparator (com.dh.bluelock): strongest signal first.
 */
package com.dh.bluelock.impl;

import com.dh.bluelock.object.LEDevice;

import java.util.Comparator;

public class DeviceComparator implements Comparator {

    public DeviceComparator(BlueLockScanner scanner) {
    }

    @Override
    public int compare(Object a, Object b) {
        return ((LEDevice) b).getRssi() - ((LEDevice) a).getRssi();
    }
}
