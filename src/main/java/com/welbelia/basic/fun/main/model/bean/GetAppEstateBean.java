/*
 * Holds the activity name and web URL that Gson fills by matching these field names to JSON keys;
 * the getters turn a missing value into an empty string.
 */
package com.welbelia.basic.fun.main.model.bean;

public class GetAppEstateBean {

    private String ActivityName;
    private String WebUrl;

    public String getWebUrl() {
        return WebUrl == null ? "":WebUrl;
    }
    public void setWebUrl(String webUrl) {
        WebUrl = webUrl;
    }

    public String getActivityName() {
        return ActivityName == null ? "":ActivityName;
    }
    public void setActivityName(String activityName){
        ActivityName = activityName;
    }
}
