package com.welbelia.utils.serverrequest;

/**
 * The status part of a server answer: the StateCode and the StateMsg that came with it.
 */
public class RequestStatus {

    /** The StateCode of a successful call. */
    private static final int STATE_CODE_SUCCESS = 1001;

    private final int stateCode;
    private final String stateMsg;

    public RequestStatus(int stateCode, String stateMsg) {
        this.stateCode = stateCode;
        this.stateMsg = stateMsg;
    }

    public int getStateCode() {
        return stateCode;
    }

    public String getStateMsg() {
        return stateMsg;
    }

    public boolean isSuccess() {
        return stateCode == STATE_CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return stateCode + " " + stateMsg;
    }
}
