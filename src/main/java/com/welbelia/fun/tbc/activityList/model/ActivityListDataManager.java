/*
 * Holds one static, shared activity-list data model and passes cache clearing on to it.
 */
package com.welbelia.fun.tbc.activityList.model;

public class ActivityListDataManager {

    public static ActivityListDataModel sActivityListDataModel = new ActivityListDataModel();

    public static void destroyAllCache() {
        sActivityListDataModel.destroyAllCache();
    }

}
