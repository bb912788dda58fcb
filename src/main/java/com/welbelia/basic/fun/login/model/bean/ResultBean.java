/*
 * Read-only holder of a server result with a type code, a message and a salt, which the login
 * presenter hashes together with the password.
 */
package com.welbelia.basic.fun.login.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;

    private String ResultMessage;

    private String Salt;
    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getSalt() {
        return Salt;
    }
}
