/*
 * Builds the JSON bodies for the course-register other-info server calls: upload, edit, delete,
 * single-page list, multi-page list and detail. Each request class holds an argument object. Its
 * getHttpRequestArgs registers a one-off Gson serializer for that argument class, so the
 * argument's fields are never written by reflection. The serializer writes Version, then the
 * shared keys from setBaseArguments, then any call-specific keys, and the text goes out as one
 * JsonData argument. Shared values come from the CourseRegisterOtherInfoModule singleton when the
 * body is built. Edit and detail arguments need setUser before that.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.interestclass.courseregisterotherinfo.CourseRegisterOtherInfoModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * jsonObj内部类 构成 jsonObj 内部类，需与服务器端key值一致 外部类 实现 HttpRequestable 接口，getHttpRequestArgs()
 * 的返回 json化 jsonObj 实例
 */
public class CourseRegisterOtherInfoServerInterface {

    /**
     * Upload request whose body holds only Version and the base keys; the upload serializer reads
     * no field of its argument.
     */
    public static class UploadCourseRegisterOtherInfo implements
            HttpRequestableV2 {

        /**
         * Handed to Gson as the object to serialize; the registered serializer decides every key,
         * so adding fields here changes nothing in the JSON unless the serializer writes them.
         */
        private final UploadCourseRegisterOtherInfoArg mArg;

        public UploadCourseRegisterOtherInfo(UploadCourseRegisterOtherInfoArg arg) {
            this.mArg = arg;
        }

        /**
         * Wraps arg in a new upload request and returns it through the older HttpRequestable type.
         */
        public static HttpRequestable newAdditionInstance(Locale locale,
                                                          UploadCourseRegisterOtherInfoArg arg) {
            return new UploadCourseRegisterOtherInfo(arg);
        }

        /**
         * Called when the request is sent, so every module value it reads (owner side, secret,
         * estate, language) is taken at that moment, not when the request was constructed.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<UploadCourseRegisterOtherInfoArg> serializer = null;

            // isOwnerSide is asked at call time to pick a serializer; in this class both branches
            // write the same keys, so a difference between owner and non-owner bodies has to be
            // added to one branch.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<UploadCourseRegisterOtherInfoArg>() {

                    @Override
                    public JsonElement serialize(
                            UploadCourseRegisterOtherInfoArg src, Type typeOfSrc,
                            JsonSerializationContext context) {
                        JsonObject o = new JsonObject();

                        // JsonObject keeps insertion order, so every body begins
                        // {"Version":"1.0.0","MasterSecret":..., with the base keys following.
                        o.addProperty("Version", "1.0.0");
                        // Appends MasterSecret, AppEstateId, DeviceInfo, ClientType and Language
                        // after Version.
                        setBaseArguments(o);

                        return o;
                    }

                };
            } else {
                serializer = new JsonSerializer<UploadCourseRegisterOtherInfoArg>() {

                    @Override
                    public JsonElement serialize(
                            UploadCourseRegisterOtherInfoArg src, Type typeOfSrc,
                            JsonSerializationContext context) {
                        JsonObject o = new JsonObject();

                        o.addProperty("Version", "1.0.0");
                        setBaseArguments(o);

                        return o;
                    }

                };
            }

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(
                            UploadCourseRegisterOtherInfoArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create();
            // If mArg is null, Gson.toJson(Object) returns the text null without calling the
            // serializer, so the body would carry no Version or base keys.
            final String json = gson.toJson(mArg);

            // The server receives one argument named JsonData that carries the whole JSON text.
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            // No type tag is supplied for this call.
            return null;
        }

        @Override
        public String getMethodName() {
            return "UploadCourseRegisterOtherInfo";
        }

        @Override
        public String getMethodDescription() {
            return "CourseRegisterOtherInfo新增或编辑";
        }

    }

    /**
     * Argument for UploadCourseRegisterOtherInfo; the record id is fixed at construction and
     * cannot change afterwards.
     */
    public static class UploadCourseRegisterOtherInfoArg implements
            BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private final String mCourseRegisterOtherInfoId;

        public UploadCourseRegisterOtherInfoArg(
                String courseregisterotherinfoId) {
            mCourseRegisterOtherInfoId = courseregisterotherinfoId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Edit request; beyond Version and the base keys its body carries the user's token and id
     * taken from the argument.
     */
    public static class EditCourseRegisterOtherInfo implements HttpRequestableV2 {

        private EditCourseRegisterOtherInfoArg mArg;

        public EditCourseRegisterOtherInfo(EditCourseRegisterOtherInfoArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<EditCourseRegisterOtherInfoArg> serializer = null;
            // As with upload, both branches build identical objects, so the owner-side check does
            // not yet change the edit body.
            if (isOwnerSide()) {

                serializer = new JsonSerializer<EditCourseRegisterOtherInfoArg>() {

                    @Override
                    public JsonElement serialize(
                            EditCourseRegisterOtherInfoArg src, Type typeOfSrc,
                            JsonSerializationContext context) {
                        JsonObject o = new JsonObject();

                        o.addProperty("Version", "1.0.0");

                        setBaseArguments(o);

                        // src.mUser is dereferenced here, so setUser must run before
                        // getHttpRequestArgs or serialization throws NullPointerException; the
                        // result reads
                        // {"Version":"1.0.0",...,"Language":...,"UserToken":...,"UserId":...}.
                        o.addProperty("UserToken", src.mUser.getUserToken());
                        o.addProperty("UserId", src.mUser.getUserId());

                        return o;
                    }
                };
            } else {

                serializer = new JsonSerializer<EditCourseRegisterOtherInfoArg>() {

                    @Override
                    public JsonElement serialize(
                            EditCourseRegisterOtherInfoArg src, Type typeOfSrc,
                            JsonSerializationContext context) {
                        JsonObject o = new JsonObject();

                        o.addProperty("Version", "1.0.0");

                        setBaseArguments(o);

                        o.addProperty("UserToken", src.mUser.getUserToken());
                        o.addProperty("UserId", src.mUser.getUserId());


                        return o;
                    }
                };
            }

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EditCourseRegisterOtherInfoArg.class,
                            serializer).serializeNulls().disableHtmlEscaping()
                    .create();
            final String json = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "EditCourseRegisterOtherInfo";
        }

        @Override
        public String getMethodDescription() {
            return "CourseRegisterOtherInfo編輯或更改";
        }

    }

    /**
     * Edit argument that holds only the user for the edit body; the constructor keeps none of its
     * input.
     */
    public static class EditCourseRegisterOtherInfoArg implements
            BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public EditCourseRegisterOtherInfoArg(String objId) {

        }

        /**
         * Must be called before EditCourseRegisterOtherInfo builds its body, since the user
         * supplies the UserToken and UserId keys.
         */
        public void setUser(UserInterface u) {
            mUser = u;
        }

    }

