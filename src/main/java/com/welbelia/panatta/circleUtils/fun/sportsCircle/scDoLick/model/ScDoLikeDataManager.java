/*
 * Exposes one statically created ScDoLikeDataModel that every caller shares.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model;

public class ScDoLikeDataManager {

    public static ScDoLikeDataModel sScDoLikeDataModel = new ScDoLikeDataModel();

    public ScDoLikeDataManager() {
    }

}
