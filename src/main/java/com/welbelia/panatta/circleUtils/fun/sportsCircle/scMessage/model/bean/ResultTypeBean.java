/*
 * Carries a single integer result type, exposed read-only through the data manager's ResultType
 * contract.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int type;
    public int getType() {
        return type;
    }
}
