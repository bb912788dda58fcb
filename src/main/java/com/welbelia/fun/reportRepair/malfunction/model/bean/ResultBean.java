/*
 * Carries a numeric result type and a message as a BaseBuzObjDataManager.ResultType. Only the
 * two-argument constructor sets them; the no-arg constructor leaves the type 0 and the message
 * null.
 */
package com.welbelia.fun.reportRepair.malfunction.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
	private int ResultType;
	public int getResultType() {return ResultType;}

	private String ResultMessage;
	public String getResultMessage() {return ResultMessage;}

	@Deprecated
	private int type;
	@Deprecated
	public int getType() {return type;}

	/**************************************************/
	public ResultBean() {
	}
	public ResultBean(int resultType, String resultMsg) {
		ResultType = resultType;
		ResultMessage = resultMsg;
	}
	/**************************************************/
}
