/*
 * A work tray as Gson reads it. MalfunctionClassId, Name and the WorkIssue list come from the
 * server's JSON by field name, while RowNumber and the pagination value are set through
 * PageBuzObj. getWorkTrayId, getIdStr and getStartTag all return the same id.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A work tray (trade) with the issues a follow-up item of that trade can have.
 */
public class WorkTrayBean implements Serializable, PageBuzObj {
    private String MalfunctionClassId;
    private String Name;
    private ArrayList<WorkIssueBean> WorkIssue;
    private int RowNumber;
    private int mPagination;

    public String getWorkTrayId() {
        return MalfunctionClassId;
    }

    public String getName() {
        return Name;
    }

    /**
     * Null when the JSON has no WorkIssue entry. WorkIssueListPresenter.updateWorkIssueList treats
     * null as an empty list.
     */
    public ArrayList<WorkIssueBean> getWorkIssue() {
        return WorkIssue;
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
        return RowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        RowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return MalfunctionClassId;
    }

    public String getIdStr() {
        return MalfunctionClassId;
    }
}
