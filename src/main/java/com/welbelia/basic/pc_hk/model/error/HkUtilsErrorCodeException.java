/*
 * Error raised when a reply parses but carries a failure status. It keeps that first failing
 * RequestStatus together with the reply's result data for the subscriber.
 */
package com.welbelia.basic.pc_hk.model.error;

import com.welbelia.utils.serverrequest.RequestStatus;

/**
 * Describe:各种错误码的异常处理
 */


public class HkUtilsErrorCodeException extends Exception {

    private RequestStatus mRequestStatus;

    private String mResultData;

    public HkUtilsErrorCodeException(RequestStatus requestStatus, String resultData) {
        mRequestStatus = requestStatus;
        mResultData = resultData;
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }

    public String getResultData() {
        return mResultData;
    }
}
