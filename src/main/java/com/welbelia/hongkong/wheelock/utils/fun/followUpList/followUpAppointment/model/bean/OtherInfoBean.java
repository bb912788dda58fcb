package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

import java.io.Serializable;

/**
 * A text the estate keeps for the app (GetOtherInfo); HTML.
 */
public class OtherInfoBean implements Serializable {
    private int Type;
    private String Title;
    private String Content;

    public int getType() {
        return Type;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }
}
