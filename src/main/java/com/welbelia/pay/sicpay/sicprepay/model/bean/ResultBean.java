package com.welbelia.pay.sicpay.sicprepay.model.bean;

import java.io.Serializable;

/**
 * Answer to a SicPay pre-payment: ResultType 1 means the pre-payment was recorded.
 */
public class ResultBean implements Serializable {

    private int ResultType;
    private String ResultMessage;
    private String OrdersCode;
    private String PrePayId;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getOrdersCode() {
        return OrdersCode;
    }
}
