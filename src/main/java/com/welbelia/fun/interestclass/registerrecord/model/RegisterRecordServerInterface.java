/*
 * Builds the request payloads for course-registration calls to the server: listing, paging, detail
 * lookup, submission, cancellation, deletion and image upload. Each request class pairs with an
 * argument holder and turns it into one JSON string. The string is sent as a form argument named
 * JsonData; the image upload also sends the raw file bytes. Every payload starts with Version and
 * then the shared keys from setBaseArguments, which are read live from the RegisterRecordModule
 * singleton each time a payload is built. Callers must fill an argument, including its user where
 * the serializer reads one, before getHttpRequestArgs runs.
 */
package com.welbelia.fun.interestclass.registerrecord.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.fun.interestclass.registerrecord.RegisterRecordModule;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ApplierBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers at the top read module state on demand. Each nested request type rebuilds its own
 * Gson and serializer on every getHttpRequestArgs call, so no request caches payload text between
 * calls.
 */
public class RegisterRecordServerInterface {


    /**
     * Read at each payload build, so the serializer branch follows whatever side the module
     * reports at that moment, not at construction time.
     */
    private static boolean isOwnerSide() {
        return RegisterRecordModule.getInstance().isOwnerSide();
    }


    /**
     * Looked up through the module's background server option on every call. A module not yet
     * configured fails here, inside payload building.
     */
    private static String getMasterSecret() {
        return RegisterRecordModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * SysRes picks one of the three numbers 3, 2 or 1 from the locale. The chosen number is what
     * the server receives as Language.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    /**
     * Uses the module's language mode, not any caller's locale. So the Language key in every
     * payload follows the module even when a factory method is handed a locale.
     */
    private static Integer getLanguageId() {
        return getLanguageId(RegisterRecordModule.getInstance().getLanguageMode());
    }

    /**
     * Device description comes from the module's Android context through SysRes and is sent
     * verbatim as DeviceInfo.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(RegisterRecordModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return RegisterRecordModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Writes the five keys every request shares. Callers add Version first. Gson's JsonObject
     * keeps insertion order, so Version leads the output and these follow. ClientType is the fixed
     * number 2, written as a JSON number, while the others are written as whatever the getters
     * return.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", RegisterRecordServerInterface.getMasterSecret());
        jsonObject.addProperty("AppEstateId", RegisterRecordServerInterface.getAppEstateId());
        jsonObject.addProperty("DeviceInfo", RegisterRecordServerInterface.getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", RegisterRecordServerInterface.getLanguageId());
    }

    /**
     * Single-shot list request. Its argument type carries no fields, so the payload is only
     * Version plus the shared keys.
     */
    public static class GetRegisterRecordList implements HttpRequestableV2 {
        private GetRegisterRecordListArg mArg;

        public GetRegisterRecordList(GetRegisterRecordListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The branch is chosen from isOwnerSide on each call. Both branches write the same
            // keys, so a change meant for both sides must be made in both anonymous classes.
            JsonSerializer<GetRegisterRecordListArg> jsonSerializer = RegisterRecordServerInterface.isOwnerSide() ? new JsonSerializer<GetRegisterRecordListArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    RegisterRecordServerInterface.setBaseArguments(jsonObject);
                    return jsonObject;
                }
            } : new JsonSerializer<GetRegisterRecordListArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    RegisterRecordServerInterface.setBaseArguments(jsonObject);
                    return jsonObject;
                }
            };

            // serializeNulls keeps keys whose value is null in the output, for example
            // "MasterSecret":null, instead of dropping them. disableHtmlEscaping leaves characters
            // such as < > & = as they are rather than turning them into unicode escapes.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetRegisterRecordListArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();


            // Gson routes mArg to the serializer registered for its class. If mArg is null, Gson
            // writes the literal null without calling the serializer.
            String jsonData = gson.toJson(mArg);

            // The server receives one form field, JsonData, holding the whole JSON text.
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "GetRegisterRecordList";
        }

        @Override
        public String getMethodDescription() {
            return "RegisterRecord单页加载";
        }

        /**
         * No type tag is supplied for this request.
         */
        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * The payload's Language key still comes from the module's language mode through
         * setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale locale, GetRegisterRecordListArg arg) {
            return new GetRegisterRecordList(arg);
        }
    }

    /**
     * Empty marker argument; it exists only so the data manager can hand a typed argument to
     * GetRegisterRecordList.
     */
    public static class GetRegisterRecordListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    /**
     * Sends only the shared keys plus the user's token and id, taken from CourseRegisterArg.mUser.
     * The course and applier list in that argument are not written to the payload.
     */
    public static class CourseRegister implements HttpRequestableV2 {
        private CourseRegisterArg mArg;

        public CourseRegister(CourseRegisterArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<CourseRegisterArg> jsonSerializer = RegisterRecordServerInterface.isOwnerSide() ? new JsonSerializer<CourseRegisterArg>() {
                @Override
                public JsonElement serialize(CourseRegisterArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    RegisterRecordServerInterface.setBaseArguments(jsonObject);
                    // arg.mUser must have been set through setUser beforehand; a null user makes
                    // getUserToken throw NullPointerException while Gson serializes.
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    return jsonObject;
                }
            } : new JsonSerializer<CourseRegisterArg>() {
                @Override
                public JsonElement serialize(CourseRegisterArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    RegisterRecordServerInterface.setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    return jsonObject;
                }
            };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(CourseRegisterArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();


            // Same path as the other requests: the registered serializer builds the tree and Gson
            // renders it to text.
            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "";
        }

        @Override
        public String getMethodDescription() {
            return "";
        }

        @Override
        public String getTypeTag() {
            return "";
        }

    }

    /**
     * Paged list request. The page number and start tag live in MultiPageRequesterV2 and are read
     * back at serialization time.
     */
    public static class GetMultiRegisterRecordList extends MultiPageRequesterV2 {
        private GetRegisterRecordMultiListArg mArg;

        public GetMultiRegisterRecordList(String startTag, int page, GetRegisterRecordMultiListArg arg) {
            // The superclass takes (page, startTag), the reverse of this constructor's (startTag,
            // page), so arguments must be swapped when passed up.
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Both branches write identical keys; edit both if the paged payload changes.
            JsonSerializer<GetRegisterRecordMultiListArg> jsonSerializer = RegisterRecordServerInterface.isOwnerSide() ? new JsonSerializer<GetRegisterRecordMultiListArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordMultiListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    RegisterRecordServerInterface.setBaseArguments(jsonObject);
                    // getStartTag and getPage are the enclosing requester's methods. Each payload
                    // therefore carries the requester's current tag and page, so a later page
                    // request reflects whatever the superclass has advanced them to.
                    jsonObject.addProperty("CurrentServerTime", getStartTag());
                    // The key is lowercase "page", unlike the capitalised keys around it, and
                    // matches the parameter list in getMethodDescription.
                    jsonObject.addProperty("page", getPage());
                    // The user's token and id come from GetRegisterRecordMultiListArg.mUser, which
                    // must be set first or serialization throws NullPointerException.
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    return jsonObject;
                }
            } : new JsonSerializer<GetRegisterRecordMultiListArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordMultiListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    RegisterRecordServerInterface.setBaseArguments(jsonObject);
                    jsonObject.addProperty("CurrentServerTime", getStartTag());
                    jsonObject.addProperty("page", getPage());
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    return jsonObject;
                }
            };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetRegisterRecordMultiListArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();


            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "GetRegCourseList";
        }

        @Override
        public String getMethodDescription() {
            // Human-readable contract text for the server call. Its parameter list names exactly
            // the ten keys the serializer above writes.
            return "string GetRegCourseList(string JsonData)\n" +
                    "1、作用：課程已報名列表\n" +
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
                    "CurrentServerTime\n" +
                    "page\n" +
                    "\n" +
                    "}";
        }

        @Override
        public String getTypeTag() {
            // Returns descriptive text of the response fields rather than a short tag.
            return "返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "CourseBookId：long 唯一ID\n" +
                    "CourseId：long 所屬課程\n" +
                    "CourseBookNo：string 報名編號\n" +
                    "CourseName：string 課程名稱\n" +
                    "Name：string 申請人姓名\n" +
                    "ResidentCard：string 住戶證編號\n" +
                    "Age：long 年齡\n" +
                    "Sex：long 1.男 2.女\n" +
                    "MobilePhone：string 電話\n" +
                    "Email：string 電郵\n" +
                    "CourseFeeId：long 申請人類型\n" +
                    "CourseFeeName：string 申請人類型名稱\n" +
                    "Price：decimal 價格\n" +
                    "Signature：string簽名默認N/A，當Age<18必須\n" +
                    "BookTime：datetime 報名時間\n" +
                    "Status：long 1.待繳費 2.繳費成功 3.逾期繳費 4.已取消 5.已完成\n" +
                    "LatestPayType：long 1.按天：設置為預訂后2天內繳費，那麼在2017/11月/03日 23:59:59后逾期 2.按小时：設置為預訂后48小時內繳費，那麼在2017/11月/03日\n" +
                    "18:30:00后逾期\n" +
                    "ChargeTime：datetime 需要在此之前繳費時間Status=1/繳費時間Status=2\n" +
                    "CancelTime：datetime 取消時間Status=4\n" +
                    "CourseNo：string 課程編號\n" +
                    "StartTime：datetime 開始時間\n" +
                    "EndTime：datetime 結束時間\n" +
                    "ValidStartTime：datetime 有效期開始\n" +
                    "ValidEndTime：datetime 有效期結束\n" +
                    "Add：string 課程地址\n" +
                    "AgeTips：string 年齡\n" +
                    "Section：long 堂數\n" +
                    "Tel：string 聯絡電話\n" +
                    "Introduction：string 課程說明（富文本）\n" +
                    "WeekNameList：string 星期一，星期二，星期三\n" +
                    "RegCourseBookItem\n" +
                    "{\n" +
                    "Name：string 申請人姓名\n" +
                    "ResidentCard：string 住戶證編號\n" +
                    "CourseFeeId：long 申請人類型\n" +
                    "CourseFeeName：string 申請人類型名稱\n" +
                    "}";
        }

        /**
         * Builds the first-page requester with a fixed start timestamp and page 1. The args object
         * is kept for serialization; the locale is not read.
         */
        public static MutiPageRequester getInstance(GetRegisterRecordMultiListArg args, Locale locale) {
            return new GetMultiRegisterRecordList("2015-08-01T00:00:00", 1, args);
        }
    }

    /**
     * Detail lookup for one booking, identified by the id in GetRegisterRecordDetailArg.
     */
    public static class GetRegisterRecordDetail implements HttpRequestableV2 {
        private GetRegisterRecordDetailArg mArg;

        public GetRegisterRecordDetail(GetRegisterRecordDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetRegisterRecordDetailArg> jsonSerializer = RegisterRecordServerInterface.isOwnerSide() ? new JsonSerializer<GetRegisterRecordDetailArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    RegisterRecordServerInterface.setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    // The id is a String field, so it is written as a JSON string. A null id
                    // becomes "CourseBookId":null because of serializeNulls.
                    jsonObject.addProperty("CourseBookId", arg.mRegisterRecordId);
                    return jsonObject;
                }
            } : new JsonSerializer<GetRegisterRecordDetailArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    RegisterRecordServerInterface.setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    jsonObject.addProperty("CourseBookId", arg.mRegisterRecordId);
                    return jsonObject;
                }
            };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetRegisterRecordDetailArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();


            // Serializing through the registered adapter reads arg.mUser, so setUser must run
            // before this.
            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            // Server method name; the description and type tag below document its parameters and
            // response.
            return "GetRegCourseDetails";
        }

        @Override
        public String getMethodDescription() {
            return "string GetRegCourseDetails(string JsonData)\n" +
                    "1、作用：課程報名詳細\n" +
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
                    "CourseBookId：long 報名ID\n" +
                    "}";
        }

        @Override
        public String getTypeTag() {
            return "返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "CourseBookId：long 唯一ID\n" +
                    "CourseId：long 所屬課程\n" +
                    "CourseBookNo：string 報名編號\n" +
                    "CourseName：string 課程名稱\n" +
                    "Name：string 申請人姓名\n" +
                    "ResidentCard：string 住戶證編號\n" +
                    "Age：long 年齡\n" +
                    "Sex：long 1.男 2.女\n" +
                    "MobilePhone：string 電話\n" +
                    "Email：string 電郵\n" +
                    "CourseFeeId：long 申請人類型\n" +
                    "CourseFeeName：string 申請人類型名稱\n" +
                    "Price：decimal 價格\n" +
                    "Signature：string簽名默認N/A，當Age<18必須\n" +
                    "BookTime：datetime 報名時間\n" +
                    "Status：long 1.待繳費 2.繳費成功 3.逾期繳費 4.已取消 5.已完成\n" +
                    "LatestPayType：long 1.按天：設置為預訂后2天內繳費，那麼在2017/11月/03日 23:59:59后逾期 2.按小时：設置為預訂后48小時內繳費，那麼在2017/11月/03日 18:30:00后逾期\n" +
                    "ChargeTime：datetime 需要在此之前繳費時間Status=1/繳費時間Status=2\n" +
                    "CancelTime：datetime 取消時間Status=4\n" +
                    "CourseNo：string 課程編號\n" +
                    "StartTime：datetime 開始時間\n" +
                    "EndTime：datetime 結束時間\n" +
                    "ValidStartTime：datetime 有效期開始\n" +
                    "ValidEndTime：datetime 有效期結束\n" +
                    "Add：string 課程地址\n" +
                    "AgeTips：string 年齡\n" +
                    "Section：long 堂數\n" +
                    "Tel：string 聯絡電話\n" +
                    "Introduction：string 課程說明（富文本）\n" +
                    "WeekNameList：string 星期一，星期二，星期三\n" +
                    "RegCourseBookItem\n" +
                    "{\n" +
                    "Name：string 申請人姓名\n" +
                    "ResidentCard：string 住戶證編號\n" +
                    "CourseFeeId：long 申請人類型\n" +
                    "CourseFeeName：string 申請人類型名稱\n" +
                    "}";
        }

        /**
         * Wraps the argument without copying; later changes to args before getHttpRequestArgs show
         * up in the payload.
         */
        public static HttpRequestable newInstance(Locale locale, GetRegisterRecordDetailArg args) {
            return new GetRegisterRecordDetail(args);
        }
    }

    /**
     * Options for loading a booking for editing: whether the object was added locally and whether
     * to keep it on disk.
     */
    public static class GetRegisterRecordDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetRegisterRecordDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }
        @Override
        public boolean isSaveLocalInDisk() {
            // The field is overwritten with false before it is returned, so this method returns
            // false on every call regardless of earlier state.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * The booking id is fixed at construction; the user is set afterwards and must be present
     * before GetRegisterRecordDetail builds its payload.
     */
    public static class GetRegisterRecordDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mRegisterRecordId;
        private UserInterface mUser;

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public GetRegisterRecordDetailArg(String registerRecordId) {
            mRegisterRecordId = registerRecordId;
        }

        /**
         * Same value as getRegisterRecordId; this is the form the data manager interface asks for.
         */
        @Override
        public String getIdStr() {
            return mRegisterRecordId;
        }


        public String getRegisterRecordId() {
            return mRegisterRecordId;
        }
    }

    /**
     * Argument for the paged list. The serializer reads mUser directly from the field, as nested
     * classes can. The id given here is not written to the paged payload.
     */
    public static class GetRegisterRecordMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mRegisterRecordId;
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public GetRegisterRecordMultiListArg(String registerRecordId) {
            mRegisterRecordId = registerRecordId;
        }

        public String getRegisterRecordId() {
            return mRegisterRecordId;
        }
    }
    /**
     * Holds a course, the applier list and the user for CourseRegister. Of these, only the user is
     * read by that request's serializer.
     */
    public static class CourseRegisterArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private Object Course;
        private List<ApplierBean> mApplierBeans;
        private UserInterface mUser;

        public UserInterface getUser() {
            return mUser;
        }
        /**
         * Course is typed as Object, so callers cast on the way out and no type check happens on
         * the way in.
         */
        public Object getCourse() {
            return Course;
        }

        public void setCourse(Object course) {
            Course = course;
        }

        public List<ApplierBean> getApplierBeans() {
            return mApplierBeans;
        }

        public void setApplierBeans(List<ApplierBean> applierBeans) {
            mApplierBeans = applierBeans;
        }

        public CourseRegisterArg(String registerRecordId) {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }
    /**
     * Submission of a booking form. Scalar fields of UploadRegisterRecordArg go in as top-level
     * keys, and extra appliers go in as an array.
     */
    public static class UploadRegisterRecord implements HttpRequestableV2 {
        private final UploadRegisterRecordArg mArg;

        public UploadRegisterRecord(UploadRegisterRecordArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<UploadRegisterRecordArg> jsonSerializer = RegisterRecordServerInterface.isOwnerSide() ? new JsonSerializer<UploadRegisterRecordArg>() {
                @Override
                public JsonElement serialize(UploadRegisterRecordArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    RegisterRecordServerInterface.setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    // All these fields are Strings, so Age, Sex, CourseId and the rest are sent as
                    // JSON strings. Unset ones are sent as null because of serializeNulls.
                    jsonObject.addProperty("CourseId", arg.mCourseId);
                    jsonObject.addProperty("Name", arg.mName);
                    // mNo is the value sent under ResidentCard.
                    jsonObject.addProperty("ResidentCard", arg.mNo);
                    jsonObject.addProperty("Age", arg.mAge);
                    jsonObject.addProperty("Sex", arg.mSex);
                    jsonObject.addProperty("MobilePhone", arg.mPhone);
                    jsonObject.addProperty("Email", arg.mEmail);

                    // The applier type's value, not its display name, is what goes out as
                    // CourseFeeId. mApplierTypeName is never written.
                    jsonObject.addProperty("CourseFeeId", arg.mApplierTypeValue);
                    // Defaults to N/A until setSignature or setServerImagePathStr replaces it.
                    jsonObject.addProperty("Signature", arg.mSignature);
                    // Each ApplierBean becomes an object with CourseFeeId, Name and ResidentCard.
                    // Two beans give a two-element array and an empty list gives []. A list set to
                    // null makes the loop throw NullPointerException.
                    JsonArray otherApplierJsonArray = new JsonArray();
                    for (ApplierBean otherApplierBean : arg.getApplierBeans()) {
                        JsonObject otherApplierJsonObject = new JsonObject();
                        otherApplierJsonObject.addProperty("CourseFeeId", otherApplierBean.getCourseFeeId());
                        otherApplierJsonObject.addProperty("Name", otherApplierBean.getName());
                        otherApplierJsonObject.addProperty("ResidentCard", otherApplierBean.getResidentCard());
                        otherApplierJsonArray.add(otherApplierJsonObject);
                    }
                    // Extra appliers go under CourseBookItem, matching the name in
                    // getMethodDescription.
                    jsonObject.add("CourseBookItem", otherApplierJsonArray);
                    return jsonObject;
                }
            } : new JsonSerializer<UploadRegisterRecordArg>() {
                @Override
                public JsonElement serialize(UploadRegisterRecordArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    RegisterRecordServerInterface.setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    jsonObject.addProperty("CourseId", arg.mCourseId);
                    jsonObject.addProperty("Name", arg.mName);
                    jsonObject.addProperty("ResidentCard", arg.mNo);
                    jsonObject.addProperty("Age", arg.mAge);
                    jsonObject.addProperty("Sex", arg.mSex);
                    jsonObject.addProperty("MobilePhone", arg.mPhone);
                    jsonObject.addProperty("Email", arg.mEmail);

                    jsonObject.addProperty("CourseFeeId", arg.mApplierTypeValue);
                    jsonObject.addProperty("Signature", arg.mSignature);
                    JsonArray otherApplierJsonArray = new JsonArray();
                    for (ApplierBean otherApplierBean : arg.getApplierBeans()) {
                        JsonObject otherApplierJsonObject = new JsonObject();
                        otherApplierJsonObject.addProperty("CourseFeeId", otherApplierBean.getCourseFeeId());
                        otherApplierJsonObject.addProperty("Name", otherApplierBean.getName());
                        otherApplierJsonObject.addProperty("ResidentCard", otherApplierBean.getResidentCard());
                        otherApplierJsonArray.add(otherApplierJsonObject);
                    }
                    jsonObject.add("CourseBookItem", otherApplierJsonArray);
                    return jsonObject;
                }
            };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadRegisterRecordArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();


            // The result is a single JSON object, with the applier array nested inside it.
            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "SubmitCourse";
        }

        @Override
        public String getMethodDescription() {
            return "string SubmitCourse(string JsonData)\n" +
                    "\n" +
                    "1、作用：用戶提交課程報名\n" +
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
                    "CourseId：long 課程ID\n" +
                    "Name：string 申請人姓名\n" +
                    "ResidentCard：string 住戶證編號\n" +
                    "Age：long 年齡\n" +
                    "Sex：long 1.男 2.女\n" +
                    "MobilePhone：string 電話\n" +
                    "Email：string 電郵\n" +
                    "CourseFeeId：long 申請人類型\n" +
                    "Signature：string簽名默認N/A，當Age<18必須\n" +
                    "CourseBookItem：其他申請人\n" +
                    "{\n" +
                    "Name：string 申請人姓名\n" +
                    "ResidentCard：string 住戶證編號\n" +
                    "CourseFeeId：long 申請人類型\n" +
                    "}\n" +
                    "\n" +
                    "}";
        }

        @Override
        public String getTypeTag() {
            // Response description, including the ResultType codes the server may return for a
            // submission.
            return "返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long  0.失敗 1.成功 2.課程剩餘名額不足 3.已超過單位限制名額 4.課程未開始報名5.課程報名時間已過6.當前課程無需報名\n" +
                    "ResultMessage：string 提示語";
        }

        /**
         * Returns the request without copying args, so the payload reflects args as they stand
         * when getHttpRequestArgs runs.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadRegisterRecordArg args) {
            return new UploadRegisterRecord(args);
        }
    }

    /**
     * Mutable form state for one submission. The serializer reads most fields; the course bean,
     * type name and local signature path stay on the client.
     */
    public static class UploadRegisterRecordArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private String mCourseId;
        private String mName;
        private String mNo;
        private String mAge;
        private String mSex;
        private String mApplierTypeName;
        private String mApplierTypeValue;
        private String mPhone;
        private String mEmail;
        /**
         * Starts as an empty list so the serializer's loop works even if setApplierBeans is never
         * called.
         */
        private List<ApplierBean> mApplierBeans = new ArrayList<>();
        /**
         * Default signature text sent when no uploaded image path has been set.
         */
        private String mSignature = "N/A";
        private CourseBean mCourseBean;
        /**
         * Local file path of the signature image. It is only exposed through
         * getLocalBitmapPathList and is never placed in the payload.
         */
        private String mSignaturePath;
        /**
         * Server-side path of the uploaded signature image, mirrored into mSignature by its
         * setter.
         */
        private String mServerImagePathStr;

        public String getServerImagePathStr() {
            return mServerImagePathStr;
        }

        /**
         * Sets both fields, so the uploaded image's server path is what goes out as Signature. A
         * later setSignature call overrides it, so the order of the two setters decides the sent
         * value.
         */
        public void setServerImagePathStr(String serverImagePathStr) {
            mServerImagePathStr = serverImagePathStr;
            mSignature = serverImagePathStr;
        }

        public String getSignaturePath() {
            return mSignaturePath;
        }

        public void setSignaturePath(String signaturePath) {
            mSignaturePath = signaturePath;
        }

        public CourseBean getCourseBean() {
            return mCourseBean;
        }

        public void setCourseBean(CourseBean courseBean) {
            mCourseBean = courseBean;
        }

        public String getSignature() {
            return mSignature;
        }

        public void setSignature(String signature) {
            mSignature = signature;
        }

        public String getApplierTypeValue() {
            return mApplierTypeValue;
        }

        public void setApplierTypeValue(String applierTypeValue) {
            mApplierTypeValue = applierTypeValue;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public String getCourseId() {
            return mCourseId;
        }

        public void setCourseId(String courseId) {
            mCourseId = courseId;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getNo() {
            return mNo;
        }

        public void setNo(String no) {
            mNo = no;
        }

        public String getAge() {
            return mAge;
        }

        public void setAge(String age) {
            mAge = age;
        }

        public String getSex() {
            return mSex;
        }

        public void setSex(String sex) {
            mSex = sex;
        }

        public String getApplierTypeName() {
            return mApplierTypeName;
        }

        public void setApplierTypeName(String applierTypeName) {
            mApplierTypeName = applierTypeName;
        }

        public String getPhone() {
            return mPhone;
        }

        public void setPhone(String phone) {
            mPhone = phone;
        }

        public String getEmail() {
            return mEmail;
        }

        public void setEmail(String email) {
            mEmail = email;
        }

        public List<ApplierBean> getApplierBeans() {
            return mApplierBeans;
        }

        /**
         * Replaces the list reference instead of copying it, so later edits to the caller's list
         * reach the payload.
         */
        public void setApplierBeans(List<ApplierBean> otherApplierBeans) {
            mApplierBeans = otherApplierBeans;
        }
        public UserInterface getUser() {
            return mUser;
        }

        /**
         * Always returns a list with exactly one element. The element is null when mSignaturePath
         * is null or empty; otherwise it is the path itself. So an unset path gives [null] and a
         * path p gives [p].
         */
        public ArrayList<String> getLocalBitmapPathList() {
            ArrayList<String> localBitmapPaths = new ArrayList<>();
            localBitmapPaths.add(TextUtils.isEmpty(mSignaturePath) ? null : mSignaturePath);
            return localBitmapPaths;
        }
    }

    /**
     * Sends a booking id to the server method CancelRegCourse. The arg class is
     * EditRegisterRecordArg, but the only data it contributes is the id plus the user.
     */
    public static class EditRegisterRecord implements HttpRequestableV2 {
        private EditRegisterRecordArg mArg;

        public EditRegisterRecord(EditRegisterRecordArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<EditRegisterRecordArg> jsonSerializer = RegisterRecordServerInterface.isOwnerSide() ? new JsonSerializer<EditRegisterRecordArg>() {
                @Override
                public JsonElement serialize(EditRegisterRecordArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    RegisterRecordServerInterface.setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    // registerrecordId is a String, so it is sent as a JSON string, or as null
                    // when unset.
                    jsonObject.addProperty("CourseBookId", arg.registerrecordId);
                    return jsonObject;
                }
            } : new JsonSerializer<EditRegisterRecordArg>() {
                @Override
                public JsonElement serialize(EditRegisterRecordArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    RegisterRecordServerInterface.setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    jsonObject.addProperty("CourseBookId", arg.registerrecordId);
                    return jsonObject;
                }
            };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EditRegisterRecordArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();


            // Needs arg.mUser set; otherwise the serializer throws NullPointerException on
            // getUserToken.
            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "CancelRegCourse";
        }

        @Override
        public String getMethodDescription() {
            return "string CancelRegCourse(string JsonData)\n" +
                    "\n" +
                    "1、作用：用戶取消課程報名\n" +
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
                    "CourseBookId：long 課程報名ID\n" +
                    "}";
        }

        @Override
        public String getTypeTag() {
            // Response description, listing the ResultType codes for a cancellation.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long  0.失败 1.成功 2.已超过可取消时间限制 3.已缴费无法取消4.记录不存在\n" +
                    "ResultMessage：string 提示語";
        }
    }

    /**
     * Id of the booking to cancel plus the acting user. The id can be replaced after construction
     * through setRegisterrecordId.
     */
    public static class EditRegisterRecordArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private String registerrecordId;
        private UserInterface mUser;

        public String getRegisterrecordId() {
            return registerrecordId;
        }

        public void setRegisterrecordId(String registerrecordId) {
            this.registerrecordId = registerrecordId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public EditRegisterRecordArg(String registerrecordId) {
            this.registerrecordId = registerrecordId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Deletion request. Its payload carries only the shared keys and CourseBookId, with no user
     * token or id.
     */
    public static class DeleteRegisterRecord implements HttpRequestableV2 {
        private DeleteRegisterRecordArg mArg;
        private String userId;
        private String UserToken;
        private int Language;

        /**
         * The language number is stored here, but the Language key in the payload is filled from
         * the module by setBaseArguments.
         */
        public DeleteRegisterRecord(int language, DeleteRegisterRecordArg arg) {
            mArg = arg;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<DeleteRegisterRecordArg> jsonSerializer = RegisterRecordServerInterface.isOwnerSide() ? new JsonSerializer<DeleteRegisterRecordArg>() {
                @Override
                public JsonElement serialize(DeleteRegisterRecordArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    RegisterRecordServerInterface.setBaseArguments(jsonObject);
                    // The id is read straight from the private final field of
                    // DeleteRegisterRecordArg.
                    jsonObject.addProperty("CourseBookId", arg.mRegisterRecordId);
                    return jsonObject;
                }
            } : new JsonSerializer<DeleteRegisterRecordArg>() {
                @Override
                public JsonElement serialize(DeleteRegisterRecordArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    RegisterRecordServerInterface.setBaseArguments(jsonObject);
                    jsonObject.addProperty("CourseBookId", arg.mRegisterRecordId);
                    return jsonObject;
                }
            };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(DeleteRegisterRecordArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();


            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "DeleteRegisterRecord";
        }

        @Override
        public String getMethodDescription() {
            return "RegisterRecord删除";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Converts the locale to 3, 2 or 1 through getLanguageId before constructing the request.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteRegisterRecordArg args) {
            int LanguageId = RegisterRecordServerInterface.getLanguageId(locale);
            return new DeleteRegisterRecord(LanguageId, args);
        }
    }

    /**
     * Immutable holder of the booking id to delete.
     */
    public static class DeleteRegisterRecordArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mRegisterRecordId;

        public DeleteRegisterRecordArg(String registerRecordId) {
            mRegisterRecordId = registerRecordId;
        }
    }

    /**
     * Plain holder of a file name, a type string and a user for an upload argument.
     */
    public static class UserUploadFileArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private String CurrentFileName;
        private String mType;
        private UserInterface mUser;

        public String getType() {
            return mType;
        }

        public void setType(String type) {
            mType = type;
        }

        public String getCurrentFileName() {
            return CurrentFileName;
        }

        public void setCurrentFileName(String currentFileName) {
            CurrentFileName = currentFileName;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Image upload. The superclass keeps the file name and bytes, and this class adds the user and
     * the numeric upload type to the JSON part.
     */
    public static class UserUploadImageFile extends MultiImageInterfaces.UploadImageRequestable implements HttpRequestableV2 {
        private UserInterface mUser;
        private int mUploadType;

        public UserUploadImageFile(UserInterface user, Locale locale, String imageFileName, byte[] imageFileBytes, int uploadType) {
            // The name and bytes are handed to the superclass and read back later through
            // getImageFileName and getImageFileBytes.
            super(imageFileName, imageFileBytes);
            this.mUser = user;

            this.mUploadType = uploadType;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Serializer registered for String. It ignores its input and builds the payload from
            // this instance's user, file name and upload type.
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String json, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    RegisterRecordServerInterface.setBaseArguments(jsonObject);
                    // mUser must be non-null; it is read only here, when the payload is built.
                    jsonObject.addProperty("UserId", mUser.getUserId());
                    jsonObject.addProperty("UserToken", mUser.getUserToken());
                    jsonObject.addProperty("CurrentFileName", getImageFileName());
                    // mUploadType is an int, so Type is written as a JSON number.
                    jsonObject.addProperty("Type", mUploadType);
                    return jsonObject;
                }
            };

            // Registering the adapter for String.class makes gson.toJson on a String call the
            // serializer above instead of Gson's built-in string handling.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            // Any non-null String would do here. It only steers Gson to the String adapter, whose
            // output does not depend on this value.
            String jsonStr = "";
            String jsonData = gson.toJson(jsonStr);

            // The JSON part goes out under JsonData like the other requests.
            RequestArg jsonDataRequestArg = new RequestArg("JsonData", jsonData);
            // The file content goes out as a second argument, currentFileBytes, carrying the byte
            // array kept by the superclass.
            RequestArg fileFlowArg = new RequestArg("currentFileBytes", getImageFileBytes());
            return new RequestArg[]{jsonDataRequestArg, fileFlowArg};
        }

        @Override
        public String getMethodName() {
            return "UserUploadFile";
        }

        @Override
        public String getMethodDescription() {
            // Contract text: a JSON part plus the file's bytes, with Type and CurrentFileName
            // described among the JSON keys.
            return "string UserUploadFile(string JsonData, byte[] currentFileBytes)\n" +
                    "\n" +
                    "1、作用：上傳文件\n" +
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
                    "Type：long 1.其他文件上傳 2.執漏文件上傳\n" +
                    "CurrentFileName：string文件名带后缀名，如1.jpg\n" +
                    "}\n" +
                    "currentFileBytes：文件流";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
