/*
 * Stand-in for the DH blue-lock SDK's DebugLog (com.dh.bluelock): writes to logcat.
 */
package com.dh.bluelock.util;

import android.util.Log;

public class DebugLog {
    public static void log(String msg) {
        Log.d("BlueLock", String.valueOf(msg));
    }
}
