/*
 * Holds a numeric result type and a message, exposed through getters to satisfy the ResultType
 * interface; no setters exist.
 */
package com.welbelia.basic.fun.webUrl.bean;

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
