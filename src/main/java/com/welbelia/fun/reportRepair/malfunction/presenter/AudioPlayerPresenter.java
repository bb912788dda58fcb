/*
 * Drives one play button for an audio source that is either a local file path or an http URL.
 * Setting a path starts a background duration read on the io scheduler, and its whole-second
 * result becomes the idle button label. playVoice builds one MediaPlayer on first use, requests
 * music-stream audio focus, then prepares asynchronously for http paths and synchronously for
 * others. The player callbacks and stopPlaying report button state through setPlayBtnUi, and audio
 * focus is given up on completion, on an IOException from setDataSource, and when the player is
 * released. detachView calls stopPlaying, which updates the view, before the base detach, then
 * cancels the latest duration read.
 */
package com.welbelia.fun.reportRepair.malfunction.presenter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.malfunction.view.inter.AudioPlayerView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class AudioPlayerPresenter extends BasePresenter<AudioPlayerView> {
    private static final String TAG = AudioPlayerPresenter.class.getSimpleName();
    /**
     * Path or URL being played; null until set and again after deleteAudioFile, and playVoice does
     * nothing while it is null.
     */
    private String mAudioFilePath;
    /**
     * Duration in whole seconds, written on the io thread and read on the main thread by
     * showStopUi; 0 means unknown or failed, which shows the tap-to-listen text instead of a
     * count.
     */
    private long mAudioLength = 0;

    public AudioPlayerPresenter() {
    }

    @Override
    public void detachView(boolean retainInstance) {
        stopPlaying();
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
    /**
     * Shows the idle UI at once with whatever mAudioLength already holds, which is 0 or the
     * previous source's length; the background read refreshes the label when it finishes.
     */
    public void setAudioFilePath(String audioFilePath) {
        mAudioFilePath = audioFilePath;
        getAudioLengthAsync(audioFilePath);
        showStopUi();
    }
    /**
     * Holds only the most recent duration read, so detachView can cancel only that one.
     */
    private Subscription mSubscription;
    private void getAudioLengthAsync(String url) {
        L.e("","长度读取开始");
        mSubscription = Observable.just(url)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Any exception thrown here goes to the error action below, including a
                        // NumberFormatException when the file reports no duration.
                        mAudioLength = getAudioLength1(s);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        L.e("","长度读取结束，文件有效");
                        // The view may have detached while the read ran in the background.
                        if (!isViewAttached()) {
                            return;
                        }
                        showStopUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e("","长度读取结束，文件无效");
                        throwable.printStackTrace();
                        mAudioLength = 0;
                        if (!isViewAttached()) {
                            return;
                        }
                        // On failure the label is the literal "0s" and both flags are false,
                        // unlike the true flags that showStopUi passes.
                        getView().setPlayBtnUi(false,
                                "0s",false);
                    }
                });
    }
    /**
     * Same steps as setAudioFilePath; the http prefix check in prepareMedia is what makes a URL
     * play asynchronously.
     */
    public void setAudioUrlPath(String audioFilePath) {
        mAudioFilePath = audioFilePath;
        getAudioLengthAsync(audioFilePath);
        showStopUi();
    }
    /**
     * Uses the platform retriever: paths starting with "http" are read as URLs, with an empty
     * header map on API 14 and later, and other paths are opened through a FileInputStream
     * descriptor. A null path gives 0, and milliseconds are truncated to seconds, so 65432 ms
     * gives 65.
     */
    static int getAudioLength(String filePathName) {
        if (filePathName == null) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        if(filePathName.startsWith("http")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(filePathName, new HashMap<String, String>());
            } else {
                retriever.setDataSource(filePathName);
            }
        }else {
            try {
                retriever.setDataSource(new FileInputStream(filePathName).getFD());
            } catch (IOException e) {
                // The IOException is only printed, and extraction still runs on the retriever.
                e.printStackTrace();
            }
        }
        int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        return duration / 1000;
    }
    /**
     * Reads the duration with the FFmpeg retriever, and release runs in finally so the retriever
     * is freed even when setDataSource or parsing throws. The exception still reaches the caller,
     * which sends the Rx stream to its error action.
     */
    private static long getAudioLength1(String path) {
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        long duration;
        try {
            retriever.setDataSource(path);
            retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_ALBUM);
            retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_ARTIST);
            duration = Long.parseLong(retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            retriever.release();
        }
        // Integer division truncates, so 2999 ms becomes 2 s.
        duration = duration / 1000;
        return duration;
    }
    public void playVoice() {
        if (mAudioFilePath != null) {
            prepareMedia();
        }
    }
    /**
     * Created on the first prepareMedia and reused for later plays until stopPlaying releases it
     * and sets it to null.
     */
    private MediaPlayer mMediaPlayer;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener;
    private void prepareMedia() {
        // The "readying" label is shown before any player work begins.
        getView().setPlayBtnUi(false,getResourceString(R.string.record_readying),true);
        Log.d("mediaPlayer", "初始化");
        // The listeners are attached only when a new player is built, so they carry over to every
        // reuse of that player.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 播放器准备完毕监听，目的：播放开始
            mMediaPlayer
                    .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (!isViewAttached()) {
                                return;
                            }
                            Log.d("播放录音", "准备完毕，开始播放录音");
                            getView().setPlayBtnUi(false,getResourceString(R.string.record_playing),true);
                            mp.start();
                        }
                    });

            // 播放完成监听
            mMediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Stopping and then resetting returns the player to its idle state, so
                            // the next prepareMedia can call setDataSource on the same instance.
                            if (!isViewAttached()) {
                                return;
                            }
                            Log.d("结束播放", "录音播放结束");
                            abandonAudioFocus();
                            mp.stop();
                            mp.reset();
                            showStopUi();
                        }
                    });

            // 播放失败监听
            mMediaPlayer
                    .setOnErrorListener(new MediaPlayer.OnErrorListener() {

                        @Override
                        public boolean onError(MediaPlayer mp, int what,
                                               int extra) {
                            Log.d("播放出错", "播放出错，无法播放");
                            getView().setPlayBtnUi(true,getResourceString(R.string.record_tap_to_listen),true);
                            // Returning false tells MediaPlayer the error was not handled, so it
                            // also calls the completion listener, which gives up focus and resets
                            // the player.
                            return false;
                        }
                    });
        }

        // 播放前获取音频焦点
        AudioManager audioManager = (AudioManager) getContext().getSystemService(
                Context.AUDIO_SERVICE);
        // Kept so that abandonAudioFocus can later reach the same manager.
        mAudioManager = audioManager;
        // Created once and reused, so abandonAudioFocus passes the same instance that requested
        // focus; focus changes themselves are ignored.
        if (mAudioFocusListener == null) {
            mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

                    @Override
                    public void onAudioFocusChange(int focusChange) {
                    }
                };
        }
        // The result is only logged, and playback goes ahead whether or not focus was granted.
        int result = audioManager.requestAudioFocus(
                mAudioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        Log.d(TAG, "RecordButton(): AudioFocus: " + result);
        // Only an IOException aborts playback; the other three exceptions are printed and the code
        // still goes on to prepare.
        try {
            mMediaPlayer.setDataSource(mAudioFilePath);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            abandonAudioFocus();
            showStopUi();
            return;
        }// 把录音转为播放
        // For http sources playback starts in onPrepared once async preparation finishes; for
        // other sources prepare blocks the calling thread and start follows directly.
        if(mAudioFilePath.startsWith("http")){
            try {
                mMediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }// 准备播放
        }else {
            try {
                mMediaPlayer.prepare();
                mMediaPlayer.start();// 准备播放
            } catch(IOException e){
                e.printStackTrace();
            }
        }
    }
    /**
     * For example, mAudioLength 65 gives the label "65s", and 0 gives the tap-to-listen string.
     */
    private void showStopUi(){
        String msg;
        if(mAudioLength == 0){
             msg = getResourceString(R.string.record_tap_to_listen);
        }else{
             msg = mAudioLength+"s";
        }
        getView().setPlayBtnUi(true,msg,true);
    }
    /**
     * Releases the player instead of resetting it, so the next play builds a fresh player with
     * fresh listeners. Focus is given up only when a player existed, but the button is reset every
     * time.
     */
    private void stopPlaying() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            abandonAudioFocus();
        }
        getView().setPlayBtnUi(true,getResourceString(R.string.record_tap_to_listen),true);
    }

    /**
     * Does nothing before the first prepareMedia has stored a manager and listener.
     */
    private void abandonAudioFocus() {
        if (mAudioManager != null && mAudioFocusListener != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusListener);
        }
    }

    public String getAudioFilePath() {
        return mAudioFilePath;
    }
    /**
     * Stops playback before deleting the local file, then clears the path so playVoice ignores
     * later taps.
     */
    public void deleteAudioFile(){
        stopPlaying();
        File file = new File(mAudioFilePath);
        if(file.exists()){
            file.delete();
        }
        mAudioFilePath = null;
    }
    public void updateUi(){
        showStopUi();
    }
}
