/*
 * Describes one clubhouse facility: its name and images, its time range, whether it needs booking,
 * its booking limits, charge, open-time text and contact number. Only StartTime, EndTime,
 * ChargeAmount and ChargeTime have setters; the rest are read-only once the object exists. Only
 * the start and end time getters turn null into "".
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import java.io.Serializable;

public class ChbFacilityBean implements Serializable{

    private String FacilityName;
    private String FacilityImage;
    private String StartTime;
    private String EndTime;
    private boolean NeedBook;
    private long BookSmallerThan;
    private long BookLargerThan;
    private long MaxUnitPerDay;//數量
    /**
     * A double here, while RecordListItem keeps its charge as a BigDecimal.
     */
    private double ChargeAmount;
    private boolean IsNeedClean;
    private String Unit;//單位
    private boolean NeedOpenTime;
    private String OpenTime;
    private String OpenTimeRemark;
    private String ScheduleReamrk;
    private long FacilityId;
    private String ChargeTime;
    private String ImageList;
    private String ContactTel;


    public String getStartTime() {
        // Null becomes "", so the range can be joined into text without a null check.
        return StartTime==null?"":StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        // Same null-to-"" rule as the start time.
        return EndTime==null?"":EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public double getChargeAmount() {
        return ChargeAmount;
    }

    public void setChargeAmount(double chargeAmount) {
        ChargeAmount = chargeAmount;
    }

    public String getChargeTime() {
        return ChargeTime;
    }

    public void setChargeTime(String chargeTime) {
        ChargeTime = chargeTime;
    }

    public String getFacilityName() {
        return FacilityName;
    }

    public long getFacilityId() {
        return FacilityId;
    }

    public String getFacilityImage() {
        return FacilityImage;
    }

    /**
     * Returns the NeedBook flag as is; no other field is checked.
     */
    public boolean isNeedBook() {//是否需要預約
        return NeedBook;
    }

    public long getBookSmallerThan() {
        return BookSmallerThan;
    }

    public long getBookLargerThan() {
        return BookLargerThan;
    }

    public long getMaxUnitPerDay() {
        return MaxUnitPerDay;
    }

    public boolean isNeedClean() {
        return IsNeedClean;
    }

    public String getUnit() {
        return Unit;
    }

    public boolean isNeedOpenTime() {
        return NeedOpenTime;
    }

    public String getOpenTime() {
        return OpenTime;
    }

    public String getOpenTimeRemark() {
        return OpenTimeRemark;
    }

    public String getScheduleReamrk() {
        return ScheduleReamrk;
    }

    public String getImageList() {
        return ImageList;
    }

    public String getContactTel() {
        return ContactTel;
    }
}
