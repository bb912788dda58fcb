/*
 * Carries the outcome of a server response, a numeric result type and a message, exposed read-only
 * through the BaseBuzObjDataManager.ResultType contract.
 */
package com.welbelia.fun.getOtherInfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * 服务器的响应Bean实体.
 */

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String ResultMessage;

    public ResultBean() {

    }

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

}
