/*
 * Keeps one shared set of settings for the lease object feature: a context, a background server
 * option, an estate and an owner-side flag. Callers get the shared instance and call init with
 * these values before reading them through the getters. The language is not stored here; it is
 * read from the app configuration on each call.
 */
package com.welbelia.fun.lease.leaseobj;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class LeaseObjModule {

    private static LeaseObjModule sLeaseObjModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Builds the instance on first use. The null check is repeated inside the class lock, so a
     * thread that waited for the lock does not build a second instance.
     */
    public static LeaseObjModule getInstance() {
        if (sLeaseObjModule == null) {
            synchronized (LeaseObjModule.class) {
                if (sLeaseObjModule == null) {
                    sLeaseObjModule = new LeaseObjModule();
                }
            }
        }
        return sLeaseObjModule;
    }

    /**
     * Each call replaces all four values. Before the first call the getters return null and false.
     */
    public void init(Context context, ServerOption mBgServerOption, EstateInterface mEstate, boolean mIsOwnerSide) {
        this.mContext = context;
        this.mBgServerOption = mBgServerOption;
        this.mEstate = mEstate;
        this.mIsOwnerSide = mIsOwnerSide;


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

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
