package com.welbelia.utils.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.ArrayList;

/**
 * A ViewPager adapter showing one ImageView per URL, loaded with the given ImageBuilder. A
 * "drawable://<resId>" URL shows that resource. A tap on a page is reported with its position.
 * (The same adapter stands nested in AccessCredentialsDoorAccessPlusFragment.)
 */
public class ImagesViewPageAdpater extends PagerAdapter {

    public interface OnImageClickListener {
        void onItemClick(ImageView view, int position);
    }

    private final Context mContext;
    private final ArrayList<String> mUrlList;
    private final ArrayList<ImageView> mViewList;
    private final ImageBuilder mImageBuilder;
    private final OnImageClickListener mOnItemClickListener;

    public ImagesViewPageAdpater(Context context, ArrayList<String> urlList, OnImageClickListener onItemClickListener) {
        this(context, urlList, new ImageBuilder(), onItemClickListener);
    }

    public ImagesViewPageAdpater(Context context, ArrayList<String> urlList, ImageBuilder imageBuilder,
                                 OnImageClickListener onItemClickListener) {
        mContext = context;
        // A null list gives an adapter with no pages. The list is kept, not copied, and views are
        // made only in this loop, so the list must keep its size afterwards, because getCount
        // reads it while get indexes mViewList.
        mUrlList = urlList == null ? new ArrayList<String>() : urlList;
        mImageBuilder = imageBuilder == null ? new ImageBuilder() : imageBuilder;
        mOnItemClickListener = onItemClickListener;
        mViewList = new ArrayList<>();
        for (int i = 0; i < mUrlList.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(imageView);
        }
    }

    @Override
    public int getCount() {
        return mUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the ImageView itself as the page key, so identity is the whole
        // test.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageView imageView = mViewList.get(position);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Reports the view and position that were captured when this page was
                    // instantiated.
                    mOnItemClickListener.onItemClick(imageView, position);
                }
            }
        });
        String url = mUrlList.get(position);
        if (url != null && url.startsWith("drawable://")) {
            try {
                // The text after the prefix must be a decimal resource id. Any other text is
                // logged, and the view keeps whatever image it already had.
                imageView.setImageResource(Integer.parseInt(url.replace("drawable://", "")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            mImageBuilder.display(imageView, url);
        }
        // The same ImageView object is reused for its position and may still be attached when the
        // pager asks for that page again. Adding a view that already has a parent would throw.
        if (imageView.getParent() == null) {
            container.addView(imageView);
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in mViewList and is reused when the page comes back.
        container.removeView((View) object);
    }
}
