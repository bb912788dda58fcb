/*
 * Holds one static lease-record data model for the whole process and lets callers clear all of its
 * caches through that single instance.
 */
package com.welbelia.fun.lease.leaserecord.model;

public class LeaseRecordDataManager {
    /**
     * Created when the class loads and public and mutable, so any code can read it or replace it.
     */
    public static LeaseRecordDataModel sLeaseRecordDataModel = new LeaseRecordDataModel();

    public static void destroyAllCache() {
        sLeaseRecordDataModel.destroyAllCache();
    }
}
