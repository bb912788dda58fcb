/*
 * Holds the settings the Num data layer reads at request time, in one lazily created instance.
 * init stores the context, background server option, estate and owner-side flag. NumDataModel
 * reads the context and server option back through getInstance each time it builds a request, so
 * init must run first; until then those getters return null.
 */
package com.welbelia.fun.lease.num;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.lease.num.model.NumDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class NumModule {
    private static NumModule sNumModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static NumModule getInstance(){
        if(sNumModule==null){
            synchronized (NumModule.class){
                if(sNumModule==null)
                sNumModule =new NumModule();
            }
        }
        return sNumModule;
    }
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide){
        mContext =context;
        mBgServerOption =bgServerOption;
        mEstate =estate;
        mIsOwnerSide =isOwnerSide;
    }
    public void destroyAllCache(){
        NumDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Reads the language from the shared app configuration on every call, so a language change
     * applies to the next request without calling init again.
     */
    public Locale getLanguageMode(){
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
