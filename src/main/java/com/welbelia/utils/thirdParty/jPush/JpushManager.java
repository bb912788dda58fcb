package com.welbelia.utils.thirdParty.jPush;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's side of JPush: starts the push service, turns it off and on, tags the device (alias and
 * tags, so the server can address a user or an estate) and hands each push the service broadcasts
 * to the app's listeners:
 * <ul>
 * <li>a custom message (ACTION_MESSAGE_RECEIVED) and a shown notification
 * (ACTION_NOTIFICATION_RECEIVED) go to the "other action" listeners;</li>
 * <li>a notification the user opened (ACTION_NOTIFICATION_OPENED) goes to the receive listeners
 * (with none, the launch activity is started).</li>
 * </ul>
 * A listener gets (action, 0, payload, extras): the payload is the message text for a custom
 * message and the notification's extras (JSON) for a notification.
 */
public class JpushManager {

    public interface JpushMessageReceiveListener {
        void OnReceiveJpushMessage(String assign, int errorCode, String errorStr, String expandString);
    }

    /** The device's alias and tags. */
    public static class TagAlia {
        private final String mAlias;
        private final String[] mTags;

        public TagAlia(String alias, String[] tags) {
            mAlias = alias;
            mTags = tags;
        }

        public String getAlias() {
            return mAlias;
        }

        public String[] getTags() {
            return mTags;
        }
    }

    private static JpushManager sInstance;

    private Context mContext;
    private Class<? extends Activity> mLaunchActivityClass;
    private int mSequence = 0;
    private final List<JpushMessageReceiveListener> mOtherActionListeners = new ArrayList<>();
    private final List<JpushMessageReceiveListener> mReceiveListeners = new ArrayList<>();

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dispatch(intent);
        }
    };

    public static synchronized JpushManager getInstance() {
        if (sInstance == null) {
            sInstance = new JpushManager();
        }
        return sInstance;
    }

    /**
     * Starts the push service and listens for its broadcasts.
     *
     * @param launchActivityClass opened when the user taps a notification no listener handles
     */
    public void init(Context context, Class<? extends Activity> launchActivityClass) {
        if (mContext != null) {
            return;
        }
        mContext = context.getApplicationContext();
        mLaunchActivityClass = launchActivityClass;
        JPushInterface.init(mContext);
        IntentFilter filter = new IntentFilter();
        filter.addAction(JPushInterface.ACTION_MESSAGE_RECEIVED);
        filter.addAction(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        filter.addAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    public void setDebugMode(boolean isDebug) {
        JPushInterface.setDebugMode(isDebug);
    }

    /**
     * Turns pushes on (true) or off (false).
     */
    public void stopOrResumeJpush(boolean isOpen) {
        if (mContext == null) {
            return;
        }
        if (isOpen) {
            if (JPushInterface.isPushStopped(mContext)) {
                JPushInterface.resumePush(mContext);
            }
        } else {
            JPushInterface.stopPush(mContext);
        }
    }

    public void setTagsAndAlias(TagAlia tagAlia) {
        if (mContext == null || tagAlia == null) {
            return;
        }
        JPushInterface.setAlias(mContext, ++mSequence, tagAlia.getAlias());
        HashSet<String> tags = new HashSet<>();
        if (tagAlia.getTags() != null) {
            tags.addAll(Arrays.asList(tagAlia.getTags()));
        }
        JPushInterface.setTags(mContext, ++mSequence, tags);
    }

    public synchronized void addOtherActionListener(JpushMessageReceiveListener listener) {
        mOtherActionListeners.add(listener);
    }

    public synchronized void clearOtherActionListener() {
        mOtherActionListeners.clear();
    }

    public synchronized void addReceiveListener(JpushMessageReceiveListener listener) {
        mReceiveListeners.add(listener);
    }

    public synchronized void clearReceiveListener() {
        mReceiveListeners.clear();
    }

    private void dispatch(Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        if (action == null || bundle == null) {
            return;
        }
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        List<JpushMessageReceiveListener> listeners;
        String payload;
        synchronized (this) {
            if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
                payload = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                listeners = new ArrayList<>(mOtherActionListeners);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
                payload = extras;
                listeners = new ArrayList<>(mOtherActionListeners);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
                payload = extras;
                listeners = new ArrayList<>(mReceiveListeners);
            } else {
                return;
            }
        }
        if (listeners.isEmpty() && JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)
                && mLaunchActivityClass != null) {
            Intent launch = new Intent(mContext, mLaunchActivityClass);
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(launch);
            return;
        }
        for (JpushMessageReceiveListener listener : listeners) {
            listener.OnReceiveJpushMessage(action, 0, payload, extras);
        }
    }
}
