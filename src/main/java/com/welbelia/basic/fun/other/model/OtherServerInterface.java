/*
 * Defines the request objects for the three calls. Each argument class holds the caller's inputs,
 * and each HttpRequestableV2 class turns its argument into a single form field named JsonData.
 * Every JSON body starts with Version and the common fields from setBaseArguments, which reads the
 * master secret, merchant and estate ids, device info and language from the OtherModule singleton,
 * and then adds the call's own fields. The serializer is chosen on each call from the owner-side
 * flag. getMethodName, getMethodDescription and getTypeTag return fixed strings naming the method
 * and listing its parameters and return fields.
 */
package com.welbelia.basic.fun.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.other.OtherModule;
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
     * Lets SysRes choose among the candidate ids 3, 2 and 1 according to the language mode; the
     * mapping itself is kept in SysRes.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3,2,1);
    }

    private static boolean isOwnerSide(){
        return OtherModule.getInstance().isOwnerSide();
    }

    /**
     * Throws NullPointerException if OtherModule.init has not supplied a ServerOption.
     */
    private static String getMasterSecret(){
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    /**
     * 获取设备信息json str
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }
    /**
     * Both estate getters need a non-null estate from OtherModule.init; otherwise they throw
     * NullPointerException.
     */
    private static String getAppEstateId(){
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }
    private static String getAppMerchantId(){
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Adds the fields that every request body shares. Each call builds a fresh JsonObject, so
     * nothing carries over from one request to the next, and values are read from OtherModule at
     * call time, so a later init affects the next body built. A null string becomes JSON null and
     * is kept by serializeNulls: for example, a null AppEstateId is written as "AppEstateId":null
     * rather than dropped.
     */
    private static void setBaseArguments(JsonObject jsonObj) {
        jsonObj.addProperty("MasterSecret", getMasterSecret());
        jsonObj.addProperty("AppMerchantId", getAppMerchantId());
        jsonObj.addProperty("AppEstateId", getAppEstateId());
        jsonObj.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObj.addProperty("ClientType", 2);// 来自app端
        jsonObj.addProperty("Language", getLanguageId());
    }

    /**
     * The constructor stores nothing. The only state is the user set through setUser, and that
     * must be set before the body is built, because serialize dereferences it.
     */
    public static class GetBannerListArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        public GetBannerListArg( String identity){
        }

        private UserInterface mUser;
        @Override
        public void setUser(UserInterface user) {
            mUser = user;
        }

    }

    /**
     * getHttpRequestArgs rebuilds the JSON each time it is called, reading OtherModule state again
     * on each call.
     */
    public static class GetBannerList implements HttpRequestableV2 {
        private GetBannerListArg mArg;
        public GetBannerList(GetBannerListArg arg){
            mArg = arg;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches of the owner-side choice build the same fields: Version, the base
            // fields, then UserToken and UserId from the user on the argument. If no user was set,
            // serialize throws NullPointerException.
            JsonSerializer<GetBannerListArg> jsonObjDataSerializer = isOwnerSide() ? new JsonSerializer<GetBannerListArg>(){
                @Override
                public JsonElement serialize(GetBannerListArg arg, Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObj);//主参数
                    jsonObj.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObj.addProperty("UserId", arg.mUser.getUserId());
                    return jsonObj;
                }
            }: new JsonSerializer<GetBannerListArg>(){
                @Override
                public JsonElement serialize(GetBannerListArg arg, Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObj);//主参数
                    jsonObj.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObj.addProperty("UserId", arg.mUser.getUserId());
                    return jsonObj;
                }
            };
            // Registering the serializer for the argument's class makes toJson call it.
            // serializeNulls keeps null-valued keys in the output, and disableHtmlEscaping leaves
            // characters such as <, >, &, = and ' as they are instead of writing them as unicode
            // escapes.
            GsonBuilder builder = new GsonBuilder().registerTypeAdapter(GetBannerListArg.class, jsonObjDataSerializer).serializeNulls().disableHtmlEscaping();
            String jsonData = builder.create().toJson(mArg);
            // The whole body is sent as one parameter named JsonData.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getMethodDescription() {
            // Fixed text; the body built in getHttpRequestArgs does not depend on it.
            return "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\t\n" +
                    "\n" +
                    "}";
        }

        @Override
        public String getMethodName() {
            return "GetNewNoticeList";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "NoticeId：long 通告对应ID\n" +
                    "Title：string 通告名称\n" +
                    "PubDate : datetime 通告发布日\n" +
                    "ContentFormat：string 內容格式 pdf\n" +
                    "MobileContent：string PDF鏈接地址\n" +
                    "ImageURL：string 圖片\n" +
                    "CurrentServerTime：datetime 服务器当前时间";
        }
    }

    /**
     * Holds the content type code that is sent as Type. The user from setUser is stored, but this
     * request's body never reads it.
     */
    public static class GetFirstDisclaimerArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        public GetFirstDisclaimerArg(String type){
            mType = type;
        }

        private UserInterface mUser;
        @Override
        public void setUser(UserInterface user) {
            mUser = user;
        }
        private String mType;
    }

    public static class GetFirstDisclaimer implements HttpRequestableV2 {
        private GetFirstDisclaimerArg mArg;
        public GetFirstDisclaimer(GetFirstDisclaimerArg arg){
            mArg = arg;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write Version, the base fields and Type. A null type is sent as
            // "Type":null because of serializeNulls.
            JsonSerializer<GetFirstDisclaimerArg> jsonObjDataSerializer = isOwnerSide() ? new JsonSerializer<GetFirstDisclaimerArg>(){
                @Override
                public JsonElement serialize(GetFirstDisclaimerArg arg, Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObj);//主参数
                    jsonObj.addProperty("Type", arg.mType);
                    return jsonObj;
                }
            }: new JsonSerializer<GetFirstDisclaimerArg>(){
                @Override
                public JsonElement serialize(GetFirstDisclaimerArg arg, Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObj);//主参数
                    jsonObj.addProperty("Type", arg.mType);
                    return jsonObj;
                }
            };
            GsonBuilder builder = new GsonBuilder().registerTypeAdapter(GetFirstDisclaimerArg.class, jsonObjDataSerializer).serializeNulls().disableHtmlEscaping();
            String jsonData = builder.create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getMethodDescription() {
            return "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "Type：long 1.會所注意事項 2.關於屋苑3.获取意见反馈电邮4.收樓所需文件 5.授權他人交樓須知 6.免費停車位服務說明 7.接駁車輛服務說明 8.事項提交說明 9.交鑰方式說明 10.放進鑰箱說明 11.預約交鑰說明31. 玻璃保護貼移除服務37.電子住戶證規則，356.免責聲明1,357.收集個人資料聲明\n" +
                    "100.付款說明 101.退款說明\n" +
                    "200.預約交樓須知\n" +
                    "}\n";
        }

        @Override
        public String getMethodName() {
            return "GetOtherInfo";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "Content：string 對應內容\n" ;
        }

    }

    /**
     * There are two ways to build it. The three-argument constructor supplies the agreement value,
     * user id and token used by the owner-side body; the one-argument constructor stores nothing
     * and relies on setUser for the other body.
     */
    public static class UpPersonDateDisclaimerArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        public UpPersonDateDisclaimerArg(int Agreepromotional,String mUserId,String mUserToken){
            this.Agreepromotional = Agreepromotional;
            this.mUserId = mUserId;
            this.mUserToken = mUserToken;
        }

        public UpPersonDateDisclaimerArg(String identity){
        }

        private UserInterface mUser;
        @Override
        public void setUser(UserInterface user) {
            mUser = user;
        }
        /**
         * With the one-argument constructor this stays at its default 0, and the id and token stay
         * null.
         */
        private int  Agreepromotional;
        private String mUserId;
        private String mUserToken;
    }

    public static class UpPersonDateDisclaimer implements HttpRequestableV2 {
        private UpPersonDateDisclaimerArg mArg;
        public UpPersonDateDisclaimer(UpPersonDateDisclaimerArg arg){
            mArg = arg;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The branches differ. The owner side sends the id and token given to the constructor
            // plus Agreepromotional. The other side takes UserToken and UserId from the user set
            // through setUser and sends no Agreepromotional. So an argument built with the
            // one-argument constructor sends null UserToken and UserId and Agreepromotional 0 on
            // the owner side. On the other side, any argument without setUser throws
            // NullPointerException.
            JsonSerializer<UpPersonDateDisclaimerArg> jsonObjDataSerializer = isOwnerSide() ? new JsonSerializer<UpPersonDateDisclaimerArg>(){
                @Override
                public JsonElement serialize(UpPersonDateDisclaimerArg arg, Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObj);//主参数
                    jsonObj.addProperty("UserToken", arg.mUserToken);
                    jsonObj.addProperty("UserId", arg.mUserId);
                    jsonObj.addProperty("Agreepromotional", arg.Agreepromotional);
                    return jsonObj;
                }
            }: new JsonSerializer<UpPersonDateDisclaimerArg>(){
                @Override
                public JsonElement serialize(UpPersonDateDisclaimerArg arg, Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObj);//主参数
                    jsonObj.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObj.addProperty("UserId", arg.mUser.getUserId());
                    return jsonObj;
                }
            };
            // Same Gson setup as the other requests; the registered serializer alone decides which
            // fields appear.
            GsonBuilder builder = new GsonBuilder().registerTypeAdapter(UpPersonDateDisclaimerArg.class, jsonObjDataSerializer).serializeNulls().disableHtmlEscaping();
            String jsonData = builder.create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getMethodDescription() {
            return "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserId:\n" +
                    "UserToken:\n" +
                    "\n" +
                    "\n" +
                    "Agreepromotional\n" +
                    "\n" +
                    "}";
        }

        @Override
        public String getMethodName() {
            return "SubmitUserChoice";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType:long 0.失败，1.成功";
        }
    }
}
