/*
 * Builds the requests the feedback module sends to its server. Each nested request class supplies
 * a method name and the arguments for that call, while the Arg classes carry caller data into
 * BaseBuzObjDataManager operations. Shared helpers read the master secret, estate id, device info
 * and language from the FeedbackModule singleton when a request is serialized, so the module must
 * be initialized first. UploadMatterImage and uploadMalfunction pack everything into one JsonData
 * string built by a custom Gson serializer that calls setBaseArguments. uploadMalfunction1,
 * GetMultiMalfunctionList and GetMalfunctionDetail pass credentials and language as separate
 * arguments with ClientType 2.
 */
package com.welbelia.fun.feedback.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.feedback.FeedbackModule;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class MalfunctionServerInterface {
    private static boolean isOwnerSide() {
        boolean iOwnerSide = FeedbackModule.getInstance().isOwnerSide();
        return iOwnerSide;
    }
    /**
     * Read again on every call from the module's background server options; setBaseArguments sends
     * it as MasterSecret in each JSON body it fills.
     */
    private static String getMasterSecret(){
        String masterSecret = FeedbackModule.getInstance().getBgServerOption().getMasterSecret();
        return masterSecret;
    }
    /**
     * Read from the module's current estate on every call and sent as AppEstateId.
     */
    private static String getAppEstateId(){
        String appEstateId = FeedbackModule.getInstance().getEstate().getAppEstateId();
        return appEstateId;
    }

    /**
     * 获取语言 ID
     */
    private static Integer getLanguageId() {
        // Uses the module's current locale, so JSON bodies get the language in effect at
        // serialization time rather than one captured when the request was created.
        Locale lLanguageMode = FeedbackModule.getInstance().getLanguageMode();
        return getLanguageId(lLanguageMode);
    }

    /**
     * 获取语言 ID
     */
    static Integer getLanguageId(Locale languageMode) {
        Locale lLanguageMode = languageMode;
        // SysRes picks one of the three candidates 3, 2 or 1 according to the locale; the chosen
        // number is sent as the Language argument.
        Integer lLanguageId = SysRes.chooseContentAccordingToLanguageMode(lLanguageMode, 3, 2, 1);
        return lLanguageId;
    }

    /**
     * Device description comes from SysRes using the module context and is recomputed for each
     * serialized request.
     */
    private static String getDeviceInfoStr() {
        Context lContext = FeedbackModule.getInstance().getContext();
        String lDeviceInfo = SysRes.getDeviceInfo(lContext);
        return lDeviceInfo;
    }

    /**
     * Adds the fields every JSON body shares; callers put Version before it and their user and
     * payload fields after, and a later addProperty with one of these names would replace the
     * value set here.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret",getMasterSecret());
        jsonObject.addProperty("AppEstateId",getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        // Same constant client type 2 that the form-argument requests send.
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * Carries the user and bean of one upload; uploadMalfunction's serializer reads mUser
     * directly, which is allowed because both classes are nested in this outer class.
     */
    public static class UploadMalfunctionArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser ;
        private MalfunctionBean mMalfunctionBean ;

        public UploadMalfunctionArg(UserInterface user,MalfunctionBean malfunctionBean) {
            mUser=user;
            mMalfunctionBean=malfunctionBean;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public MalfunctionBean getMalfunctionBean() {
            return mMalfunctionBean;
        }
    }

    /**
     * 上传意见反馈中的图片
     */
    public static class UploadMatterImage extends MultiImageInterfaces.UploadImageRequestable{
        /**
         * Values are captured at construction; ClientType and Language are stored, but the JSON
         * body takes both from setBaseArguments instead.
         */
        String userId;
        String UserToken;
        long ClientType;
        long Language;

        public UploadMatterImage(String userId, String userToken, long language, String imageFileName, byte[] imageFileBytes) {
            super(imageFileName,imageFileBytes);
            this.userId = userId;
            UserToken = userToken;
            ClientType = 2L;
            Language = language;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Registered for String and applied to UserToken alone, so the whole body is built
            // around the token; userId and the file name come from the enclosing instance.
            JsonSerializer<String> userTokenJsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String userToken, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("Version","1.0.0");

                    // Gson's JsonObject keeps insertion order, so the body lists Version, then the
                    // shared fields, then user and file fields.
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken",userToken);
                    jsonObject.addProperty("UserId",userId);
                    jsonObject.addProperty("Type", 2);
                    jsonObject.addProperty("CurrentFileName", getImageFileName());
                    return jsonObject;
                }
            };
            String jsonData = new GsonBuilder().
                    registerTypeAdapter(String.class, userTokenJsonSerializer).
                    serializeNulls().disableHtmlEscaping().
                    create().toJson(UserToken);

            // Only the JSON text and the raw bytes go as separate arguments; the file name travels
            // inside the JSON as CurrentFileName.
            return new RequestArg[]{
                    new RequestArg("JsonData",jsonData),
                    new RequestArg("currentFileBytes",getImageFileBytes()),
            };
        }

        @Override
        public String getMethodName() {
            return "UserUploadFile";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 上传反馈的基于JsonSerializer的基本实现{@link uploadMalfunction}
     */
    public static class uploadMalfunction1 implements HttpRequestable {
        /**
         * Values are fixed when newInstance builds the object and are sent unchanged by
         * getHttpRequestArgs.
         */
        private String JsonData;
        private String EstateId;
        private String userId;
        private String UserToken;
        private int Language;

        /**
         * 创建实例
         */
        public static HttpRequestable newInstance(UploadMalfunctionArg uploadMalfunctionArg, Locale languageMode) {
            // Language comes from the passed locale, not from the module's current one as in the
            // JSON-based requests.
            int languageId = getLanguageId(languageMode);
            // Flattens the bean into the object sent as JsonData: class ids, remark, title,
            // contact details, the reply flag, and one ImageUrl/Content entry per image item.
            JsonSerializer<MalfunctionBean> malfunctionBeanJsonSerializer = new JsonSerializer<MalfunctionBean>() {
                @Override
                public JsonElement serialize(MalfunctionBean malfunctionBean, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("MalfunctionClassId1", malfunctionBean.getMalfunctionClassId1());
                    jsonObj.addProperty("MalfunctionClassId2", malfunctionBean.getMalfunctionClassId2());
                    jsonObj.addProperty("MalfunctionClassId3", malfunctionBean.getMalfunctionClassId3());
                    jsonObj.addProperty("Remark", malfunctionBean.getRemark());

                    String remark = malfunctionBean.getRemark();
                    remark = remark == null ? "" : remark;
                    jsonObj.addProperty("Title", remark);

                    jsonObj.addProperty("Title", malfunctionBean.getTitle());
                    jsonObj.addProperty("ContactName", malfunctionBean.getContactName());
                    jsonObj.addProperty("ContactNumber", malfunctionBean.getContactNumber());
                    // Sex is filled from the contact salutation id.
                    jsonObj.addProperty("Sex", malfunctionBean.getContactSalutationId());
                    jsonObj.addProperty("ContactEmailAddress", malfunctionBean.getContactEmailAddress());
                    // Written as a JSON boolean.
                    jsonObj.addProperty("NeedReply", malfunctionBean.isNeedReply());
                    JsonArray jsonarray = new JsonArray();
                    // Image URLs are read as they are at this moment, so images must already be
                    // uploaded (see MalfunctionMainManager) before serializing; a null image list
                    // throws here.
                    for (MalfunctionBean.MalItemBean matterItem : malfunctionBean.getMalfunctionImage()) {
                        JsonObject imgItem = new JsonObject();
                        imgItem.addProperty("ImageUrl", matterItem.getImageUrl());
                        imgItem.addProperty("Content", matterItem.getContent());
                        jsonarray.add(imgItem);
                    }
                    jsonObj.add("MalfunctionImage", jsonarray);
                    return jsonObj;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(MalfunctionBean.class, malfunctionBeanJsonSerializer).
                    serializeNulls().
                    create().
                    toJson(uploadMalfunctionArg.getMalfunctionBean());
            // Estate id is taken from the module, not from the arg.
            String estateId = FeedbackModule.getInstance().getEstateId();
            UserInterface user = uploadMalfunctionArg.getUser();
            HttpRequestable result = new uploadMalfunction1(user.getUserId(), user.getUserToken(), languageId, jsonData, estateId);
            return result;
        }

        public uploadMalfunction1(String userId, String userToken, int language, String jsonData, String estateId) {
            JsonData = jsonData;
            EstateId = estateId;
            this.userId = userId;
            UserToken = userToken;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // ClientType is the constant 2; Language is the id computed in newInstance.
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
                    new RequestArg("EstateId", EstateId),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "SendMalfunction";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 新的网络上传类使用
     * 上传反馈
     */
    public static class uploadMalfunction implements HttpRequestableV2 {
        /**
         * The arg is kept and only serialized when getHttpRequestArgs runs, so the base fields and
         * language reflect module state at send time.
         */
        private UploadMalfunctionArg mArg;

        /**
         * languageMode is ignored; the language is added by setBaseArguments during serialization.
         */
        public static HttpRequestable newInstance(final MalfunctionServerInterface.UploadMalfunctionArg arg, Locale languageMode) {
            return new uploadMalfunction(arg);
        }

        public uploadMalfunction(MalfunctionServerInterface.UploadMalfunctionArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Serializes the whole arg: Version, base fields and credentials, then bean fields
            // renamed for this call (Roll from class name 1, Description from remark, Salutation,
            // Name, Tel, Email) and the images as SubmitEnquiryImage.
            JsonSerializer<UploadMalfunctionArg> uploadMalfunctionArgJsonSerializer = new JsonSerializer<UploadMalfunctionArg>() {
                @Override
                public JsonElement serialize(UploadMalfunctionArg uploadMalfunctionArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObj = new JsonObject();

                    jsonObj.addProperty("Version","1.0.0");
                    setBaseArguments(jsonObj);

                    // Reads the private mUser field directly; a null user throws here.
                    jsonObj.addProperty("UserToken",uploadMalfunctionArg.mUser.getUserToken());
                    jsonObj.addProperty("UserId",uploadMalfunctionArg.mUser.getUserId());

                    MalfunctionBean malfunctionBean = uploadMalfunctionArg.getMalfunctionBean();
                    jsonObj.addProperty("Roll",malfunctionBean.getMalfunctionClassName1());
                    jsonObj.addProperty("Description", malfunctionBean.getRemark());

                    JsonArray jsonarray = new JsonArray();
                    for (MalfunctionBean.MalItemBean matterItem : malfunctionBean.getMalfunctionImage()) {
                        JsonObject imgItem = new JsonObject();
                        imgItem.addProperty("ImageUrl", matterItem.getImageUrl());
                        imgItem.addProperty("Content", matterItem.getContent());
                        jsonarray.add(imgItem);
                    }
                    jsonObj.add("SubmitEnquiryImage", jsonarray);
                    jsonObj.addProperty("Salutation", malfunctionBean.getSalutationName());
                    jsonObj.addProperty("Name", malfunctionBean.getContactName());
                    jsonObj.addProperty("Tel", malfunctionBean.getContactNumber());
                    jsonObj.addProperty("Email", malfunctionBean.getContactEmailAddress());
                    return jsonObj;
                }
            };
            String jsonData = new GsonBuilder().
                    registerTypeAdapter(UploadMalfunctionArg.class, uploadMalfunctionArgJsonSerializer).
                    serializeNulls().disableHtmlEscaping().
                    create().
                    toJson(mArg);

            // Everything goes inside the single JsonData argument; no separate credentials are
            // sent.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        /**
         * Descriptive text only; the body is built in getHttpRequestArgs, so editing one does not
         * change the other.
         */
        @Override
        public String getMethodDescription() {
            return "1、作用： 提交查詢\n\n " +
                    "    2、参数：\n" +
                    "JsonData{\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "Roll：string 對應值\n" +
                    "Description：string 對應值\n" +
                    "Salutation：string 對應值 \n" +
                    "Name：string 對應值\n" +
                    "Tel：string 對應值\n" +
                    "Email：string 對應值\n" +
                    "SubmitEnquiryImage\n" +
                    "{\n" +
                    "ImageUrl：string 图片\n" +
                    "Content：string 内容\n" +
                    "}\n" +
                    "}\n";
        }

        @Override
        public String getMethodName() {
            return "SubmitEnquiry";
        }

        /**
         * Unlike the other requests, the type tag here is a text describing the result field
         * rather than null.
         */
        @Override
        public String getTypeTag() {
            return " ResultType：long 0.失敗 1.成功\n";
        }
    }


    public static class GetMalfunctionListArg implements BaseBuzObjDataManager.GetBuzObjListArg  {
        public GetMalfunctionListArg(String listKey) {
        }
    }

    public static class DeleteMalfunctionArg implements BaseBuzObjDataManager.DeleteBuzObjArg  {
        public DeleteMalfunctionArg(String malfunctionId) {
        }
    }

    /**
     * 修改反馈的参数封装
     */
    public static class ModifyMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg  {

        public ModifyMalfunctionArg(UserInterface user,MalfunctionBean malfunctionBean) {

        }
    }

    /**
     * 多页反馈列表的获取参数封装
     */
    public static class GetMalfunctionMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Credentials are captured once; GetMultiMalfunctionList.getInstance copies them into the
         * paged request.
         */
        private String mUserId;
        private String mUserToken;

        public GetMalfunctionMultiListArg(String userId, String userToken) {
            mUserId=userId;
            mUserToken=userToken;
        }
        public String getUserId() {
            return mUserId;
        }

        public String getUserToken() {
            return mUserToken;
        }
    }

    /**
     * {@link GetMalfunctionDetail }
     */
    public static class GetMalfunctionDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg{
        /**
         * Final id, also returned by getIdStr.
         */
        private final String mMalfunctionId;
        private UserInterface mUser;

        public GetMalfunctionDetailArg(String malfunctionId,UserInterface user){
            mMalfunctionId=malfunctionId;
            mUser=user;
        }
        public String getMalfunctionId() {
            return mMalfunctionId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        @Override
        public String getIdStr() {
            return mMalfunctionId;
        }
    }
    /**
     * Paged list request; page and dtNow are inherited fields set through super(pageId, dtNow) and
     * sent as page and CurrentServertime.
     */
    public static class GetMultiMalfunctionList extends MutiPageRequester {
        private String userId;
        private String UserToken;
        private int Language;

        /**
         * Both factories start at page 1 with the same fixed timestamp string as server time; they
         * differ only in where the id and token come from.
         */
        public static GetMultiMalfunctionList getInstance(GetMalfunctionMultiListArg arg, Locale languageMode) {
           int languageId = getLanguageId(languageMode);
            return new GetMultiMalfunctionList("2015-08-01T00:00:00", 1, arg.getUserId(), arg.getUserToken(), languageId);
        }
        public static GetMultiMalfunctionList getInstance(UserInterface arg, Locale languageMode) {
            int languageId = getLanguageId(languageMode);
            return new GetMultiMalfunctionList("2015-08-01T00:00:00", 1, arg.getUserId(), arg.getUserToken(), languageId);
        }
        public GetMultiMalfunctionList(String dtNow, int pageId, String userId, String userToken, int language) {
            super(pageId, dtNow);
            this.userId=userId;
            UserToken=userToken;
            Language=language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("CurrentServertime", dtNow),
                    new RequestArg("page", page),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }



    /**
     * 获取详情的普通实现
     */
    public static class GetMalfunctionDetail implements HttpRequestable {
        private String MalfunctionId;
        private String userId;
        private String UserToken;
        private int Language;

        /**
         * Both factories compute the language id from the given locale and copy the id and token
         * from the user, so the user must be non-null.
         */
        public static HttpRequestable newInstance(Locale languageMode, MalfunctionServerInterface.GetMalfunctionDetailArg getMalfunctionDetailArg) {
            int languageId = getLanguageId(languageMode);
            String malfunctionId = getMalfunctionDetailArg.getMalfunctionId();
            UserInterface user = getMalfunctionDetailArg.getUser();
            return new GetMalfunctionDetail(malfunctionId, user.getUserId(), user.getUserToken(),languageId);
        }
        public static HttpRequestable newInstance(String malfunctionId,UserInterface user,Locale languageMode) {
            int languageId = getLanguageId(languageMode);
            return new GetMalfunctionDetail(malfunctionId, user.getUserId(), user.getUserToken(),languageId);
        }



        public GetMalfunctionDetail(String MalfunctionId, String userId, String userToken, int Language) {
            this.MalfunctionId = MalfunctionId;
            this.userId = userId;
            UserToken = userToken;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("MalfunctionId", MalfunctionId),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionDetails";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    /**
     * 获取意见列表
     */
    public static class GetMalfunctionList implements HttpRequestable {
        private String AppMerchantId;

        /**
         * The constructor value is sent as the userId request argument.
         */
        public GetMalfunctionList(String appMerchantId) {
            AppMerchantId = appMerchantId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", AppMerchantId)
            };
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    /**
     * 获取编辑用的传入参数
     */
    public static class GetMalfunctionDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj ;
        private boolean mIsSaveLocalInDisk ;

        public GetMalfunctionDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj=isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Always returns false and resets the field on each call, so this arg never enables
            // saving to disk.
            mIsSaveLocalInDisk=false;
            return mIsSaveLocalInDisk;
        }
    }

}
