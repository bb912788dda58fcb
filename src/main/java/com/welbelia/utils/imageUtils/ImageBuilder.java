package com.welbelia.utils.imageUtils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * Loads an image (a URL, a local path or a drawable resource) into an ImageView through
 * Universal Image Loader, configured by chained setters:
 * <pre>new ImageBuilder().setRoundedCircle().setImageResOnFail(R.drawable.x).display(iv, url);</pre>
 * Images are cached in memory and on disk unless disableAllCache() is called. The global default
 * image (setGlobalDefaultImgRes) is shown while loading, on failure and for an empty address,
 * unless this builder sets its own.
 */
public class ImageBuilder {

    private static final int FADE_IN_MILLIS = 300;

    private static int sGlobalDefaultImgRes = 0;

    private int mImageResOnLoading = -1;
    private int mImageResOnFail = -1;
    private int mImageResForEmptyUri = -1;
    private boolean mIsAnimate = false;
    private boolean mIsRoundedCircle = false;
    private boolean mIsCacheEnabled = true;
    private ImageView.ScaleType mScaleType = null;

    /**
     * Sets up the loader once for the whole app (later calls do nothing).
     */
    public static void initImageBuilder(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            return;
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        imageLoader.init(config);
    }

    public static void setGlobalDefaultImgRes(int resId) {
        sGlobalDefaultImgRes = resId;
    }

    public ImageBuilder animate() {
        mIsAnimate = true;
        return this;
    }

    public ImageBuilder dontAnimate() {
        mIsAnimate = false;
        return this;
    }

    public ImageBuilder setRoundedCircle() {
        mIsRoundedCircle = true;
        return this;
    }

    /**
     * The same image while loading, on failure and for an empty address.
     */
    public ImageBuilder setDefaultImageRes(int resId) {
        mImageResOnLoading = resId;
        mImageResOnFail = resId;
        mImageResForEmptyUri = resId;
        return this;
    }

    public ImageBuilder setImageResOnLoading(int resId) {
        mImageResOnLoading = resId;
        return this;
    }

    public ImageBuilder setImageResOnFail(int resId) {
        mImageResOnFail = resId;
        return this;
    }

    public ImageBuilder setImageResForEmptyUri(int resId) {
        mImageResForEmptyUri = resId;
        return this;
    }

    /**
     * Always fetches the image anew (for local files that are edited in place).
     */
    public ImageBuilder disableAllCache() {
        mIsCacheEnabled = false;
        return this;
    }

    public ImageBuilder setImageScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    public void display(ImageView imageView, int drawableResId) {
        display(imageView, "drawable://" + drawableResId);
    }

    /**
     * @param url an http(s) address, a local file path, or a "file://", "content://",
     *            "drawable://" or "assets://" address
     */
    public void display(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        if (mScaleType != null) {
            imageView.setScaleType(mScaleType);
        }
        String uri = url;
        if (!TextUtils.isEmpty(url) && url.startsWith("/")) {
            uri = "file://" + url;
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            initImageBuilder(imageView.getContext());
        }
        imageLoader.displayImage(uri, imageView, createOptions());
    }

    private DisplayImageOptions createOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(mIsCacheEnabled)
                .cacheOnDisk(mIsCacheEnabled)
                .considerExifParams(true);
        int onLoading = mImageResOnLoading >= 0 ? mImageResOnLoading : sGlobalDefaultImgRes;
        int onFail = mImageResOnFail >= 0 ? mImageResOnFail : sGlobalDefaultImgRes;
        int forEmpty = mImageResForEmptyUri >= 0 ? mImageResForEmptyUri : sGlobalDefaultImgRes;
        if (onLoading != 0) {
            builder.showImageOnLoading(onLoading);
        }
        if (onFail != 0) {
            builder.showImageOnFail(onFail);
        }
        if (forEmpty != 0) {
            builder.showImageForEmptyUri(forEmpty);
        }
        if (mIsRoundedCircle) {
            builder.displayer(new CircleBitmapDisplayer());
        } else if (mIsAnimate) {
            builder.displayer(new FadeInBitmapDisplayer(FADE_IN_MILLIS));
        } else {
            builder.displayer(new SimpleBitmapDisplayer());
        }
        return builder.build();
    }
}
