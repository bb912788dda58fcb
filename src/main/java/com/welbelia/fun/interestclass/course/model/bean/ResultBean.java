/*
 * Holds a server reply's numeric result type and its message text. Only getters exist, and the
 * course creator presenter treats type 1 as success.
 */
package com.welbelia.fun.interestclass.course.model.bean;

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
