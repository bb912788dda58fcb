package com.welbelia.fun.lease.leaseinfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import org.joda.time.DateTime;

/**
 * Current lease state of a product class (GetCurrentLeaseInfo): how it may be borrowed
 * (BrorrowWay 1 = within one day, 2 = over a period of days), the service's start and end time
 * (their HH:mm are the daily hours), the most items one borrowing may take, the longest use
 * (hours, or days when BrorrowWay is 2) and the server's current time. Gson fills the fields by
 * the server's JSON keys; times come as ISO date-time strings.
 */
public class LeaseInfoBean implements PageBuzObj {
    private String ProductClassId;
    private int BrorrowWay;
    private String StartTime;
    private String EndTime;
    private int SingleBorrowNum;
    private int SingleHour;
    private String CurrentServerTime;

    private transient int mPagination;
    private transient int mRowNumber;

    public int getBrorrowWay() {
        return BrorrowWay;
    }

    public DateTime getStartTime() {
        return new DateTime(StartTime);
    }

    public DateTime getEndTime() {
        return new DateTime(EndTime);
    }

    public int getSingleBorrowNum() {
        return SingleBorrowNum;
    }

    public int getSingleHour() {
        return SingleHour;
    }

    public DateTime getCurrentServerTime() {
        return new DateTime(CurrentServerTime);
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return ProductClassId;
    }
}
