/*
 * Builds the single-argument web-service call that records a pre-payment. UploadSicPrePayArg
 * collects the order's fields, and the user is attached later through setUser. UploadSicPrePay
 * turns both, plus SicPrePayModule's settings, into one JSON string sent as JsonData to the
 * CreateSicPrePay method. getHttpRequestArgs reads the module and the user when it runs, so init
 * and setUser must both come before the request is built.
 */
package com.welbelia.pay.sicpay.sicprepay.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.pay.sicpay.sicprepay.SicPrePayModule;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * Records a SicPay pre-payment of an order before the SicPay app is opened.
 */
public class SicPrePayServerInterface {

    /**
     * The order fields are final; only the user can change, and the presenter sets it once login
     * yields a user.
     */
    public static class UploadSicPrePayArg {
        private UserInterface mUser;
        private final String mOrdersCode;
        private final BigDecimal mTotalAmount;
        private final String mTitle;
        private final String mBody;
        private final String mAttach;
        private final String mRemark;

        public UploadSicPrePayArg(String ordersCode, BigDecimal totalAmount, String title, String body, String attach, String remark) {
            mOrdersCode = ordersCode;
            mTotalAmount = totalAmount;
            mTitle = title;
            mBody = body;
            mAttach = attach;
            mRemark = remark;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public String getOrdersCode() {
            return mOrdersCode;
        }

        public BigDecimal getTotalAmount() {
            return mTotalAmount;
        }
    }

    public static class UploadSicPrePay implements HttpRequestableV2 {
        private final UploadSicPrePayArg mArg;

        public UploadSicPrePay(UploadSicPrePayArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            SicPrePayModule module = SicPrePayModule.getInstance();
            JsonObject json = new JsonObject();
            // A missing server option or estate gives empty strings rather than a
            // NullPointerException.
            json.addProperty("MasterSecret", module.getBgServerOption() == null ? "" : module.getBgServerOption().getMasterSecret());
            json.addProperty("AppMerchantId", module.getEstate() == null ? "" : module.getEstate().getAppMerchantId());
            json.addProperty("AppEstateId", module.getEstate() == null ? "" : module.getEstate().getAppEstateId());
            json.addProperty("ClientType", 2);
            // UserId and UserToken are written only when a user has been set; without one the JSON
            // has neither key.
            if (mArg.mUser != null) {
                json.addProperty("UserId", mArg.mUser.getUserId());
                json.addProperty("UserToken", mArg.mUser.getUserToken());
            }
            json.addProperty("OrdersCode", mArg.mOrdersCode);
            // The BigDecimal goes in as a JSON number written with its scale, so an amount of
            // 12.50 is sent as 12.50, not as a string.
            json.addProperty("TotalAmount", mArg.mTotalAmount);
            json.addProperty("Title", mArg.mTitle);
            json.addProperty("Body", mArg.mBody);
            json.addProperty("Attach", mArg.mAttach);
            json.addProperty("Remark", mArg.mRemark);
            // The whole payload travels as one string parameter named JsonData, matching the
            // signature in getMethodDescription.
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            return "CreateSicPrePay";
        }

        @Override
        public String getMethodDescription() {
            return "CreateSicPrePay(string JsonData)";
        }

        @Override
        public String getTypeTag() {
            return "StateCode: int, StateMsg: string, Data: ResultBean";
        }
    }
}
