/*
 * Touch events drive a MediaRecorder life cycle. A press calls startRecord, which frees any
 * earlier recorder, builds a timestamped file path in the external cache dir (or the internal one
 * when that is null), starts recording and notes the start time. Lifting the finger or a cancelled
 * touch calls finishRecord, which stops and frees the recorder and then either reports the file or
 * deletes it. A non-null mRecorder marks a recording in progress, and releaseRecord resets the
 * label on every call.
 */
package com.welbelia.fun.reportRepair.malfunction.view.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.welbelia.fun.reportRepair.R;

import java.io.File;

/**
 * Hold to record a voice note, release to finish: the file (AMR, in the app's cache) and its
 * length in seconds go to the RecordListener. A recording shorter than one second is dropped.
 */
public class RecordButton extends Button {

    /**
     * Compared with whole seconds rounded down, so a 1999 ms press counts as 1 and is kept, while
     * a 999 ms press counts as 0 and is dropped.
     */
    private static final int MIN_RECORD_SECONDS = 1;

    public interface RecordListener {
        void recordEnd(String filePath, int audioTime);
    }

    private RecordListener mRecordListener;
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;
    private int mAudioTimeLength;

    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setText(R.string.record_hold_to_talk);
    }

    public void setPlayFileListener(RecordListener listener) {
        mRecordListener = listener;
    }

    /**
     * Length in seconds of the last finished recording, 0 when there is none.
     */
    public int getAudioTimeLength() {
        return mAudioTimeLength;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, touches get the normal Button handling and no recording starts.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                // Returning true for the down event is what makes this view receive the matching
                // up or cancel event.
                return true;
            case MotionEvent.ACTION_UP:
                finishRecord(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishRecord(false);
                return true;
            default:
                // Moves and other actions are consumed so the gesture stays with this view until
                // it ends.
                return true;
        }
    }

    private void startRecord() {
        // Frees a recorder left from an earlier press before a new one is created.
        releaseRecord();
        File dir = getContext().getExternalCacheDir();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        mFilePath = new File(dir, "voice_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
            // Taken only after start succeeds; finishRecord measures the duration from this
            // moment.
            mStartTime = SystemClock.elapsedRealtime();
            setText(R.string.record_release_to_finish);
        } catch (Exception e) {
            e.printStackTrace();
            // On any setup failure the recorder is freed and set to null, so the coming up event
            // finds no recorder and finishRecord returns at once.
            releaseRecord();
            new File(mFilePath).delete();
        }
    }

    /**
     * @param keep false drops the recording (the touch was cancelled)
     */
    private void finishRecord(boolean keep) {
        // Nothing to finish when startRecord failed or no recording was started.
        if (mRecorder == null) {
            return;
        }
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        boolean stopped = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded
            stopped = false;
        }
        // The recorder is already released and the label reset before the listener runs.
        releaseRecord();
        if (keep && stopped && seconds >= MIN_RECORD_SECONDS) {
            mAudioTimeLength = seconds;
            if (mRecordListener != null) {
                mRecordListener.recordEnd(mFilePath, seconds);
            }
        } else {
            // Cancelled, unstoppable or too short recordings are deleted, and mAudioTimeLength
            // keeps its earlier value.
            new File(mFilePath).delete();
        }
    }

    /**
     * Frees the recorder; a recording still running is abandoned.
     */
    public void releaseRecord() {
        if (mRecorder != null) {
            try {
                mRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRecorder = null;
        }
        setText(R.string.record_hold_to_talk);
    }
}
