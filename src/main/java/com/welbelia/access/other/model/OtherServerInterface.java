/*
 * Describes the GetSettingInfo server call in two shapes that share one argument object holding
 * the user. The flat shape sends user id, token, client type, language id and the old estate's id
 * as separate arguments. The JSON shape builds a single object from module settings plus the
 * user's token and id, and sends its text as one JsonData argument. Every private helper reads
 * from the OtherModule singleton at the moment the arguments are built. The user must therefore be
 * set on the argument object before getHttpRequestArgs runs.
 */
package com.welbelia.access.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.access.other.OtherModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class OtherServerInterface {

    /**
     * Hands the locale to SysRes along with the candidate values 3, 2 and 1; SysRes returns the
     * one that matches the locale's language mode.
     */
    private static Integer getLanguageId(Locale locale){
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    private static boolean isOwnerSide(){
        return OtherModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret(){
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Resolves the module's current language mode each time, so a language change affects the next
     * request that is built.
     */
    private static Integer getLanguageId(){
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    private static String getAppEstateId(){
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId(){
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Adds the properties common to every JSON-shape request. Gson's JsonObject keeps insertion
     * order, so the text reads Version, MasterSecret, AppMerchantId, AppEstateId, DeviceInfo,
     * ClientType, Language, then the user's token and id added by the caller.
     */
    private static void setBaseArguments(JsonObject jsonObject){
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppMerchantId", getAppMerchantId());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);

        jsonObject.addProperty("Language", getLanguageId());
    }


    /**
     * Holds the user whose id and token both request shapes read. Both shapes call getUser() with
     * no null check, so setUser must run before any arguments are built.
     */
    public static class GetAccessSettingsInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        public GetAccessSettingsInfoArg(String estateInfoKey) {
        }



        private UserInterface mUser;
        public void setUser(UserInterface user) {
            this.mUser = user;
        }
        public UserInterface getUser(){
            return mUser;
        }

    }

    /**
     * The flat shape builds one RequestArg per value when it is asked, so the user and the module
     * state are read then, not at construction.
     */
    public static class GetAccessSettingsInfo implements HttpRequestableV2 {

        private GetAccessSettingsInfoArg mArg;
        public GetAccessSettingsInfo(GetAccessSettingsInfoArg lArg) {
            mArg = lArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // EstateId comes from the module's old-estate record, while the JSON shape takes its
            // estate ids from getEstate().
            return new RequestArg[]{
                    new RequestArg("userId", mArg.getUser().getUserId()),
                    new RequestArg("UserToken", mArg.getUser().getUserToken()),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", getLanguageId()),
                    new RequestArg("EstateId", OtherModule.getInstance().getOldEstate().getEstateId4Old())
            };
        }

        /**
         * Both text methods return only constant strings; none of the request values depend on
         * them.
         */
        @Override
        public String getMethodDescription() {
            return "十七、string GetSettingInfo(long userId, string UserToken, " +
                    "long ClientType, long Language, string EstateId)\n\n" +
                    "1、作用： 獲取設置:啓動廣告圖\n\n" +
                    "2、参数：\n" +
                    "userId：用户ID\n" +
                    "UserToken：密匙\n" +
                    "ClientType：1.IOS 2.Android\n" +
                    "Language：1.英文2.繁体中文3.简体中文\n" +
                    "EstateId：社区ID";
        }
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "AccessControlList：string 1.信箱-藍牙 2.信箱-二維碼 3.開門-藍牙 4.開門-二維碼 5.會所-藍牙" +
                    " 6.會所-二維碼 7.電梯-藍牙 8.電梯-二維碼";
        }

        @Override
        public String getMethodName() {
            // Both shapes report the same method name and differ only in how the arguments are
            // packed.
            return "GetSettingInfo";
        }
    }
    public static class GetAccessSettingsInfoVJ implements HttpRequestableV2 {

        private GetAccessSettingsInfoArg mArg;
        public GetAccessSettingsInfoVJ(GetAccessSettingsInfoArg lArg) {
            mArg = lArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A custom serializer replaces Gson's field reflection, so the JSON is built from
            // module settings and the user rather than from the argument object's own fields. The
            // branch is chosen by isOwnerSide() each time arguments are built.
            JsonSerializer<GetAccessSettingsInfoArg> ser = null;
            if (OtherServerInterface.isOwnerSide()){
                ser = new JsonSerializer<GetAccessSettingsInfoArg>() {
                    @Override
                    public JsonElement serialize(GetAccessSettingsInfoArg src, Type typeOfSrc,
                                                 JsonSerializationContext context){
                        JsonObject jsonObject = new JsonObject();

                        // Version is added first so that it leads the object, ahead of the shared
                        // base properties.
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                        jsonObject.addProperty("UserId", src.getUser().getUserId());

                        return jsonObject;
                    }
                };
            }else {
                ser = new JsonSerializer<GetAccessSettingsInfoArg>() {
                    @Override
                    public JsonElement serialize(GetAccessSettingsInfoArg src, Type typeOfSrc,
                                                 JsonSerializationContext context){
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                        jsonObject.addProperty("UserId", src.getUser().getUserId());

                        return jsonObject;
                    }
                };
            }


            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetAccessSettingsInfoArg.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);

            // The server receives the whole JSON text as the value of one argument named JsonData.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return "十七、string GetSettingInfo(long userId, string UserToken, " +
                    "long ClientType, long Language, string EstateId)\n\n" +
                    "1、作用： 獲取設置:啓動廣告圖\n\n" +
                    "2、参数：\n" +
                    "userId：用户ID\n" +
                    "UserToken：密匙\n" +
                    "ClientType：1.IOS 2.Android\n" +
                    "Language：1.英文2.繁体中文3.简体中文\n" +
                    "EstateId：社区ID";
        }
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "AccessControlList：string 1.信箱-藍牙 2.信箱-二維碼 3.開門-藍牙 4.開門-二維碼 5.會所-藍牙" +
                    " 6.會所-二維碼 7.電梯-藍牙 8.電梯-二維碼";
        }

        @Override
        public String getMethodName() {
            return "GetSettingInfo";
        }
    }
}
