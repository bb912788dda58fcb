package com.welbelia.basic.fun.skin.loader;

import android.graphics.Color;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app's built-in skin: the drawables (by name) that are tinted with the skin's accent colour,
 * and that accent colour for selector drawables.
 */
public class CaSkinPrefixBuildInLoader {
    private static final Set<String> sTintDrawableResNames = new LinkedHashSet<>();
    private static int sColorAccent = Color.parseColor("#6FC3B8");

    public CaSkinPrefixBuildInLoader addTintDrawableResId(String drawableResName) {
        sTintDrawableResNames.add(drawableResName);
        return this;
    }

    public static void setColorStrSelectorDrawableColorAccent(String colorStr) {
        sColorAccent = Color.parseColor(colorStr);
    }
}
