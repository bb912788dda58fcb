/*
 * Carries the outcome of an upload as a numeric result type and a message; the creator presenter
 * treats type 1 as success.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.model.bean;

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
