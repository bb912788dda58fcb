/*
 * Builds the request descriptors that a course data manager uses to call the course web service
 * for list, paged list, detail, upload, edit and delete. Each request class holds an argument
 * object. In getHttpRequestArgs it registers a one-off Gson serializer that turns that argument
 * into a JSON object, and then wraps the JSON text as the single "JsonData" request argument.
 * Every serializer writes "Version" first and then the shared fields from setBaseArguments, which
 * reads the secret, estate id, device info and language from the CourseModule singleton at the
 * moment of serialization. The module must therefore be set up before any request arguments are
 * built, and some calls also need a user on their argument.
 */
package com.welbelia.fun.interestclass.course.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.interestclass.course.CourseModule;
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
 * Serves only as a container: most nested classes pair an argument type implementing a
 * BaseBuzObjDataManager argument interface with an HttpRequestableV2 or MultiPageRequesterV2 that
 * turns it into a request.
 */
public class CourseServerInterface {
    /**
     * Maps a locale to a boxed integer language code by handing SysRes three candidate codes;
     * SysRes's language-mode rules decide which one is returned.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    /**
     * Carries no fields, so the list serializers never read src, and the list body holds only
     * Version and the base fields.
     */
    public static class GetCourseListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }

    /**
     * Read again on every getHttpRequestArgs call, so a change of side in the module affects the
     * next request built, not one already serialized.
     */
    private static boolean isOwnerSide() {
        return CourseModule.getInstance().isOwnerSide();
    }

    /**
     * Chains through module state with no checks, so getBgServerOption, like getEstate below, must
     * return a non-null object before any serializer runs, or building the request throws
     * NullPointerException.
     */
    private static String getMasterSecret() {
        return CourseModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(CourseModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(CourseModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return CourseModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the five fields that every request body here shares. It is always called after
     * "Version" is added, and Gson's JsonObject keeps insertion order, so a body reads Version,
     * MasterSecret, AppEstateId, DeviceInfo, ClientType, Language and then the call-specific keys.
     * A null secret or estate id is still written, as an explicit null, because every Gson below
     * is built with serializeNulls.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is a fixed integer, the same on every call regardless of owner side.
        jsonObject.addProperty("ClientType", 2);
        // Language is recomputed from CourseModule's current language mode each time a body is
        // built, through the locale mapping above.
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * Identifies one course for the detail request. setUser must be called before serialization,
     * because both detail serializers call getUser().getUserToken() and a null user throws
     * NullPointerException there.
     */
    public static class GetCourseDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private UserInterface mUser;
        private final String mCourseId;

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public GetCourseDetailArg(String courseId) {
            mCourseId = courseId;
        }

        /**
         * Meets the GetBuzObjDetailArg contract by exposing the course id as the object's id
         * string; it returns the same value as getCourseId.
         */
        @Override
        public String getIdStr() {
            return mCourseId;
        }

        public String getCourseId() {
            return mCourseId;
        }
    }

    /**
     * Single-page list request. Its body has no paging or user fields, unlike GetMultiCourseList,
     * which sends the same server method name.
     */
    public static class GetCourseList implements HttpRequestableV2 {
        private GetCourseListArg mArg;

        public GetCourseList(GetCourseListArg arg) {
            mArg = arg;
        }

        @SuppressWarnings("unused")
        public static HttpRequestable newInstance(Locale languageMode, GetCourseListArg arg) {
            return new GetCourseList(arg);
        }

        @Override
        public String getMethodName() {
            return "GetCourseList";
        }

        @Override
        public String getMethodDescription() {
            return "Course单页加载";
        }

        /**
         * Returns null here, whereas the detail and paged-list requests return a response-field
         * description from this method.
         */
        @Override
        public String getTypeTag() {
            return null;
        }

        // 一、string GetCourseList(JSONData)
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer is chosen on each call by isOwnerSide. Both branches write the same
            // keys, so a field meant for only one side must be added inside that side's branch.
            JsonSerializer<GetCourseListArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetCourseListArg>() {
                    @Override
                    public JsonElement serialize(GetCourseListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        // Every serializer in this class writes the same Version string before the
                        // base fields.
                        jsonObject.addProperty("Version", "1.0.0");

                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetCourseListArg>() {
                    @Override
                    public JsonElement serialize(GetCourseListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }

            // A fresh Gson is built on each call, with the serializer bound to exactly
            // GetCourseListArg. serializeNulls keeps null-valued properties as explicit nulls
            // instead of dropping them, and disableHtmlEscaping leaves characters such as < > & =
            // ' as written rather than escaping them to unicode sequences.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetCourseListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            // toJson routes the argument through the custom serializer, so only the keys added
            // there appear in the body and the argument's own fields are never reflected into it.
            String jsonData = gson.toJson(mArg);
            // The whole JSON text travels as one request argument named "JsonData", which matches
            // the GetCourseList(JSONData) server signature.
            RequestArg jsonDataRequestArg = new RequestArg("JsonData", jsonData);
            return new RequestArg[]{jsonDataRequestArg};
        }
    }

    // 二、string GetCourseDetails(JSONData)
    public static class GetCourseDetail implements HttpRequestableV2 {
        /**
         * Supplies the course id and user; it is serialized afresh on each getHttpRequestArgs
         * call, so later changes to the user are picked up.
         */
        private GetCourseDetailArg mArg;

        public GetCourseDetail(GetCourseDetailArg arg) {
            mArg = arg;
        }

        /**
         * Builds the same request as the constructor; the locale parameter does not take part in
         * building the body.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetCourseDetailArg arg) {
            return new GetCourseDetail(arg);
        }

        @Override
        public String getMethodName() {
            return "GetCourseDetails";
        }

        /**
         * Returns a readable description of the server method and lists the JsonData keys it
         * expects. These are the same keys the detail serializers below write: the base fields,
         * UserToken, UserId and CourseId.
         */
        @Override
        public String getMethodDescription() {
            return "二、string GetCourseDetails(string JsonData)\n" +
                    "\n" +
                    "1、作用：獲取課程詳情\n" +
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
                    "}\n";
        }

        /**
         * Returns the response field list rather than a short tag. It describes the keys of a
         * single course, including a nested CourseFee object with id, applicant type name and
         * price.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "CourseId：long 唯一ID\n" +
                    "CourseNo：string 課程編號\n" +
                    "Name：string 課程名稱\n" +
                    "NeedBook：bool 是否需要報名\n" +
                    "RegStartTime：datetime 報名開始日期\n" +
                    "RegEndTime：報名結束日期\n" +
                    "Add：string 課程地址\n" +
                    "MaxUnit：long 每單位最大報名數\n" +
                    "AgeTips：string 年齡\n" +
                    "Section：long 堂數\n" +
                    "Tel：string 聯絡電話\n" +
                    "Introduction：string 課程說明（富文本）\n" +
                    "BrowsingVolume：long 瀏覽量\n" +
                    "StartTime：datetime 開始時間\n" +
                    "EndTime：datetime 結束時間\n" +
                    "ValidStartTime：datetime 有效期開始\n" +
                    "ValidEndTime：datetime 有效期結束\n" +
                    "Enrolment：long 可報名總人數\n" +
                    "SurplusQty：long 剩餘報名人數\n" +
                    "CurrentUnitRegQty：long 當前單位已報名人數\n" +
                    "WeekNameList：string 星期一，星期二，星期三\n" +
                    "CourseFee\n" +
                    "{\n" +
                    "CourseFeeId：long 唯一ID\n" +
                    "Name：string 申請人類型名稱\n" +
                    "Price：decimal 價格\n" +
                    "}";
        }

        // 二、string GetCourseDetails(JSONData)
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Picked per call by isOwnerSide, as in the list request. Both branches add Version,
            // the base fields, the user's token and id and the course id, in that order.
            JsonSerializer<GetCourseDetailArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetCourseDetailArg>() {
                    @Override
                    public JsonElement serialize(GetCourseDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // getUser() is dereferenced here, so the argument needs setUser
                        // beforehand; a missing user ends in NullPointerException while the
                        // request is being built.
                        jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                        jsonObject.addProperty("UserId", src.getUser().getUserId());

                        // mCourseId is a String, so CourseId goes out as a JSON string, for
                        // example "CourseId":"42" for an argument built with "42", even though the
                        // method description lists it as long.
                        jsonObject.addProperty("CourseId", src.getCourseId());
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetCourseDetailArg>() {
                    @Override
                    public JsonElement serialize(GetCourseDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                        jsonObject.addProperty("UserId", src.getUser().getUserId());

                        jsonObject.addProperty("CourseId", src.getCourseId());
                        return jsonObject;
                    }
                };
            }

            // Same Gson configuration as the list request, bound to GetCourseDetailArg so that
            // toJson below uses the detail serializer.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetCourseDetailArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            RequestArg jsonDataRequestArg = new RequestArg("JsonData", jsonData);
            return new RequestArg[]{jsonDataRequestArg};
        }
    }

    /**
     * Upload argument that holds a course id and a user. The upload serializers read neither of
     * them, so the upload body carries only Version and the base fields.
     */
    public static class UploadCourseArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private final String mCourseId;

        public UploadCourseArg(String courseId) {
            mCourseId = courseId;
        }

        public UserInterface getUser() {
            return mUser;
        }

    }


    /**
     * Request for the UploadCourse server method. Its argument is final and fixed at construction.
     */
    public static class UploadCourse implements HttpRequestableV2 {
        private final UploadCourseArg mArg;

        public UploadCourse(UploadCourseArg arg) {
            mArg = arg;
        }

        /**
         * Named for adding a course, but it builds exactly what the constructor builds.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadCourseArg arg) {
            return new UploadCourse(arg);
        }

        @Override
        public String getMethodName() {
            return "UploadCourse";
        }

        @Override
        public String getMethodDescription() {
            return "Course新增或编辑";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Both branches produce Version plus the base fields, and nothing from mArg reaches the
         * JSON.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadCourseArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<UploadCourseArg>() {
                    @Override
                    public JsonElement serialize(UploadCourseArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<UploadCourseArg>() {
                    @Override
                    public JsonElement serialize(UploadCourseArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }

            // Bound to UploadCourseArg; with mArg non-null, the result is one "JsonData" argument
            // holding the base body.
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadCourseArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            RequestArg jsonDataRequestArg = new RequestArg("JsonData", jsonData);
            return new RequestArg[]{jsonDataRequestArg};
        }
    }


    /**
     * Paged variant of the course list. The paging position lives in MultiPageRequesterV2, whose
     * start tag and page number are read back while the body is serialized.
     */
    public static class GetMultiCourseList extends MultiPageRequesterV2 {
        private GetCourseMultiListArg mArg;

        /**
         * This constructor takes (startTag, startPage), but the superclass takes (startPage,
         * startTag), so any new constructor must keep the swap.
         */
        public GetMultiCourseList(String startTag, int startPage, GetCourseMultiListArg arg) {
            // Hands the page and start tag to the superclass; the serializers below read them back
            // through getPage and getStartTag.
            super(startPage, startTag);
            mArg = arg;
        }

        /**
         * Starts every paged listing at page 1, with a fixed timestamp string as the start tag.
         */
        public static MutiPageRequester getInstance(GetCourseMultiListArg arg, Locale languageMode) {
            return new GetMultiCourseList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public String getMethodName() {
            return "GetCourseList";
        }

        /**
         * Describes the GetCourseList server method and the JsonData keys it lists.
         */
        @Override
        public String getMethodDescription() {
            return "一、string GetCourseList(string JsonData)\n" +
                    "\n" +
                    "1、作用：獲取课程列表\n" +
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

        /**
         * Returns the per-course response fields, the same text that GetCourseDetail returns.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "CourseId：long 唯一ID\n" +
                    "CourseNo：string 課程編號\n" +
                    "Name：string 課程名稱\n" +
                    "NeedBook：bool 是否需要報名\n" +
                    "RegStartTime：datetime 報名開始日期\n" +
                    "RegEndTime：報名結束日期\n" +
                    "Add：string 課程地址\n" +
                    "MaxUnit：long 每單位最大報名數\n" +
                    "AgeTips：string 年齡\n" +
                    "Section：long 堂數\n" +
                    "Tel：string 聯絡電話\n" +
                    "Introduction：string 課程說明（富文本）\n" +
                    "BrowsingVolume：long 瀏覽量\n" +
                    "StartTime：datetime 開始時間\n" +
                    "EndTime：datetime 結束時間\n" +
                    "ValidStartTime：datetime 有效期開始\n" +
                    "ValidEndTime：datetime 有效期結束\n" +
                    "Enrolment：long 可報名總人數\n" +
                    "SurplusQty：long 剩餘報名人數\n" +
                    "CurrentUnitRegQty：long 當前單位已報名人數\n" +
                    "WeekNameList：string 星期一，星期二，星期三\n" +
                    "CourseFee\n" +
                    "{\n" +
                    "CourseFeeId：long 唯一ID\n" +
                    "Name：string 申請人類型名稱\n" +
                    "Price：decimal 價格\n" +
                    "}";
        }

        // 一、string GetCourseList(JSONData)
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Chosen per call by isOwnerSide. Both branches write Version, the base fields,
            // CurrentServerTime, page, UserToken and UserId, in that order.
            JsonSerializer<GetCourseMultiListArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetCourseMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetCourseMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // The values are read from the enclosing GetMultiCourseList when the body
                        // is built, not when the argument was made. A requester from getInstance
                        // therefore first sends its fixed start tag and "page":1, and later bodies
                        // show whatever page the superclass then reports.
                        jsonObject.addProperty("CurrentServerTime", GetMultiCourseList.this.getStartTag());
                        jsonObject.addProperty("page", GetMultiCourseList.this.getPage());
                        // getUser() must be non-null here, so setUser on the GetCourseMultiListArg
                        // has to run before getHttpRequestArgs.
                        jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                        jsonObject.addProperty("UserId", src.getUser().getUserId());
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetCourseMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetCourseMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime", GetMultiCourseList.this.getStartTag());
                        jsonObject.addProperty("page", GetMultiCourseList.this.getPage());
                        jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                        jsonObject.addProperty("UserId", src.getUser().getUserId());

                        return jsonObject;
                    }
                };
            }

            // Bound to GetCourseMultiListArg, with the same null and escaping settings as the
            // other requests.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetCourseMultiListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            RequestArg jsonDataRequestArg = new RequestArg("JsonData", jsonData);
            return new RequestArg[]{jsonDataRequestArg};
        }
    }

    /**
     * Holds only the course id. The delete serializers read the private mCourseId directly, which
     * Java permits because both classes are nested in CourseServerInterface.
     */
    public static class DeleteCourseArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mCourseId;

        public DeleteCourseArg(String courseId) {
            mCourseId = courseId;
        }
    }

    /**
     * Edit argument. setUser must be called before EditCourse serializes it, because the
     * serializer calls mUser.getUserToken() without a check.
     */
    public static class EditCourseArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private final String mCourseId;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public EditCourseArg(String courseId) {
            mCourseId = courseId;
        }


    }

    /**
     * Delete request whose body carries Version, the base fields and CourseId.
     */
    public static class DeleteCourse implements HttpRequestableV2 {
        private int Language;
        private DeleteCourseArg mArg;
        private String userId;
        private String UserToken;

        /**
         * Stores the argument and an integer language code given by the caller.
         */
        public DeleteCourse(int languageMode, DeleteCourseArg arg) {
            mArg = arg;
            Language = languageMode;
        }

        @SuppressWarnings("unused")
        public static HttpRequestable newInstance(Locale languageMode, DeleteCourseArg arg) {
            // Converts the locale to a code through the same mapping that setBaseArguments uses,
            // and unboxes it into int.
            int language = getLanguageId(languageMode);
            return new DeleteCourse(language, arg);
        }

        @Override
        public String getMethodName() {
            return "DeleteCourse";
        }

        @Override
        public String getMethodDescription() {
            return "Course删除";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Selected per call by isOwnerSide. Both branches write the same three groups of keys.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteCourseArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<DeleteCourseArg>() {
                    @Override
                    public JsonElement serialize(DeleteCourseArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // CourseId is sent as a JSON string, because mCourseId is a String.
                        jsonObject.addProperty("CourseId", src.mCourseId);

                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<DeleteCourseArg>() {
                    @Override
                    public JsonElement serialize(DeleteCourseArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CourseId", src.mCourseId);

                        return jsonObject;
                    }
                };
            }

            Gson gson = new GsonBuilder().registerTypeAdapter(DeleteCourseArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            RequestArg jsonDataRequestArg = new RequestArg("JsonData", jsonData);
            return new RequestArg[]{jsonDataRequestArg};
        }
    }

    /**
     * Offers no static factory, so instances come only from this constructor.
     */
    public static class EditCourse implements HttpRequestableV2 {
        private EditCourseArg mArg;

        public EditCourse(EditCourseArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "EditCourse";
        }

        @Override
        public String getMethodDescription() {
            return "Course編輯或更改";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Selected by isOwnerSide on each call. Both branches add the course id before the user's
         * token and id.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditCourseArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<EditCourseArg>() {
                    @Override
                    public JsonElement serialize(EditCourseArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CourseId", src.mCourseId);
                        // mUser is read directly; if setUser was never called, this line throws
                        // NullPointerException while the request is being built.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());

                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<EditCourseArg>() {
                    @Override
                    public JsonElement serialize(EditCourseArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CourseId", src.mCourseId);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());

                        return jsonObject;
                    }
                };
            }

            // Bound to EditCourseArg; like the other requests, it returns a single "JsonData"
            // argument.
            Gson gson = new GsonBuilder().registerTypeAdapter(EditCourseArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            RequestArg jsonDataRequestArg = new RequestArg("JsonData", jsonData);
            return new RequestArg[]{jsonDataRequestArg};
        }
    }

    /**
     * Flags used when loading a course for editing. The local-addition flag is fixed at
     * construction, while the disk flag is decided inside its getter.
     */
    public static class GetCourseDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetCourseDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Overwrites the field with false before returning it, so this returns false on every call
         * whatever was stored earlier.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Argument for GetMultiCourseList. Its user supplies UserToken and UserId, so setUser must run
     * before getHttpRequestArgs.
     */
    public static class GetCourseMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private UserInterface mUser;
        /**
         * Kept for getCourseId, but the paged-list serializers do not write it into the body.
         */
        private final String mCourseId;

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public GetCourseMultiListArg(String courseId) {
            mCourseId = courseId;
        }

        public String getCourseId() {
            return mCourseId;
        }
    }

}
