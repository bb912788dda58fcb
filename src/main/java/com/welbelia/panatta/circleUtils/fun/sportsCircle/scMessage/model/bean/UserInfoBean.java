/*
 * Serializable holder for a user's avatar, nickname and background image address. Each is a plain
 * string read and written through matching getters and setters with no checks or fallbacks, so
 * null is stored and returned as given.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    String UserAvator;
    String UserNickName;
    String SUserNSBackgroundImage;

    public String getUserAvator() {
        return UserAvator;
    }

    public void setUserAvator(String userAvator) {
        UserAvator = userAvator;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public void setUserNickName(String userNickName) {
        UserNickName = userNickName;
    }

    public String getSUserNSBackgroundImage() {
        return SUserNSBackgroundImage;
    }

    public void setSUserNSBackgroundImage(String SUserNSBackgroundImage) {
        this.SUserNSBackgroundImage = SUserNSBackgroundImage;
    }
}
