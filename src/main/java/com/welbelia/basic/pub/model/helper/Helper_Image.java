package com.welbelia.basic.pub.model.helper;

import android.graphics.Bitmap;

import com.welbelia.basic.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Image display settings of the app's pictures.
 */
public class Helper_Image {

    /**
     * Pictures shown 4:3: cached in memory and on disk, the loading picture until they arrive.
     */
    public static DisplayImageOptions get4To3DisplayImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_bg_cn_1_1)
                .showImageForEmptyUri(R.drawable.loading_bg_cn_1_1)
                .showImageOnFail(R.drawable.loading_bg_cn_1_1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
