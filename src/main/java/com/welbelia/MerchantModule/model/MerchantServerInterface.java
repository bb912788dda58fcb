/*
 * Builds the merchant requests. Each request class fills a Gson JsonObject once, at construction,
 * with the shared fields from base plus its own key, and never changes it afterwards.
 * getHttpRequestArgs serialises that object into a single RequestArg named JsonData, so one
 * instance always sends the same text. getMethodName names the server method, and getTypeTag
 * returns the class's simple name.
 */
package com.welbelia.MerchantModule.model;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * Merchant requests; each sends one argument, JsonData.
 */
public class MerchantServerInterface {

    /**
     * The whole JSON object travels as the string value of one argument, e.g.
     * JsonData={"MasterSecret":...,"ClassName":...}.
     */
    private static RequestArg[] jsonData(JsonObject json) {
        return new RequestArg[]{new RequestArg("JsonData", json.toString())};
    }

    /**
     * Every request carries these five keys; Language is the numeric id passed in, and ClientType
     * is sent as the string "2", not a number.
     */
    private static JsonObject base(String masterSecret, String appCode, String estateCode, int languageId) {
        JsonObject json = new JsonObject();
        json.addProperty("MasterSecret", masterSecret);
        json.addProperty("AppCode", appCode);
        json.addProperty("EstateCode", estateCode);
        json.addProperty("ClientType", "2");
        json.addProperty("Language", languageId);
        return json;
    }

    /**
     * The merchants of one class (all classes when className is null).
     */
    public static class GetMerchantList implements HttpRequestable {
        private final JsonObject mJson;

        public GetMerchantList(String masterSecret, String appCode, String estateCode, int languageId, String className) {
            mJson = base(masterSecret, appCode, estateCode, languageId);
            // Gson's addProperty turns a null className into a JSON null, so the ClassName key is
            // still sent, with a null value.
            mJson.addProperty("ClassName", className);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return jsonData(mJson);
        }

        @Override
        public String getTypeTag() {
            return GetMerchantList.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetMerchantList";
        }
    }

    /**
     * One merchant's detail.
     */
    public static class GetMerchantDetail implements HttpRequestable {
        private final JsonObject mJson;

        public GetMerchantDetail(String masterSecret, String appCode, String estateCode, int languageId, long shopId) {
            mJson = base(masterSecret, appCode, estateCode, languageId);
            // ShopId goes in as a JSON number, not a string.
            mJson.addProperty("ShopId", shopId);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return jsonData(mJson);
        }

        @Override
        public String getTypeTag() {
            return GetMerchantDetail.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetMerchantDetail";
        }
    }
}
