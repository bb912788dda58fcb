/*
 * Result of a time write request, decoded by Gson from the ResultType and ResultMessage keys; the
 * presenter treats ResultType 1 as success.
 */
package com.welbelia.fun.lease.time.model.bean;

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
