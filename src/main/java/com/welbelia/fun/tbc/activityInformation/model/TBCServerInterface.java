/*
 * Builds the request bodies for the TBC activity server calls: upload, delete, edit, paged poster
 * or activity-preview list, activity types and web-URL detail. Each request class pairs with an
 * argument holder, and its getHttpRequestArgs registers a Gson serializer for that holder and
 * returns one "JsonData" parameter holding the resulting JSON text. Every serializer writes the
 * same six common fields: MasterSecret, AppEstateId, Version, DeviceInfo, ClientType and Language.
 * These come from the static helpers at the bottom, which read the TBCModule singleton each time
 * they are called. Some serializers also read the argument's user, so setUser must be called
 * before getHttpRequestArgs for those requests.
 */
package com.welbelia.fun.tbc.activityInformation.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.tbc.activityInformation.TBCModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class TBCServerInterface {

    /**
     * Holds the UrlType and HSCNoticeId that UploadTBC's serializer writes into the body. The
     * constructor always overwrites the "0" default, so a null passed in reaches the payload as
     * JSON null.
     */
    public static class UploadTBCArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private String UrlType;
        private String HSCNoticeId="0";
        public UploadTBCArg(String UrlType,String HSCNoticeId) {
            this.UrlType = UrlType;
            this.HSCNoticeId = HSCNoticeId;

        }



        public UserInterface getUser() {
            return mUser;
        }

    }


    /**
     * Targets the same server method, GetWebUrl, as GetTBCDetail, but never sends UserToken or
     * UserId, so no user has to be set on its argument.
     */
    public static class UploadTBC implements HttpRequestableV2 {

        private final UploadTBCArg mArg;

        /**
         * The locale is not passed on; the payload's Language is looked up from TBCModule when
         * getHttpRequestArgs runs, not when the instance is created.
         */
        public static HttpRequestable newAdditionInstance(Locale localeOfServerCall, UploadTBCArg mArg) {
            return new UploadTBC(mArg);
        }

        @Override
        public String getMethodDescription() {
            return "TBC新增或编辑";
        }

        @Override
        public String getMethodName() {
            return "GetWebUrl";
        }

        public UploadTBC(UploadTBCArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches add the same eight properties in the same order, so for this request
            // isOwnerSide picks between serializers that currently produce an identical body.
            JsonSerializer<UploadTBCArg> uploadHSCArgJsonSerializer;
            if (isOwnerSide()) {
                uploadHSCArgJsonSerializer = new JsonSerializer<UploadTBCArg>() {
                    @Override
                    public JsonElement serialize(UploadTBCArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();

                        // These six properties form the common header repeated by every serializer
                        // in this class, with Version fixed at "1.0.0" and ClientType fixed at 2.
                        jsonObject.addProperty("MasterSecret", getMasterSecret());
                        jsonObject.addProperty("AppEstateId", getAppEstateId());
                        jsonObject.addProperty("Version", "1.0.0");
                        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                        jsonObject.addProperty("ClientType", 2);
                        jsonObject.addProperty("Language", getLanguageId());
                        // UrlType and HSCNoticeId are added as strings, so the JSON carries "0" in
                        // quotes, not the number 0.
                        jsonObject.addProperty("UrlType", arg.UrlType);
                        jsonObject.addProperty("HSCNoticeId", arg.HSCNoticeId);

                        return jsonObject;
                    }
                };
            } else {
                uploadHSCArgJsonSerializer = new JsonSerializer<UploadTBCArg>() {
                    @Override
                    public JsonElement serialize(UploadTBCArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("MasterSecret", getMasterSecret());
                        jsonObject.addProperty("AppEstateId", getAppEstateId());
                        jsonObject.addProperty("Version", "1.0.0");
                        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                        jsonObject.addProperty("ClientType", 2);
                        jsonObject.addProperty("Language", getLanguageId());
                        jsonObject.addProperty("UrlType", arg.UrlType);
                        jsonObject.addProperty("HSCNoticeId", arg.HSCNoticeId);

                        return jsonObject;
                    }
                };
            }
            String jsonArgStr = new GsonBuilder()
                    .registerTypeAdapter(UploadTBCArg.class, uploadHSCArgJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);

            // The whole body travels as one named parameter, for example
            // JsonData={"MasterSecret":…,"DeviceInfo":null,"ClientType":2,…,"UrlType":"1","HSCNoticeId":"0"}.
            return new RequestArg[]{new RequestArg("JsonData", jsonArgStr)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Keeps nothing from its constructor, so DeleteTBC's serializer has no per-call values to read
     * from it.
     */
    public static class DeleteTBCArg implements BaseBuzObjDataManager.DeleteBuzObjArg{

        public DeleteTBCArg(String userToken){
        }
    }

    public static class DeleteTBC implements HttpRequestableV2{
        private DeleteTBCArg mArg;
        private String UserToken;
        private int Language;
        private String userId;

        /**
         * Turns the call's locale into a language id through the same SysRes mapping used by
         * getLanguageId(Locale), and hands it to the constructor.
         */
        public static HttpRequestable newInstance(Locale localeOfServerCall, DeleteTBCArg mArg) {
          int language=getLanguageId(localeOfServerCall);
            return new DeleteTBC(language,mArg);
        }


        public DeleteTBC(int language,DeleteTBCArg mArg){
            this.mArg=mArg;
            this.Language=language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // In both branches the body holds only the six common fields. Language here comes from
            // the module's language mode via getLanguageId(), not from the Language field set in
            // the constructor.
            JsonSerializer<DeleteTBCArg> deleteTBCArgJsonSerializer;
            if (isOwnerSide()) {
                deleteTBCArgJsonSerializer = new JsonSerializer<DeleteTBCArg>() {
                    @Override
                    public JsonElement serialize(DeleteTBCArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("MasterSecret", getMasterSecret());
                        jsonObject.addProperty("AppEstateId", getAppEstateId());
                        jsonObject.addProperty("Version", "1.0.0");
                        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                        jsonObject.addProperty("ClientType", 2);
                        jsonObject.addProperty("Language", getLanguageId());

                        return jsonObject;
                    }
                };
            } else {
                deleteTBCArgJsonSerializer = new JsonSerializer<DeleteTBCArg>() {
                    @Override
                    public JsonElement serialize(DeleteTBCArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("MasterSecret", getMasterSecret());
                        jsonObject.addProperty("AppEstateId", getAppEstateId());
                        jsonObject.addProperty("Version", "1.0.0");
                        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                        jsonObject.addProperty("ClientType", 2);
                        jsonObject.addProperty("Language", getLanguageId());

                        return jsonObject;
                    }
                };
            }
            // Same Gson setup as UploadTBC, so DeviceInfo is again written as null.
            String jsonArgStr = new GsonBuilder()
                    .registerTypeAdapter(DeleteTBCArg.class, deleteTBCArgJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonArgStr)};
        }


        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "TBC删除";
        }


        @Override
        public String getMethodName() {
            return "DeleteTBC";
        }
    }


    /**
     * Only mUser is read by EditTBC's serializer. setUser must run before
     * EditTBC.getHttpRequestArgs, or arg.mUser is null and the getUserToken call throws a
     * NullPointerException in either branch.
     */
    public static class EditTBCArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;


        public EditTBCArg(String activityType){

        }

        public void setUser(UserInterface user) {
            this.mUser = user;
        }


    }

    public static class EditTBC implements HttpRequestableV2 {

        private EditTBCArg mArg;

        public EditTBC(EditTBCArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public String getMethodName() {
            return "EditTBC";
        }

        @Override
        public String getMethodDescription() {
            return "TBC編輯或更改";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches add UserToken and UserId after the common header. A null token or id
            // from the user is still written as a JSON null because of serializeNulls.
            JsonSerializer<EditTBCArg> getTBCListArgJsonSerializer;
            if (isOwnerSide()) {
                getTBCListArgJsonSerializer = new JsonSerializer<EditTBCArg>() {
                    @Override
                    public JsonElement serialize(EditTBCArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("MasterSecret", getMasterSecret());
                        jsonObject.addProperty("AppEstateId", getAppEstateId());
                        jsonObject.addProperty("Version", "1.0.0");
                        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                        jsonObject.addProperty("ClientType", 2);
                        jsonObject.addProperty("Language", getLanguageId());
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());

                        jsonObject.addProperty("UserId", arg.mUser.getUserId());
                        return jsonObject;
                    }
                };
            } else {
                getTBCListArgJsonSerializer = new JsonSerializer<EditTBCArg>() {
                    @Override
                    public JsonElement serialize(EditTBCArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("MasterSecret", getMasterSecret());
                        jsonObject.addProperty("AppEstateId", getAppEstateId());
                        jsonObject.addProperty("Version", "1.0.0");
                        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                        jsonObject.addProperty("ClientType", 2);
                        jsonObject.addProperty("Language", getLanguageId());
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());

                        jsonObject.addProperty("UserId", arg.mUser.getUserId());
                        return jsonObject;
                    }
                };
            }

            String jsonArgStr = new GsonBuilder()
                    .registerTypeAdapter(EditTBCArg.class, getTBCListArgJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonArgStr)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * DataType and ModuleId come from the constructor and go straight into the body. mUser must be
     * set through setUser before the request is built, because the serializer dereferences it
     * without a check.
     */
    public static class GetTBCMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private UserInterface mUser;

        private String DataType;
        private int ModuleId;

        public String getDataType() {
            return DataType;
        }
        public void setDataType(String DataType) {
            this.DataType = DataType;
        }
        public UserInterface getUser() {
            return mUser;
        }
        public void setUser(UserInterface user) {
            this.mUser = user;
        }
        public GetTBCMultiListArg(String DataType,int ModuleId){
            this.DataType=DataType;
            this.ModuleId=ModuleId;
        }
    }


    /**
     * The page number and start tag live in the MultiPageRequesterV2 base. The serializer reads
     * them through getPage and getStartTag at build time, so one argument object can serve any
     * page the requester is constructed for.
     */
    public static class GetMultiTBCList  extends MultiPageRequesterV2 {
        /**
         * Sent as CurrentServerTime on the first request that getInstance builds.
         */
        private static final String startTagStr = "2015-08-01T00:00:00";
        private GetTBCMultiListArg mArg;

        /**
         * Always starts at page 1 with startTagStr and ignores the locale. Requesting another page
         * goes through the public constructor with a different page and start tag.
         */
        public static MutiPageRequester getInstance(GetTBCMultiListArg mArg ,Locale locale) {
            return new GetMultiTBCList(startTagStr, 1,mArg);
        }

        public GetMultiTBCList(String startTag, int page,GetTBCMultiListArg mArg) {
            super(page, startTag);
            this.mArg=mArg;
        }


        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            // The returned text documents the server's expected values: DataType Poster or
            // ActivityPreview, and ModuleId 0, 1 or 2.
            return "十三、获取活动预告[活动一览表]、海报图片  \nstring GetPosterOrActivityPreview(string JsonData) \n\n1、作用：获取活动预告、海报图片\n2、参数：\nJsonData{\nMasterSecret：\nAppEstateId：\nVersion：\nDeviceInfo：\nClientType：\nLanguage：\n\nCurrentServerTime：datetime 获取数据的第一页的服务器时间\npage： int 当前页码，默认传递1\nDataType：string  传递  Poster 海报,ActivityPreview 活动预告\nModuleId：long 传递 0.显示全部， 1.本月活动，2.活动预告\n";
        }
        @Override
        public String getMethodName() {
            return "GetPosterOrActivityPreview";
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Unlike the other requests there is no isOwnerSide split; one serializer is used on
            // both sides.
            JsonSerializer<GetTBCMultiListArg> getHSCListArgJsonSerializer=new JsonSerializer<GetTBCMultiListArg>() {
                @Override
                public JsonElement serialize(GetTBCMultiListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("MasterSecret", getMasterSecret());
                    jsonObject.addProperty("AppEstateId", getAppEstateId());
                    jsonObject.addProperty("Version", "1.0.0");
                    jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                    jsonObject.addProperty("ClientType", 2);
                    jsonObject.addProperty("Language", getLanguageId());

                    // Throws a NullPointerException if setUser was never called on the argument.
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    // paging state comes from the enclosing multi-page requester
                    jsonObject.addProperty("CurrentServerTime", getStartTag());
                    jsonObject.addProperty("page", getPage());
                    jsonObject.addProperty("DataType", arg.DataType);
                    // ModuleId is an int, so it is written as a JSON number, while DataType goes
                    // out as a string.
                    jsonObject.addProperty("ModuleId", arg.ModuleId);

                    return jsonObject;
                }
            };

            String jsonArgStr = new GsonBuilder()
                    .registerTypeAdapter(GetTBCMultiListArg.class, getHSCListArgJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData",jsonArgStr)};
        }
    }

    /**
     * Carries no data; GetTBCList's serializer never reads from it.
     */
    public static class GetTBCListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }

    /**
     * Calls GetActivityType, which per its description returns ActivityTypeId and Name entries.
     * The body sent is only the six common fields.
     */
    public static class GetTBCList implements HttpRequestableV2 {

        private GetTBCListArg mArg;

        public static HttpRequestable newInstance(Locale localeOfServerCall, GetTBCListArg mArg) {

            return new GetTBCList(mArg);
        }

        @Override
        public String getMethodDescription() {
            return "1、作用：获取活动类别\n2、参数：\nJsonData{\nMasterSecret：\nAppEstateId：\nVersion：\nDeviceInfo：\nClientType：\nLanguage：\n\n}\n3、返回值：\nStateCode：int, 状态码\nStateMsg：string 状态信息\n-------------------------------------------------------------------------------------\n\nActivityTypeId:long 活动类别ID\nName:string 活动类别名称\n";
        }

        @Override
        public String getMethodName() {
            return "GetActivityType";
        }

        public GetTBCList(GetTBCListArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches produce the same six-field body, so the owner-side flag does not
            // change this request.
            JsonSerializer<GetTBCListArg> getTBCListArgJsonSerializer;
            if (isOwnerSide()) {
                getTBCListArgJsonSerializer = new JsonSerializer<GetTBCListArg>() {
                    @Override
                    public JsonElement serialize(GetTBCListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("MasterSecret", getMasterSecret());
                        jsonObject.addProperty("AppEstateId", getAppEstateId());
                        jsonObject.addProperty("Version", "1.0.0");
                        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                        jsonObject.addProperty("ClientType", 2);
                        jsonObject.addProperty("Language", getLanguageId());

                        return jsonObject;
                    }
                };
            } else {
                getTBCListArgJsonSerializer = new JsonSerializer<GetTBCListArg>() {
                    @Override
                    public JsonElement serialize(GetTBCListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("MasterSecret", getMasterSecret());
                        jsonObject.addProperty("AppEstateId", getAppEstateId());
                        jsonObject.addProperty("Version", "1.0.0");
                        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                        jsonObject.addProperty("ClientType", 2);
                        jsonObject.addProperty("Language", getLanguageId());

                        return jsonObject;
                    }
                };
            }

            String jsonArgStr = new GsonBuilder()
                    .registerTypeAdapter(GetTBCListArg.class, getTBCListArgJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonArgStr)};
        }


        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Flags consulted by BaseBuzObjDataManager when fetching a detail for editing; neither is sent
     * to the server by this class.
     */
    public static class GetTBCDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetTBCDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            // Returns the value fixed at construction.
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Resets the field on every call, so this always returns false whatever was stored
            // before.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Same UrlType and HSCNoticeId pair as UploadTBCArg, plus a user. Per the description string,
     * HSCNoticeId "0" asks for the default result and a value above 0 asks for one notice's
     * details.
     */
    public static class GetTBCDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private UserInterface mUser;
        private String UrlType;
        private String HSCNoticeId="0";
        public GetTBCDetailArg(String UrlType,String HSCNoticeId) {
            this.UrlType = UrlType;
            this.HSCNoticeId = HSCNoticeId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            this.mUser = user;
        }

        @Override
        public String getIdStr() {
            return "";
        }
    }
    /**
     * Sends GetWebUrl like UploadTBC, adding the user's token and id on the owner side.
     */
    public static class GetTBCDetail implements HttpRequestableV2 {

        private  GetTBCDetailArg mArg;

        /**
         * The locale is not used; Language comes from TBCModule at build time.
         */
        public static HttpRequestable newInstance(Locale localeOfServerCall, GetTBCDetailArg mArg) {

            return new GetTBCDetail(mArg);
        }

        @Override
        public String getMethodDescription() {
            return "1、作用：获取活动预告、海报图片\n2、参数：\nJsonData{\nMasterSecret：\nVersion：\nDeviceInfo：\nClientType：\nLanguage：\n\nUserToken :string 用户令牌\nAppEstateId：：string 社区密钥\nUrlType：long 1.过往活动\nHSCNoticeId：long  默认传递0，当 >0时表示查询详情\n \n\n}\n";
        }

        @Override
        public String getMethodName() {
            return "GetWebUrl";
        }

        public GetTBCDetail(GetTBCDetailArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetTBCDetailArg> getHSCListArgJsonSerializer;
            // only the owner side sends UserToken and UserId; both sides send UrlType and
            // HSCNoticeId. setUser is therefore required only on the owner side, where a null mUser
            // makes getUserToken throw a NullPointerException.
            if (isOwnerSide()) {
                getHSCListArgJsonSerializer = new JsonSerializer<GetTBCDetailArg>() {
                    @Override
                    public JsonElement serialize(GetTBCDetailArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("MasterSecret", getMasterSecret());
                        jsonObject.addProperty("AppEstateId", getAppEstateId());
                        jsonObject.addProperty("Version", "1.0.0");
                        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                        jsonObject.addProperty("ClientType", 2);
                        jsonObject.addProperty("Language", getLanguageId());
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", arg.mUser.getUserId());

                        // Sent as strings even though the description lists them as long, for
                        // example "UrlType":"1","HSCNoticeId":"5".
                        jsonObject.addProperty("UrlType", arg.UrlType);
                        jsonObject.addProperty("HSCNoticeId", arg.HSCNoticeId);
                        return jsonObject;
                    }
                };
            } else {
                getHSCListArgJsonSerializer = new JsonSerializer<GetTBCDetailArg>() {
                    @Override
                    public JsonElement serialize(GetTBCDetailArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("MasterSecret", getMasterSecret());
                        jsonObject.addProperty("AppEstateId", getAppEstateId());
                        jsonObject.addProperty("Version", "1.0.0");
                        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                        jsonObject.addProperty("ClientType", 2);
                        jsonObject.addProperty("Language", getLanguageId());
                        jsonObject.addProperty("UrlType", arg.UrlType);
                        jsonObject.addProperty("HSCNoticeId", arg.HSCNoticeId);
                        return jsonObject;
                    }
                };
            }

            // same Gson setup as in UploadTBC. Which serializer runs decides whether the user fields
            // are present at all.
            String jsonArgStr = new GsonBuilder()
                    .registerTypeAdapter(GetTBCDetailArg.class, getHSCListArgJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonArgStr)};
        }


        @Override
        public String getTypeTag() {
            return null;
        }
    }


    //=================================== 各接口的公用方法  ==============================================
    private static boolean isOwnerSide() {
        // Read on each getHttpRequestArgs call, so the serializer chosen reflects the module's
        // state at build time, not at construction.
        return TBCModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        // Fetched afresh for every body from the module's background-server option.
        return TBCModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        // Every serializer calls this no-argument form, so the payload language follows the
        // module's language mode rather than any locale handed to a factory method.
        return getLanguageId(TBCModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        // Always returns null; with serializeNulls every body therefore contains
        // "DeviceInfo":null.
        return null;
    }

    private static String getAppEstateId() {
        // Taken from the module's current estate at each serialization, so switching estates
        // changes later requests without rebuilding them.
        return TBCModule.getInstance().getEstate().getAppEstateId();
    }



    private static Integer getLanguageId(Locale locale) {
        // Passes the candidate ids 3, 2 and 1 to SysRes, which chooses among them by locale. The
        // boxed result is written as a JSON number in the Language property.
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }
}
