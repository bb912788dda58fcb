/*
 * Holds the shared message and message-home data models as static instances, created when this
 * class initializes.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model;

public class ScMessageDataManager{

    public static ScMessageDataModel sScMessageDataModel = new ScMessageDataModel();
    public static ScMessageHomeDataModel sScMessageHomeDataModel = new ScMessageHomeDataModel();

}
