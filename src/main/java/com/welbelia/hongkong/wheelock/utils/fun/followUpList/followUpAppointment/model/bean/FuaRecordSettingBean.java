package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

import java.io.Serializable;

/**
 * The estate's follow-up appointment settings: the cancel rule shown on the owner's form.
 */
public class FuaRecordSettingBean implements Serializable {
    private String CancelRule;
    private String BookTips;

    public String getCancelRule() {
        return CancelRule;
    }

    public String getBookTips() {
        return BookTips;
    }
}
