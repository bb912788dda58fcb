/*
 * Holds an integer result type, read through getType and exposed as a
 * BaseBuzObjDataManager.ResultType.
 */
package com.welbelia.fun.feedback.model.bean;

import com.welbelia.fun.feedback.model.BaseBuzObjDataManager;

/**
 * 功能：型类
 */
public class ResultTypeBean implements BaseBuzObjDataManager.ResultType{
    private int type;

    public int getType() {
        return type;
    }
}
