/*
 * Keeps one process-wide data model and lets callers drop all of its cached data.
 */
package com.welbelia.fun.getOtherInfo.model;

public class GetOtherInfoDataManager {
    public static GetOtherInfoDataModel sGetOtherInfoDataModel = new GetOtherInfoDataModel();

    public static void destroyAllCache() {
        sGetOtherInfoDataModel.destroyAllCache();
    }
}
