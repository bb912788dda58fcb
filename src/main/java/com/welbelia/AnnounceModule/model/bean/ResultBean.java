/*
 * Holds the server's reply to a submit-type request, filled by Gson from fields named like the
 * JSON keys; the e-mail presenter treats ResultType 1 as success.
 */
package com.welbelia.AnnounceModule.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * 提交结果
 */
public class ResultBean implements BaseBuzObjDataManager.ResultType {

    /**
     * 提交结果类型: 0 失敗, 1 成功, 2 已簽到
     */
    private int ResultType;

    /**
     * 提交结果 Message
     */
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
