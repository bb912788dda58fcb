/*
 * Holds the shared settings for the register-record feature in one lazily created singleton. A
 * caller is expected to call init once with the context, background server option, estate and
 * owner-side flag; until then the getters return null or false. The language mode is not stored
 * here and is read from the app configuration on each call. destroyAllCache hands off to the data
 * manager's static cache clearing.
 */
package com.welbelia.fun.interestclass.registerrecord;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class RegisterRecordModule {

    private static RegisterRecordModule sRegisterRecordModule = null;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Creates the single instance on first call, checking again inside the class lock so that two
     * threads arriving together do not each build one.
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
     * Overwrites all four values on each call, so the latest init wins for every later getter.
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public void destroyAllCache() {

        RegisterRecordDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Reads through to BaseAppConfiguration each time, so a language change there is seen at once
     * without calling init again.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
