/*
 * Stand-in for Android-skin-support's SkinCompatManager (skin.support), which the registry does not serve: only
 * the members this app calls. This app ships one built-in look, so the manager keeps its settings and the
 * inflaters it is given and applies no other skin.
 */
package skin.support;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinLayoutInflater;

public class SkinCompatManager {

    private static SkinCompatManager sInstance;

    private final Context context;
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private boolean skinStatusBarColorEnable;
    private boolean skinWindowBackgroundEnable = true;
    private String skinName = "";

    private SkinCompatManager(Context context) {
        this.context = context;
    }

    public static SkinCompatManager withoutActivity(android.app.Application application) {
        if (sInstance == null) {
            sInstance = new SkinCompatManager(application);
        }
        return sInstance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        skinStatusBarColorEnable = enable;
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        skinWindowBackgroundEnable = enable;
        return this;
    }

    public SkinCompatManager loadSkin(String skinName, int strategy) {
        this.skinName = skinName;
        return this;
    }
}
