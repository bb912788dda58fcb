/*
 * Holds the server's result type and message for a lease record request, and exposes the type
 * through BaseBuzObjDataManager.ResultType.
 */
package com.welbelia.fun.lease.leaserecord.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;

    @Override
    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
