/*
 * Holds the outcome of an upload: the creator presenter treats a ResultType of 1 as success and
 * shows ResultMessage when it is not blank.
 */
package com.welbelia.fun.trademoudle.tradecategory.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * 对BuzObj 一些操作返回的结果
 */

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    /**
     * ResultType : 1
     * ResultMessage : 添加成功
     */

    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
