/*
 * Carries the result type and message of an upload through read-only getters; the creator
 * presenter treats type 1 as success.
 */
package com.welbelia.fun.tbc.activityInformation.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean  implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
