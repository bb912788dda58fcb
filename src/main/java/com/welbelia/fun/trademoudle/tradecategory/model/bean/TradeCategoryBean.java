/*
 * Holds one trade category, with its id, name, order index and server time, and also serves it as
 * a paged business object. The numeric id doubles as the string key and the server time doubles as
 * the paging start tag. Pagination and row number are plain fields, set and read by whatever pages
 * the list.
 */
package com.welbelia.fun.trademoudle.tradecategory.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class TradeCategoryBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_TradeCategory";
    /**
     * TradeCategoryId : 1
     * Name : 中国建设银行
     * OrderIndex: 1
     */

    private long TradeCategoryId;
    private String Name;
    private String CurrentServerTime;
    private long OrderIndex;

    public void setTradeCategoryId(long tradeCategoryId) {
        TradeCategoryId = tradeCategoryId;
    }

    public void setName(String name) {
        Name = name;
    }

    public long getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(long orderIndex) {
        OrderIndex = orderIndex;
    }

    private int mPagination;
    private int mRowNumber;

    public TradeCategoryBean() {

    }

    public TradeCategoryBean(long TradeCategoryId,String name) {
        this.TradeCategoryId = TradeCategoryId;
        Name = name;
    }

    /**
     * Returns a bean with no values filled in: the id is 0 and the name and server time are null.
     */
    public static TradeCategoryBean newAdditionInstance(){
        return new TradeCategoryBean();
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public long getTradeCategoryId() {
        return TradeCategoryId;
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
        // The server time is reused as the paging start tag, so beans built by the constructors
        // here have a null tag.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // The string form of the numeric id, e.g. 42 gives "42"; an id that was never set gives
        // "0".
        return String.valueOf(TradeCategoryId);
    }
}
