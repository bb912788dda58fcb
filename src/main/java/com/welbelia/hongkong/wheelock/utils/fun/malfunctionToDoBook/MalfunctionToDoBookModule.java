/*
 * Holds one shared instance of the context, server option, estate and owner-side flag given to
 * init, and hands them back through getters. Each field stays null (false for the flag) until init
 * runs, so init must come first. The language is not stored here: getLanguageMode reads
 * BaseAppConfiguration on every call, and changeLanguageMode keeps nothing.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * The follow-up appointments still to book (the booking records of the follow-up list). FulModule
 * sets it up.
 */
public class MalfunctionToDoBookModule {
    private static MalfunctionToDoBookModule sModule;
    private Context mContext;
    private ServerOption mServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * The first call creates the instance under the class lock. The null check is repeated inside
     * the lock so that two threads racing past the outer check still create only one instance.
     */
    public static MalfunctionToDoBookModule getInstance() {
        if (sModule == null) {
            synchronized (MalfunctionToDoBookModule.class) {
                if (sModule == null) {
                    sModule = new MalfunctionToDoBookModule();
                }
            }
        }
        return sModule;
    }

    public void init(Context context, ServerOption serverOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mServerOption = serverOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public void changeLanguageMode(Locale languageMode) {
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getServerOption() {
        return mServerOption;
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
