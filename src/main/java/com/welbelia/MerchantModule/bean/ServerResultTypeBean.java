package com.welbelia.MerchantModule.bean;

import java.io.Serializable;

/**
 * A server's answer to an operation: ResultType 1 is success, ResultMessage the text to show.
 */
public class ServerResultTypeBean implements Serializable {
    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
