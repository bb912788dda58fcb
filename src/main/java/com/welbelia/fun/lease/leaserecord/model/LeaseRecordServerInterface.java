/*
 * Builds the requests for a set of named server methods: lease-record list (single-page and
 * paged), detail, delete, cancel, breakdown report, borrow/return and file upload. Each *Arg class
 * holds the caller's inputs, and its paired requestable turns one Arg into a single JsonData
 * string. getHttpRequestArgs picks a Gson JsonSerializer by isOwnerSide(), registers it for the
 * Arg's exact class, serializes the Arg and wraps the text in a RequestArg. Every payload starts
 * with Version and then the shared fields from setBaseArguments. Those fields are read from the
 * LeaseRecordModule singleton when the JSON is built, so the module's server option, estate,
 * context and language mode must be ready by then.
 */
package com.welbelia.fun.lease.leaserecord.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.lease.leaseobj.model.bean.LeaseObjBean;
import com.welbelia.fun.lease.leaserecord.LeaseRecordModule;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

public class LeaseRecordServerInterface {
    /**
     * Turns a locale into the numeric Language value. It passes three candidate ids to
     * SysRes.chooseContentAccordingToLanguageMode, which returns the one that matches the given
     * locale. The result is boxed, so it can go straight into JsonObject.addProperty.
     */
    private static Integer getLanguageId(Locale currentLocale) {
        return SysRes.chooseContentAccordingToLanguageMode(currentLocale, 3, 2, 1);
    }

    /**
     * Read again on every getHttpRequestArgs call, so changing the module's side affects the next
     * request built, not JSON already produced.
     */
    private static boolean isOwnerSide(){
        return LeaseRecordModule.getInstance().isOwnerSide();
    }

