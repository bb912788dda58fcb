/*
 * Carries the outcome of a server operation as an integer result type plus a message. It has
 * getters only.
 */
package com.welbelia.fun.tbc.activityList.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType{
	private int ResultType;
	private String ResultMessage;

	public int getResultType() {
		return ResultType;
	}

	public String getResultMessage(){
		return ResultMessage;
	}

}
