/*
 * Builds the request bodies for the news and activities calls. Each request class adds its own
 * field to the common JSON from base, then sends the whole object, serialized, as the single
 * argument JsonData. getMethodName names the server method, and getTypeTag tags the request with
 * the class's simple name.
 */
package com.welbelia.fun.cbNews.model;

import com.welbelia.fun.cbNews.CbNewsModule;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * News and activities requests; each sends one argument, JsonData.
 */
public class CbNewsServerInterface {

    /**
     * Reads the module when the request is built, so init must have run first or getBgServerOption
     * throws. A null estate sends AppEstateId as JSON null. ClientType is always the string 2, and
     * Language is the numeric code, for example 3 for simplified Chinese.
     */
    private static JsonObject base() {
        CbNewsModule module = CbNewsModule.getInstance();
        JsonObject json = new JsonObject();
        json.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
        json.addProperty("AppEstateId", module.getEstate() == null ? null : module.getEstate().getAppEstateId());
        json.addProperty("ClientType", "2");
        json.addProperty("Language", module.getLanguageId());
        return json;
    }

    /**
     * Type 1: news, 2: activities; newest first.
     */
    public static class GetNewsActivityList implements HttpRequestable {
        private final int mType;

        public GetNewsActivityList(int type) {
            mType = type;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = base();
            // Type is sent as a JSON number, for example "Type":2 for activities.
            json.addProperty("Type", mType);
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getTypeTag() {
            return GetNewsActivityList.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetNewsActivityList";
        }
    }

    public static class GetNewsActivityDetail implements HttpRequestable {
        private final String mActivityId;

        public GetNewsActivityDetail(String activityId) {
            mActivityId = activityId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = base();
            // A null id is sent as JSON null.
            json.addProperty("ActivityId", mActivityId);
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getTypeTag() {
            return GetNewsActivityDetail.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetNewsActivityDetail";
        }
    }
}
