/*
 * Three separate jobs share one instance. Picking: PickerBuilder holds the settings, startPick
 * opens the system chooser through RxActivityResult, pickedUris takes up to the limit, copyToCache
 * copies the pictures on an io thread, and the picker callback runs on the main thread. Preview: a
 * full-screen Dialog holds a ViewPager of ImageViews filled by ImageBuilder. Upload: each path is
 * compressed on an io thread and sent, one after another, through
 * MultiImageDataManager.UploadImage. The only shared state is the preview's original-size flag.
 */
package com.welbelia.mainland.publibs.imagemodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageDataManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Pictures: picking them from the device (one or several), showing them full screen, and
 * uploading several one by one.
 * <p>
 * Picked pictures are copied into the app's cache folder, so callers get plain file paths (and
 * file:// addresses) they can read and upload.
 */
public class ImageModule {

    private static final String TAG = "ImageModule";
    /**
     * Passed to every UploadImage call as its timeout value, 60000 ms, once per picture.
     */
    private static final int UPLOAD_TIMEOUT_MILLIS = 60000;
    /**
     * Uploaded pictures are scaled down to at most this many pixels on their longer side.
     */
    private static final int UPLOAD_MAX_SIDE = 1280;
    /**
     * Quality, on Bitmap.compress's 0 to 100 scale, of the JPEG each uploaded picture is
     * re-encoded to.
     */
    private static final int UPLOAD_JPEG_QUALITY = 80;

    private static ImageModule sImageModule;

    /**
     * Kept on the shared instance, so a setting made for one preview stays for every later preview
     * until it is changed.
     */
    private boolean mShowOriginalImage;

    /**
     * Made on first use. The null check is repeated under the class lock so that racing threads
     * create only one instance.
     */
    public static ImageModule getInstance() {
        if (sImageModule == null) {
            synchronized (ImageModule.class) {
                if (sImageModule == null) sImageModule = new ImageModule();
            }
        }
        return sImageModule;
    }

    /**
     * Called on the main thread with the first copied picture only.
     */
    public interface SingleImgPicker {
        /**
         * @param uri file:// address of the picked picture (a copy in the app's cache)
         */
        void onSingleImgPickSucc(Uri uri);
    }

    /**
     * Called on the main thread with every copied picture, in the chooser's order.
     */
    public interface MultiPagerPicker {
        /**
         * @param imgPaths file paths of the picked pictures (copies in the app's cache)
         */
        void onImagePickSucc(ArrayList<String> imgPaths);
    }

    // ------------------------------------------------------------------------------------ pick

    public PickerBuilder createSingleImgPickerBuilder(FragmentActivity activity, SingleImgPicker picker) {
        return new PickerBuilder(activity, picker, null);
    }

    public PickerBuilder createMultiImagesPickerBuilder(FragmentActivity activity, MultiPagerPicker picker) {
        // The select count starts at 1, so unless setSelectCount raises it above 1, only one
        // picture is asked for.
        return new PickerBuilder(activity, null, picker);
    }

    /**
     * Settings of one pick; startPick() opens the device's picture chooser.
     */
    public static class PickerBuilder {
        private final FragmentActivity mActivity;
        private final SingleImgPicker mSinglePicker;
        private final MultiPagerPicker mMultiPicker;
        private int mSelectCount = 1;
        private boolean mCutMode;
        private boolean mShowCamera;

        PickerBuilder(FragmentActivity activity, SingleImgPicker singlePicker, MultiPagerPicker multiPicker) {
            mActivity = activity;
            mSinglePicker = singlePicker;
            mMultiPicker = multiPicker;
        }

        /**
         * How many pictures may be picked at most.
         */
        public PickerBuilder setSelectCount(int selectCount) {
            // Counts below 1 become 1; e.g. 0 gives 1.
            mSelectCount = Math.max(1, selectCount);
            return this;
        }

