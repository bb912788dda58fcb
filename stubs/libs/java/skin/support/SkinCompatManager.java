/*
 * Stand-in for Android-skin-support's SkinCompatManager (skin.support), which the registry does not serve: only
 * the members this app calls. This app ships one built-in look and no skin package, so the settings and
 * inflaters it is given change nothing and no other skin is loaded.
 */
package skin.support;

import skin.support.app.SkinLayoutInflater;

public class SkinCompatManager {

    private static SkinCompatManager sInstance;

    public static SkinCompatManager withoutActivity(android.app.Application application) {
        if (sInstance == null) {
            sInstance = new SkinCompatManager();
        }
        return sInstance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        return this;
    }

    public SkinCompatManager loadSkin(String skinName, int strategy) {
        return this;
    }
}
