package com.welbelia.utils.mvp.model.exception;

import com.welbelia.utils.serverrequest.RequestStatus;

/**
 * The server answered with a failure status: its code and message, and the result data of the
 * same answer (often null).
 */
public class ErrorCodeException extends Exception {

    private final RequestStatus mRequestStatus;
    private final String mResultData;

    public ErrorCodeException(RequestStatus requestStatus, String resultData) {
        super(String.valueOf(requestStatus));
        mRequestStatus = requestStatus;
        mResultData = resultData;
    }

    public ErrorCodeException(RequestStatus requestStatus) {
        this(requestStatus, null);
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }

    public String getResultData() {
        return mResultData;
    }
}
