/*
 * Holds a booked follow-up visit as Gson parses it from the server, so the field names must match
 * the JSON keys. The start and end times are kept as strings and parsed by Joda's DateTime only
 * when formatted.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

import org.joda.time.DateTime;

import java.io.Serializable;

/**
 * A booked follow-up visit.
 */
public class FoaRecord implements Serializable {
    private String MalfunctionBookId;
    private String MalfunctionId;
    private String StartTime;
    private String EndTime;
    /**
     * Booking status as the server sends it.
     */
    private int Status;

    public String getMalfunctionBookId() {
        return MalfunctionBookId;
    }

    public String getMalfunctionId() {
        return MalfunctionId;
    }

    public int getStatus() {
        return Status;
    }

    public String getFoaDateStr() {
        // Only the date part of StartTime, as yyyy-MM-dd.
        return new DateTime(StartTime).toString("yyyy-MM-dd");
    }

    public String getFoaTimeStr() {
        // Joins the start and end times: a start at 09:00 and an end at 11:30 give "09:00-11:30".
        return new DateTime(StartTime).toString("HH:mm") + "-" + new DateTime(EndTime).toString("HH:mm");
    }
}
