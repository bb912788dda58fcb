package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import java.io.Serializable;

/**
 * A text the estate keeps for the app (GetOtherInfo): notices, tips, terms; HTML.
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