    /**
     * Looked up on each call through the module's background server option; nothing here caches
     * the secret, so a changed option shows up in the next payload.
     */
    private static String getMasterSecret() {
        return LeaseRecordModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * The overload that uses the module's current language mode; setBaseArguments uses it, so
     * every payload's Language follows the module, not a locale given to a factory.
     */
    private static Integer getLanguageId() {
        return getLanguageId(LeaseRecordModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(LeaseRecordModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return LeaseRecordModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the fields that every payload in this class shares. Callers add Version first and
     * request-specific keys after this call. Because JsonObject keeps insertion order, the text
     * always reads Version, MasterSecret, AppEstateId, DeviceInfo, ClientType, Language, then the
     * rest. ClientType is the constant 2 for every request built here.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * Carries no data; the single-page list request is built only from Version and the shared base
     * fields.
     */
    public static class GetLeaseRecordListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }
    /**
     * Single-page list request. Both sides send just Version 1.0.0 and the base fields, so two
     * calls with the same module state produce identical JSON.
     */
    public static class GetLeaseRecordList implements HttpRequestableV2 {
        private GetLeaseRecordListArg mArg;
        public GetLeaseRecordList(GetLeaseRecordListArg arg) {
            this.mArg = arg;
        }

        /**
         * Returns the request typed as HttpRequestable, which HttpRequestableV2 must be assignable
         * to. Language for the payload is resolved later, inside setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale currentLocale, GetLeaseRecordListArg arg) {
            return new GetLeaseRecordList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The two branches currently emit the same keys. The owner-side check only decides
            // which serializer object is registered, so a field meant for one side must be added
            // to one branch only.
            JsonSerializer jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetLeaseRecordListArg>() {
                    @Override
                    public JsonElement serialize(GetLeaseRecordListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }
            else {
                jsonSerializer = new JsonSerializer<GetLeaseRecordListArg>() {
                    @Override
                    public JsonElement serialize(GetLeaseRecordListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }

            // Builds a new Gson on each call with the serializer bound to the exact Arg class.
            // toJson(Object) looks up the adapter by the argument's runtime class, so a subclass
            // instance would not reach this serializer. serializeNulls keeps keys whose value is
            // null. disableHtmlEscaping leaves characters such as <, >, &, = and ' unescaped. A
            // null mArg gives the text null without calling the serializer.
            String innerJsonData = new GsonBuilder()
                    .registerTypeAdapter(GetLeaseRecordListArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            // The whole payload travels as one string parameter named JsonData.
            return new RequestArg[]{
                    new RequestArg("JsonData", innerJsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return "LeaseRecord单页加载";
        }

        /**
         * GetMultiLeaseRecordList uses the same remote name; the two requests differ only in which
         * keys they put in JsonData.
         */
        @Override
        public String getMethodName() {
            return "GetLeaseRecordList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Input for the paged list. The constructor sets Building, FLOOR and Unit to empty strings, so
     * they stay non-null unless a setter passes null. setUser must be called before serializing:
     * both serializer branches read the token and id from mUser, for any Type.
     */
    public static class GetLeaseRecordMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg{
        private UserInterface mUser;
        /**
         * Sent as-is under the key Type, and it also drives getReservationUserId.
         */
        private int Type ;
        /**
         * 座
         */
        private String Building ;
        /**
         * 楼
         */
        private String FLOOR ;
        /**
         * 室
         */
        private String Unit;
        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setBuilding(String building) {
            Building = building;
        }

        public void setFloor(String floor) {
            FLOOR = floor;
        }

        public void setUnit(String unit) {
            Unit = unit;
        }


        /**
         * The unit fields start empty here. Callers that never call the setters still send empty
         * strings rather than nulls.
         */
        public GetLeaseRecordMultiListArg(int type) {
            Type = type;
            Building = "";
            FLOOR = "";
            Unit="";
        }

        /**
         * Derives the ReservationUserId value instead of storing it. Any Type other than 0 gives
         * the text 0; Type 0 gives the user's id. For example, Type 1 sends "0", while Type 0 with
         * a user whose id is 42 sends "42". With Type 0 and no user set, this throws a
         * NullPointerException.
         */
        public String getReservationUserId(){
            if(Type!=0){

                return "0";
            }

            return mUser.getUserId();
        }
    }

    /**
     * Paged variant of the list request. The page number and the CurrentServerTime start tag live
     * in the MultiPageRequesterV2 base: the constructor hands them to super, and the serializer
     * reads them back with getPage and getStartTag.
     */
    public static class GetMultiLeaseRecordList extends MultiPageRequesterV2 {
        private GetLeaseRecordMultiListArg mArg;
        public GetMultiLeaseRecordList(String currentServerTime, int page, GetLeaseRecordMultiListArg arg) {
            super(page, currentServerTime);
            this.mArg = arg;
        }

        /**
         * Creates the first-page requester, with page 1 and a constant CurrentServerTime string as
         * the start tag.
         */
        public static MutiPageRequester getInstance(GetLeaseRecordMultiListArg arg,Locale currentLocale) {
            final String firstCurrentServerTime = "2015-08-01T00:00:00";

            return new GetMultiLeaseRecordList(firstCurrentServerTime, 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializers are anonymous inner classes of this requester. getStartTag() and
            // getPage() therefore resolve against this instance when toJson runs, not against the
            // Arg, and any later change to the base's page or tag shows up only in JSON built
            // after it.
            JsonSerializer jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetLeaseRecordMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetLeaseRecordMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // CurrentServerTime and page come from the requester's own base state,
                        // placed after the shared fields and before the user fields.
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());

                        // Dereferences src.mUser, so an Arg whose setUser was never called fails
                        // here with a NullPointerException.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("Type", src.Type);
                        // Calls the computed getter rather than reading a field: Type 0 sends the
                        // user's id and any other Type sends "0".
                        jsonObject.addProperty("ReservationUserId", src.getReservationUserId());
                        // Each unit field goes through SysRes.isNotNAstring. A value it rejects
                        // becomes an empty string, so Building, FLOOR and Unit are always sent as
                        // strings and never as JSON null.
                        jsonObject.addProperty("Building", SysRes.isNotNAstring(src.Building) ? src.Building : "");
                        jsonObject.addProperty("FLOOR", SysRes.isNotNAstring(src.FLOOR) ? src.FLOOR : "");
                        jsonObject.addProperty("Unit", SysRes.isNotNAstring(src.Unit) ?src.Unit:"");

                        return jsonObject;
                    }
                };
            }
            else {
                // Mirrors the owner branch key for key; changing one without the other makes the
                // two sides send different payloads.
                jsonSerializer = new JsonSerializer<GetLeaseRecordMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetLeaseRecordMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());

                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("Type", src.Type);
                        jsonObject.addProperty("ReservationUserId", src.getReservationUserId());
                        jsonObject.addProperty("Building", SysRes.isNotNAstring(src.Building) ? src.Building : "");
                        jsonObject.addProperty("FLOOR", SysRes.isNotNAstring(src.FLOOR) ? src.FLOOR : "");
                        jsonObject.addProperty("Unit", SysRes.isNotNAstring(src.Unit) ?src.Unit:"");

                        return jsonObject;
                    }
                };
            }

            // Same Gson setup as the other requests. The output depends on the requester's current
            // page and start tag, so each page gives different JsonData for the same Arg.
            String innerJsonData = new GsonBuilder()
                    .registerTypeAdapter(GetLeaseRecordMultiListArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", innerJsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            // Returns text describing the remote call's parameters. It is only returned as a
            // string and does not shape the JSON built above.
            return "八.string GetLeaseRecordList(string JsonData)\n" +
                    "作用：租借记录列表\n" +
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
                    "CurrentServerTime\n" +
                    "page\n" +
                    "\n" +
                    "\n" +
                    "Type：long  类型归属 ：0.归属用户【客户端】，1.归属单位（存在联络人\\单位信息）【职员端】\n" +
                    "ReservationUserId：long  预订用户ID [当为业主端时，传递当前用户ID，否则传递0]\n" +
                    "Building：string 座【当为职员端提交时请填写，为业主端提交时，默认传递空值字符串】\n" +
                    "FLOOR：string 楼【当为职员端提交时请填写，为业主端提交时，默认传递空值字符串】\n" +
                    "Unit：单元【当为职员端提交时请填写，为业主端提交时，默认传递空值字符串】\n" +
                    "\n" +
                    "}\n";
        }

        @Override
        public String getMethodName() {
            // Shares the remote name GetLeaseRecordList with the single-page request.
            return "GetLeaseRecordList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Flags for loading a record into an editor. Only isLocalAdditionBuzObj reflects the
     * constructor input; mIsSaveLocalInDisk has no setter.
     */
    public static class GetLeaseRecordDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;
        public GetLeaseRecordDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Resets the field before returning it, so this always reports false whatever value
            // the field held before.
            this.mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Identifies one record by id. getIdStr and getLeaseRecordId return the same final value. The
     * user is set separately and must be present before the detail request is serialized.
     */
    public static class GetLeaseRecordDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private UserInterface mUser;
        private final String mLeaseRecordId;
        public GetLeaseRecordDetailArg(String leaseRecordId) {
            this.mLeaseRecordId = leaseRecordId;
        }

        public String getLeaseRecordId() {
            return mLeaseRecordId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        @Override
        public String getIdStr() {
            return mLeaseRecordId;
        }
    }

    /**
     * Detail request. Both sides send the user's token and id plus the record id, under the key
     * ReservationRecordId.
     */
    public static class GetLeaseRecordDetail implements HttpRequestableV2 {
        private GetLeaseRecordDetailArg mArg;
        public GetLeaseRecordDetail(GetLeaseRecordDetailArg arg) {
            this.mArg = arg;
        }

        public static HttpRequestable newInstance(Locale currentLocale, GetLeaseRecordDetailArg arg) {
            return new GetLeaseRecordDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetLeaseRecordDetailArg>() {
                    @Override
                    public JsonElement serialize(GetLeaseRecordDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        // Needs getUser() to be non-null; otherwise this throws while toJson runs
                        // inside getHttpRequestArgs.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        // The Arg's record id goes out as ReservationRecordId. A null id is
                        // written as JSON null because serializeNulls is on.
                        jsonObject.addProperty("ReservationRecordId",src.mLeaseRecordId);
                        return jsonObject;
                    }
                };
            }
            else {
                jsonSerializer = new JsonSerializer<GetLeaseRecordDetailArg>() {
                    @Override
                    public JsonElement serialize(GetLeaseRecordDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("ReservationRecordId",src.mLeaseRecordId);
                        return jsonObject;
                    }
                };
            }

            String innerJsonData = new GsonBuilder()
                    .registerTypeAdapter(GetLeaseRecordDetailArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", innerJsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return "九.string GetLeaseRecordDetails(string JsonData)\n" +
                    "        作用：租借记录详情\n" +
                    "        2、参数：\n" +
                    "        JsonData{\n" +
                    "        MasterSecret：\n" +
                    "        AppEstateId：\n" +
                    "        Version：\n" +
                    "        DeviceInfo：\n" +
                    "        ClientType：\n" +
                    "        Language：\n" +
                    "        UserToken：\n" +
                    "        UserId：\n" +
                    "        ReservationRecordId：long 租借预订ID\n" +
                    "        }";
        }

        @Override
        public String getMethodName() {
            // Unlike the list requests, the remote name here has a plural suffix; it must match
            // the server method exactly.
            return "GetLeaseRecordDetails";
        }

        @Override
        public String getTypeTag() {
            // Returns plain text listing sample ResultData fields with short notes. Nothing in
            // this class parses it.
            return "\n" +
                    "    \"ResultData\": {\n" +
                    "        \"ReservationRecordId\": 1, long 预订ID\n" +
                    "        \"AddTime\": \"2018-01-18T18:37:36.527\", datetime 预订时间，添加时间\n" +
                    "        \"ReservationNo\": \"47450384\", string 预订编号\n" +
                    "        \"ProductClassId\": 1, long 物品类别id\n" +
                    "        \"ProductClassName\": \"Umbrella\", string 物品类别名称\n" +
                    "        \"ClassImageURL\": \"271c.png\", 物品类别图片\n" +
                    "        \"Building\": \"1\", string 當前所單位（座）\n" +
                    "        \"FLOOR\": \"1\", string 當前所單位（樓）\n" +
                    "        \"Unit\": \" J\", string 當前所單位（室）\n" +
                    "         \"UserName\": \"用户信息\", string 聯絡人\n" +
                    "         \"UserTelphone\": \"12345678\",  string 联络电话\n" +
                    "         \"StartTime\": \"2018-01-19T20:25:54.287\", datetime 预订日期起始时间\n" +
                    "         \"EndTime\": \"2018-01-19T23:25:54.287\", datetime 预订日期截止时间\n" +
                    "         \"Num\": 1, int 预订数量\n" +
                    "        \"ClassContent\": \"雨傘租借服務，一次性最多借3小時，<span style=\\\"color: rgb(51, 51, 51); font-weight: 700;\\\">單次最多借用一把</span>\",  string 物品类别说明富文本内容\n" +
                    "        \"DataStatus\": 3, int  当前预订状态\n" +
                    "        \"DataStatusDesc\": \"已取消\", string 当前预订状态描述\n" +
                    "        \"LendOutTime\": \"2018-01-18T18:37:36.527\", datetime 借出时间\n" +
                    "        \"CancelTime\": \"2018-01-19T18:24:46.203\",  datetime 取消时间\n" +
                    "        \"LastGiveBackTime\": null,  datetime 最后归还时间 \n" +
                    "        \"BorrowRecordEntity\": [\n" +
                    "            {\n" +
                    "                \"BorrowRecordId\": 0, long 借出记录ID\n" +
                    "                \"AddTime\": \"2018-01-18T18:37:36.527\",  datetime 添加时间，借出时间\n" +
                    "                \"AddUserId\": 1098, datetime 操作人ID\n" +
                    "                \"ProductId\": null,  long 当前物品ID\n" +
                    "                \"Name\": null, string 当前物品名称\n" +
                    "                \"ImageURL\": null,  string 当前物品图片\n" +
                    "                \"OrderIndex\": null,  long 当前物品排序号\n" +
                    "                \"BorrowUserId\": null, long 当前借出用户ID【当为直接填写内容时，此用户名称ID为0】\n" +
                    "                \"BorrowTime\": \"0001-01-01T00:00:00\", datetime 借出时间\n" +
                    "                \"IsGiveBack\": false,  bool 是否归还\n" +
                    "                \"GiveBackTime\": null datetime 归还时间\n" +
                    "            }\n" +
                    "        ]\n" +
                    "    }\n";
        }
    }

    /**
     * Holds a record id, optional remarks and the user for the SubmitBreakdownReport call made by
     * UploadLeaseRecord. Remarks stays null until setRemarks is called, and a null is still sent
     * as JSON null.
     */
    public static class UploadLeaseRecordArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mLeaseRecordId;
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;

        }
        private String Remarks;

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public UploadLeaseRecordArg(String leaseRecordId){
            mLeaseRecordId=leaseRecordId;
        }


        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Calls the remote method SubmitBreakdownReport with Version 1.0.0. Only the non-owner branch
     * adds the user's token and id, BorrowRecordId and Remarks; the owner branch sends just
     * Version and the base fields.
     */
    public static class UploadLeaseRecord implements HttpRequestableV2 {
        private final UploadLeaseRecordArg mArg;


        public UploadLeaseRecord(UploadLeaseRecordArg arg) {
            this.mArg = arg;
        }

        /**
         * Factory named for additions; it only wraps the Arg, and the side check happens later, in
         * getHttpRequestArgs.
         */
        public static HttpRequestable newAdditionInstance(Locale currentLocale, UploadLeaseRecordArg arg) {
            return new UploadLeaseRecord(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<UploadLeaseRecordArg>() {
                    @Override
                    public JsonElement serialize(UploadLeaseRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }
            else {
                jsonSerializer = new JsonSerializer<UploadLeaseRecordArg>() {
                    @Override
                    public JsonElement serialize(UploadLeaseRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // Reads the user from the Arg, so setUser must have been called for
                        // non-owner requests; owner requests never touch mUser.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        // The id given to the Arg's constructor is sent under the key
                        // BorrowRecordId, not ReservationRecordId.
                        jsonObject.addProperty("BorrowRecordId", src.mLeaseRecordId);
                        jsonObject.addProperty("Remarks", src.Remarks);
                        return jsonObject;
                    }
                };
            }

            String innerJsonData = new GsonBuilder()
                    .registerTypeAdapter(UploadLeaseRecordArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", innerJsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return "十四.string SubmitBreakdownReport (string JsonData)\n" +
                    "作用：提交故障报告[仅职员可操作]\n" +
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
                    "BorrowRecordId：long 借出记录ID\n" +
                    "Remarks：string  备注信息\n" +
                    "\n" +
                    "}\n" +
                    "\n";
        }

        @Override
        public String getMethodName() {
            // Same remote name as SubmitBreakdownReport below, which sends Version 2.0.0 and an
            // ImageURL field.
            return "SubmitBreakdownReport";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Only the record id, which the delete request sends as ReservationRecordId.
     */
    public static class DeleteLeaseRecordArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mLeaseRecordId;

        public DeleteLeaseRecordArg(String recordId) {
            mLeaseRecordId = recordId;
        }
    }

    /**
     * Delete request. The JSON holds Version, the base fields and ReservationRecordId; no user
     * token or id is added on either side.
     */
    public static class DeleteLeaseRecord implements HttpRequestableV2 {
        private DeleteLeaseRecordArg mArg;
        private String UserToken;
        private String userId;
        private int Language;

        public DeleteLeaseRecord(int language, DeleteLeaseRecordArg arg) {
            this.mArg = arg;

            Language = language;
        }

        /**
         * Converts the locale through getLanguageId(Locale) before constructing the request; the
         * Language key inside JsonData is still written by setBaseArguments from the module's
         * language mode.
         */
        public static HttpRequestable newInstance(Locale currentLocale, DeleteLeaseRecordArg arg) {
            Integer languageId = getLanguageId(currentLocale);

            return new DeleteLeaseRecord(languageId, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<DeleteLeaseRecordArg>() {
                    @Override
                    public JsonElement serialize(DeleteLeaseRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // The record id is the only request-specific key; a null id becomes JSON
                        // null.
                        jsonObject.addProperty("ReservationRecordId", src.mLeaseRecordId);

                        return jsonObject;
                    }

                };
            }
            else {
                jsonSerializer = new JsonSerializer<DeleteLeaseRecordArg>() {
                    @Override
                    public JsonElement serialize(DeleteLeaseRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("ReservationRecordId", src.mLeaseRecordId);

                        return jsonObject;
                    }
                };
            }

            String innerJsonData = new GsonBuilder()
                    .registerTypeAdapter(DeleteLeaseRecordArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", innerJsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return "LeaseRecord删除";
        }

        @Override
        public String getMethodName() {
            return "DeleteLeaseRecord";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    /**
     * Record id plus user for the LeaseProductCancel call. setUser is required before serializing,
     * since both branches read the user's token and id.
     */
    public static class EditLeaseRecordArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
       private UserInterface mUser;

        private String ReservationRecordId;

        public String getReservationRecordId() {
            return ReservationRecordId;
        }

        public EditLeaseRecordArg(String reservationRecordId) {
            this.ReservationRecordId = reservationRecordId;
        }

        public void setUser(UserInterface user) {
            mUser = user;

        }
    }

    /**
     * Sends the remote method LeaseProductCancel with the user's token and id and
     * ReservationRecordId. It has no static factory, so callers use the constructor directly.
     */
    public static class EditLeaseRecord implements HttpRequestableV2 {
        private EditLeaseRecordArg mArg;

        public EditLeaseRecord(EditLeaseRecordArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<EditLeaseRecordArg>() {
                    @Override
                    public JsonElement serialize(EditLeaseRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        // The id comes from the Arg's constructor and is never changed later,
                        // because the Arg has no setter for it.
                        jsonObject.addProperty("ReservationRecordId", src.ReservationRecordId);
                        return jsonObject;
                    }
                };
            }
            else {
                jsonSerializer = new JsonSerializer<EditLeaseRecordArg>() {
                    @Override
                    public JsonElement serialize(EditLeaseRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("ReservationRecordId", src.ReservationRecordId);
                        return jsonObject;
                    }
                };
            }

            String innerJsonData = new GsonBuilder()
                    .registerTypeAdapter(EditLeaseRecordArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", innerJsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return "十.string LeaseProductCancel  (string JsonData)\n" +
                    "作用：预约租借取消操作\n" +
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
                    "ReservationRecordId：long 租借预订ID\n" +
                    "}\n" +
                    "\n";
        }

        @Override
        public String getMethodName() {
            return "LeaseProductCancel";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Inputs for a breakdown report. setImageURL and setServerImagePathStr both write ImageURL, so
     * whichever runs last decides what is sent. The local bitmap path list only sits on the Arg
     * for callers; the JSON carries ImageURL, not the paths.
     */
    public static class SubmitBreakdownReportArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private String ImageURL;
        private String mBorrowRecordId;
        private ArrayList<String> mLocalBitmapPathList;
        private String mReMarks;
        private UserInterface mUser;

        public void setLocalBitmapPathList(ArrayList<String> localBitmapPathList) {
            mLocalBitmapPathList = localBitmapPathList;
        }

        public String getBorrowRecordId() {
            return mBorrowRecordId;
        }

        public String getReMarks() {
            return mReMarks;
        }

        public String getImageURL() {
            return ImageURL;
        }

        public void setImageURL(String imageURL) {
            ImageURL = imageURL;
        }

        public void setBorrowRecordId(String borrowRecordId) {
            mBorrowRecordId = borrowRecordId;
        }

        public void setReMarks(String reMarks) {
            mReMarks = reMarks;
        }

        /**
         * Sets only the borrow record id; remarks, image URL and user stay null until their
         * setters run.
         */
        public SubmitBreakdownReportArg(String borrowRecordId) {
            mBorrowRecordId = borrowRecordId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public ArrayList<String> getLocalBitmapPathList() {
            return mLocalBitmapPathList;
        }

        public UserInterface getUser() {
            return mUser;
        }

        /**
         * Writes the same ImageURL field as setImageURL, so a server path stored here replaces any
         * URL set earlier, and the reverse.
         */
        public void setServerImagePathStr(String serverImagePathStr) {
            ImageURL = serverImagePathStr;
        }
    }

    /**
     * Same remote method as UploadLeaseRecord, but with Version 2.0.0, an ImageURL key and the
     * user fields on both sides.
     */
    public static class SubmitBreakdownReport implements  HttpRequestableV2{
        private SubmitBreakdownReportArg mArg;

        public SubmitBreakdownReport(SubmitBreakdownReportArg arg) {
            this.mArg = arg;

        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<SubmitBreakdownReportArg>() {
                    @Override
                    public JsonElement serialize(SubmitBreakdownReportArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        // Version 2.0.0 here, while every other payload in this class sends 1.0.0.
                        jsonObject.addProperty("Version", "2.0.0");
                        setBaseArguments(jsonObject);
                        // A missing user throws here; every other key needs no precondition.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("BorrowRecordId", src.mBorrowRecordId);
                        // Null remarks or a null image URL are sent as JSON null, because
                        // serializeNulls is enabled.
                        jsonObject.addProperty("Remarks", src.mReMarks);
                        jsonObject.addProperty("ImageURL", src.ImageURL);

                        return jsonObject;
                    }
                };
            }
            else {
                jsonSerializer = new JsonSerializer<SubmitBreakdownReportArg>() {
                    @Override
                    public JsonElement serialize(SubmitBreakdownReportArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "2.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("BorrowRecordId", src.mBorrowRecordId);
                        jsonObject.addProperty("Remarks", src.mReMarks);
                        jsonObject.addProperty("ImageURL", src.ImageURL);

                        return jsonObject;
                    }
                };
            }

            String innerJsonData = new GsonBuilder()
                    .registerTypeAdapter(SubmitBreakdownReportArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", innerJsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return ".string SubmitBreakdownReport (string JsonData)\n" +
                    "     作用：提交故障报告[仅职员可操作]\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "\n" +
                    "     BorrowRecordId：long 借出记录ID\n" +
                    "     Remarks：string  备注信息\n" +
                    "\n" +
                    "     }";
        }

        @Override
        public String getMethodName() {
            return "SubmitBreakdownReport";
        }

        @Override
        public String getTypeTag() {
            return " 3、返回值：\n" +
                    "     \"StateCode\": 1001, \n" +
                    "     \"StateMsg\": \"成功\"\n" +
                    "     ---------------------------------------\n" +
                    "     ResultType:INT 0.失败，1.成功\n" +
                    "     ResultMessage：string \n";
        }
    }

    /**
     * BorrowOrReturn selects the operation: 0 borrows, and isBorrow reports exactly that case. For
     * 0 the product ids come from mLeaseObjBeans; for any other value getProductIdStr sends the
     * preset mReturnObjString.
     */
    public static class BorrowAndReturnProductArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private int BorrowOrReturn;
        private String mReturnObjString;
        private String ReservationRecordId;


        private ArrayList<LeaseObjBean> mLeaseObjBeans;
       /**
        * For 0, appends each bean's product id followed by a comma, then cuts off the last
        * character. With ids 5 and 7 this builds "5,7," and returns "5,7". An empty list yields ""
        * and returns before substring, which would otherwise get -1 and throw. A null list throws
        * in the loop. For any other value this returns mReturnObjString unchanged, possibly null.
        */
       public String getProductIdStr(){
    if(BorrowOrReturn==0){
        StringBuilder sb = new StringBuilder();

        for (LeaseObjBean entity : mLeaseObjBeans) {
            sb.append(entity.getProductId());
            sb.append(",");
        }
        String str_product = sb.toString();
        if(TextUtils.isEmpty(str_product)){
            return "";
        }
        str_product = str_product.substring(0, str_product.length() - 1);
        return str_product;
    }
           return mReturnObjString;
       }
        /**
         * Starts with an empty list, so getProductIdStr and isInLeaseObjBeans work before
         * setLeaseObjBeans is ever called.
         */
        public BorrowAndReturnProductArg(int borrowOrReturn, String reservationRecordId) {
            BorrowOrReturn = borrowOrReturn;
            ReservationRecordId = reservationRecordId;
            mLeaseObjBeans = new ArrayList<>();
        }

        public void setUser(UserInterface user) {
            mUser = user;

        }

        /**
         * Returns the live list rather than a copy, so items a caller adds here become part of the
         * next ProductIdStr.
         */
        public ArrayList<LeaseObjBean> getLeaseObjBeans() {
            return mLeaseObjBeans;
        }

        public void setLeaseObjBeans(ArrayList<LeaseObjBean> leaseObjBeans) {
            mLeaseObjBeans = leaseObjBeans;
        }

        public void setReturnObjString(String returnObjString) {
            mReturnObjString = returnObjString;
        }

        public boolean isBorrow() {
            return BorrowOrReturn == 0;
        }

        public int getBorrowOrReturn() {
            return BorrowOrReturn;
        }

        public String getReservationRecordId() {
            return ReservationRecordId;
        }

        public String getReturnObjString() {
            return mReturnObjString;
        }
        /**
         * Scans the list in order and returns true at the first bean whose product id equals
         * productId; an empty list gives false. A bean whose getProductId returns null throws,
         * because equals is called on that value.
         */
        public boolean isInLeaseObjBeans(String productId){
            for (LeaseObjBean bean : getLeaseObjBeans()) {
                if (bean.getProductId().equals(productId)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Borrow/return request. The owner branch sends only the base fields plus the user's token and
     * id; the non-owner branch also adds ProductIdStr, BorrowOrReturn and ReservationRecordId.
     */
    public static class BorrowAndReturnProduct implements HttpRequestableV2 {
        private BorrowAndReturnProductArg mArg;

        public BorrowAndReturnProduct(BorrowAndReturnProductArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<BorrowAndReturnProductArg>() {
                    @Override
                    public JsonElement serialize(BorrowAndReturnProductArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        // Both branches read mUser, so setUser must be called on the Arg before
                        // getHttpRequestArgs for either side.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId",src.mUser.getUserId());
                        return jsonObject;
                    }
                };
            }
            else {
                jsonSerializer = new JsonSerializer<BorrowAndReturnProductArg>() {
                    @Override
                    public JsonElement serialize(BorrowAndReturnProductArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        // getProductIdStr runs at serialization time, so the bean list or return
                        // string must be final before getHttpRequestArgs is called; later edits
                        // need a new build.
                        jsonObject.addProperty("ProductIdStr",src.getProductIdStr());
                        // Sent as a number: 0, or whatever value the constructor received.
                        jsonObject.addProperty("BorrowOrReturn",src.BorrowOrReturn);
                        jsonObject.addProperty("ReservationRecordId",src.ReservationRecordId);
                        return jsonObject;
                    }
                };
            }

            String innerJsonData = new GsonBuilder()
                    .registerTypeAdapter(BorrowAndReturnProductArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", innerJsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return "十二.string BorrowAndReturnProduct (string JsonData)\n" +
                    "     作用：借还接口\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "\n" +
                    "     ProductIdStr：string  物品ID，格式为：Id,Id,Id\n" +
                    "     BorrowOrReturn：bool 借还操作（0.借，1.还）\n" +
                    "     ReservationRecordId：long 预订ID \n" +
                    "\n" +
                    "     }\n";
        }

        @Override
        public String getMethodName() {
            return "BorrowAndReturnProduct";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "     {\n" +
                    "     \"StateList\": [\n" +
                    "     {\n" +
                    "     \"StateCode\": 1001, \n" +
                    "     \"StateMsg\": \"成功\"\n" +
                    "     }\n" +
                    "     ], \n" +
                    "     \"ResultData\": {\n" +
                    "     \"ResultType\": 1, int 0. 失敗，1.成功，2. 当前物品已被借出，3. 当前物品已被归还，4. 当前物品未找到，5.预约用户信息不存在\n" +
                    "     \"ResultMessage\": \"Success\" \n" +
                    "     }\n" +
                    "     }\n";
        }
    }

    /**
     * Field holder with three constructors that fill different subsets of fields; none of them
     * sets mResultType or imageUrl. mServerImagePathStr holds "N/A" until setServerImagePathStr
     * replaces it.
     */
    public static class UploadImageArg implements BaseBuzObjDataManager.UploadBuzObjArg{
        private UserInterface mUser;
        private ArrayList<String> mLocalBitmapPathList;
        private ResultBean mResultType;
        private String imageUrl;
        private String mServerImagePathStr = "N/A";

        private long tradeCategoryId;
        private String shortInfo;
        private String detialInfo;
        private String userName;
        private String phone;

        /**
         * Leaves every field at its default: null references, 0 for tradeCategoryId, and the "N/A"
         * server path.
         */
        public UploadImageArg(){

        }
        public UploadImageArg(long tradeCategoryId, String shortInfo, String detialInfo, String userName, String phone) {
            this.tradeCategoryId = tradeCategoryId;
            this.shortInfo = shortInfo;
            this.detialInfo = detialInfo;
            this.userName = userName;
            this.phone = phone;
        }

        public UploadImageArg(UserInterface user, ArrayList<String> localBitmapPathList) {
            mUser=user;
            mLocalBitmapPathList =localBitmapPathList;
        }


        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public ArrayList<String> getLocalBitmapPathList() {
            return mLocalBitmapPathList;
        }

        public void setLocalBitmapPathList(ArrayList<String> localBitmapPathList) {
            mLocalBitmapPathList = localBitmapPathList;
        }
        public String getServerImagePathStr() {
            return mServerImagePathStr;
        }

        public void setServerImagePathStr(String serverImagePathStr) {
            mServerImagePathStr = serverImagePathStr;
        }

        public long getTradeCategoryId() {
            return tradeCategoryId;
        }

        public void setTradeCategoryId(long tradeCategoryId) {
            this.tradeCategoryId = tradeCategoryId;
        }

        /**
         * Replaces each ASCII apostrophe with a right single quotation mark and stores the result
         * back into the field, so repeated calls give the same text; for example, it's becomes
         * it’s. Null or empty values are returned as they are.
         */
        public String getShortInfo() {
            if (!TextUtils.isEmpty(shortInfo)) {
                shortInfo = shortInfo.replace("'", "’");
            }
            return shortInfo;
        }

        public void setShortInfo(String shortInfo) {
            this.shortInfo = shortInfo;
        }

        /**
         * Same apostrophe replacement as getShortInfo, also written back into the field.
         */
        public String getDetialInfo() {
            if (!TextUtils.isEmpty(detialInfo)) {
                detialInfo = detialInfo.replace("'", "’");
            }
            return detialInfo;
        }

        public void setDetialInfo(String detialInfo) {
            this.detialInfo = detialInfo;
        }

        /**
         * Same replacement again; after a call, the stored user name itself no longer holds ASCII
         * apostrophes.
         */
        public String getUserName() {
            if (!TextUtils.isEmpty(userName)) {
                userName = userName.replace("'", "’");
            }
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Unlike the three text getters above, returns the phone unchanged, with no character
         * replacement.
         */
        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public ResultBean getResultType() {
            return mResultType;
        }

        public void setResultType(ResultBean resultType) {
            mResultType = resultType;
        }

    }

    /**
     * File upload request. The base class holds the file name and bytes. This class adds the user
     * and an upload type and returns two RequestArgs: the JSON and the raw bytes.
     */
    public static class UploadImage extends MultiImageInterfaces.UploadImageRequestable {
        private UserInterface mUser;
        private int mUploadType;

        public static HttpRequestable newInstance(
                UserInterface user, String currentFileName, byte[] currentFileBytes, int uploadType) {
            return new UploadImage(user, currentFileName, currentFileBytes, uploadType);
        }

        /**
         * Hands the file name and bytes to the base constructor; getImageFileName and
         * getImageFileBytes read them back while the request is built.
         */
        public UploadImage(
                UserInterface user, String currentFileName, byte[] currentFileBytes, int uploadType) {
            super(currentFileName, currentFileBytes);
            mUser = user;
            mUploadType = uploadType;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Registered for String and called through toJson on a placeholder string. The
            // serializer ignores its argument and builds the object from the outer instance's
            // user, file name and upload type.
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    // mUser must be non-null; neither newInstance nor the constructor checks it.
                    jsonObject.addProperty("UserId", mUser.getUserId());
                    jsonObject.addProperty("UserToken", mUser.getUserToken());
                    jsonObject.addProperty("CurrentFileName", getImageFileName());
                    // The upload type from the constructor is sent as Type, unchanged.
                    jsonObject.addProperty("Type", mUploadType);

                    return jsonObject;
                }
            };

            // The String adapter overrides Gson's built-in string handling only in this Gson,
            // which is created for this call and then discarded.
            String innerJsonData = new GsonBuilder()
                    .registerTypeAdapter(String.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson("");

            // The second argument carries the base class's bytes under the name currentFileBytes,
            // next to the JsonData string.
            return new RequestArg[]{
                    new RequestArg("JsonData", innerJsonData),
                    new RequestArg("currentFileBytes", getImageFileBytes())
            };
        }

        @Override
        public String getMethodName() {
            // Remote upload method name. No getMethodDescription is defined in this class, so that
            // text must come from the base class.
            return "UserUploadFile";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
