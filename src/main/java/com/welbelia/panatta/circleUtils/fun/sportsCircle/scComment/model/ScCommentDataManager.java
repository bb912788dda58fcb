/*
 * Shares one comment data model instance through a public static field.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model;

public class ScCommentDataManager {
    public static ScCommentDataModel sScCommentDataModel  = new ScCommentDataModel();


}
