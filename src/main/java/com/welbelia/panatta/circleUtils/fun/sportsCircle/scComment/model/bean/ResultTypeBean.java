/*
 * Carries the integer type code of an upload result, which callers read through getType.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int type;

    public int getType() {
        return type;
    }
}
