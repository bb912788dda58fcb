/*
 * Carries one int type for the module's ResultType contract; with no setter, it reads 0 unless
 * filled from outside this class.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {

	private int type;

	public int getType() {
		return type;
	}

}
