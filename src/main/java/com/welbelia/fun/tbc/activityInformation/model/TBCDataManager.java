/*
 * Holds two shared TBCDataModel instances so that every caller of each uses the same caches, and
 * clears both together when the language changes.
 */
package com.welbelia.fun.tbc.activityInformation.model;

public class TBCDataManager {
    public static TBCDataModel sTBCDataModel = new TBCDataModel();
    public static TBCDataModel sTBCTypeDataModel = new TBCDataModel();

    /**
     * Clears the caches of both models.
     */
    public static void destroyAllCache(){
        sTBCDataModel.destroyAllCache();
        sTBCTypeDataModel.destroyAllCache();
    }
}
