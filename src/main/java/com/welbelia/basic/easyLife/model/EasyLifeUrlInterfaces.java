/*
 * Builds the request sent to the server's GetWebUrl method. GetWebUrlArg carries the values the
 * caller picks, and GetWebUrl wraps one such argument. When asked for its HTTP arguments,
 * GetWebUrl serializes the argument with a hand-written Gson serializer into a single JsonData
 * parameter. Some values, such as device info and, in one case, the secret, are read from the
 * HkBasicModule singleton at serialization time, so the module must be set up before a request is
 * sent.
 */
package com.welbelia.basic.easyLife.model;

import com.welbelia.basic.HkBasicModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class EasyLifeUrlInterfaces {

    /**
     * 客户端类型：安卓客户端
     */
    public static final int ANDROID_CLIENT = 2;

    /**
     * 主密钥
     */
    public static final String MASTER_SECRET = "YOUR_MASTER_SECRET";

    /**
     * Sent as Version in every request, since the GetWebUrlArg constructor always copies it in.
     */
    public static final String VERSION = "1.0.0";

    /**
     * Leaves the choice of language id to SysRes, passing it the locale and three candidate
     * values.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    private static String getMasterSecret() {
        return HkBasicModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static String getAppMerchantId() {
        return HkBasicModule.getInstance().getAppMerchantId();
    }

    private static Integer getLanguageId() {
        return getLanguageId(HkBasicModule.getInstance().getLanguageMode());
    }


    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(HkBasicModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return HkBasicModule.getInstance().getEstate().getAppEstateId();
    }


    /**
     * Writes the shared request fields into an existing JSON object: secret, merchant, estate,
     * device info, client type and language. Each value is read from HkBasicModule at the moment
     * of the call.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        //可能需要进行空处理
        jsonObject.addProperty("MasterSecret", EasyLifeUrlInterfaces.getMasterSecret());
        jsonObject.addProperty("AppMerchantId", getAppMerchantId());
        jsonObject.addProperty("AppEstateId", getAppEstateId());

        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", ANDROID_CLIENT);
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * Good Shop and easy living url
     */
    public static class GetWebUrl implements HttpRequestable {

        private GetWebUrlArg mArg;

        /**
         * The argument is only stored here and not serialized until getHttpRequestArgs runs, so
         * module state read during serialization is the state at send time.
         */
        public static GetWebUrl getInstance(GetWebUrlArg arg) {
            return new GetWebUrl(arg);
        }

        private GetWebUrl(GetWebUrlArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Builds the JSON by hand, so the keys written here are the wire names and some values
            // do not come from the argument at all.
            JsonSerializer<GetWebUrlArg> serializer = new JsonSerializer<GetWebUrlArg>() {

                @Override
                public JsonElement serialize(GetWebUrlArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    //可能需要进行空处理

                    if (src.Change) {
                        // Change true: send the secret stored in the argument.
                        jsonObject.addProperty("MasterSecret", src.MasterSecret);
                    }

                    if (!src.Change) {
                        // Change false: ignore the argument's secret and send the one from the
                        // module's background server option.
                        jsonObject.addProperty("MasterSecret", EasyLifeUrlInterfaces.getMasterSecret());
                    }

                    jsonObject.addProperty("Version", src.Version);
                    jsonObject.addProperty("ClientType", src.ClientType);
                    jsonObject.addProperty("Language", src.Language);
                    jsonObject.addProperty("AppMerchantId", src.AppMerchantId);
                    jsonObject.addProperty("AppEstateId", src.AppEstateId);
                    // User token, user id and notice id are fixed values here and are never taken
                    // from the argument.
                    jsonObject.addProperty("UserToken", "");
                    jsonObject.addProperty("UserId", 0);
                    jsonObject.addProperty("UrlType", src.UrlType);
                    jsonObject.addProperty("HSCNoticeId", "");
                    // Device info is read from the module context during serialization; it is not
                    // stored in the argument.
                    jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());


                    return jsonObject;
                }
            };

            // serializeNulls keeps keys whose value is null, such as a null AppEstateId, instead
            // of dropping them, and HTML characters in values are left unescaped.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetWebUrlArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()//for：去除html字符转义
                    .create();

            String jsonStr = gson.toJson(mArg);

            // The server receives one form argument, JsonData, that holds the whole JSON string.
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getTypeTag() {
            return GetWebUrl.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetWebUrl";
        }
    }
    /**
     * Holder for request values: Version and ClientType are fixed by the constructor, and the rest
     * come from the caller.
     */
    public static class GetWebUrlArg {
        public static final long URL_TYPE_1_easyLiving = 1;

        String MasterSecret;
        String Version;
        int ClientType;
        int Language;
        String AppMerchantId;
        String AppEstateId;
        long UrlType;
        /**
         * Chooses which secret the serializer sends; the presenter passes its isGoodShop flag
         * here.
         */
        boolean Change;

        public GetWebUrlArg(String MasterSecret, int Language, String AppMerchantId, String AppEstateId, long UrlType, boolean Change) {
            this.MasterSecret = MasterSecret;
            this.Version = VERSION;
            this.ClientType = ANDROID_CLIENT;
            this.Language = Language;
            this.AppMerchantId = AppMerchantId;
            this.AppEstateId = AppEstateId;
            this.UrlType = UrlType;
            this.Change = Change;

        }
    }
}
