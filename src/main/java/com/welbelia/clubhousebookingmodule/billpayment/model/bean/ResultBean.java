/*
 * Payment-order result that Gson builds from the server's JSON. Field names double as JSON keys,
 * except payUrl, which is read from "PayUrl". Some string getters turn a missing value into an
 * empty string while others return null, so callers must know which kind they use.
 * BillPaymentDelectPresenter reads ResultType and ResultMessage to choose between success and
 * failure.
 */
package com.welbelia.clubhousebookingmodule.billpayment.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.google.gson.annotations.SerializedName;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private String App_id;
    private int DualWallet;
    private String sign;
    private String bank_code;
    private long CountdownTime;
    private String child_merchant_no;
    private String merchant_no;
    private String terminal_no;
    private String OrdersCode;
    private String partnerId;
    private double TotalAmount;
    /**
     * Numeric result code; it stays 0 when the JSON omits it. BillPaymentDelectPresenter treats 1
     * or 2 as a successful delete and any other value, 0 included, as a failure.
     */
    private int ResultType;
    private String ResultMessage;
    private String orderParam;
    private String token_id;
    private String nonce_str;
    private String noncestr;
    private String timeStamp;

    @SerializedName("PayUrl")
    private String payUrl;
    private String CurrentServiceTime;
    public String getPayUrl() {
        // Null-to-empty guard: a missing PayUrl yields "" rather than null, the same pattern used
        // for App_id, partnerId, noncestr, timeStamp and sign.
        return payUrl == null?"":payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public int getDualWallet() {
        return DualWallet;
    }

    public void setDualWallet(int dualWallet) {
        DualWallet = dualWallet;
    }

    public String getApp_id() {
        return App_id == null?"":App_id;
    }

    public void setApp_id(String app_id) {
        App_id = app_id;
    }

    /**
     * Unlike the guarded getters, this getter and the other plain ones return null when the key
     * was absent.
     */
    public String getChild_merchant_no() {
        return child_merchant_no;
    }

    public String getBank_code() {
        return bank_code;
    }

    public long getCountdownTime() {
        return CountdownTime;
    }

    public String getMerchant_no() {
        return merchant_no;
    }

    public String getTerminal_no() {
        return terminal_no;
    }



    public String getOrderParam() {
        return orderParam;
    }

    public String getToken_id() {
        return token_id;
    }

    public String getOrdersCode() {
        return OrdersCode;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getPartnerId() {
        return partnerId == null ? "" :partnerId;
    }

    public String getNoncestr() {
        return noncestr == null ? "" :noncestr;
    }

    public String getTimeStamp() {
        return timeStamp == null ? "" :timeStamp;
    }

    public String getSign() {
        return sign == null ? "" :sign;
    }
}
