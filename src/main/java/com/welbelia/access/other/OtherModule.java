/*
 * Process-wide holder that gives the module's other classes the context, background server option,
 * estate and owner-side flag. These stay null or false until init supplies them. The old estate is
 * set separately, and its presence alone decides isOldEstate. The single instance is created
 * lazily under a class lock.
 */
package com.welbelia.access.other;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface4Old;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 为其他模块提供所需的公共对象,比如context等
 */
public class OtherModule {
    private  static OtherModule sOtherModule;

    public static OtherModule getInstance() {
        // The outer check avoids taking the lock once the instance exists; the inner check stops
        // two racing threads from each creating one.
        if(sOtherModule == null){
            synchronized (OtherModule.class) {
                if(sOtherModule == null){
                    sOtherModule = new OtherModule();
                }
            }
        }
        return sOtherModule;
    }

    private Context mContext;
    private ServerOption mBgServerOption;
    private AppMerchantEstateInterface mEstate;
    // 是否为业主端
    private boolean mIsOwnerSide;
    private EstateInterface4Old mOldEstate;
    /**
     * 初始化
     */
    public void init(Context context,ServerOption bgServerOption,AppMerchantEstateInterface estate,boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }


    public void destroyAllCache() {
    }



    /**
     * 获取上下文
     */
    public Context getContext() {
        return mContext;
    }
    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }
    /**
     * Read from BaseAppConfiguration on each call, not stored here.
     */
    public Locale getLanguageMode(){
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
    public EstateInterface4Old getOldEstate() {
        return mOldEstate;
    }
    public void setOldEstate(EstateInterface4Old oldEstate) {
        mOldEstate = oldEstate;
    }
    /**
     * True exactly when setOldEstate was last given a non-null value.
     */
    public boolean isOldEstate(){
        return mOldEstate!=null;
    }

}
