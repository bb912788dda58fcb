/*
 * Stand-in for the Facebook SDK's FacebookSdk (com.facebook): a sharing service that cannot be reached here.
 * Initialising it does nothing; no request leaves the device.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static synchronized void sdkInitialize(Context context) {
    }
}
