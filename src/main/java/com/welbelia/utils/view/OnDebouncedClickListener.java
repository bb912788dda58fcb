package com.welbelia.utils.view;

import android.os.SystemClock;
import android.view.View;

import com.welbelia.utils.resource.SysRes;

/**
 * A click listener that drops repeated taps: after one click is passed on to
 * {@link #onDebouncedClick(View)}, further clicks on this listener are ignored until the interval
 * (milliseconds, 1000 unless given) has passed.
 */
public abstract class OnDebouncedClickListener implements View.OnClickListener {

    private static final String TAG = "OnDebouncedClick";
    private static final long DEFAULT_INTERVAL = 1000;

    private final long mInterval;
    private long mLastClickTime = -1;

    public OnDebouncedClickListener() {
        this(DEFAULT_INTERVAL);
    }

    public OnDebouncedClickListener(long interval) {
        mInterval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime >= 0 && now - mLastClickTime < mInterval) {
            return;
        }
        mLastClickTime = now;
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);

    /**
     * Logs where the click was handled (the onDebouncedClick that calls this, with file and line).
     */
    public void showMethodPathInLogCat() {
        SysRes.showMethodPathInLogCat(TAG, false, "");
    }
}
