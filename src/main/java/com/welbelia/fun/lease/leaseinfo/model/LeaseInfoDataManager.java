/*
 * Static holder of one shared lease-info data model, with a call that clears its caches.
 */
package com.welbelia.fun.lease.leaseinfo.model;

public class LeaseInfoDataManager {

    public static LeaseInfoDataModel sLeaseInfoDataModel = new LeaseInfoDataModel();

    public static void destroyAllCache(){
        sLeaseInfoDataModel.destroyAllCache();
    }
}
