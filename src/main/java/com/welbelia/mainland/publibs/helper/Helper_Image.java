package com.welbelia.mainland.publibs.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelia.mainland.publibs.imagemodule.ImageModule;

import java.util.ArrayList;

/**
 * Picture helpers.
 */
public class Helper_Image {

    /**
     * Shows the picture (an address or a local path) full screen; nothing for an empty one.
     */
    public static void gotoBigPicture(Activity activity, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) return;
        ArrayList<String> urls = new ArrayList<>();
        urls.add(imageUrl);
        ImageModule.getInstance().showMultiImagePreviewPage(activity, urls, 0);
    }
}
