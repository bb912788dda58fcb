package com.welbelia.access.fun.accesslocker;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.utils.serverrequest.ServerOption;

/**
 * Process-wide holder of the locker settings, filled by AccessModule's init. The estate object is
 * the one AccessModule shares, so a change of its plain estate reaches here too.
 */
public class AccessLockerModule {
    private static AccessLockerModule sAccessLockerModule;
    private AppMerchantEstateInterface mEstate;

    public static AccessLockerModule getInstance() {
        if (sAccessLockerModule == null) {
            synchronized (AccessLockerModule.class) {
                if (sAccessLockerModule == null) {
                    sAccessLockerModule = new AccessLockerModule();
                }
            }
        }
        return sAccessLockerModule;
    }

    public void init(Context context, ServerOption bgServerOption, AppMerchantEstateInterface estate, boolean isOwnerSide) {
        mEstate = estate;
    }

    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    public void setEstate(AppMerchantEstateInterface estate) {
        mEstate = estate;
    }
}
