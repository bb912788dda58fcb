/*
 * Holds an integer result type for an upload; callers can only read it, through getType.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType
{
    private int type;

    public int getType()
    {
        return type;
    }
}
