package com.welbelia.utils.thirdParty;

import android.content.Context;
import android.content.pm.PackageManager;

public class ThirdPartyUtils {

    private static final String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";

    /**
     * Whether the Google Maps app is installed (and so a map address can be handed to it).
     */
    public static boolean isGoogleMapsInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo(GOOGLE_MAPS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
