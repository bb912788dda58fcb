/*
 * Keeps one process-wide LeaseProductDataModel in a static field and forwards cache clearing to
 * it.
 */
package com.welbelia.fun.lease.leaseproduct.model;

public class LeaseProductDataManager {
    public static LeaseProductDataModel sLeaseProductDataModel = new LeaseProductDataModel();

    public static void destroyAllCache() {
        sLeaseProductDataModel.destroyAllCache();
    }
}
