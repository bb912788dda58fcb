package com.welbelia.fun.lease;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.fun.lease.leasedeclaration.LeaseDeclarationModule;
import com.welbelia.fun.lease.leaseinfo.LeaseInfoModule;
import com.welbelia.fun.lease.leaseobj.LeaseObjModule;
import com.welbelia.fun.lease.leaseproduct.LeaseProductModule;
import com.welbelia.fun.lease.leaserecord.LeaseRecordModule;
import com.welbelia.fun.lease.num.NumModule;
import com.welbelia.fun.lease.time.TimeModule;
import com.welbelia.utils.serverrequest.ServerOption;

/**
 * Entry of the borrow and return (lease) feature: init hands the same context, server option,
 * estate and side to every lease sub-module, whose requests read them from there.
 */
public class LeaseModule {

    private static LeaseModule sLeaseModule;

    public static LeaseModule getInstance() {
        if (sLeaseModule == null) {
            synchronized (LeaseModule.class) {
                if (sLeaseModule == null) {
                    sLeaseModule = new LeaseModule();
                }
            }
        }
        return sLeaseModule;
    }

    /**
     * Calling init again overwrites the values in every sub-module.
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        LeaseInfoModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        LeaseObjModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        LeaseProductModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        LeaseRecordModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        NumModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        TimeModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        LeaseDeclarationModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
    }
}
