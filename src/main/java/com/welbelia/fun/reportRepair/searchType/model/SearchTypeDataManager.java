/*
 * Holds one shared SearchTypeDataModel for the whole process; destroyAllCache simply forwards to
 * it.
 */
package com.welbelia.fun.reportRepair.searchType.model;

public class SearchTypeDataManager {
    public static SearchTypeDataModel sSearchTypeDataModel = new SearchTypeDataModel();

    public static void destroyAllCache() {
        sSearchTypeDataModel.destroyAllCache();
    }
}
