/*
 * Represents one key/value option together with the paging fields that PageBuzObj requires. The
 * key doubles as the item's id string and the server time doubles as its start tag. The key, value
 * and time have no setters, so apart from the two-argument constructor they can only be set by
 * code that writes private fields directly.
 */
package com.welbelia.fun.reportRepair.searchType.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class SearchTypeBean implements PageBuzObj {
    private String StrKey;
    private String StrValue;
    private String CurrentServerTime;
    private int mPagination;
    private int mRowNumber;
    // 本地添加项
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_SearchType";// 添加项唯一ID

    public SearchTypeBean() {
    }

    public SearchTypeBean(String strKey, String strValue) {
        StrKey = strKey;
        StrValue = strValue;
    }

    public String getStrKey() {
        return StrKey;
    }

    public String getStrValue() {
        return StrValue;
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
        // String.valueOf turns a null key into the text "null" instead of throwing, so an item
        // built with the no-argument constructor still yields an id.
        return String.valueOf(StrKey);
    }

    // 添加项
    public static SearchTypeBean newAdditionInstance() {
        // The returned instance has a null key, value and time and zero pagination and row number;
        // it does not use ID_LOCAL_ADDITION.
        return new SearchTypeBean();
    }
}
