/*
 * Toast shortcuts: every Short and Long overload ends in show, which drops a null context and a
 * null or empty text.
 */
package com.welbelia.utils.resource;

import android.content.Context;

/**
 * Toast shortcuts: Short / Long show the text for the short / long duration. Empty texts are not
 * shown.
 */
public class Toast {

    public static void Short(Context context, String text) {
        show(context, text, android.widget.Toast.LENGTH_SHORT);
    }

    public static void Long(Context context, String text) {
        show(context, text, android.widget.Toast.LENGTH_LONG);
    }

    /**
     * The context is checked first because calling getString on a null context would throw.
     */
    public static void Short(Context context, int textResId) {
        if (context != null) Short(context, context.getString(textResId));
    }

    public static void Long(Context context, int textResId) {
        if (context != null) Long(context, context.getString(textResId));
    }

    private static void show(Context context, String text, int duration) {
        // Only a length of zero is skipped, so a text made only of spaces is still shown.
        if (context == null || text == null || text.length() == 0) return;
        android.widget.Toast.makeText(context, text, duration).show();
    }
}
