package com.welbelia.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;

/**
 * A {@link MultiImageLy} whose pictures can be marked up: a tap on one asks the page
 * (setImageMarkView) to open it in the mark editor, which saves the marks into the same file.
 */
public class MultiImageMarkView extends MultiImageLy {

    private ImageMarkView mImageMarkView;

    public MultiImageMarkView(Context context) {
        super(context);
    }

    public MultiImageMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageMarkView(ImageMarkView imageMarkView) {
        mImageMarkView = imageMarkView;
    }

    @Override
    protected void onImageClick(String localBitmapPath) {
        if (mImageMarkView != null) {
            mImageMarkView.startImageMark(localBitmapPath);
        }
    }
}
