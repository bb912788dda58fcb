/*
 * Stand-in for Umeng's UMConfigure (com.umeng.commonsdk), an analytics service: the served jar is built for
 * Android's runtime only and fails the JVM's verifier, and its server cannot be reached here. Nothing is set up
 * and nothing is sent.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
