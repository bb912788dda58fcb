/*
 * Builds the request bodies for the announcement module's server calls: sign-in QR code lookup,
 * sign-in record lookup and sign-in submission, plus notice content, notice lists and notice class
 * lists. Each nested request class returns a server method name and exactly one "JsonData"
 * argument holding a JSON string. Each string is produced by a Gson JsonSerializer that adds its
 * request's own fields to the shared fields from setBaseArguments. The static helpers read
 * AnnounceMvpModule and BaseAppConfiguration when the body is serialized, not when the request is
 * constructed, so both must be ready before getHttpRequestArgs is called.
 */
package com.welbelia.AnnounceModule.model;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * All request and argument classes are static nested classes, so callers create them directly
 * without an outer instance.
 */
public class AnnounceServerInterfaceV2 {

    private static boolean isOwnerSide() {
        return AnnounceMvpModule.getInstance().isOwnerSide();
    }

    /**
     * Read again each time a body is serialized, so a change in the module's background server
     * option reaches the next request without rebuilding it.
     */
    private static String getMasterSecret() {
        return AnnounceMvpModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(AnnounceMvpModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return AnnounceMvpModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getVersion() {
        return AnnounceMvpModule.getInstance().getVersion();
    }

    /**
     * Takes the current language mode from BaseAppConfiguration at serialization time, so
     * switching language affects requests built earlier but sent later.
     */
    private static Integer getLanguageId() {
        return getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
    }

    private static Integer getLanguageId(Locale locale) {
        // Hands the locale and four candidate ids to LanguageHelper, which returns the one
        // matching the language mode; the result is written as the numeric "Language" field.
        return LanguageHelper.chooseContentAccordingToLanguageMode(locale, 3, 2, 1, 1);
    }

    private static Integer getType() {
        return AnnounceMvpModule.getInstance().getType();
    }

    /**
     * 通用参数
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        // Shared fields of every body in this file. Callers add "Version" before this call and
        // their own fields after it; JsonObject keeps insertion order, so Version comes first in
        // the serialized text.
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", getClientType());
        jsonObject.addProperty("Language", getLanguageId());
    }

    private static String getClientType() {
        // Added with addProperty(String, String), so the body carries ClientType as the JSON
        // string "2", not as a number.
        return "2";
    }
    /**
     * 一、	string GetOCSignQRCodeList(string JsonData)
     1、	作用：获取签到大会二维码
     2、	参数：
     JsonData{
     MasterSecret：
     AppEstateId：
     Version：
     DeviceInfo：
     ClientType：
     Language：
     UserToken：
     UserId：
     }
     *
     */
    public static class GetOCSignQRCodeListArg implements BaseBuzObjDataManager.ModifyBuzObjArg {


        /**
         * Must be set through setUser before GetOCSignQRCodeList.getHttpRequestArgs runs;
         * otherwise the serializer's getUserToken call throws a NullPointerException.
         */
        private UserInterface mUser;

        public GetOCSignQRCodeListArg(String s){


        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }


    /**
     * Wraps a GetOCSignQRCodeListArg; the body is built from whatever that argument holds when
     * getHttpRequestArgs is called, not when the wrapper is created.
     */
    public static class GetOCSignQRCodeList implements HttpRequestableV2 {
        private GetOCSignQRCodeListArg mArg;

        public GetOCSignQRCodeList(GetOCSignQRCodeListArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The serializer reads only the argument object Gson passes in, so it works on mArg's
            // user at call time and captures no other state.
            JsonSerializer<GetOCSignQRCodeListArg> jsonSerializer = new JsonSerializer<GetOCSignQRCodeListArg>() {
                @Override
                public JsonElement serialize(GetOCSignQRCodeListArg getOCSignQRCodeListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    // Hard-coded here, unlike the notice requests, which send the module's
                    // getVersion(); the sign-in calls always report 1.0.0.
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", getOCSignQRCodeListArg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", getOCSignQRCodeListArg.mUser.getUserId());
                    return jsonObject;
                }
            };

            String json = new GsonBuilder().registerTypeAdapter(GetOCSignQRCodeListArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            // The whole body goes in one argument named JsonData, matching the server signature
            // string GetOCSignQRCodeList(string JsonData).
            return new RequestArg[] {new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            // Returns a readable description of the response fields rather than a short tag; the
            // notice requests below return a class name or null here instead.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息，注意StateCode=2003不顯示二維碼入口\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "Name：string 標題\n" +
                    "QRCode：string 二維碼字符串";
        }

        @Override
        public String getMethodName() {
            // Sent as the remote method name, so it must match the server's name exactly.
            return "GetOCSignQRCodeList";
        }

        @Override
        public String getMethodDescription() {
            // Only descriptive text; getHttpRequestArgs does not read it, so changing the body
            // fields means updating this text separately.
            return "一、string GetOCSignQRCodeList(string JsonData)\n" +
                    "\n" +
                    "1、作用：獲取簽到大會二維碼\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "\n" +
                    "}";
        }

    }


    /**
     * 二、	string GetOCSignRecordDetails(string JsonData)
     * 1、	作用：获取签到人信息
     * <p>
     * 2、	参数：
     * JsonData{
     * MasterSecret：
     * AppEstateId：
     * Version：
     * DeviceInfo：
     * ClientType：
     * Language：
     * UserToken：
     * UserId：
     * QRCode：string 字符串
     * }
     */
    public static class GetOCSignRecordDetailsArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;
        /**
         * Filled only by setQRCode; if that is never called the body carries "QRCode": null
         * because of serializeNulls.
         */
        private String QRCode;

        public void setQRCode(String QRCode) {
            this.QRCode = QRCode;
        }

        public GetOCSignRecordDetailsArg(String s){


        }

        public void setUser(UserInterface user) {
            // Required before GetOCSignRecordDetails.getHttpRequestArgs, because the serializer
            // dereferences mUser without a check.
            mUser = user;
        }
    }


    public static class GetOCSignRecordDetails implements HttpRequestableV2 {
        private GetOCSignRecordDetailsArg mArg;

        public GetOCSignRecordDetails(GetOCSignRecordDetailsArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetOCSignRecordDetailsArg> jsonSerializer = new JsonSerializer<GetOCSignRecordDetailsArg>() {
                @Override
                public JsonElement serialize(GetOCSignRecordDetailsArg GetOCSignRecordDetailsArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", GetOCSignRecordDetailsArg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", GetOCSignRecordDetailsArg.mUser.getUserId());
                    // Written after the shared and user fields; a null code is still sent as an
                    // explicit JSON null.
                    jsonObject.addProperty("QRCode", GetOCSignRecordDetailsArg.QRCode);
                    return jsonObject;
                }
            };

            // Same pattern as GetOCSignQRCodeList: the class-specific adapter avoids reflective
            // output of the private fields.
            String json = new GsonBuilder().registerTypeAdapter(GetOCSignRecordDetailsArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[] {new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "Name：string 標題\n" +
                    "UserName：string 姓名\n" +
                    "Building：string 座\n" +
                    "Floor：string 樓層\n" +
                    "Unit：string 單位";
        }

        @Override
        public String getMethodName() {
            return "GetOCSignRecordDetails";
        }

        @Override
        public String getMethodDescription() {
            return "二、string GetOCSignRecordDetails(string JsonData)\n" +
                    "\n" +
                    "1、作用：獲取簽到人信息\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "QRCode：string 字符串\n" +
                    "}\n";
        }

    }


    /**
     * 三、	string SubmitOCSign(string JsonData)
     * 1、	作用：確認簽到
     * 2、	参数：
     * JsonData{
     * MasterSecret：
     * AppEstateId：
     * Version：
     * DeviceInfo：
     * ClientType：
     * Language：
     * UserToken：
     * UserId：
     * QRCode：string 字符串
     * <p>
     * }
     */
    public static class SubmitOCSignArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;
        private String QRCode;

        public void setQRCode(String QRCode) {
            this.QRCode = QRCode;
        }

        /**
         * Here the constructor string becomes the QR code, so setQRCode is only needed to replace
         * it later.
         */
        public SubmitOCSignArg(String s){
            this.QRCode = s;

        }

        public void setUser(UserInterface user) {
            // Required before SubmitOCSign.getHttpRequestArgs, as with the other sign-in argument
            // holders.
            mUser = user;
        }
    }


    /**
     * Sends the same fields as GetOCSignRecordDetails but under the method name SubmitOCSign; the
     * response's ResultType distinguishes failure, success and an existing sign-in.
     */
    public static class SubmitOCSign implements HttpRequestableV2 {
        private SubmitOCSignArg mArg;

        public SubmitOCSign(SubmitOCSignArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<SubmitOCSignArg> jsonSerializer = new JsonSerializer<SubmitOCSignArg>() {
                @Override
                public JsonElement serialize(SubmitOCSignArg SubmitOCSignArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", SubmitOCSignArg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", SubmitOCSignArg.mUser.getUserId());
                    // Carries the code passed to the constructor or the last setQRCode value,
                    // whichever was set later.
                    jsonObject.addProperty("QRCode", SubmitOCSignArg.QRCode);
                    return jsonObject;
                }
            };

            String json = new GsonBuilder().registerTypeAdapter(SubmitOCSignArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[] {new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long  0.失敗 1.成功 2.已簽到，無需重複簽到\n" +
                    "ResultMessage：string 提示語";
        }

        @Override
        public String getMethodName() {
            return "SubmitOCSign";
        }

        @Override
        public String getMethodDescription() {
            return "三、string SubmitOCSign(string JsonData)\n" +
                    "\n" +
                    "1、作用：確認簽到\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "QRCode：string 字符串\n" +
                    "\n" +
                    "}";
        }

    }





    /**
     * 获取公告内容
     *
     * @see HttpRequestable
     */
   public static class GetNoticeContentVJ implements HttpRequestable {
       private long mNoticeId;
       private String mUserId;
       private String mUsertoken;
       private long mClientType;
       private long mLanguage;
       private String EstateId;
       /**
        * Returned by getTypeTag, so callers receive "GetNoticeContentVJ" as this request's tag.
        */
       private static final String REQUEST_TAG = GetNoticeContentVJ.class.getSimpleName();

       /**
        * ClientType and Language in the sent body come from setBaseArguments, not from the
        * clientType and language passed here.
        */
       public GetNoticeContentVJ(long noticeId, String userId, String userToken, long clientType, long language,String estateId) {
           mNoticeId = noticeId;
           mUserId = userId;
           mUsertoken = userToken;
           mClientType = clientType;
           mLanguage = language;
           this.EstateId = estateId;
       }


       @Override
       public String getTypeTag() {
           return REQUEST_TAG;
       }

       @Override
       public RequestArg[] getHttpRequestArgs() {
            // Registered for String and triggered by toJson(""), so the empty string only starts
            // serialization. Every value comes from the enclosing request's fields and the static
            // helpers.
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String s, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", getVersion());
                    // Taken from the module's getType() at serialization time, whereas
                    // GetNoticeContent sends the type given to its constructor.
                    jsonObject.addProperty("Type", getType());
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserId", mUserId);
                    jsonObject.addProperty("UserToken", mUsertoken);
                    jsonObject.addProperty("EstateId",EstateId);
                    // A long property, so it is written as a JSON number.
                    jsonObject.addProperty("NoticeId", mNoticeId);

                    return jsonObject;
                }
            };

           // serializeNulls keeps a null user id, token or estate id in the body as an explicit
           // null instead of dropping the key.
           String json = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer)
                   .serializeNulls().disableHtmlEscaping().create().toJson("");

           return new RequestArg[]{
                   new RequestArg("JsonData", json)
           };
       }

       @Override
       public String getMethodName() {
           return "GetNoticeContentVJ";
       }



   }


    /**
     * 告示文章阅读
     * @see HttpRequestable
     */
    public static class GetNoticeContent implements HttpRequestable {

        private long mNoticeId;
        private String mUserId;
        private String mUsertoken;
        private long mClientType;
        private long mLanguage;
        private String EstateId;
        /**
         * Sent as the body's "Type" number; GetNoticeContent has no default for it, so callers
         * always supply it.
         */
        private int Type;
        private static final String REQUEST_TAG = GetNoticeContent.class.getSimpleName();

        public GetNoticeContent(long noticeId, String userId, String userToken, long clientType, long language,String estateId,int type) {
            mNoticeId = noticeId;
            mUserId = userId;
            mUsertoken = userToken;
            mClientType = clientType;
            mLanguage = language;
            this.EstateId = estateId;
            this.Type=type;
        }



        @Override
        public String getTypeTag() {
            return REQUEST_TAG;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String s, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", getVersion());
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserId", mUserId);
                    jsonObject.addProperty("UserToken", mUsertoken);
                    jsonObject.addProperty("EstateId",EstateId);
                    jsonObject.addProperty("NoticeId", mNoticeId);
                    // Type resolves to the int field here, not to java.lang.reflect.Type, because
                    // Java reads a simple name that could be a variable or a type as the variable
                    // in an expression.
                    jsonObject.addProperty("Type", Type);
                    return jsonObject;
                }
            };

            // The String adapter is registered on a fresh GsonBuilder each call, so it affects
            // only this one toJson("").
            String json = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson("");

            return new RequestArg[]{
                    new RequestArg("JsonData", json)
            };
        }

