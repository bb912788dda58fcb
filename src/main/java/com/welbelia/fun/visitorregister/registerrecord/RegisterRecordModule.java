/*
 * Keeps, in one lazily created instance, the context, server option and estate that init stores.
 * The language is not stored but read from BaseAppConfiguration on each call.
 */
package com.welbelia.fun.visitorregister.registerrecord;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Process-wide holder for the settings the visitor registration runs with, set by init.
 */
public class RegisterRecordModule {

    private static RegisterRecordModule sRegisterRecordModule = null;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;

    /**
     * The second null check inside the lock keeps a thread that waited on the lock from replacing
     * the instance another thread has just made.
     */
    public static RegisterRecordModule getInstance() {
        if (sRegisterRecordModule == null) {
            synchronized (RegisterRecordModule.class) {
                if (sRegisterRecordModule == null)
                    sRegisterRecordModule = new RegisterRecordModule();
            }
        }
        return sRegisterRecordModule;
    }

    /**
     * Each call overwrites the three stored values; the matching getters return null until the
     * first call.
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Not stored by init, so it follows the app configuration at the moment of each call.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }
}
