package com.welbelia.access.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string settings of the access module, kept in its own shared preferences file.
 */
public class Helper_Sp {
    private static final String SP_NAME = "access_module_sp";

    public static void put(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }
}
