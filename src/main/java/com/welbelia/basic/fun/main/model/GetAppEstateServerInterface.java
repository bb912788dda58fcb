/*
 * Defines the "GetWebUrl" request: an argument holder for the user, a request object for
 * HttpRequestableV2, and helpers that read common values from the GetAppEstateModule singleton.
 * When getHttpRequestArgs runs, a Gson serializer registered for the argument class writes one
 * JSON object. It holds a version, the shared fields from setBaseArguments and the user's token
 * and id, and is sent as a single "JsonData" parameter. The helpers dereference the singleton's
 * estate and server option, so init with non-null values must come before any request is built.
 */
package com.welbelia.basic.fun.main.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.main.GetAppEstateModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class GetAppEstateServerInterface {

    /**
     * Passes the Locale and three candidate ids to SysRes.chooseContentAccordingToLanguageMode,
     * which decides which id the locale selects.
     */
    private static Integer getLanguageId(Locale language) {
        return SysRes.chooseContentAccordingToLanguageMode(language, 3, 2, 1);
    }

    private static boolean isOwnerSide(){
        return GetAppEstateModule.getInstance().isOwnerSide();
    }
    private static String getMasterSecret() {
        return GetAppEstateModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(GetAppEstateModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(GetAppEstateModule.getInstance().getContext());
    }

    private static String getAppEstateId(){
        return GetAppEstateModule.getInstance().getEstate().getAppEstateId();
    }
    private static String getAppMerchantId(){
        return GetAppEstateModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Adds six properties to the given object in place. The values are read from the singleton on
     * every call, so a later init changes every request built after it.
     */
    private static void setBaseArguments(JsonObject jsonObj) {
        jsonObj.addProperty("MasterSecret", getMasterSecret());
        jsonObj.addProperty("AppMerchantId", getAppMerchantId());
        jsonObj.addProperty("AppEstateId", getAppEstateId());
        jsonObj.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObj.addProperty("ClientType", 2);
        jsonObj.addProperty("Language", getLanguageId());
    }

    /**
     * The serializer calls getUserToken and getUserId on mUser directly, so the user must be
     * non-null when the request arguments are built.
     */
    public static class GetAppEstateListVJArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public GetAppEstateListVJArg(UserInterface user) {
            this.mUser = user;
        }

        /**
         * Lets one argument object be reused for another user before getHttpRequestArgs runs.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetAppEstateListVJ implements HttpRequestableV2 {

        private GetAppEstateListVJArg mArg;

        public GetAppEstateListVJ(GetAppEstateListVJArg arg) {
            mArg = arg;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetWebUrl";
        }

        @Override
        public String getMethodDescription() {
            // Writes the calling code's location to logcat each time the description is asked for.
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "GetAppEstateListVJ編輯或更改";
        }

        /**
         * Picks a serializer for the argument, serializes mArg with it and wraps the JSON text as
         * the only request parameter.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {

            Object taf = null;
            // Both branches write the same fields and values, so the owner-side flag does not
            // change the payload; a change meant for one side goes into that side's branch only.
            if (isOwnerSide()) {
                taf = new JsonSerializer<GetAppEstateListVJArg>() {
                    @Override
                    public JsonElement serialize(GetAppEstateListVJArg getAppLanguageListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        //拼出JSON字符串
                        JsonObject jsonObj = new JsonObject();
                        //版本號
                        jsonObj.addProperty("Version", "2.0.0");
                        //固定數據
                        setBaseArguments(jsonObj);
                        // JsonObject keeps insertion order, so the payload lists Version, the six
                        // shared fields, UrlType, UserToken, UserType and UserId.
                        jsonObj.addProperty("UrlType", 4);
                        jsonObj.addProperty("UserToken", getAppLanguageListArg.mUser.getUserToken());
                        jsonObj.addProperty("UserType", 1);
                        jsonObj.addProperty("UserId", getAppLanguageListArg.mUser.getUserId());
                        return jsonObj;
                    }
                };
            } else {
                taf = new JsonSerializer<GetAppEstateListVJArg>() {
                    @Override
                    public JsonElement serialize(GetAppEstateListVJArg getAppLanguageListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        //拼出JSON字符串
                        JsonObject jsonObj = new JsonObject();
                        //版本號
                        jsonObj.addProperty("Version", "2.0.0");
                        //固定數據
                        setBaseArguments(jsonObj);
                        jsonObj.addProperty("UrlType", 4);
                        jsonObj.addProperty("UserToken", getAppLanguageListArg.mUser.getUserToken());
                        jsonObj.addProperty("UserType", 1);
                        jsonObj.addProperty("UserId", getAppLanguageListArg.mUser.getUserId());
                        return jsonObj;
                    }
                };
            }

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetAppEstateListVJArg.class, taf)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // If mArg is null, Gson writes the text "null" without calling the serializer.
            String data = gson.toJson(mArg);
            RequestArg[] result = {
                    new RequestArg("JsonData", data),
            };
            return result;
        }
    }

}
