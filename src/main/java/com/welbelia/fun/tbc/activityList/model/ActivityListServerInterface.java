/*
 * Builds the request objects that the activity list feature sends to the server: a single-page
 * list, a detail, an upload, a delete, an edit and a paged multi-list call. Each request class
 * holds an argument object. Its getHttpRequestArgs picks a Gson serializer for that argument type,
 * depending on whether the module runs owner side. The serializer writes a Version tag, the shared
 * fields from setBaseArguments and any call-specific fields, and the resulting JSON string is
 * returned as one JsonData request argument. The private helpers read the ActivityListModule
 * singleton each time a request is serialized, so module state at that moment decides the shared
 * fields.
 */
package com.welbelia.fun.tbc.activityList.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.tbc.activityList.ActivityListModule;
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

public class ActivityListServerInterface {
    /**
     * Turns a locale into the numeric Language value sent to the server. It passes the mode and
     * the candidate ids 3, 2 and 1 to SysRes.chooseContentAccordingToLanguageMode and returns that
     * call's choice unchanged.
     */
    private static Integer getLanguageId(Locale mode){
        return SysRes.chooseContentAccordingToLanguageMode(mode, Integer.valueOf(3), Integer.valueOf(2),
                Integer.valueOf(1));
    }

    /**
     * Decides which serializer branch a request uses. It is read on every getHttpRequestArgs call,
     * so a change of side affects the next request built, not payloads already serialized.
     */
    private static boolean isOwnerSide(){
        return ActivityListModule.getInstance().isOwnerSide();
    }

    /**
     * Read from the module's background server option each time base arguments are written. A null
     * value still appears in the JSON as "MasterSecret": null, because every Gson instance below
     * enables serializeNulls.
     */
    private static String getMasterSecret(){
        return ActivityListModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode rather than any locale passed to a factory method,
     * so the body's Language property follows the module at serialization time.
     */
    private static Integer getLanguageId(){
        return getLanguageId(ActivityListModule.getInstance().getLanguageMode());
    }

    /**
     * Needs the module's context to be available whenever a request is serialized, since the
     * device description is computed here each time rather than cached.
     */
    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(ActivityListModule.getInstance().getContext());
    }

