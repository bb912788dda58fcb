/*
 * One liker entry: a user id, an avatar and a server time string, plus the paging fields that
 * PageBuzObj requires. The user id is also the entry's id string and the server time is its start
 * tag, so paging works off those two fields.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class ScDoLikeBean implements PageBuzObj
{
    private int mPagination;
    private int mRowNumber;
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_ScDoLike";

    public String getDoLikeUserId()
    {
        return DoLikeUserId;
    }

    private String DoLikeUserId;

    public String getDoLikeUserAvator()
    {
        return DoLikeUserAvator;
    }

    private String DoLikeUserAvator;
    private String CurrentServerTime;

    @Override
    public int getPagination()
    {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination)
    {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber()
    {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber)
    {
        this.mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag()
    {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr()
    {
        return DoLikeUserId;
    }


    /**
     * Returns a bean with every field unset: null strings and zero for pagination and row number.
     */
    public static ScDoLikeBean newAdditionInstance()
    {
        return new ScDoLikeBean();
    }
}
