/*
 * Holds the shared Context, server option, estate and owner-side flag that the request builders
 * and model methods read, kept in one lazily created instance. init must run before any request is
 * built, because until then every getter except getLanguageMode returns null or false. Calling
 * init again replaces all four values at once.
 */
package com.welbelia.basic.fun.other;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class OtherModule {
    // 静态单例
    private static OtherModule sOtherModule = null;

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating their own instance.
     */
    public static OtherModule getInstance(){
        if (sOtherModule == null) {
            synchronized (OtherModule.class) {
                if (sOtherModule == null) {
                    sOtherModule = new OtherModule();
                }
            }
        }
        return sOtherModule;
    }

    /**
     * 刷新模块（重新初始化）
     */
    public void init(Context context, ServerOption bgServerOption, AppMerchantEstateInterface estate, boolean isOwnerSide){
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }
    
    private Context mContext;
    public Context getContext() {
        return mContext;
    }

    private ServerOption mBgServerOption;
    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Not set by init: this is read from BaseAppConfiguration on every call.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    private AppMerchantEstateInterface mEstate;
    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    private boolean mIsOwnerSide;
    public boolean isOwnerSide(){
        return mIsOwnerSide;
    }

    public void destroyAllCache() {
    }
}
