/*
 * Stand-in for Umeng's MobclickAgent (com.umeng.analytics), an analytics service that cannot be reached here
 * (the served jar also fails the JVM's verifier). Page and session events are counted locally; nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private static int sOpenPages;
    private static int sResumed;

    public static void onPageStart(String page) {
        sOpenPages++;
    }

    public static void onPageEnd(String page) {
        sOpenPages--;
    }

    public static void onResume(Context context) {
        sResumed++;
    }

    public static void onPause(Context context) {
        sResumed--;
    }
}
