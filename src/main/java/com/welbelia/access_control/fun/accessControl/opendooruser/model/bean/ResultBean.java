/*
 * Holds a submission outcome as a numeric result type and a message, both read-only here; the
 * creator presenter treats type 1 as success and any other value as failure.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * 提交结果
 */

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    /**
     * 提交结果类型
     */
    private int ResultType;

    /**
     * 提交结果 Message
     */
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
