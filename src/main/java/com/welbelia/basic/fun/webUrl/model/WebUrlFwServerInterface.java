/*
 * Describes the GetWebUrl server call: an argument holder carries the user, estate and URL type,
 * and the request class turns it into a single JsonData form argument. When the request is built,
 * a custom Gson serializer writes the version, the shared base fields from setBaseArguments, and
 * then the user token, user id, estate id and URL type. The base fields are read from global app
 * configuration at serialization time, so they reflect the server option, selected estate and
 * language mode current at that moment.
 */
package com.welbelia.basic.fun.webUrl.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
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

public class WebUrlFwServerInterface {

    public static class GetWebUrlArg implements BaseBuzObjDataManager.GetBuzObjDetailArg{

        /**
         * Defaults to an empty string, so the EstateId property holds a string unless a caller
         * sets null; getIdStr also returns this value.
         */
        private String EstateId = "";
        private long    HSCNoticeId = 0;
        private int UrlType; //1.房协之友
        private UserInterface mUser;

        public GetWebUrlArg (UserInterface mUser, int urlType){
            this.mUser = mUser;
            this.UrlType = urlType;
        }

        public String getEstateId() {
            return EstateId;
        }

        public void setEstateId(String estateId) {
            EstateId = estateId;
        }

        /**
         * The int field widens to long here, so callers get the same value that setUrlType stored.
         */
        public long getUrlType() {

            return UrlType;
        }

        public void setUrlType(int urlType) {
            UrlType = urlType;
        }

        public long getHSCNoticeId() {
            return HSCNoticeId;
        }

        public void setHSCNoticeId(long HSCNoticeId) {
            this.HSCNoticeId = HSCNoticeId;
        }

        @Override
        public String getIdStr() {
            return EstateId;
        }
    }


    public static class GetWebUrl implements HttpRequestableV2 {

        private String mMethodName = "GetWebUrl";
        /**
         * Human-readable parameter notes returned by getMethodDescription; the request body itself
         * is built in getHttpRequestArgs.
         */
        private String mMethodDescription = "1、作用：获取网页地址\n" +
                "\n" +
                "2、参数：\n" +
                "JsonData{\n" +
                "MasterSecret：\n" +
                "Version：\n" +
                "ClientType：\n" +
                "Language：\n" +
                "UserToken：\n" +
                "EstateId：string 所属社区\n" +
                "UrlType：long 1.房协之友  活动资讯\n" +
                "HSCNoticeId: long  内容ID，若无则传0\n" +
                "}\n";
        /**
         * Keeps only the argument reference; its fields are read later, when getHttpRequestArgs
         * serializes them.
         */
        private GetWebUrlArg mArg;

         /*
     * ****************************************************************************************
     * 静态方法
     * ****************************************************************************************
     */
        public static HttpRequestable newInstance(Locale locale, GetWebUrlArg arg) {
            // The locale is not used; this gives the same result as calling the constructor.
            return new GetWebUrl(arg);
        }

        /*
         * ****************************************************************************************
         * 构造方法
         * ****************************************************************************************
         */

        public GetWebUrl( GetWebUrlArg arg) {
            this.mArg = arg;
        }

         /*
         * ****************************************************************************************
         * 实现接口
         * ****************************************************************************************
         */

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getMethodDescription() {
            return mMethodDescription;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Built on each call, so every request reads the current user token and global
            // settings instead of values captured at construction.
            JsonSerializer customSerializer = new JsonSerializer<GetWebUrlArg>() {
                @Override
                public JsonElement serialize(GetWebUrlArg src, Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject json = new JsonObject();
                    json.addProperty("Version", "1.0.0");
                    setBaseArguments(json);
                    // Dereferences mUser, so the argument must be created with a non-null user.
                    json.addProperty("UserToken", src.mUser.getUserToken());
                    json.addProperty("UserId", src.mUser.getUserId());
                    json.addProperty("EstateId", src.EstateId);
                    json.addProperty("UrlType", src.UrlType);
                    return json;
                }
            };

            // serializeNulls keeps keys whose value is null, and disabling HTML escaping leaves
            // characters such as < and & unescaped in the JSON text.
            Gson tmpGson = new GsonBuilder()
                    .registerTypeAdapter(GetWebUrlArg.class, customSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = tmpGson.toJson(mArg);
            // The whole JSON object travels as one form value named JsonData.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }


    /********************** 系统内部工具方法 **********************/

    private static Integer getLanguageId(Locale locale) {
        // Picks one of three fixed ids according to the locale's language mode.
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    private static String getMasterSecret() {
        String masterSecret = ServerUtil.getBgServerOption().getMasterSecret();
        return masterSecret;
    }

    private static Integer getLanguageId() {
        return getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(BaseAppConfiguration.getContext());
    }

    private static String getAppEstateId()
    {
        // Requires a currently selected estate, because the selection is dereferenced directly.
        return AppConfiguration.getInstance().getCurrentSelectedEstate().getAppEstateId();
    }

    /**
     * Adds the fields taken from global state; ClientType is always written as 2.
     */
    private static void setBaseArguments(JsonObject json) {
        json.addProperty("MasterSecret", getMasterSecret());
        json.addProperty("AppEstateId", getAppEstateId());
        json.addProperty("DeviceInfo", getDeviceInfoStr());
        json.addProperty("ClientType", 2);
        json.addProperty("Language", getLanguageId());

    }
}
