/*
 * Holds one work log record for paged lists: ids, user account, free-text fields and status as
 * plain values, with the three times kept as strings and parsed into Joda DateTime objects only
 * when read. It also carries the page and row numbers the PageBuzObj contract asks for, and
 * derives its string id and start tag from its own fields.
 */
package com.welbelia.fun.reportRepair.workLog.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import org.joda.time.DateTime;

public class WorkLogBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_WorkLog";

    int WorkBillId;
    int MalfunctionId;
    int UserId;
    String UserAccount;
    String StartTime;
    String EndTime;
    String Remark;
    String CauseOfProblem;
    String CorrectiveAction;
    int Status;
    String AddTime;
    private String CurrentServerTime;

    public int getWorkBillId() {
        return WorkBillId;
    }

    public void setWorkBillId(int workBillId) {
        WorkBillId = workBillId;
    }

    public int getMalfunctionId() {
        return MalfunctionId;
    }

    public void setMalfunctionId(int malfunctionId) {
        MalfunctionId = malfunctionId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String userAccount) {
        UserAccount = userAccount;
    }

    /**
     * Parses on every call, as do getEndTime and getAddTime: a string Joda cannot parse throws
     * IllegalArgumentException, and a null string gives the current time instead of null.
     */
    public DateTime getStartTime() {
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

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCauseOfProblem() {
        return CauseOfProblem;
    }

    public void setCauseOfProblem(String causeOfProblem) {
        CauseOfProblem = causeOfProblem;
    }

    public String getCorrectiveAction() {
        return CorrectiveAction;
    }

    public void setCorrectiveAction(String correctiveAction) {
        CorrectiveAction = correctiveAction;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }









    /**
     * Stays 0 until setPagination is called.
     */
    private int mPagination;

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int i) {
        mPagination = i;
    }





    private int mRowNumber;

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int i) {
        mRowNumber = i;
    }

    /**
     * CurrentServerTime has no setter here, so a bean made with new returns a null start tag.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * Concatenation turns WorkBillId 42 into "42"; an unset bean gives "0".
     */
    @Override
    public String getIdStr() {
        return WorkBillId + "";
    }

    /**
     * Every field keeps its default, ints 0 and strings null, so its time getters return the
     * current time.
     */
    public static WorkLogBean newAdditionInstance() {
        WorkLogBean workLogBean = new WorkLogBean();
        return workLogBean;
    }
}
