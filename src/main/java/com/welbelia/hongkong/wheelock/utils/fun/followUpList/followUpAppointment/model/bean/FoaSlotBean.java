/*
 * Describes one bookable time slot of a follow-up visit day: it parses the stored start and end
 * strings into Joda times and works out how many places remain.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

import org.joda.time.DateTime;

import java.io.Serializable;

/**
 * One time slot of a follow-up visit day and the places left in it.
 */
public class FoaSlotBean implements Serializable {
    private String MalfunctionBookSettingId;
    private String StartTime;
    private String EndTime;
    private long LimitQuantity;
    private long BookedQuantity;

    public String getMalfunctionBookSettingId() {
        return MalfunctionBookSettingId;
    }

    public DateTime getStartTime() {
        return new DateTime(StartTime);
    }

    public DateTime getEndTime() {
        return new DateTime(EndTime);
    }

    /**
     * Formats both ends as hours and minutes, e.g. "09:00-10:30".
     */
    public String getStartEndTimePeriod() {
        return getStartTime().toString("HH:mm") + "-" + getEndTime().toString("HH:mm");
    }

    /**
     * Places left, clamped at zero: a limit of 5 with 7 booked gives 0 rather than -2.
     */
    public long getCanBookQuantity() {
        return Math.max(LimitQuantity - BookedQuantity, 0);
    }

    public boolean isCanBook() {
        return getCanBookQuantity() > 0;
    }
}
