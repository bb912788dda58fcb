/*
 * Builds the HttpRequestableV2 descriptors for the two payment calls. Each request sends one form
 * argument, JsonData, holding a JSON object with ClientType, Language, UserToken and OrderNo.
 * NaRequest carries that object and the method name. The two public subclasses differ only by
 * method name and by where the token and order number come from.
 */
package com.welbelia.fun.l_register_activity.PayModel.model;

import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * Request descriptors of the event order payment: is the order paid, and the PayPal address to pay
 * it.
 */
public class NaLibPaymentInterface {

    /**
     * Language is read from ActivityRegisterModule when the descriptor is built, so a descriptor
     * keeps the language that was in force at that moment. SysRes picks one of the three integer
     * codes according to the language mode.
     */
    private static JsonObject newJson(String userToken) {
        JsonObject json = new JsonObject();
        json.addProperty("ClientType", 2);
        json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(ActivityRegisterModule.getInstance().getLanguageMode(),
                Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1)));
        json.addProperty("UserToken", userToken);
        return json;
    }

    /**
     * Immutable pair of user token and order number for the paid-result request.
     */
    public static class PaidResultArg {
        private final String mUserToken;
        private final String mOrderNo;

        public PaidResultArg(String userToken, String orderNo) {
            mUserToken = userToken;
            mOrderNo = orderNo;
        }

        public String getUserToken() {
            return mUserToken;
        }

        public String getOrderNo() {
            return mOrderNo;
        }
    }

    /**
     * The method description and type tag are plain text; the description comes from the method
     * name, for example "GetActivityOrderPaidResult(string JsonData)".
     */
    private abstract static class NaRequest implements HttpRequestableV2 {
        private final String mMethodName;
        private final JsonObject mJson;

        NaRequest(String methodName, JsonObject json) {
            mMethodName = methodName;
            mJson = json;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The JSON object is serialized on each call, so a descriptor always sends the body it
            // was built with.
            return new RequestArg[]{new RequestArg("JsonData", mJson.toString())};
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
            return "StateCode: int, StateMsg: string, Data";
        }
    }

    public static class GetActivityOrderPaidResult extends NaRequest {
        public GetActivityOrderPaidResult(PaidResultArg arg) {
            // Reads the private fields of PaidResultArg directly, which Java allows inside one
            // top-level class.
            super("GetActivityOrderPaidResult", withOrderNo(newJson(arg.mUserToken), arg.mOrderNo));
        }
    }

    public static class GetActivityOrderPaypalUrl extends NaRequest {
        public GetActivityOrderPaypalUrl(String userToken, String orderNo) {
            super("GetActivityOrderPaypalUrl", withOrderNo(newJson(userToken), orderNo));
        }
    }

    /**
     * Adds OrderNo to the given object and returns that same object, so each constructor can build
     * its body in one expression.
     */
    private static JsonObject withOrderNo(JsonObject json, String orderNo) {
        json.addProperty("OrderNo", orderNo);
        return json;
    }
}
