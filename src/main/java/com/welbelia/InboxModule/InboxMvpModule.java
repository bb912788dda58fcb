/*
 * Keeps the inbox's settings in one process-wide object reached through getInstance. init stores
 * the Context, two server options, estate id, user, visitor flag and Locale, and the getters hand
 * them back to the rest of the inbox. Only the background server option is checked: its getter
 * throws until init has set it, while the other getters just return whatever is stored, null
 * included. setUser replaces the user without touching the other settings.
 */
package com.welbelia.InboxModule;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.utils.serverrequest.ServerOption;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * One shared configuration for the inbox: server, estate, the logged-in user and the language.
 * Call init before the inbox is used.
 */
public class InboxMvpModule {
    /**
     * Message of the IllegalStateException that getBgServerOption throws while mBgServerOption is
     * still null.
     */
    public static final String NEED_INIT = "需要先调用 com.welbelia.InboxModule.InboxMvpModule#init() 方法进行初始化";

    private static InboxMvpModule sInstance;

    private WeakReference<Context> mContextWeakReference;
    private ServerOption mBgServerOption;
    private ServerOption mMerchantServerOption;
    private String mEstateId;
    private UserInterface mUser;
    private boolean mIsVisitor;
    private Locale mLanguageMode;

    /**
     * Built on the first call; the second null check inside the lock stops two threads that both
     * saw null from each building an instance.
     */
    public static InboxMvpModule getInstance() {
        if (sInstance == null) {
            synchronized (InboxMvpModule.class) {
                if (sInstance == null) {
                    sInstance = new InboxMvpModule();
                }
            }
        }
        return sInstance;
    }

    public InboxMvpModule init(Context context, ServerOption bgServerOption, ServerOption merchantServerOption, String estateId, UserInterface user, boolean isVisitor, Locale languageMode) {
        // Only a weak reference is held, so getContext returns null once the Context has been
        // garbage-collected.
        mContextWeakReference = new WeakReference<>(context);
        mBgServerOption = bgServerOption;
        mMerchantServerOption = merchantServerOption;
        mEstateId = estateId;
        mUser = user;
        mIsVisitor = isVisitor;
        mLanguageMode = languageMode;
        return this;
    }

    public Context getContext() {
        return mContextWeakReference == null ? null : mContextWeakReference.get();
    }

    public ServerOption getBgServerOption() {
        if (mBgServerOption == null) {
            throw new IllegalStateException(NEED_INIT);
        }
        return mBgServerOption;
    }

    public ServerOption getMerchantServerOption() {
        return mMerchantServerOption;
    }

    public String getEstateId() {
        return mEstateId;
    }

    /**
     * The user given at init (null when nobody was logged in then).
     */
    public UserInterface getUser() {
        return mUser;
    }

    public void setUser(UserInterface user) {
        mUser = user;
    }

    public boolean isVisitor() {
        return mIsVisitor;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }
}
