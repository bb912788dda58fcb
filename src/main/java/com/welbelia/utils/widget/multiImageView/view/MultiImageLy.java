/*
 * Keeps an ordered list of local file paths for user-picked pictures and shows it in a
 * RecyclerView grid whose adapter reads that list directly. Tapping the trailing add cell opens
 * the system content picker through RxActivityResult, copies the chosen content into the app cache
 * and appends its path. The remove mark deletes a path. Both changes redraw the grid and report
 * the new count. The add cell exists only while the list is below mMaxCount, so item count, view
 * type and binding all depend on the list size and the maximum.
 */
package com.welbelia.utils.widget.multiImageView.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.utils.imageUtils.ImageBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import rx.functions.Action1;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * A grid of pictures the user picks from the device (up to a maximum), each copied to a local file,
 * with an "add" cell after them while there is room and a remove mark on each picture.
 * getLocalBitmapPathList() gives the files' paths in order. The listener hears the count after
 * each change.
 */
public class MultiImageLy extends LinearLayout {

    public interface onImageCntChangeListener {
        void onImageCntChange(int imgCnt);
    }

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private RecyclerView mRecyclerView;
    /**
     * The adapter holds no data of its own: every count, type and bind reads mLocalBitmapPathList,
     * so any change to the list has to be followed by a notify through onImageCntChange or
     * updateRv.
     */
    private final ImageAdapter mAdapter = new ImageAdapter();
    private final ArrayList<String> mLocalBitmapPathList = new ArrayList<>();
    private int mSpanCount = 3;
    /**
     * Defaults used until initView is called; mSpanCount also sizes the layout manager that init
     * builds.
     */
    private int mMaxCount = 9;
    /**
     * Zero means no custom add image, and the platform's ic_input_add icon is shown instead.
     */
    private int mAddImgResId = 0;
    private onImageCntChangeListener mOnImageCntChangeListener;

    public MultiImageLy(Context context) {
        super(context);
        init(context);
    }

