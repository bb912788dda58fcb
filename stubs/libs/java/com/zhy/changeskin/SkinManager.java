/*
 * Stand-in for ChangeSkin's SkinManager (com.zhy.changeskin), which the registry does not serve: only the members
 * this app calls. The app ships no skin plug-in, so choosing a skin, registering an activity and applying the
 * skin to a view change nothing: the built-in resources stay in use.
 */
package com.zhy.changeskin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class SkinManager {

    private static final SkinManager INSTANCE = new SkinManager();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void changeSkin(String suffix) {
    }

    public void register(Activity activity) {
    }

    public void applySkin(View view) {
    }
}
