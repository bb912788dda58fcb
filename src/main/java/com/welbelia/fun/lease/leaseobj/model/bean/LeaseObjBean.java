package com.welbelia.fun.lease.leaseobj.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

/**
 * One lease object (a borrowable product) as the server lists it. Gson fills the fields by the
 * server's JSON keys.
 */
public class LeaseObjBean implements PageBuzObj {
    private String ProductId;
    private String Name;
    private String CurrentServerTime;

    private transient int mPagination;
    private transient int mRowNumber;

    public String getProductId() {
        return ProductId;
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
        return ProductId;
    }
}
