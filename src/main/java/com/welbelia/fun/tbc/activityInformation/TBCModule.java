/*
 * Holds, in one lazily created shared instance, the context, background server option, locale,
 * estate and owner-side flag that the TBC data models read on each request. init sets all five
 * values together and the getters read them back, returning null or false until init has run.
 * changeLanguageMode replaces only the locale and clears every TBCDataManager cache so data in the
 * old language is not reused.
 */
package com.welbelia.fun.tbc.activityInformation;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.fun.tbc.activityInformation.model.TBCDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class TBCModule {
    private static TBCModule sTBCModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private Locale mLanguageMode;
    private boolean mIsOwnerSide;

    /**
     * Calling it again overwrites all five values but, unlike changeLanguageMode, clears no cached
     * data.
     */
    public void init(Context context
            , ServerOption bgServerOption
            , Locale languangeMode
            , EstateInterface estate
            , boolean isOwnerSide){

        this.mContext = context;
        this.mBgServerOption = bgServerOption;
        this.mEstate = estate;
        this.mLanguageMode = languangeMode;
        this.mIsOwnerSide = isOwnerSide;
    }

    public void changeLanguageMode(Locale mLanguageMode) {
        this.mLanguageMode = mLanguageMode;
        //清除缓存数据,语言发生变化时，之前的多语言数据全部清除
        TBCDataManager.destroyAllCache();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static TBCModule getInstance(){
        if (sTBCModule == null) {
            synchronized (TBCModule.class){
                if (sTBCModule == null) {
                    sTBCModule = new TBCModule();
                }
            }
        }
        return sTBCModule;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

}