        @Override
        public String getMethodName() {
            return "GetNoticeContent";
        }
    }


   /**
    * Paged notice list: page number and start tag are held by MutiPageRequester and read again
    * each time the body is built.
    */
   public static class GetNoticeListByClassId extends MutiPageRequester {
       private long noticeClassId;
       private String mUserId;
       private String UserToken;
       private String EstateId;
       private int Type;
       /**
        * This overload leaves Type 0, so the body carries "Type": 0.
        */
       public GetNoticeListByClassId(String startTag, int page, long noticeClassId, String userId,String usertoken,String estateId) {
           // The base constructor takes page first and start tag second, the reverse of this
           // constructor's parameter order.
           super(page, startTag);
           this.noticeClassId = noticeClassId;
           this.mUserId = userId;
           this.UserToken=usertoken;
           this.EstateId=estateId;

       }
       /**
        * The overload that also sets Type; getInstance uses it.
        */
       public GetNoticeListByClassId(String startTag, int page, long noticeClassId, String userId,String usertoken,int a,int b,String estateId,int type) {
           super(page, startTag);
           this.noticeClassId = noticeClassId;
           this.mUserId = userId;
           this.UserToken=usertoken;
           this.EstateId=estateId;
           this.Type=type;
       }

       @Override
       public RequestArg[] getHttpRequestArgs() {

               JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                   @Override
                   public JsonElement serialize(String s, Type type, JsonSerializationContext jsonSerializationContext) {
                       JsonObject jsonObject = new JsonObject();
                       jsonObject.addProperty("Version", getVersion());
                       setBaseArguments(jsonObject);
                       jsonObject.addProperty("UserId", mUserId);
                       jsonObject.addProperty("UserToken",UserToken);
                       jsonObject.addProperty("EstateId",EstateId);
                       // The base class's start tag goes out under the key CurrentServerTime, and
                       // the page number under the lowercase key "page".
                       jsonObject.addProperty("CurrentServerTime", getStartTag());
                       jsonObject.addProperty("page", getPage());
                       jsonObject.addProperty("NoticeClassId",noticeClassId);
                       // Holds the constructor's type, or 0 when the six-argument overload was
                       // used.
                       jsonObject.addProperty("Type", Type);
                       return jsonObject;
                   }
               };

               String json = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer)
                       .serializeNulls().disableHtmlEscaping().create().toJson("");

               return new RequestArg[]{
                       new RequestArg("JsonData", json)
               };
       }

       @Override
       public String getTypeTag() {
           // Returns null, unlike GetNoticeContent and GetNoticeContentVJ, which return their
           // class's simple name.
           return null;
       }

       @Override
       public String getMethodName() {
           return "GetNoticeListByClassId";
       }

       /**
        * Starts at page 1 with a fixed start tag and reads the user id and token from ui
        * immediately, so a null ui throws here rather than at send time.
        */
       public static GetNoticeListByClassId getInstance(long calssid,UserInterface ui,int a,int b,String estateId,int type) {
           return new GetNoticeListByClassId("2015-08-01T00:00:00", 1, calssid, ui.getUserId(),ui.getUserToken(),a,b,estateId,type);
       }
   }

    /**
     * Requests the notice classes for an estate; the body has the shared fields plus UserId,
     * UserToken, EstateId and Type.
     */
    public static class GetNoticeClassList implements HttpRequestable {
        private String mUserId;
        private String UserToken;
        private int ClientType;
        private int Language;
        private String EstateId;
        private int Type;

        /**
         * ClientType and Language are stored, but the body sends those keys only through
         * setBaseArguments.
         */
        public GetNoticeClassList(String UserId, String UserToken, int ClientType, int Language, String EstateId,int Type) {
           this.mUserId=UserId;
            this.UserToken=UserToken;
            this.ClientType=ClientType;
            this.Language=Language;
            this.EstateId=EstateId;
            this.Type=Type;

        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String s, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", getVersion());

                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserId", mUserId);
                    jsonObject.addProperty("UserToken", UserToken);
                    jsonObject.addProperty("EstateId", EstateId);
                    // Type again resolves to the int field rather than to the reflection type used
                    // in the serializer's parameter list.
                    jsonObject.addProperty("Type", Type);

                    return jsonObject;
                }
            };

            // Like the other notice requests, it produces a single JsonData argument; a null
            // EstateId stays in the body as JSON null.
            String json = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson("");

            return new RequestArg[]{
                    new RequestArg("JsonData", json)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            // The method name the server receives for this request; getTypeTag above returns null
            // for it.
            return "GetNoticeClassList";
        }
    }
}
