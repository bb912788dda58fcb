/*
 * Carries the result of a QR code check, which the presenter builds from the server's JSON with
 * Gson. Gson matches these capitalized field names as the JSON keys, and a result type of 1 marks
 * success.
 */
package com.welbelia.basic.fun.qrScanner.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    /**
     * FileUrl
     * : 扫码需要跳转的appPageUrl地址
     * ResultType
     * : 返回结果状态 1 都为正确数据
     * ResultMessage
     * :  不正确的提示信息
     */
    private String FileUrl;
    /**
     * @see com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager.ResultType
     */
    private int ResultType;
    private String ResultMessage;


    public String getFileUrl() {
        return FileUrl;
    }

    @Override
    public int getResultType() {
        return ResultType;
    }

    @Override
    public String getResultMessage() {
        return ResultMessage;
    }

}
