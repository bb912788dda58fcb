/*
 * Holds one process-wide LeaseObjDataModel, created when the class loads, and forwards cache
 * clearing to it.
 */
package com.welbelia.fun.lease.leaseobj.model;

public class LeaseObjDataManager {

    public static LeaseObjDataModel sLeaseObjDataModel;

    static
    {
        sLeaseObjDataModel = new LeaseObjDataModel();
    }

    public static void destroyAllCache()
    {
        sLeaseObjDataModel.destroyAllCache();
    }
}
