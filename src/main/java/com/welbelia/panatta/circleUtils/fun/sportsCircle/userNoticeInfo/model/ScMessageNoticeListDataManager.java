/*
 * Holds one shared ScMessageNoticeListDataModel instance in a public static field.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model;

public class ScMessageNoticeListDataManager{
    public static ScMessageNoticeListDataModel sScMessageNoticeDataModel = new ScMessageNoticeListDataModel();
}
