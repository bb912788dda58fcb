/*
 * Carries a result type code and message as read-only values; with no setters and no constructor,
 * they stay 0 and null unless filled reflectively.
 */
package com.welbelia.fun.trademoudle.trade.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType{
    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
