/*
 * Read-only carrier of an integer result type and a message, exposed through the ResultType
 * contract; nothing here assigns either field.
 */
package com.welbelia.fun.reportRepair.workLog.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
