/*
 * Holds one remark on a defect. Only RemarkId and Remark have their own getters; the raw AddTime
 * string is used only as the PageBuzObj start tag. RowNumber and mPagination can be set by callers
 * through PageBuzObj, and getIdStr returns the remark id.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

/**
 * One remark on a defect.
 */
public class RemarkBean implements Serializable, PageBuzObj {
    private String RemarkId;
    private String Remark;
    private String AddTime;
    private int RowNumber;
    private int mPagination;

    public String getRemarkId() {
        return RemarkId;
    }

    public String getRemark() {
        return Remark;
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
        return AddTime;
    }

    public String getIdStr() {
        return RemarkId;
    }
}
