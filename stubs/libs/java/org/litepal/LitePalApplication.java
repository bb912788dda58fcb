/*
 * Stand-in for LitePal 1.x (org.litepal), which the registry does not serve: only the members this app calls.
 * initialize() keeps the context that DataSupport's SQLite store opens its database with.
 */
package org.litepal;

import android.content.Context;

public class LitePalApplication {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
