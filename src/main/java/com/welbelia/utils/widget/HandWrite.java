/*
 * Keeps a bitmap and a list of finger-drawn paths, all in the bitmap's own pixel coordinates, and
 * draws them scaled to fit the view. updateMatrix recomputes the picture-to-view matrix and its
 * inverse whenever the picture or the view size changes. onTouchEvent maps touch points back
 * through the inverse, so strokes stay on the same spot of the picture when the view is resized.
 * Undo and redo move paths between two stacks, and getBitmap replays the strokes at the picture's
 * own scale.
 */
package com.welbelia.utils.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a picture, fitted and centred, and lets a finger draw red lines on it while editing is
 * enabled. Strokes can be undone and redone (next_do); getBitmap() gives the picture with the
 * strokes, at the picture's own size.
 */
public class HandWrite extends View {

    private static final float STROKE_WIDTH_DP = 3f;

    private Bitmap mPicture;
    private boolean mIsEditEnable = false;
    /**
     * Finished strokes in drawing order. undo moves the last one onto mUndoneStrokes, and next_do
     * moves the most recently undone one back, so redo restores strokes in the reverse order of
     * undoing.
     */
    private final List<Path> mStrokes = new ArrayList<>();
    private final List<Path> mUndoneStrokes = new ArrayList<>();
    /**
     * The stroke under the finger, or null when no touch is in progress; it is drawn but only
     * joins mStrokes on ACTION_UP.
     */
    private Path mCurrentStroke;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** Maps picture coordinates to view coordinates, and back. */
    private final Matrix mMatrix = new Matrix();
    private final Matrix mInverse = new Matrix();

    public HandWrite(Context context) {
        super(context);
        init();
    }

    public HandWrite(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPicture(Bitmap picture) {
        mPicture = picture;
        // Old strokes are in the old picture's coordinates, so both stacks are cleared.
        mStrokes.clear();
        mUndoneStrokes.clear();
        updateMatrix();
        invalidate();
    }

    public void setEditEnable(boolean isEditEnable) {
        mIsEditEnable = isEditEnable;
    }

    public void undo() {
        if (!mStrokes.isEmpty()) {
            mUndoneStrokes.add(mStrokes.remove(mStrokes.size() - 1));
            invalidate();
        }
    }

    public void next_do() {
        if (!mUndoneStrokes.isEmpty()) {
            mStrokes.add(mUndoneStrokes.remove(mUndoneStrokes.size() - 1));
            invalidate();
        }
    }

    /**
     * The picture with the strokes drawn on it (only the strokes, on white, when there is no
     * picture).
     */
    public Bitmap getBitmap() {
        // Without a picture the matrix is the identity, so the strokes are in view pixels and the
        // bitmap takes the view's size. That size is at least 1x1, because createBitmap rejects
        // zero sizes before layout.
        int width = mPicture != null ? mPicture.getWidth() : Math.max(1, getWidth());
        int height = mPicture != null ? mPicture.getHeight() : Math.max(1, getHeight());
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (mPicture != null) {
            canvas.drawBitmap(mPicture, 0, 0, mBitmapPaint);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        drawStrokes(canvas, strokeWidthInPicture());
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        mMatrix.reset();
        // With no picture, or before the view has a size, the matrix stays the identity.
        // ScaleToFit.CENTER keeps the aspect ratio: a 2000x1000 picture in a 1000x1000 view is
        // scaled by 0.5 and placed 250 px down from the top.
        if (mPicture != null && getWidth() > 0 && getHeight() > 0) {
            mMatrix.setRectToRect(new RectF(0, 0, mPicture.getWidth(), mPicture.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        // onTouchEvent uses this inverse to turn view coordinates into picture coordinates.
        mMatrix.invert(mInverse);
    }

    /** The stroke width in picture pixels that shows as STROKE_WIDTH_DP on screen. */
    private float strokeWidthInPicture() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Dividing by the scale cancels the canvas scaling. At density 2 and scale 0.5 the width
        // is 3 * 2 / 0.5 = 12 picture pixels, which onDraw scales back to 6 screen pixels, i.e. 3
        // dp. getBitmap uses the same width, so saved lines match their on-screen thickness
        // relative to the picture.
        float scale = values[Matrix.MSCALE_X] == 0 ? 1 : values[Matrix.MSCALE_X];
        return STROKE_WIDTH_DP * getResources().getDisplayMetrics().density / scale;
    }

    private void drawStrokes(Canvas canvas, float strokeWidth) {
        mPaint.setStrokeWidth(strokeWidth);
        for (Path stroke : mStrokes) {
            canvas.drawPath(stroke, mPaint);
        }
        if (mCurrentStroke != null) {
            canvas.drawPath(mCurrentStroke, mPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(mMatrix);
        if (mPicture != null) {
            canvas.drawBitmap(mPicture, 0, 0, mBitmapPaint);
        }
        drawStrokes(canvas, strokeWidthInPicture());
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With editing off, touches get the normal View handling and no stroke is started.
        if (!mIsEditEnable) {
            return super.onTouchEvent(event);
        }
        float[] point = new float[]{event.getX(), event.getY()};
        mInverse.mapPoints(point);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the gesture in the middle of a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                mCurrentStroke = new Path();
                mCurrentStroke.moveTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentStroke != null) {
                    mCurrentStroke.lineTo(point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mCurrentStroke != null) {
                    mCurrentStroke.lineTo(point[0], point[1]);
                    mStrokes.add(mCurrentStroke);
                    // A new stroke ends the redo history.
                    mUndoneStrokes.clear();
                    mCurrentStroke = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the unfinished stroke instead of keeping it.
                mCurrentStroke = null;
                break;
            default:
                break;
        }
        invalidate();
        // Consuming every event while editing is what keeps the MOVE and UP events of this gesture
        // coming to this view.
        return true;
    }
}
