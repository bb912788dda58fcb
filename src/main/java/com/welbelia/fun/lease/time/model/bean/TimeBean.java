/*
 * Describes one lease time option as Gson decodes it, with field names matching the JSON keys,
 * including a list of periods that each carry a start, an end and a lent-out count. It also holds
 * the page and row numbers that paged lists assign, and exposes CurrentServerTime and TimeId as
 * the start tag and id string required by PageBuzObj.
 */
package com.welbelia.fun.lease.time.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.List;

import org.joda.time.DateTime;

public class TimeBean implements PageBuzObj  {

    private String TimeId;
    private String Name;
    private boolean IsSelected;
    private String IntervalTime;
    private String BorrowCount;
    private List<PeriodOfAmount> PeriodOfAmountEntity;
    private String CurrentServerTime;

    public List<PeriodOfAmount> getPeriodOfAmountEntity() {
        return PeriodOfAmountEntity;
    }

    public void setPeriodOfAmountEntity(List<PeriodOfAmount> periodOfAmountEntity) {
        PeriodOfAmountEntity = periodOfAmountEntity;
    }

    public String getIntervalTime() {
        return IntervalTime;
    }

    public void setIntervalTime(String intervalTime) {
        IntervalTime = intervalTime;
    }

    public String getBorrowCount() {
        return BorrowCount;
    }

    public void setBorrowCount(String borrowCount) {
        BorrowCount = borrowCount;
    }

    /**
     * Non-static inner class, so each instance is tied to a TimeBean; its own IsSelected field
     * shadows the outer bean's, and the two flags are independent.
     */
    public class PeriodOfAmount{
        String StartTime;//开始时间
        String EndTime;//结束时间
        String Num;//借出数量

        public boolean isSelected() {
            return IsSelected;
        }

        public void setSelected(boolean selected) {
            IsSelected = selected;
        }

        boolean IsSelected;

        public DateTime getStartTime() {
            // The stored string is parsed on every call. In Joda a null value gives the current
            // time, and a malformed string throws IllegalArgumentException.
            return new DateTime(StartTime);
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public DateTime getEndTime() {
            return new DateTime(EndTime);
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }
    }
    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }

    public TimeBean(){}

    public TimeBean(String TimeId,String name) {
        this.TimeId = TimeId;
        this.Name = name;

    }

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Time";

    /**
     * 生成新增实例.
     */
    public static TimeBean newAdditionInstance() {
        // Blank bean with no id or name, the same as the no-argument constructor.
        return new TimeBean();
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }
    public String getTimeId() {
        return TimeId;
    }

    /**
     * Not read from the reply by name; these are filled through the PageBuzObj setters and stay
     * zero until then.
     */
    private int mPagination;
    private int mRowNumber;
    @Override
    public int getPagination() {
        return mPagination;
    }
    @Override
    public void setPagination(int pg) {
        mPagination = pg;
    }
    @Override
    public int getRowNumber() {
        return mRowNumber;
    }
    @Override
    public void setRowNumber(int rn) {
        mRowNumber = rn;
    }

    /**
     * The server time string serves as the paging start tag and is null if the reply lacked it.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return TimeId;
    }

}
