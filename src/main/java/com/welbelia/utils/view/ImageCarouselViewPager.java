/*
 * Runs a timed auto-advance over a ViewPager of images and keeps an optional dot indicator in step
 * with it. setImgUrlArrayList builds the adapter and sizes the indicator. startSwitchBanner and
 * stopSwitchBanner set the mIsSwitching flag and post or cancel one self-reposting runnable on a
 * main-thread handler. Touches and window attach or detach pause and resume that runnable without
 * changing the flag. Page changes from both swiping and the timer reach the indicator through a
 * single page-change listener.
 */
package com.welbelia.utils.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.ArrayList;

/**
 * A banner: a ViewPager of images that turns to the next page every few seconds (back to the first
 * after the last) between startSwitchBanner() and stopSwitchBanner(). While a finger is on it, it
 * does not turn. An attached {@link ImageCarouselIndicator} follows the current page.
 */
public class ImageCarouselViewPager extends ViewPager {

    private static final long SWITCH_INTERVAL_MILLIS = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageCarouselIndicator mIndicator;
    private boolean mIsSwitching = false;

    private final Runnable mSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag check stops a runnable that was already queued when stopSwitchBanner ran,
            // so it ends without reposting itself.
            if (!mIsSwitching) {
                return;
            }
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                // Wraps to the first page after the last: with 4 pages, page 3 goes to (3 + 1) % 4
                // = 0. With zero or one page nothing moves, but the timer keeps reposting, so an
                // adapter set later starts turning without a new start call.
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            mHandler.postDelayed(this, SWITCH_INTERVAL_MILLIS);
        }
    };

    public ImageCarouselViewPager(Context context) {
        super(context);
        init();
    }

    public ImageCarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) {
                    mIndicator.setCurrent(position);
                }
            }
        });
    }

    /**
     * Shows the images, starting at startPosition; each is scaled with scaleType and loaded with
     * imageBuilder; a tap on one reports its position to listener.
     */
    public void setImgUrlArrayList(ArrayList<String> imgUrlList, int startPosition,
                                   ImagesViewPageAdpater.OnImageClickListener listener,
                                   ImageView.ScaleType scaleType, ImageBuilder imageBuilder) {
        ImageBuilder builder = imageBuilder == null ? new ImageBuilder() : imageBuilder;
        builder.setImageScaleType(scaleType);
        ImagesViewPageAdpater adapter = new ImagesViewPageAdpater(getContext(), imgUrlList, builder, listener);
        setAdapter(adapter);
        if (mIndicator != null) {
            mIndicator.setCount(adapter.getCount());
        }
        // A start position outside the adapter's range is ignored, and the pager stays on the page
        // setAdapter left it on.
        if (startPosition >= 0 && startPosition < adapter.getCount()) {
            setCurrentItem(startPosition, false);
            if (mIndicator != null) {
                mIndicator.setCurrent(startPosition);
            }
        }
    }

    public void setIndicator(ImageCarouselIndicator indicator) {
        mIndicator = indicator;
        if (mIndicator != null) {
            // Works before or after the images are set: the indicator is sized from whatever
            // adapter is present, which gives no dots when there is none.
            mIndicator.setCount(getAdapter() == null ? 0 : getAdapter().getCount());
            mIndicator.setCurrent(getCurrentItem());
        }
    }

    public void startSwitchBanner() {
        // Cancelling first keeps at most one runnable queued, so calling start twice does not make
        // the pages turn twice as fast.
        stopSwitchBanner();
        mIsSwitching = true;
        mHandler.postDelayed(mSwitchRunnable, SWITCH_INTERVAL_MILLIS);
    }

    public void stopSwitchBanner() {
        mIsSwitching = false;
        mHandler.removeCallbacks(mSwitchRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsSwitching) {
            int action = ev.getAction();
            // A finger going down cancels the pending turn. Lifting the finger or cancelling the
            // gesture schedules a full interval from that moment, so a page never turns right
            // after the user lets go.
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mSwitchRunnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mSwitchRunnable);
                mHandler.postDelayed(mSwitchRunnable, SWITCH_INTERVAL_MILLIS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer on reattach, because onDetachedFromWindow removed the runnable but
        // left mIsSwitching set.
        if (mIsSwitching) {
            mHandler.removeCallbacks(mSwitchRunnable);
            mHandler.postDelayed(mSwitchRunnable, SWITCH_INTERVAL_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the queued runnable is dropped; the flag keeps its value, so the banner resumes if
        // the view is attached again.
        mHandler.removeCallbacks(mSwitchRunnable);
        super.onDetachedFromWindow();
    }
}
