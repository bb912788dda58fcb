package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import java.io.Serializable;

/**
 * A notice text (HTML) of the clubhouse: a facility's booking rules or the payment (81) and refund
 * (82) instructions.
 */
public class ClubHouseBookingNoticeBean implements Serializable {

    private int RemarkType;
    private String Title;
    private String Remark;

    public String getTitle() {
        return Title;
    }

    public String getRemark() {
        return Remark;
    }
}
