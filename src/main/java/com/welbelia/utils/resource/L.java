/*
 * Static Log shortcuts for debug and error messages, under the tag welbelia unless a tag is
 * passed; String.valueOf turns a null message into the text null.
 */
package com.welbelia.utils.resource;

import android.util.Log;

/**
 * Log shortcuts under one tag.
 */
public class L {

    public static final String TAG = "welbelia";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    /**
     * The arguments are swapped from the overload above, but the call logs the same thing.
     */
    public static void e(Throwable throwable, String message) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