        /**
         * One picture, which the person may then cut. The device's chooser offers no cutting, so
         * the picture is used as picked.
         */
        public PickerBuilder setSingleChooseAndCutMode() {
            // Also limits the pick to one picture, even for the multi picker.
            mSelectCount = 1;
            mCutMode = true;
            return this;
        }

        public PickerBuilder setSingleChooseMode() {
            mSelectCount = 1;
            return this;
        }

        /**
         * Whether taking a new photo is offered; the device's chooser decides which sources it
         * shows.
         */
        public PickerBuilder setShowCamera(boolean showCamera) {
            mShowCamera = showCamera;
            return this;
        }

        /**
         * Nothing is returned, and results reach only the picker callback. A cancel, an empty
         * result or a failure gives the caller no call at all.
         */
        public void startPick() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple selection is offered only to the multi picker with a limit above 1. The
            // chooser is not told the limit; pickedUris enforces it later.
            if (mMultiPicker != null && mSelectCount > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            // The io-thread copy reads through the application context, which lives as long as the
            // app rather than the activity.
            final Context appContext = mActivity.getApplicationContext();
            RxActivityResult.on(mActivity).startIntent(intent)
                    .flatMap(new Func1<Result<FragmentActivity>, Observable<ArrayList<String>>>() {
                        @Override
                        public Observable<ArrayList<String>> call(Result<FragmentActivity> result) {
                            // A cancelled chooser, or one with no data, completes empty, so
                            // neither callback below runs.
                            if (result.resultCode() != Activity.RESULT_OK || result.data() == null) {
                                return Observable.empty();
                            }
                            final List<Uri> uris = pickedUris(result.data(), mSelectCount);
                            // fromCallable defers the copying until subscription, and subscribeOn
                            // moves it off the main thread. An IOException becomes an error for
                            // the logging callback.
                            return Observable.fromCallable(new Callable<ArrayList<String>>() {
                                @Override
                                public ArrayList<String> call() throws Exception {
                                    return copyToCache(appContext, uris);
                                }
                            }).subscribeOn(Schedulers.io());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ArrayList<String>>() {
                        @Override
                        public void call(ArrayList<String> paths) {
                            // The list is empty when no picked address gave an input stream, and
                            // then no callback is made.
                            if (paths.isEmpty()) return;
                            if (mSinglePicker != null) {
                                mSinglePicker.onSingleImgPickSucc(Uri.fromFile(new File(paths.get(0))));
                            } else if (mMultiPicker != null) {
                                mMultiPicker.onImagePickSucc(paths);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors are only logged; the picker gets no failure call.
                            Log.e(TAG, "picking pictures failed", throwable);
                        }
                    });
        }
    }

    /**
     * Multiple selection arrives as ClipData, taken in order up to max; e.g. 5 picked with max 3
     * gives the first 3. A single pick may arrive only as getData, which is used when no clip item
     * gave a Uri.
     */
    private static List<Uri> pickedUris(Intent data, int max) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount() && uris.size() < max; i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) uris.add(uri);
            }
        }
        if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
        return uris;
    }

    /**
     * Copies each picture to cache/image_pick as pick_<time>_<index>.jpg, whatever its real
     * format. One batch shares the time and differs by index. A Uri with no input stream is
     * skipped, so fewer paths than Uris may come back and an index may be missing from the names.
     * An IOException stops the batch and reaches the caller.
     */
    private static ArrayList<String> copyToCache(Context context, List<Uri> uris) throws IOException {
        File dir = new File(context.getCacheDir(), "image_pick");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
        ArrayList<String> paths = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < uris.size(); i++) {
            File out = new File(dir, "pick_" + now + "_" + i + ".jpg");
            InputStream in = context.getContentResolver().openInputStream(uris.get(i));
            if (in == null) continue;
            try {
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
                } finally {
                    // The nested finally blocks close the output and then the input, even when
                    // reading or writing throws.
                    os.close();
                }
            } finally {
                in.close();
            }
            paths.add(out.getAbsolutePath());
        }
        return paths;
    }

    // ------------------------------------------------------------------------------------ preview

    /**
     * Whether the preview shows pictures at their full size (true) or fitted to the screen.
     */
    public ImageModule setShowOriginalImage(boolean showOriginalImage) {
        // Returns this for chaining. The value is read when a preview opens.
        mShowOriginalImage = showOriginalImage;
        return this;
    }

    /**
     * Shows the pictures (addresses or local paths) full screen, starting at position; the person
     * swipes between them and taps to close.
     */
    public void showMultiImagePreviewPage(Context context, List<String> imageUrls, int position) {
        if (context == null || imageUrls == null || imageUrls.isEmpty()) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        // The list is copied, so later changes to the caller's list don't reach the open pager.
        final ArrayList<String> urls = new ArrayList<>(imageUrls);
        // Clamped into range; e.g. position 5 with 3 pictures gives 2, and -1 gives 0.
        int start = Math.min(Math.max(position, 0), urls.size() - 1);

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        final TextView indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(24, 24, 24, 24);
        // Read once here, so changing the flag while a preview is open affects only later
        // previews.
        final boolean original = mShowOriginalImage;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pos) {
                ImageView imageView = new ImageView(container.getContext());
                // Tapping any picture closes the whole preview.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // CENTER shows the picture unscaled, cropped if it is larger than the screen;
                // FIT_CENTER scales it so the whole picture fits.
                new ImageBuilder()
                        .setImageScaleType(original ? ImageView.ScaleType.CENTER : ImageView.ScaleType.FIT_CENTER)
                        .display(imageView, urls.get(pos));
                container.addView(imageView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object object) {
                // Pages the pager drops are removed, so only nearby ImageViews stay in the
                // container.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Positions are shown counting from 1; e.g. page index 0 of 3 reads 1/3.
                indicator.setText((pos + 1) + "/" + urls.size());
            }
        });
        pager.setCurrentItem(start);
        // Set directly because setCurrentItem on a fresh pager does not call onPageSelected when
        // the item is unchanged, as for a start of 0.
        indicator.setText((start + 1) + "/" + urls.size());
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(indicator, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        dialog.setContentView(root);
        dialog.show();
    }

    /**
     * @param imageListStr the pictures' addresses as a JSON array or separated by commas
     */
    public void showMultiImagePreviewPage(Context context, String imageListStr) {
        if (TextUtils.isEmpty(imageListStr)) return;
        List<String> urls = null;
        String text = imageListStr.trim();
        // A leading [ means a JSON array of strings, e.g. ["a.jpg","b.jpg"]. If it doesn't parse,
        // the error is logged and the same text is split on commas instead.
        if (text.startsWith("[")) {
            try {
                String[] array = new Gson().fromJson(text, String[].class);
                if (array != null) urls = Arrays.asList(array);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "not a JSON list: " + text, e);
            }
        }
        // Splitting trims each part and drops blank ones; e.g. "a.jpg, b.jpg," gives a.jpg and
        // b.jpg. A parsed empty JSON array stays empty and shows nothing.
        if (urls == null) {
            urls = new ArrayList<>();
            for (String url : text.split(",")) {
                if (!TextUtils.isEmpty(url.trim())) urls.add(url.trim());
            }
        }
        showMultiImagePreviewPage(context, urls, 0);
    }

    /**
     * Same as showMultiImagePreviewPage, with the arguments in a different order.
     */
    public void previewBigPictures_network(int position, List<String> imageUrls, Activity activity) {
        showMultiImagePreviewPage(activity, imageUrls, position);
    }

    // ------------------------------------------------------------------------------------ upload

    /**
     * Uploads the local pictures one after the other (each as a JPEG of at most 1280 pixels on its
     * longer side, through the request the callback makes) and emits the parsed answers, in the
     * pictures' order. No pictures: an empty list. The first failure fails the whole upload.
     */
    public <R> Observable<ArrayList<R>> uploadMutilImages(final Context context, final ServerOption serverOption,
                                                          final UploadMultiImageCallback callback,
                                                          ArrayList<String> localImagePaths,
                                                          final Func1<String, R> parseResultFun) {
        // The empty list is emitted without compressing or sending anything.
        if (localImagePaths == null || localImagePaths.isEmpty()) {
            return Observable.just(new ArrayList<R>());
        }
        List<Observable<R>> uploads = new ArrayList<>();
        // Each path gets its own observable. Nothing is read or sent until the concatenated result
        // is subscribed.
        for (final String path : localImagePaths) {
            uploads.add(Observable.fromCallable(new Callable<byte[]>() {
                @Override
                public byte[] call() throws Exception {
                    // Decoding and compressing run on an io thread, because subscribeOn applies to
                    // this callable.
                    return compressForUpload(path);
                }
            }).subscribeOn(Schedulers.io()).flatMap(new Func1<byte[], Observable<R>>() {
                @Override
                public Observable<R> call(byte[] bytes) {
                    String fileName = uploadFileName(path);
                    // The callback turns the file name and bytes into the request. The server's
                    // answer string is then turned into R by parseResultFun.
                    return MultiImageDataManager.UploadImage(context, serverOption,
                            callback.createUploadImageRequestable(fileName, bytes), UPLOAD_TIMEOUT_MILLIS)
                            .map(parseResultFun);
                }
            }));
        }
        // concat keeps the order and sends one picture at a time
        return Observable.concat(Observable.from(uploads)).toList().map(new Func1<List<R>, ArrayList<R>>() {
            @Override
            public ArrayList<R> call(List<R> results) {
                // toList yields a List, which is copied into an ArrayList for the return type.
                return new ArrayList<>(results);
            }
        });
    }

    /**
     * Keeps the base name and sets a .jpg extension. For example, /cache/pick_1_0.png gives
     * pick_1_0.jpg, photo gives photo.jpg, and .hidden, whose only dot comes first, gives
     * .hidden.jpg.
     */
    private static String uploadFileName(String path) {
        String name = new File(stripFileScheme(path)).getName();
        int dot = name.lastIndexOf('.');
        return (dot > 0 ? name.substring(0, dot) : name) + ".jpg";
    }

    private static String stripFileScheme(String path) {
        return path.startsWith("file://") ? Uri.parse(path).getPath() : path;
    }

    static byte[] compressForUpload(String path) throws IOException {
        String filePath = stripFileScheme(path);
        // The first decode reads only the size, without pixels. On failure BitmapFactory reports
        // -1, so longer stays at or below 0 and the raw file is sent instead.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = null;
        if (longer > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The sample size doubles while halving again would keep the longer side at 1280 or
            // more. For example, with 5000 pixels, 5000/2 = 2500 keeps going and 5000/4 = 1250
            // stops, so sample 2 decodes about 2500 pixels.
            int sample = 1;
            while (longer / (sample * 2) >= UPLOAD_MAX_SIDE) sample *= 2;
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(filePath, options);
        }
        if (bitmap == null) {
            // not a picture the device can read: sent as it is
            return readFile(new File(filePath));
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Only pictures still over 1280 are scaled; e.g. 2500 x 1875 has scale 0.512, giving 1280
        // x 960. Smaller pictures keep their size but are still re-encoded as JPEG.
        if (Math.max(width, height) > UPLOAD_MAX_SIDE) {
            float scale = UPLOAD_MAX_SIDE / (float) Math.max(width, height);
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, UPLOAD_JPEG_QUALITY, out);
        return out.toByteArray();
    }

    /**
     * Reads the whole file into memory and closes the stream even when reading fails. A missing
     * file throws from the FileInputStream constructor.
     */
    public static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
