/*
 * Page item for a paged list that reports its paging position through the PageBuzObj getters and
 * setters. It uses the server time string as its start tag and the sample id as its identity
 * string.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class SampleBean implements PageBuzObj {
    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";
    private String ChiName;
    private String CurrentServerTime;
    private String SampleId;

    private int mPagination;

    private int mRowNumber;


    public String getChiName() {
        return ChiName;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }


    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }


    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return SampleId;
    }

    /**
     * Returns a bean with every field at its default, so its id, start tag and name are all null
     * and its paging values are 0.
     */
    public static SampleBean newAdditionInstance() {
        SampleBean addition = new SampleBean();
        return addition;
    }
}
