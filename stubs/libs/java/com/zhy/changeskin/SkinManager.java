/*
 * Stand-in for ChangeSkin's SkinManager (com.zhy.changeskin), which the registry does not serve: only the members
 * this app calls. It keeps the chosen skin suffix and the registered activities; the app ships no skin plug-in,
 * so the built-in resources stay in use.
 */
package com.zhy.changeskin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SkinManager {

    private static final SkinManager INSTANCE = new SkinManager();

    private Context context;
    private String suffix = "";
    private final List<Activity> activities = new ArrayList<>();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void changeSkin(String suffix) {
        this.suffix = suffix;
    }

    public void register(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void applySkin(View view) {
    }
}