    /**
     * Delete request whose body holds only Version and the base keys.
     */
    public static class DeleteCourseRegisterOtherInfo implements
            HttpRequestableV2 {
        /**
         * Language id chosen from the caller's locale in newInstance; the body's Language key
         * instead comes from setBaseArguments, which reads the module's language mode.
         */
        private int Language;
        private String UserToken;
        private String userId;
        private DeleteCourseRegisterOtherInfoArg mArg;

        public DeleteCourseRegisterOtherInfo(int languageId,
                                             DeleteCourseRegisterOtherInfoArg arg) {
            mArg = arg;
            Language = languageId;


        }

        public static HttpRequestable newInstance(Locale locale,
                                                  DeleteCourseRegisterOtherInfoArg arg) {

            // Maps the locale through getLanguageId(locale) to one of three integers and passes it
            // to the constructor with the argument.
            int language = getLanguageId(locale);
            DeleteCourseRegisterOtherInfo req = new DeleteCourseRegisterOtherInfo(
                    language, arg);
            return req;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<DeleteCourseRegisterOtherInfoArg> serializer = null;
            // Identical branches again; the delete body is the same on either side.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<DeleteCourseRegisterOtherInfoArg>() {

                    @Override
                    public JsonElement serialize(
                            DeleteCourseRegisterOtherInfoArg src, Type typeOfSrc,
                            JsonSerializationContext context) {
                        JsonObject o = new JsonObject();

                        o.addProperty("Version", "1.0.0");
                        setBaseArguments(o);

                        return o;
                    }
                };
            } else {
                serializer = new JsonSerializer<DeleteCourseRegisterOtherInfoArg>() {

                    @Override
                    public JsonElement serialize(
                            DeleteCourseRegisterOtherInfoArg src, Type typeOfSrc,
                            JsonSerializationContext context) {
                        JsonObject o = new JsonObject();

                        o.addProperty("Version", "1.0.0");
                        setBaseArguments(o);

                        return o;
                    }
                };
            }

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(DeleteCourseRegisterOtherInfoArg.class,
                            serializer).serializeNulls().disableHtmlEscaping()
                    .create();
            final String json = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "DeleteCourseRegisterOtherInfo";
        }

        @Override
        public String getMethodDescription() {
            return "CourseRegisterOtherInfo删除";
        }

    }

    /**
     * Delete argument; its constructor keeps no state, so every instance serializes to the same
     * body.
     */
    public static class DeleteCourseRegisterOtherInfoArg implements
            BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteCourseRegisterOtherInfoArg(String courseregisterotherinfoId) {

        }
    }

    /**
     * Single-page list request whose body holds Version and the base keys only.
     */
    public static class GetCourseRegisterOtherInfoList implements
            HttpRequestableV2 {

        private GetCourseRegisterOtherInfoListArg mArg;

        public GetCourseRegisterOtherInfoList(
                GetCourseRegisterOtherInfoListArg arg) {
            mArg = arg;
        }

        /**
         * Wraps arg in a new list request.
         */
        public static HttpRequestable newInstance(Locale locale,
                                                  GetCourseRegisterOtherInfoListArg arg) {
            return new GetCourseRegisterOtherInfoList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetCourseRegisterOtherInfoListArg> serializer = null;
            if (isOwnerSide()) {

                serializer = new JsonSerializer<GetCourseRegisterOtherInfoListArg>() {

                    @Override
                    public JsonElement serialize(GetCourseRegisterOtherInfoListArg src,
                                                 Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject o = new JsonObject();

                        o.addProperty("Version", "1.0.0");
                        setBaseArguments(o);
                        return o;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetCourseRegisterOtherInfoListArg>() {

                    @Override
                    public JsonElement serialize(GetCourseRegisterOtherInfoListArg src,
                                                 Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject o = new JsonObject();

                        o.addProperty("Version", "1.0.0");
                        setBaseArguments(o);
                        return o;
                    }
                };
            }

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetCourseRegisterOtherInfoListArg.class,
                            serializer).serializeNulls().disableHtmlEscaping()
                    .create();
            final String json = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetCourseRegisterOtherInfoList";
        }

        @Override
        public String getMethodDescription() {
            return "CourseRegisterOtherInfo单页加载";
        }

    }

    /**
     * Empty argument for the single-page list; the serializer reads nothing from it.
     */
    public static class GetCourseRegisterOtherInfoListArg implements
            BaseBuzObjDataManager.GetBuzObjListArg {


    }

    /**
     * Multi-page list request; the start tag and page live in MultiPageRequesterV2 and are read
     * back through getStartTag and getPage when the body is built.
     */
    public static class GetMultiCourseRegisterOtherInfoList extends
            MultiPageRequesterV2 {

        private GetCourseRegisterOtherInfoMultiListArg mArg;

        /**
         * super takes page before startTag, the reverse of this constructor's parameter order.
         */
        public GetMultiCourseRegisterOtherInfoList(String startTag, int page,
                                                   GetCourseRegisterOtherInfoMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        public static MutiPageRequester getInstance(
                GetCourseRegisterOtherInfoMultiListArg arg, Locale locale) {
            // Builds the first-page requester: page 1 and a fixed start tag.
            return new GetMultiCourseRegisterOtherInfoList(
                    "2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetCourseRegisterOtherInfoMultiListArg> serializer = null;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetCourseRegisterOtherInfoMultiListArg>() {

                    @Override
                    public JsonElement serialize(GetCourseRegisterOtherInfoMultiListArg src,
                                                 Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject o = new JsonObject();

                        o.addProperty("Version", "1.0.0");
                        setBaseArguments(o);

                        // CurrentServerTime carries the start tag and page the page number, so a
                        // requester from getInstance sends the fixed tag with "page":1, written as
                        // a number.
                        o.addProperty("CurrentServerTime", getStartTag());
                        o.addProperty("page", getPage());
                        return o;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetCourseRegisterOtherInfoMultiListArg>() {

                    @Override
                    public JsonElement serialize(GetCourseRegisterOtherInfoMultiListArg src,
                                                 Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject o = new JsonObject();

                        o.addProperty("Version", "1.0.0");
                        setBaseArguments(o);

                        o.addProperty("CurrentServerTime", getStartTag());
                        o.addProperty("page", getPage());
                        return o;
                    }
                };
            }

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(
                            GetCourseRegisterOtherInfoMultiListArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create();
            final String json = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            // Server method name this multi-page call is sent to.
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "CourseRegisterOtherInfo多页加载";
        }
    }

    /**
     * Multi-page argument whose id is readable through getCourseRegisterOtherInfoId; the
     * multi-page serializer does not write it.
     */
    public static class GetCourseRegisterOtherInfoMultiListArg implements
            BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mCourseRegisterOtherInfoId;

        public GetCourseRegisterOtherInfoMultiListArg(String id) {
            mCourseRegisterOtherInfoId = id;
        }

        public String getCourseRegisterOtherInfoId() {
            return mCourseRegisterOtherInfoId;
        }
    }

    /**
     * Detail request; its body adds UserToken, UserId and Type, all taken from the argument.
     */
    public static class GetCourseRegisterOtherInfoDetail implements
            HttpRequestableV2 {


        /**
         * The body's Type key comes from the argument's mType, so setting this field does not
         * change the JSON.
         */
        private String Type;

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        private GetCourseRegisterOtherInfoDetailArg mArg;

        public GetCourseRegisterOtherInfoDetail(
                GetCourseRegisterOtherInfoDetailArg arg) {
            mArg = arg;
        }

        /**
         * Wraps arg in a new detail request.
         */
        public static HttpRequestable newInstance(Locale locale,
                                                  GetCourseRegisterOtherInfoDetailArg arg) {
            GetCourseRegisterOtherInfoDetail req = new GetCourseRegisterOtherInfoDetail(
                    arg);
            return req;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetCourseRegisterOtherInfoDetailArg> serializer = null;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetCourseRegisterOtherInfoDetailArg>() {

                    @Override
                    public JsonElement serialize(GetCourseRegisterOtherInfoDetailArg src,
                                                 Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject o = new JsonObject();

                        o.addProperty("Version", "1.0.0");
                        setBaseArguments(o);
                        // Needs setUser on the argument first or this throws NullPointerException;
                        // a null mType is still sent, as "Type":null, because of serializeNulls.
                        o.addProperty("UserToken", src.mUser.getUserToken());
                        o.addProperty("UserId", src.mUser.getUserId());
                        o.addProperty("Type", src.mType);

                        return o;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetCourseRegisterOtherInfoDetailArg>() {

                    @Override
                    public JsonElement serialize(GetCourseRegisterOtherInfoDetailArg src,
                                                 Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject o = new JsonObject();

                        o.addProperty("Version", "1.0.0");
                        setBaseArguments(o);
                        o.addProperty("UserToken", src.mUser.getUserToken());
                        o.addProperty("UserId", src.mUser.getUserId());
                        o.addProperty("Type", src.mType);

                        return o;
                    }
                };
            }

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(
                            GetCourseRegisterOtherInfoDetailArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create();
            final String json = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            // Returns multi-line text describing the response: a status code, a status message and
            // a content string.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------" +
                    "\nContent：string 對應內容";
        }

        @Override
        public String getMethodName() {
            return "GetOtherInfo";
        }

        @Override
        public String getMethodDescription() {
            // Returns multi-line text giving the call signature and the JsonData keys, including
            // the list of numeric Type codes.
            return "string GetOtherInfo(string JsonData)\n" +
                    "\n" +
                    "1、作用： 獲取相關信息\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "Type：long 1.會所注意事項 2.關於屋苑3.获取意见反馈电邮4.交樓所需文件 5.授權他人交樓須知 6.免費停車位服務說明 7.接駁車輛服務說明 8.事項提交說明 9.交鑰方式說明 10.放進鑰箱說明 \n" +
                    "11.預約交鑰說明 30.Takeover FAQ, 33.发布交易版免责声明,34.租借服务，35.积分规则使用说明,36.住户证说明，37.出入证说明，38. 課程報名滿18歲的免責聲明 39. \n" +
                    "課程報名未滿18歲的免責聲明40. 課程報名繳費說明\n" +
                    "\n" +
                    "}";
        }


    }

    /**
     * Detail argument: the id is fixed at construction, while the user and type are set
     * afterwards; only the user is required before the body is built.
     */
    public static class GetCourseRegisterOtherInfoDetailArg implements
            BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mCourseRegisterOtherInfoId;
        private UserInterface mUser;

        /**
         * Returns the id given to the constructor, the same value getCourseRegisterOtherInfoId
         * returns.
         */
        @Override
        public String getIdStr() {
            return mCourseRegisterOtherInfoId;
        }

        /**
         * Type code, sent as a string under the JSON Type key.
         */
        private String mType;

        /**
         * Must run before GetCourseRegisterOtherInfoDetail builds its body; the user supplies
         * UserToken and UserId.
         */
        public void setUser(UserInterface u) {
            mUser = u;
        }

        public String getType() {
            return mType;
        }

        public void setType(String type) {
            this.mType = type;
        }

        public GetCourseRegisterOtherInfoDetailArg(
                String courseregisterotherinfoId) {
            mCourseRegisterOtherInfoId = courseregisterotherinfoId;
        }

        public String getCourseRegisterOtherInfoId() {
            return mCourseRegisterOtherInfoId;
        }
    }

    /**
     * Argument for loading a record for editing, carrying whether it is a locally added record.
     */
    public static class GetCourseRegisterOtherInfoDetail4EditingArg
            implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetCourseRegisterOtherInfoDetail4EditingArg(
                boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always returns false: the field is overwritten before it is returned, so any earlier
         * value is discarded.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * SysRes picks one of the integers 3, 2 or 1 according to the locale's language mode.
     */
    private static Integer getLanguageId(Locale locale) {

        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    /**
     * Reads the module singleton on each call, so each body picks its serializer from the module's
     * state at that moment.
     */
    private static boolean isOwnerSide() {
        return CourseRegisterOtherInfoModule.getInstance().isOwnerSide();
    }

    /**
     * Reads the secret from the module's background server option, which must be non-null when a
     * body is built.
     */
    private static String getMasterSecret() {
        return CourseRegisterOtherInfoModule.getInstance().getBgServerOption()
                .getMasterSecret();
    }

    /**
     * Uses the module's current language mode, so Language follows the module setting at
     * serialization time rather than any locale passed to a factory.
     */
    private static Integer getLanguageId() {
        final Locale locale = CourseRegisterOtherInfoModule.getInstance().getLanguageMode();
        return getLanguageId(locale);
    }

    /**
     * Device description taken from the module's context, sent as DeviceInfo.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(CourseRegisterOtherInfoModule.getInstance().getContext());
    }

    /**
     * The module's estate must be non-null when a body is built, or this throws
     * NullPointerException.
     */
    private static String getAppEstateId() {
        return CourseRegisterOtherInfoModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the five keys shared by every body in a fixed order; each serializer calls it right
     * after Version, so these keys come before call-specific ones.
     */
    private static void setBaseArguments(JsonObject o) {
        o.addProperty("MasterSecret", getMasterSecret());
        o.addProperty("AppEstateId", getAppEstateId());
        o.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is always the integer 2, written as a JSON number.
        o.addProperty("ClientType", 2);
        // Language is written as a number; a null Integer would appear as null because of
        // serializeNulls.
        o.addProperty("Language", getLanguageId());
    }

}
