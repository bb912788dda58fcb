/*
 * Keeps a single static WorkLogDataModel; destroyAllCache forwards straight to its cache clearing.
 */
package com.welbelia.fun.reportRepair.workLog.model;

public class WorkLogDataManager {
    public static WorkLogDataModel sWorkLogDataModel = new WorkLogDataModel();

    public static void destroyAllCache() {
        sWorkLogDataModel.destroyAllCache();
    }
}
