/*
 * Builds the HTTP request descriptions for the settings services; each nested class implements
 * HttpRequestable by naming a server method and producing its RequestArg array. The estate request
 * sends three plain arguments. Both settings requests send a single JsonData argument holding a
 * JSON object assembled by a Gson serializer. That object holds a version string plus base
 * arguments read from HkBasicModule when the arguments are built, and the user variant adds the
 * user id and token.
 */
package com.welbelia.basic.setting.modle;

import com.welbelia.basic.HkBasicModule;
import com.welbelia.utils.resource.LanguageHelper;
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

public class SettingServiceInterface {
    /**
     * Delegates the choice among the four candidate ids to LanguageHelper, according to the given
     * locale.
     */
    private static Integer getLanguageId(Locale locale) {
        return LanguageHelper.chooseContentAccordingToLanguageMode(
                locale, 3, 2, 1, 1);
    }

    private static String getMasterSecret() {
        return HkBasicModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(HkBasicModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return HkBasicModule.getInstance().getEstate().getAppEstateId();
    }


    private static Integer getLanguageId() {
        Locale locale = HkBasicModule.getInstance().getLanguageMode();
        return getLanguageId(locale);
    }

    /**
     * Every value is read from HkBasicModule at the moment of the call, so the body reflects the
     * module's current secret, estate, device info and locale rather than any constructor
     * argument. ClientType is fixed at 2 here.
     */
    private static void setBaseArguments(JsonObject arguments) {
        arguments.addProperty("MasterSecret", getMasterSecret());
        arguments.addProperty("AppEstateId", getAppEstateId());
        arguments.addProperty("DeviceInfo", getDeviceInfoStr());
        arguments.addProperty("ClientType", 2);
        arguments.addProperty("Language", getLanguageId());

    }

    /**
     * 获取当前楼盘设置信息
     * 服务接口
     */
    public static class GetEstateSettingInfoReturnData implements HttpRequestable {

        private String EstateCode;

        private long
                ClientType,
                Language;

        public GetEstateSettingInfoReturnData(String estateCode, long clientType, long language) {
            EstateCode = estateCode;
            ClientType = clientType;
            Language = language;
        }

        @Override
        public String getMethodName() {
            return "GetEstateSettingInfoReturnData";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends the constructor values as three separate arguments in a fixed order, without
            // the JsonData body or the base arguments used by the other requests.
            return new RequestArg[]{
                    new RequestArg("EstateCode", EstateCode),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
            };
        }

        /**
         * Factory that returns a fresh instance on each call, the same as calling the constructor.
         */
        public static HttpRequestable getInstance(String estateCode,
                                                  long clientType,
                                                  long language) {
            return new GetEstateSettingInfoReturnData(estateCode, clientType, language);
        }

    }

    public static class GetSettingInfo implements HttpRequestable {
        private long ClientType,
                Language;


        public GetSettingInfo(long clientType, long language) {
            this.ClientType = clientType;
            this.Language = language;
        }

        @Override
        public String getMethodName() {
            return "GetSettingInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Registering this serializer for String makes gson.toJson on any string emit the
            // JsonObject built below instead of a quoted string, because serialize ignores its src
            // argument. serializeNulls keeps properties whose value is null, such as an absent
            // AppEstateId, as explicit nulls. disableHtmlEscaping leaves characters such as < or =
            // unescaped. The result is JSON text shaped like
            // {"Version":"1.0.0","MasterSecret":...,"ClientType":2,"Language":...}.
            JsonDataSerializer jsonDataS = new JsonDataSerializer();
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(String.class, jsonDataS);
            Gson gson = builder.serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson("");


            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        /**
         * Inner, non-static class so it can reach the enclosing request; a new instance is made on
         * each getHttpRequestArgs call.
         */
        private class JsonDataSerializer implements JsonSerializer<String> {

            @Override
            public JsonElement serialize(String src, Type arg1, JsonSerializationContext arg2) {
                JsonObject arguments = new JsonObject();
                {
                    arguments.addProperty("Version", "1.0.0");
                    // JsonObject keeps insertion order, so the JSON text lists Version first and
                    // then the base arguments in the order setBaseArguments adds them.
                    setBaseArguments(arguments);

                }
                return arguments;

            }

        }


    }

    public static class GetUserSettingInfo implements HttpRequestable {
        private long ClientType,
                Language;
        private String userId, UserToken;

        public GetUserSettingInfo(long clientType, long language, String userId, String userToken) {
            this.ClientType = clientType;
            this.Language = language;
            this.userId = userId;
            this.UserToken = userToken;
        }

        @Override
        public String getMethodName() {
            // Targets the same server method as GetSettingInfo; only the JsonData body differs.
            return "GetSettingInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // GetSettingInfo's JsonData body (see the notes there) plus UserId and UserToken.
            JsonDataSerializer jsonDataS = new JsonDataSerializer();
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(String.class, jsonDataS);
            Gson gson = builder.serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson("");


            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        /**
         * Being an inner class lets serialize read the enclosing userId and UserToken fields.
         */
        private class JsonDataSerializer implements JsonSerializer<String> {

            @Override
            public JsonElement serialize(String src, Type arg1, JsonSerializationContext arg2) {
                JsonObject arguments = new JsonObject();
                {
                    arguments.addProperty("Version", "1.0.0");
                    setBaseArguments(arguments);
                    // Because of serializeNulls, a null userId or token is written as an explicit
                    // JSON null.
                    arguments.addProperty("UserId", userId);
                    arguments.addProperty("UserToken", UserToken);

                }
                return arguments;

            }

        }


    }
}
