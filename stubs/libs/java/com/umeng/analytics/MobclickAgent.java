/*
 * Stand-in for Umeng's MobclickAgent (com.umeng.analytics), an analytics service that cannot be reached here
 * (the served jar also fails the JVM's verifier). Page and session events go nowhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
