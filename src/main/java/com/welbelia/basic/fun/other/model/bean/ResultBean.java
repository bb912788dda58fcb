/*
 * Holds a server reply's result code, message and content for both disclaimer presenters. Unlike
 * the banner bean's getters, these return null for absent strings.
 */
package com.welbelia.basic.fun.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String ResultMessage;
    private String Content;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getContent() {
        return Content;
    }
}
