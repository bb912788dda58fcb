/*
 * Gives presenters one shared NumDataModel and a static way to clear its caches.
 */
package com.welbelia.fun.lease.num.model;

public class NumDataManager {
    public static  NumDataModel sNumDataModel =new NumDataModel();
    public static void destroyAllCache(){
        sNumDataModel.destroyAllCache();
    }
}
