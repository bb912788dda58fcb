/*
 * Carries a single integer result type and exposes it through getType for
 * BaseBuzObjDataManager.ResultType.
 */
package com.welbelia.fun.reportRepair.searchType.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;

    public int getType() {
        return ResultType;
    }
}
