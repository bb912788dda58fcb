/*
 * Holds a web URL with a name, a server time and a sample id, plus pagination and row-number
 * fields, and serves as a PageBuzObj by returning the server time and sample id as its start tag
 * and id.
 */
package com.welbelia.basic.fun.webUrl.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

/**
 *  本页面 相关的数据
 */

public class WebUrlBean implements PageBuzObj {
    private String WebUrl;
    private String Name;
    private String CurrentServerTime;
    private String SampleId;


    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String webUrl) {
        WebUrl = webUrl;
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getSampleId() {
        return SampleId;
    }

    private int mPagination;

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    private int mRowNumber;

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }


    /**
     * The start tag is the CurrentServerTime string, and getIdStr returns SampleId, so paging
     * reads these two fields.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return SampleId;
    }

    /**
     * Returns a bean with every field null or zero; only the URL and the paging fields have
     * setters.
     */
    public static WebUrlBean newAdditionInstance() {
        WebUrlBean additionTemp = new WebUrlBean();
        return additionTemp;
    }

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";
}
