/*
 * Holds one bookable facility session as serializable data and adds display values on top of the
 * raw fields. getTimeBucket builds an "HH:mm~HH:mm" label from the session times. The use-time
 * getters fall back to the session times when their own fields are empty. As a
 * BookItemInfoInterface it can be listed next to record items.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.joda.time.DateTime;

public class AvailableBookSessionBean implements Serializable,BookItemInfoInterface {
    private String SessionDate;
    private boolean IsBooked;
    private int BookType;
    /**
     * Only index and CanNotBookMessage can be changed after construction, through their setters.
     */
    private int index;
    private String SessionStartTime;
    private String SessionCloseTime;
    private long SessionFacilityTimeslotId;
    private String BookCode;
    private String BookRemark;
    private boolean IsSpecial;
    private int FirstSection;
    private long BookId;
    private String FacilityEngName;
    private String FacilityChiName;
    private String FacilitySimChiName;
    private String CanNotBookMessage;
    // 為空時以場次時間代替
    private String UseStartTime;
    private String UseEndTime;
    private int Status;

    public String getCanNotBookMessage() {
        // Null becomes "", so callers can show or compare the message without a null check.
        return CanNotBookMessage==null?"":CanNotBookMessage;
    }

    public void setCanNotBookMessage(String canNotBookMessage) {
        CanNotBookMessage = canNotBookMessage;
    }

    public String getSessionDate() {
        return SessionDate;
    }

    public boolean isBooked() {
        return IsBooked;
    }

    public int getBookType() {
        return BookType;
    }

    public String getSessionStartTime() {
        return SessionStartTime;
    }

    public String getSessionCloseTime() {
        return SessionCloseTime;
    }

    public long getSessionFacilityTimeslotId() {
        return SessionFacilityTimeslotId;
    }

    public String getBookCode() {
        return BookCode;
    }

    public String getBookRemark() {
        return BookRemark;
    }

    public boolean isSpecial() {
        return IsSpecial;
    }

    public int getFirstSection() {
        return FirstSection;
    }

    public String getTimeBucket(){
        // Each session time is parsed by the Joda DateTime constructor and keeps only hour and
        // minute, so a 09:00 start and a 10:30 close give "09:00~10:30".
        return new DateTime(SessionStartTime).toString("HH:mm")+"~"+new DateTime(SessionCloseTime).toString("HH:mm");
    }

    public boolean isCanBook(){
        // Only BookType 0 counts as bookable; any other value, positive or negative, gives false.
        return BookType == 0;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public long getBookId() {
        return BookId;
    }

    @Override
    public String getFacilityEngName() {
        return FacilityEngName;
    }

    @Override
    public String getFacilityChiName() {
        return FacilityChiName;
    }

    @Override
    public String getFacilitySimChiName() {
        return FacilitySimChiName;
    }

    public String getUseStartTime() {
        // TextUtils.isEmpty treats null and "" alike, so either one makes this return
        // SessionStartTime.
        return TextUtils.isEmpty(UseStartTime)?SessionStartTime:UseStartTime;
    }

    public String getUseEndTime() {
        // The same fallback as the start time, taken from SessionCloseTime.
        return TextUtils.isEmpty(UseEndTime)?SessionCloseTime:UseEndTime;
    }

    public int getStatus() {
        return Status;
    }
}
