/*
 * Holds one other-info record (id, name, content, server time and web URL) plus the page and row
 * numbers that the PageBuzObj paging contract reads and writes. The record id doubles as the
 * identifier string and the server time doubles as the start tag, so those two values are all that
 * paging code sees of a record.
 */
package com.welbelia.fun.getOtherInfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

/**
 * 其他信息的Bean Class.
 */

public class GetOtherInfoBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_GetOtherInfo";


    private String GetOtherInfoId;
    private String Name;
    private String Content;
    private String CurrentServerTime;
    private String WebUrl;
    /**
     * Paging position values are only stored here, written and read through the PageBuzObj
     * overrides below.
     */
    private int mPagination;
    private int mRowNumber;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public GetOtherInfoBean() {

    }

    public GetOtherInfoBean(String getOtherInfoId, String name) {
        GetOtherInfoId = getOtherInfoId;
        Name = name;
    }

    /**
     * 创建一个空的新增项实例
     */
    public static GetOtherInfoBean newAdditionInstance() {
        // Returns a bean with every field unset: all strings null, pagination and row number zero.
        GetOtherInfoBean addition = new GetOtherInfoBean();
        return addition;
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getGetOtherInfoId() {
        return GetOtherInfoId;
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
        // The start tag is the server time string, so it stays null until that field has been
        // filled.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // The identifier string is the record id as-is, null for an instance made by the
        // no-argument constructor.
        return GetOtherInfoId;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String webUrl) {
        WebUrl = webUrl;
    }

    public void setName(String name) {
        Name = name;
    }
}
