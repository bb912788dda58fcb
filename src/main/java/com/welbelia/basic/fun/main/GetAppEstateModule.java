/*
 * Keeps one shared set of values for the estate request feature (context, background server
 * option, estate and owner-side flag) in a lazily created singleton. Its init must run before the
 * model and request classes read them: until then the getters return null, or false for the flag.
 * The language is read from BaseAppConfiguration on each call instead of being stored here.
 */
package com.welbelia.basic.fun.main;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.basic.pub.model.bean.EstateBean;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class GetAppEstateModule {

    private static GetAppEstateModule sOtherModule;

    private EstateBean mEstate;
    private Context mContext;
    private boolean mIsOwnerSide;
    private ServerOption mBgServerOption;

    /**
     * The first null check skips locking once the instance exists, and the second check inside the
     * lock keeps two racing first callers from each creating an instance.
     */
    public static GetAppEstateModule getInstance() {
        if (sOtherModule == null) {
            synchronized (GetAppEstateModule.class) {
                if (sOtherModule == null) {
                    sOtherModule = new GetAppEstateModule();
                }
            }
        }
        return sOtherModule;

    }

    /**
     * Each call overwrites all four values, and every later reader in the request chain sees the
     * new ones.
     */
    public void init(Context context, ServerOption bgServerOption,EstateBean estate,boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }


    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }
    public EstateBean getEstate(){
        return mEstate;
    }
    public boolean isOwnerSide(){
        return  mIsOwnerSide;
    }



    public void destroyAllCache() {

    }

}
