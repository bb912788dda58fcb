/*
 * Carries one int type value from a server answer for the repair state code, read through getType.
 */
package com.welbelia.fun.reportRepair.state.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {

    private int type;

    public int getType() {
        return type;
    }
}
