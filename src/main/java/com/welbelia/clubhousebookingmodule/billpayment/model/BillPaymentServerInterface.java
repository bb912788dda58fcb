/*
 * Describes the four bill payment server calls as HttpRequestableV2 objects whose only HTTP
 * argument, JsonData, is a JSON string. Each public argument class holds what the caller sets, and
 * the matching request class keeps that argument by reference. In createJson, each request starts
 * from newJson, which adds the module's base fields plus the user's id and token, and then adds
 * its own keys. The JSON is built anew every time getHttpRequestArgs is called, so it reflects the
 * argument's fields at that moment.
 */
package com.welbelia.clubhousebookingmodule.billpayment.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.clubhousebookingmodule.billpayment.ChbPaymentModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Request descriptors of the clubhouse bill payment: create a payment order for booking pay codes,
 * pick how to pay it, ask whether it is paid, and drop it.
 */
public class BillPaymentServerInterface {

    /**
     * Common keys of every payment request. The secret and the estate id fall back to an empty
     * string when the module has no server option or estate. UserId and UserToken are left out
     * entirely for a null user, so the keys are absent rather than empty.
     */
    private static JsonObject newJson(UserInterface user) {
        ChbPaymentModule module = ChbPaymentModule.getInstance();
        JsonObject json = new JsonObject();
        json.addProperty("MasterSecret", module.getBgServerOption() == null ? "" : module.getBgServerOption().getMasterSecret());
        // Unlike the booking requests, the merchant id comes from the payment module itself, not
        // from its estate.
        json.addProperty("AppMerchantId", module.getAppMerchantId());
        json.addProperty("AppEstateId", module.getEstate() == null ? "" : module.getEstate().getAppEstateId());
        json.addProperty("DeviceInfo", ClubHouseMvpModule.getInstance().getDeviceInfo());
        json.addProperty("ClientType", ClubHouseMvpModule.ANDROID_CLIENT);
        json.addProperty("Language", ClubHouseMvpModule.getLanguageId());
        if (user != null) {
            json.addProperty("UserId", user.getUserId());
            json.addProperty("UserToken", user.getUserToken());
        }
        return json;
    }

    /**
     * Shared plumbing of the four requests: subclasses give the server method name and build the
     * JSON, and the description and type tag are derived here from the name.
     */
    private abstract static class PaymentRequest implements HttpRequestableV2 {
        private final String mMethodName;

        PaymentRequest(String methodName) {
            mMethodName = methodName;
        }

        abstract JsonObject createJson();

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // createJson runs on every call, so a descriptor built before the user is set still
            // sends that user once setUser has been called.
            return new RequestArg[]{new RequestArg("JsonData", createJson().toString())};
        }

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getMethodDescription() {
            return mMethodName + "(string JsonData)";
        }

        @Override
        public String getTypeTag() {
            return "StateCode: int, StateMsg: string, Data: ResultBean";
        }
    }

    /**
     * The booking pay codes that one payment order covers.
     */
    public static class CreatePaymentOrderArg {
        private UserInterface mUser;
        /**
         * Final and handed out by getPayCodeList, so callers fill it in place. Its order is kept
         * in the PayCodeList array, and an empty list sends an empty array.
         */
        private final ArrayList<String> mPayCodeList = new ArrayList<>();

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public ArrayList<String> getPayCodeList() {
            return mPayCodeList;
        }
    }

    /**
     * How the user pays an order: Payway 100 SicPay, 101 WeChat HK, 102 AlipayHK, 104/105 web
     * payment; WalletType WalletHK or WalletCN.
     */
    public static class UploadBillPaymentArg {
        private UserInterface mUser;
        private String mOrdersCode;
        /**
         * Left at 0 if setPayway is never called, and sent as is.
         */
        private int mPayway;
        private String mWalletType;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public String getOrdersCode() {
            return mOrdersCode;
        }

        public void setOrdersCode(String ordersCode) {
            mOrdersCode = ordersCode;
        }

        public int getPayway() {
            return mPayway;
        }

        public void setPayway(int payway) {
            mPayway = payway;
        }

        public void setWalletType(String walletType) {
            mWalletType = walletType;
        }
    }

    /**
     * The edit of an order that sets its way to pay (a copy of UploadBillPaymentArg at the time).
     */
    public static class EditBillPaymentArg {
        /**
         * Held by reference, not copied: changes to the UploadBillPaymentArg after this is built
         * still reach the JSON until it is serialized.
         */
        private final UploadBillPaymentArg mPayment;

        public EditBillPaymentArg(UploadBillPaymentArg payment) {
            mPayment = payment;
        }

        public UploadBillPaymentArg getPayment() {
            return mPayment;
        }
    }

    public static class GetPaymentPayResultArg {
        private UserInterface mUser;
        private final String mOrdersCode;

        public GetPaymentPayResultArg(String ordersCode) {
            mOrdersCode = ordersCode;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public String getOrdersCode() {
            return mOrdersCode;
        }
    }

    public static class DeletePaymentOrderArg {
        private UserInterface mUser;
        private final String mOrdersCode;

        public DeletePaymentOrderArg(String ordersCode) {
            mOrdersCode = ordersCode;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public String getOrdersCode() {
            return mOrdersCode;
        }
    }

    public static class CreatePaymentOrder extends PaymentRequest {
        private final CreatePaymentOrderArg mArg;

        public CreatePaymentOrder(CreatePaymentOrderArg arg) {
            super("CreatePaymentOrder");
            mArg = arg;
        }

        @Override
        JsonObject createJson() {
            // Nested classes of one top-level class can read each other's private fields, so the
            // argument needs no getters for mUser or the list.
            JsonObject json = newJson(mArg.mUser);
            JsonArray array = new JsonArray();
            for (String payCode : mArg.mPayCodeList) {
                array.add(payCode);
            }
            json.add("PayCodeList", array);
            return json;
        }
    }

    public static class EditPaymentOrder extends PaymentRequest {
        private final EditBillPaymentArg mArg;

        public EditPaymentOrder(EditBillPaymentArg arg) {
            super("EditPaymentOrder");
            mArg = arg;
        }

        @Override
        JsonObject createJson() {
            // Order code, pay way and wallet type all come from the wrapped payment argument, and
            // so does its user.
            UploadBillPaymentArg payment = mArg.getPayment();
            JsonObject json = newJson(payment.mUser);
            json.addProperty("OrdersCode", payment.mOrdersCode);
            json.addProperty("Payway", payment.mPayway);
            json.addProperty("WalletType", payment.mWalletType);
            return json;
        }
    }

    public static class GetPaymentPayResult extends PaymentRequest {
        private final GetPaymentPayResultArg mArg;

        public GetPaymentPayResult(GetPaymentPayResultArg arg) {
            super("GetPaymentPayResult");
            mArg = arg;
        }

        @Override
        JsonObject createJson() {
            JsonObject json = newJson(mArg.mUser);
            // Order lookup and deletion send the same shape: the base fields plus OrdersCode.
            json.addProperty("OrdersCode", mArg.mOrdersCode);
            return json;
        }
    }

    public static class DeletePaymentOrder extends PaymentRequest {
        private final DeletePaymentOrderArg mArg;

        public DeletePaymentOrder(DeletePaymentOrderArg arg) {
            super("DeletePaymentOrder");
            mArg = arg;
        }

        @Override
        JsonObject createJson() {
            JsonObject json = newJson(mArg.mUser);
            json.addProperty("OrdersCode", mArg.mOrdersCode);
            return json;
        }
    }
}
