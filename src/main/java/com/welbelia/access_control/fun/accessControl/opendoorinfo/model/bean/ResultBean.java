/*
 * Carries the server's answer to an upload as a numeric result type and an optional message. It
 * has getters only, so its fields are filled without setters, and the creator presenter treats
 * type 1 as success.
 */
package com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean;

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
