/*
 * Read-only result code and message of a server reply; the creator presenter treats a ResultType
 * of 1 as success.
 */
package com.welbelia.basic.fun.mymonthlyticket.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    private String ResultMessage;
}