    private static String getAppEstateId(){
        return ActivityListModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Writes the fields shared by every call into the caller's object. Each serializer calls it
     * right after adding Version, and JsonObject keeps insertion order. The body therefore starts
     * Version, MasterSecret, AppEstateId, DeviceInfo, ClientType, Language. Adding a call-specific
     * property under one of these names would overwrite the shared value instead of adding a
     * second key.
     */
    private static void setBaseArguments(JsonObject jsonObject){
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", Integer.valueOf(2));
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * Argument for the single-page list call. It has no fields, and the serializer never reads it,
     * so the request body depends only on module state.
     */
    public static class GetActivityListListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }

    public static class GetActivityListList implements HttpRequestableV2{
        private GetActivityListListArg mArg;

        public static HttpRequestable newInstance(Locale mode, GetActivityListListArg arg){
            return new GetActivityListList(arg);
        }

        public GetActivityListList(GetActivityListListArg arg) {
            mArg = arg;
        }

        /**
         * Builds the JsonData body in three steps: choose a serializer by side, register it on a
         * fresh Gson for the argument class, then serialize mArg. Because a type adapter is
         * registered, Gson calls serialize instead of reflecting over the argument's fields, so
         * the JSON holds exactly the properties added there. A null mArg skips the serializer and
         * yields the string "null".
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetActivityListListArg> jsonSerializer;

            if (isOwnerSide()){
                jsonSerializer = new JsonSerializer<GetActivityListListArg>() {

                    @Override
                    public JsonElement serialize(GetActivityListListArg argv, Type type, JsonSerializationContext jsonSerializationContext){
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetActivityListListArg>() {

                    @Override
                    public JsonElement serialize(GetActivityListListArg argv, Type type, JsonSerializationContext jsonSerializationContext){
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }

            Gson gson = new GsonBuilder().registerTypeAdapter(GetActivityListListArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create();

            String jsonData = gson.toJson(mArg);

            // The server receives the whole payload as a single request argument named JsonData,
            // so any new field belongs inside the serializer, not in this array.
            RequestArg[] args = {new RequestArg("JsonData", jsonData)};
            return args;
        }

        @Override
        public String getMethodDescription() {
            return "ActivityList单页加载";
        }

        @Override
        public String getMethodName() {
            return "GetActivityListList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Argument for the detail call. Its serializers write only Version and the base fields, so
     * nothing from this object reaches the request body.
     */
    public static class GetActivityListDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        @Override
        public String getIdStr() {
            return "";
        }
    }

    public static class GetActivityListDetail implements HttpRequestableV2{
        private GetActivityListDetailArg mArg;

        public static HttpRequestable newInstance(Locale mode, GetActivityListDetailArg arg){
            return new GetActivityListDetail(arg);
        }

        public GetActivityListDetail(GetActivityListDetailArg arg) {
            mArg = arg;
        }

        /**
         * Follows the same steps as the single-page list request. Whichever side is active, the
         * body holds Version followed by the five base fields.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetActivityListDetailArg> jsonSerializer;

            if (isOwnerSide()){
                jsonSerializer = new JsonSerializer<GetActivityListDetailArg>() {

                    @Override
                    public JsonElement serialize(GetActivityListDetailArg argv, Type type, JsonSerializationContext jsonSerializationContext){
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetActivityListDetailArg>() {

                    @Override
                    public JsonElement serialize(GetActivityListDetailArg argv, Type type, JsonSerializationContext jsonSerializationContext){
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }

            Gson gson = new GsonBuilder().registerTypeAdapter(GetActivityListDetailArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create();

            String jsonData = gson.toJson(mArg);

            RequestArg[] args = {new RequestArg("JsonData", jsonData)};
            return args;
        }

        @Override
        public String getMethodDescription() {
            return "ActivityList单个详情";
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Argument for opening an item for editing. It records, at construction, whether the item was
     * added locally.
     */
    public static class GetActivityListDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg{
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetActivityListDetail4EditingArg(boolean isLocalAdditionBuzObj){
            mIsLocalAdditionBuzObj=isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Assigns false to the field before returning it, so every call returns false whatever the
         * field held before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk=false;
            return mIsSaveLocalInDisk;
        }
    }

    public static class DeleteActivityListArg implements BaseBuzObjDataManager.DeleteBuzObjArg{
        public DeleteActivityListArg(String activityListId){

        }
    }

    /**
     * Argument for the edit call. setUser must be called before EditActivityList is serialized,
     * because both of its serializers read the token and id from mUser.
     */
    public static class EditActivityListArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
        private UserInterface mUser;

        public EditActivityListArg(String activityListId){

        }

        public void setUser(UserInterface user){
            mUser=user;
        }
    }

    /**
     * Argument for the upload call, holding the list id fixed at construction.
     */
    public static class UploadActivityListArg implements BaseBuzObjDataManager.UploadBuzObjArg{
        private final String mActivityListId;
        private UserInterface mUser;


        public UploadActivityListArg(String activityListId){
            mActivityListId=activityListId;

        }
        public UserInterface getUser(){return mUser;}
    }

    public static class UploadActivityList implements HttpRequestableV2 {
        private final UploadActivityListArg mArg;


        public static HttpRequestable newAdditionInstance(Locale mode, UploadActivityListArg arg) {
            return new UploadActivityList(arg);
        }

        public UploadActivityList(UploadActivityListArg arg) {
            mArg = arg;
        }

        /**
         * Serializes like the other requests. The payload is built only from Version and the base
         * fields, in the same order on both sides.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadActivityListArg> jsonSerializer;

            if (isOwnerSide()){
                jsonSerializer = new JsonSerializer<UploadActivityListArg>() {

                    @Override
                    public JsonElement serialize(UploadActivityListArg argv, Type type, JsonSerializationContext jsonSerializationContext){
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<UploadActivityListArg>() {

                    @Override
                    public JsonElement serialize(UploadActivityListArg argv, Type type, JsonSerializationContext jsonSerializationContext){
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }

            Gson gson = new GsonBuilder().registerTypeAdapter(UploadActivityListArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create();

            String jsonData = gson.toJson(mArg);

            RequestArg[] args = {new RequestArg("JsonData", jsonData)};
            return args;
        }

        @Override
        public String getMethodDescription() {
            return "ActivityList新增或编辑";
        }

        @Override
        public String getMethodName() {
            return "UploadActivityList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeleteActivityList implements HttpRequestableV2 {
        private DeleteActivityListArg mArg;
        private int Language;
        private String UserToken;
        private String userId;

        /**
         * Converts the caller's locale to a language id with the same mapping as setBaseArguments
         * and stores it in the Language field before constructing the request.
         */
        public static HttpRequestable newInstance(Locale mode, DeleteActivityListArg deleteActivityListArg) {
            int languageId = getLanguageId(mode);
            return new DeleteActivityList(languageId, deleteActivityListArg);
        }

        public DeleteActivityList(int languageId, DeleteActivityListArg deleteActivityListArg) {
            mArg = deleteActivityListArg;
            Language = languageId;
        }

        /**
         * Produces the delete body from Version and the base fields through the same
         * register-and-serialize steps used by the other requests.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteActivityListArg> jsonSerializer;

            if (isOwnerSide()){
                jsonSerializer = new JsonSerializer<DeleteActivityListArg>() {

                    @Override
                    public JsonElement serialize(DeleteActivityListArg argv, Type type, JsonSerializationContext jsonSerializationContext){
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<DeleteActivityListArg>() {

                    @Override
                    public JsonElement serialize(DeleteActivityListArg argv, Type type, JsonSerializationContext jsonSerializationContext){
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }

            Gson gson = new GsonBuilder().registerTypeAdapter(DeleteActivityListArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create();

            String jsonData = gson.toJson(mArg);

            RequestArg[] args = {new RequestArg("JsonData", jsonData)};
            return args;
        }

        @Override
        public String getMethodDescription() {
            return "ActivityList删除";
        }

        @Override
        public String getMethodName() {
            return "DeleteActivityList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Edit request. It has no factory method and is created directly from an argument whose user
     * has already been set.
     */
    public static class EditActivityList implements HttpRequestableV2 {
        private EditActivityListArg mArg;

        public EditActivityList(EditActivityListArg arg) {
            mArg = arg;
        }

        /**
         * Both branches append UserToken and then UserId after the base fields. If setUser was
         * never called on the argument, serialize dereferences a null mUser and this method fails
         * with a NullPointerException.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditActivityListArg> jsonSerializer;

            if (isOwnerSide()){
                jsonSerializer = new JsonSerializer<EditActivityListArg>() {

                    @Override
                    public JsonElement serialize(EditActivityListArg argv, Type type, JsonSerializationContext jsonSerializationContext){
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken",argv.mUser.getUserToken());
                        jsonObject.addProperty("UserId",argv.mUser.getUserId());
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<EditActivityListArg>() {

                    @Override
                    public JsonElement serialize(EditActivityListArg argv, Type type, JsonSerializationContext jsonSerializationContext){
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken",argv.mUser.getUserToken());
                        jsonObject.addProperty("UserId",argv.mUser.getUserId());
                        return jsonObject;
                    }
                };
            }

            Gson gson = new GsonBuilder().registerTypeAdapter(EditActivityListArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create();

            String jsonData = gson.toJson(mArg);

            RequestArg[] args = {new RequestArg("JsonData", jsonData)};
            return args;
        }

        @Override
        public String getMethodDescription() {
            return "ActivityList編輯或更改";
        }

        @Override
        public String getMethodName() {
            return "EditActivityList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Filter argument for the paged activity query. All four filter values are Strings, so they
     * are sent as JSON strings, e.g. "QueryType":"4" rather than a number. Per the field comment,
     * QueryType 1 to 4 means unrestricted, last week, last month or a specific range.
     */
    public static class GetActivityListMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private UserInterface mUser;
        /**
         * The initializer runs before the constructor body, which then assigns the constructor
         * argument, so an object built through the only constructor holds whatever was passed,
         * including null.
         */
        private String ActivityTypeId = "0"; //long 活动类型ID
        private String QueryType;//int 查询类型：1.不限，2.最近一周，3.最近一个月，4.特定时间
        /**
         * StartTime and EndTime matter only when QueryType is "4". For other types they may be
         * null and, on the owner side, are still sent as "StartTime":null and "EndTime":null.
         */
        private String StartTime;
        private String EndTime;

        //User相关信息
        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public GetActivityListMultiListArg(String activityTypeId, String queryType, String startTime, String endTime) {

            this.ActivityTypeId = activityTypeId;
            this.QueryType = queryType;
            this.StartTime = startTime;
            this.EndTime = endTime;
        }

        public String getActivityTypeId() {
            return ActivityTypeId;
        }

        public void setActivityTypeId(String activityTypeId) {
            ActivityTypeId = activityTypeId;
        }

        public String getQueryType() {
            return QueryType;
        }

        public void setQueryType(String queryType) {
            QueryType = queryType;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }
    }

    /**
     * Paged requester whose page number and start tag live in MultiPageRequesterV2. The
     * serializers read them through getPage and getStartTag at serialization time, so the current
     * page is what gets sent.
     */
    public static class GetMultiActivityListList extends MultiPageRequesterV2 {
        private GetActivityListMultiListArg mArg;

        /**
         * Starts a paged query at page 1 with a fixed start tag, which the serializers send as
         * CurrentServerTime.
         */
        public static MutiPageRequester getInstance(GetActivityListMultiListArg arg, Locale language) {
            return new GetMultiActivityListList("2015-08-01T00:00:00", 1, arg);
        }

        /**
         * Passes page and start tag to the superclass in the order (page, startTag), the reverse
         * of this constructor's own parameter order.
         */
        public GetMultiActivityListList(String startTag, int page, GetActivityListMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        /**
         * The two branches differ in content. The owner side appends the paging fields, the user
         * token and all four filter fields, while the other side appends only CurrentServerTime
         * and page. Only the owner side therefore requires setUser to have been called on the
         * argument.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetActivityListMultiListArg> jsonSerializer;

            if (isOwnerSide()){
                jsonSerializer = new JsonSerializer<GetActivityListMultiListArg>() {

                    @Override
                    public JsonElement serialize(GetActivityListMultiListArg argv, Type type, JsonSerializationContext jsonSerializationContext){
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        setBaseArguments(jsonObject);

                        // On the owner side the body order is Version, the five base fields,
                        // CurrentServerTime, page, UserToken, ActivityTypeId, QueryType, StartTime
                        // and EndTime. The order follows from JsonObject keeping insertion order.
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        jsonObject.addProperty("UserToken", argv.mUser.getUserToken());
                        jsonObject.addProperty("ActivityTypeId", argv.ActivityTypeId);
                        jsonObject.addProperty("QueryType", argv.QueryType);
                        jsonObject.addProperty("StartTime", argv.StartTime);
                        jsonObject.addProperty("EndTime", argv.EndTime);
                        return jsonObject;
                    }
                };
            } else {
                // Apart from Version and the base fields, only the paging state is sent here, so
                // the filter fields and user on the argument are ignored on this side.
                jsonSerializer = new JsonSerializer<GetActivityListMultiListArg>() {

                    @Override
                    public JsonElement serialize(GetActivityListMultiListArg argv, Type type, JsonSerializationContext jsonSerializationContext){
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        setBaseArguments(jsonObject);

                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        return jsonObject;
                    }
                };
            }

            Gson gson = new GsonBuilder().registerTypeAdapter(GetActivityListMultiListArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create();

            String jsonData = gson.toJson(mArg);

            RequestArg[] args = {new RequestArg("JsonData", jsonData)};
            return args;
        }

        /**
         * Returns a text that documents the server call GetActivityList(JsonData). It lists the
         * base fields, ActivityTypeId (default 0), QueryType 1 to 4, and StartTime and EndTime,
         * which are required only when QueryType is 4. It also lists UserToken, CurrentServerTime
         * as the server time of the first page, and page with a default of 1.
         */
        @Override
        public String getMethodDescription() {
            return "二、获取活动  string  GetActivityList(string JsonData)\n" +
                    "1、作用：获取活动\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "\n" +
                    "ActivityTypeId:long    活动类型ID[默认传0]\n" +
                    "QueryType：int   查询类型：1.不限，2.最近一周，3.最近一个月，4.特定时间\n" +
                    "\n" +
                    "StartTime: datetime 起始时间【仅当QueryType=4时 存在，且为必填】\n" +
                    "EndTime: datetime   截止时间【仅当QueryType=4时 存在，且为必填】\n" +
                    "\n" +
                    "UserToken：\n" +
                    "CurrentServerTime：datetime 获取数据的第一页的服务器时间\n" +
                    "page： int 当前页码，默认传1\n";

        }

        @Override
        public String getMethodName() {
            // The server method this request targets. It differs from the class name, which ends
            // in ListList.
            return "GetActivityList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
