/*
 * Keeps the lease record module's shared settings in one lazily created instance. init stores the
 * context, background server options, estate and side flag, and the getters return them, or null
 * and false until init has run. Language is read from BaseAppConfiguration on each call, not
 * stored here. destroyAllCache hands off to LeaseRecordDataManager.
 */
package com.welbelia.fun.lease.leaserecord;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * leaserecord 模块用单例
 */
public class LeaseRecordModule {

    private static LeaseRecordModule sLeaseRecordModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    public static LeaseRecordModule getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (sLeaseRecordModule == null) {
            synchronized (LeaseRecordModule.class) {
                if (sLeaseRecordModule == null) {
                    sLeaseRecordModule = new LeaseRecordModule();
                }
            }
        }
        return sLeaseRecordModule;
    }

    /**
     * @param bgServerOption 后台参数设置
     * @param estate         判断该tenant当前所在的 estate 的参数设置
     * @param isOwnerSide    true:使用 AppUser模块 时的 AppUser模式是 OwnerSide; false:使用 AppUser模块 时的 AppUser模式是 ClientSide;
     */
    public void init( Context context, ServerOption bgServerOption,EstateInterface estate,boolean isOwnerSide){

        // Each call overwrites all four values, so a later init replaces what an earlier one set.
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    /**
     * 销毁 model 层数据缓存
     */
    public void destroyAllCache() {
        LeaseRecordDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Not cached, so a change in BaseAppConfiguration shows up on the next call.
     */
    public Locale getLanguageMode(){
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate(){
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
