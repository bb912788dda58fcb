package com.welbelia.fun.l_register_activity.register.model.bean;

import java.io.Serializable;

/**
 * The order made when an event registration form is submitted: the tickets taken and what is to
 * be paid online. A free order needs no payment.
 */
public class SubmitApplyFormSuccBean implements Serializable {

    private String OrderNo;
    private long ActivityId;
    private String ActivityTitle;
    private String TicketName;
    private int Num;
    private double ActualOnlinePayment;
    private boolean IsFree;
    private boolean IsPaid;
    private String CreateTime;
    private String CurrentServerTime;
    private long PayCountdownSecond;

    public String getOrderNo() {
        return OrderNo;
    }

    public long getActivityId() {
        return ActivityId;
    }

    public String getActivityTitle() {
        return ActivityTitle;
    }

    public String getTicketName() {
        return TicketName;
    }

    public int getNum() {
        return Num;
    }

    public double getActualOnlinePayment() {
        return ActualOnlinePayment;
    }

    public boolean isFree() {
        return IsFree || ActualOnlinePayment <= 0;
    }

    public boolean isPaid() {
        return IsPaid;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }
}