    public MultiImageLy(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, mSpanCount));
        mRecyclerView.setAdapter(mAdapter);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param spanCount pictures in a row
     * @param maxCount  most pictures that can be picked
     */
    public void initView(int spanCount, int maxCount) {
        // Values below 1 are raised to 1, so the grid always has a column and room for at least
        // one picture. If the list is already at or above the new maximum, the add cell simply
        // disappears.
        mSpanCount = Math.max(1, spanCount);
        mMaxCount = Math.max(1, maxCount);
        // A new layout manager is built because the span count is passed in when one is
        // constructed.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), mSpanCount));
        updateRv();
    }

    public void setAddImgResId(int addImgResId) {
        mAddImgResId = addImgResId;
    }

    public void setOnImageCntChangeListener(onImageCntChangeListener listener) {
        mOnImageCntChangeListener = listener;
    }

    /** Redraws the grid (e.g. after a picture file was changed in place). */
    public void updateRv() {
        mAdapter.notifyDataSetChanged();
    }

    public ArrayList<String> getLocalBitmapPathList() {
        // Returns a copy, so callers can change the list they get back without touching the grid's
        // data.
        return new ArrayList<>(mLocalBitmapPathList);
    }

    /** A tap on a picture; subclasses may open it for editing. */
    protected void onImageClick(String localBitmapPath) {
    }

    private void onImageCntChange() {
        // Redraws the whole grid, because adding or removing a picture can also show or hide the
        // add cell, then reports the new size.
        updateRv();
        if (mOnImageCntChangeListener != null) {
            mOnImageCntChangeListener.onImageCntChange(mLocalBitmapPathList.size());
        }
    }

    private void pickImage() {
        // Without a FragmentActivity behind the view's context, the picker cannot be started and
        // the tap does nothing.
        FragmentActivity activity = findActivity(getContext());
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // CATEGORY_OPENABLE asks for content that can be opened as a stream, which copyToLocalFile
        // reads.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        RxActivityResult.on(activity).startIntent(intent)
                .subscribe(new Action1<Result<FragmentActivity>>() {
                    @Override
                    public void call(Result<FragmentActivity> result) {
                        // A cancelled pick, or a result without a content Uri, adds nothing.
                        if (result.resultCode() != Activity.RESULT_OK || result.data() == null
                                || result.data().getData() == null) {
                            return;
                        }
                        String path = copyToLocalFile(result.data().getData());
                        // The copy's path is added only while the list is below the maximum.
                        if (path != null && mLocalBitmapPathList.size() < mMaxCount) {
                            mLocalBitmapPathList.add(path);
                            onImageCntChange();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private String copyToLocalFile(Uri uri) {
        // getExternalCacheDir returns null when shared storage is unavailable, and the internal
        // cache directory is used then.
        File root = getContext().getExternalCacheDir();
        if (root == null) {
            root = getContext().getCacheDir();
        }
        File dir = new File(root, "multi_image");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // File names come from the current time in milliseconds, and the .jpg suffix is used
        // whatever type the picked content has.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        InputStream is = null;
        OutputStream os = null;
        try {
            is = getContext().getContentResolver().openInputStream(uri);
            if (is == null) {
                return null;
            }
            os = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream. Any
            // IOException along the way makes the method return null.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static FragmentActivity findActivity(Context context) {
        // Walks down the chain of base contexts, because a view's context may wrap the activity.
        // Reaching a context that is not a ContextWrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A cell as high as it is wide. */
    private static class SquareFrameLayout extends FrameLayout {
        SquareFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measures with the width spec in both directions, so each cell's height follows the
            // column width the grid gives it.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    private static class CellHolder extends RecyclerView.ViewHolder {
        final ImageView mIv;
        final TextView mRemoveTv;

        CellHolder(SquareFrameLayout cell, ImageView iv, TextView removeTv) {
            super(cell);
            mIv = iv;
            mRemoveTv = removeTv;
        }
    }

    private class ImageAdapter extends RecyclerView.Adapter<CellHolder> {

        @Override
        public int getItemViewType(int position) {
            // Positions past the last picture are the add cell; getItemCount allows at most one
            // such position.
            return position < mLocalBitmapPathList.size() ? TYPE_IMAGE : TYPE_ADD;
        }

        @Override
        public int getItemCount() {
            int size = mLocalBitmapPathList.size();
            // Example with mMaxCount 9: 4 pictures give 5 cells, with the add cell at position 4,
            // and 9 pictures give 9 cells with no add cell.
            return size < mMaxCount ? size + 1 : size;
        }

        @Override
        public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // 4 dp of padding on every side of each cell leaves an 8 dp gap between neighbouring
            // pictures.
            int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
            SquareFrameLayout cell = new SquareFrameLayout(context);
            cell.setPadding(pad, pad, pad, pad);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView removeTv = new TextView(context);
            removeTv.setText("\u00D7");
            removeTv.setTextColor(Color.WHITE);
            removeTv.setGravity(Gravity.CENTER);
            GradientDrawable round = new GradientDrawable();
            round.setShape(GradientDrawable.OVAL);
            round.setColor(Color.argb(0xB0, 0, 0, 0));
            removeTv.setBackground(round);
            int size = (int) (22 * context.getResources().getDisplayMetrics().density);
            cell.addView(removeTv, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            // RecyclerView reuses holders only within the same view type, so hiding the remove
            // mark once when the add cell is created holds for every later bind.
            if (viewType == TYPE_ADD) {
                removeTv.setVisibility(GONE);
                iv.setContentDescription("Add picture");
            }
            return new CellHolder(cell, iv, removeTv);
        }

        @Override
        public void onBindViewHolder(final CellHolder holder, int position) {
            if (getItemViewType(position) == TYPE_ADD) {
                if (mAddImgResId != 0) {
                    holder.mIv.setImageResource(mAddImgResId);
                } else {
                    holder.mIv.setImageResource(android.R.drawable.ic_input_add);
                }
                // The add icon is shown whole inside the cell rather than cropped.
                holder.mIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickImage();
                    }
                });
                return;
            }
            // The listeners capture the path rather than the position, so a tap still removes the
            // right picture after earlier ones were removed. List.remove(Object) drops the first
            // equal path.
            final String path = mLocalBitmapPathList.get(position);
            holder.mIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            new ImageBuilder().disableAllCache().display(holder.mIv, path);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(path);
                }
            });
            holder.mRemoveTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLocalBitmapPathList.remove(path);
                    onImageCntChange();
                }
            });
        }
    }
}
