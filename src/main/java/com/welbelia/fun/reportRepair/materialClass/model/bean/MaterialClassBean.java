/*
 * Holds a material class as read from the server, and also serves as a row of paged lists through
 * PageBuzObj. The page and row number are held only in memory and set by the paging code, the
 * start tag is the server time the record carries, and the id is the numeric class id as a string.
 */
package com.welbelia.fun.reportRepair.materialClass.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

/**
 * A material class a repair request is filed under. Field names match the server's JSON keys.
 */
public class MaterialClassBean implements PageBuzObj, Serializable {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_MaterialClass";// 添加项唯一ID

    private int MaterialClassId;
    private String Name;
    private String CurrentServerTime;
    private int mPagination;
    private int mRowNumber;

    public int getMaterialClassId() {
        return MaterialClassId;
    }

    public String getName() {
        return Name;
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
        return String.valueOf(MaterialClassId);
    }

    public static MaterialClassBean newAdditionInstance() {
        // All fields keep their defaults, so getIdStr of this instance returns "0" and getName
        // returns null.
        return new MaterialClassBean();
    }
}
