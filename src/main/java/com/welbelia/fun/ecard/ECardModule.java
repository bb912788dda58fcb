/*
 * Holds the e-card module's context, server option, estate and owner-side flag in one lazily
 * created instance.
 */
package com.welbelia.fun.ecard;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.utils.serverrequest.ServerOption;

/**
 * Settings of the member e-card: server and the estate whose card the member holds.
 */
public class ECardModule {

    private static ECardModule sInstance;

    private Context mContext;
    private ServerOption mBgServerOption;
    private AppMerchantEstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the second
     * check stops two threads that both saw null from each creating one.
     */
    public static ECardModule getInstance() {
        if (sInstance == null) {
            synchronized (ECardModule.class) {
                if (sInstance == null) {
                    sInstance = new ECardModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces all four values at once and returns this for chaining; before the first call, the
     * getters return null or false.
     */
    public ECardModule init(Context context, ServerOption bgServerOption, AppMerchantEstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
