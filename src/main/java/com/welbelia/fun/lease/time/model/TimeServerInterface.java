/*
 * Turns the Time calls (add, delete, edit, single-page list, paged list and per-slot borrowable
 * counts) into server requests. Each Arg class holds the inputs for one call, and the matching
 * requester names the server method and builds its arguments. The arguments are built only when
 * getHttpRequestArgs runs. It registers a one-off Gson serializer that fills a fresh JsonObject
 * with setBaseArguments, adds the user fields for calls whose Arg carries a user, then adds the
 * call's own fields. toJsonDataArgs then wraps the result. TimeModule, and for the paged call the
 * page and start tag, are read at that moment, so values changed after a requester is created
 * still go into the request.
 */
package com.welbelia.fun.lease.time.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.lease.time.TimeModule;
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

/**
 * Builds the HTTP requests of the Time calls. Each request sends one JsonData argument: the JSON
 * of its arg plus the base fields (Version, MasterSecret, AppEstateId, DeviceInfo, ClientType=2,
 * Language) read from TimeModule when the request is serialized.
 */
public class TimeServerInterface {

    /**
     * SysRes chooses one of the three given codes according to the locale's language mode. The
     * result is boxed, so it can go straight into JsonObject.addProperty as a Number.
     */
    private static Integer getLanguageId(final Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    /**
     * Each serializer calls this first on a new object, so these keys come ahead of the call's
     * own. It reads the TimeModule singleton, its server option, estate and context each time, so
     * TimeModule must be set up before any Time request is serialized.
     */
    private static void setBaseArguments(JsonObject jj) {
        TimeModule module = TimeModule.getInstance();
        jj.addProperty("Version", "1.0.0");
        jj.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
        jj.addProperty("AppEstateId", module.getEstate().getAppEstateId());
        jj.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        jj.addProperty("ClientType", 2);
        jj.addProperty("Language", getLanguageId(module.getLanguageMode()));
    }

    /**
     * The user's token and id, when a user is set.
     */
    private static void setUserArguments(JsonObject jj, UserInterface user) {
        // With no user, UserToken and UserId are left out of the JSON altogether rather than sent
        // as null, because the keys are never added.
        if (user != null) {
            jj.addProperty("UserToken", user.getUserToken());
            jj.addProperty("UserId", user.getUserId());
        }
    }

    /**
     * Wraps the JSON that the serializer makes of arg as the one JsonData argument.
     */
    private static <A> RequestArg[] toJsonDataArgs(Class<A> argClass, A arg, JsonSerializer<A> serializer) {
        // A new Gson is built for each call with only this serializer registered for argClass, so
        // the serializer alone decides the JSON. serializeNulls keeps keys whose value is null, so
        // an unset StartTime is sent as "StartTime": null instead of being dropped.
        // disableHtmlEscaping leaves characters such as <, > and = as they are in the string.
        String jsonData = new GsonBuilder()
                .registerTypeAdapter(argClass, serializer)
                .serializeNulls()
                .disableHtmlEscaping()
                .create()
                .toJson(arg);
        // Each call sends exactly one RequestArg, and all of its fields travel inside that one
        // string.
        return new RequestArg[]{new RequestArg("JsonData", jsonData)};
    }

    //==================================== 新增
    public static class UploadTimeArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * Sent under the key TimeId. No user is attached to an upload, so it carries no UserToken
         * or UserId.
         */
        private final String mTimeId;

        public UploadTimeArg(String timeId) {
            mTimeId = timeId;
        }
    }

    /**
     * Keeps the arg and serializes it only when the request arguments are asked for, so later
     * changes to TimeModule are picked up.
     */
    public static class UploadTime implements HttpRequestableV2 {
        private final UploadTimeArg mArg;

        public UploadTime(UploadTimeArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadTimeArg arg) {
            return new UploadTime(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // src is mArg. Its private fields can be read here because both classes are nested in
            // TimeServerInterface.
            return toJsonDataArgs(UploadTimeArg.class, mArg, new JsonSerializer<UploadTimeArg>() {
                @Override
                public JsonElement serialize(UploadTimeArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jj = new JsonObject();
                    setBaseArguments(jj);
                    jj.addProperty("TimeId", src.mTimeId);
                    return jj;
                }
            });
        }

        @Override
        public String getTypeTag() {
            // None of the Time requesters gives a type tag.
            return null;
        }

        @Override
        public String getMethodName() {
            return "UploadTime";
        }

        @Override
        public String getMethodDescription() {
            return "Time新增";
        }
    }

    //==================================== 删除
    public static class DeleteTimeArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        /**
         * Sent under TimeId, with only the base fields and no user fields.
         */
        private final String mTimeId;

        public DeleteTimeArg(String timeId) {
            mTimeId = timeId;
        }
    }

    public static class DeleteTime implements HttpRequestableV2 {
        private final DeleteTimeArg mArg;

        public DeleteTime(DeleteTimeArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale languageMode, DeleteTimeArg arg) {
            return new DeleteTime(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return toJsonDataArgs(DeleteTimeArg.class, mArg, new JsonSerializer<DeleteTimeArg>() {
                @Override
                public JsonElement serialize(DeleteTimeArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jj = new JsonObject();
                    setBaseArguments(jj);
                    jj.addProperty("TimeId", src.mTimeId);
                    return jj;
                }
            });
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "DeleteTime";
        }

        @Override
        public String getMethodDescription() {
            return "Time删除";
        }
    }

    //==================================== 编辑
    public static class EditTimeArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Passed through unchanged under the key Time, in whatever format the caller built it.
         */
        private final String mEditTime;
        /**
         * Optional. If it is left null, the edit goes out without UserToken and UserId.
         */
        private UserInterface mUser;

        public EditTimeArg(String editTime) {
            mEditTime = editTime;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Unlike the other Time requesters it has no static factory, so callers use the constructor
     * directly.
     */
    public static class EditTime implements HttpRequestableV2 {
        private final EditTimeArg mArg;

        public EditTime(EditTimeArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return toJsonDataArgs(EditTimeArg.class, mArg, new JsonSerializer<EditTimeArg>() {
                @Override
                public JsonElement serialize(EditTimeArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jj = new JsonObject();
                    setBaseArguments(jj);
                    // The user fields go after the base fields and before Time, in the same order
                    // the list and detail calls use.
                    setUserArguments(jj, src.mUser);
                    jj.addProperty("Time", src.mEditTime);
                    return jj;
                }
            });
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "EditTime";
        }

        @Override
        public String getMethodDescription() {
            return "Time編輯或更改";
        }
    }

    //==================================== 单页列表
    public static class GetTimeListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * Sent under the key ProductClassId, not TimeId.
         */
        private final String mTimeId;
        /**
         * Optional. If it is left null, the list request carries no user fields.
         */
        private UserInterface mUser;

        public GetTimeListArg(String timeId) {
            mTimeId = timeId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetTimeList implements HttpRequestableV2 {
        private final GetTimeListArg mArg;

        public GetTimeList(GetTimeListArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale languageMode, GetTimeListArg arg) {
            return new GetTimeList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return toJsonDataArgs(GetTimeListArg.class, mArg, new JsonSerializer<GetTimeListArg>() {
                @Override
                public JsonElement serialize(GetTimeListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jj = new JsonObject();
                    setBaseArguments(jj);
                    setUserArguments(jj, src.mUser);
                    jj.addProperty("ProductClassId", src.mTimeId);
                    return jj;
                }
            });
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetTimeList";
        }

        @Override
        public String getMethodDescription() {
            return "Time单页加载";
        }
    }

    //==================================== 多页列表
    public static class GetTimeMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mTimeId;

        public GetTimeMultiListArg(String timeId) {
            mTimeId = timeId;
        }
    }

    /**
     * The paging state lives in MultiPageRequesterV2. This class reads it through getPage and
     * getStartTag only while serializing, so each request carries the values the superclass holds
     * at that moment.
     */
    public static class GetMultiTimeList extends MultiPageRequesterV2 {
        private final GetTimeMultiListArg mArg;

        /**
         * The superclass takes the page first and the start tag second.
         */
        public GetMultiTimeList(String startTag, int page, GetTimeMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        public static MutiPageRequester getInstance(GetTimeMultiListArg arg, Locale locale) {
            // Paging starts at page 1, not 0, with a fixed start tag. The locale does not affect
            // the request.
            return new GetMultiTimeList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return toJsonDataArgs(GetTimeMultiListArg.class, mArg, new JsonSerializer<GetTimeMultiListArg>() {
                @Override
                public JsonElement serialize(GetTimeMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jj = new JsonObject();
                    setBaseArguments(jj);
                    jj.addProperty("ProductClassId", src.mTimeId);
                    // The start tag is sent as CurrentServerTime and the page number under
                    // lower-case page. No user fields are sent on this call.
                    jj.addProperty("CurrentServerTime", getStartTag());
                    jj.addProperty("page", getPage());
                    return jj;
                }
            });
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            // Uses the same server method name as the single-page GetTimeList. The two differ only
            // in what they send: user fields in one, paging fields in the other.
            return "GetTimeList";
        }

        @Override
        public String getMethodDescription() {
            return "Time多页加载";
        }
    }

    //==================================== 编辑用详情
    public static class GetTimeDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        /**
         * Set by the caller and returned unchanged by isLocalAdditionBuzObj. This arg holds no id.
         */
        private final boolean mIsLocalAdditionBuzObj;

        public GetTimeDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // False for every instance, whatever the constructor was given.
            return false;
        }
    }

    //==================================== 详情
    /**
     * Asks about one product class (the id) over a span: StartTime and EndTime as
     * "yyyy/MM/dd HH:mm", BrorrowWay "1" (within a day) or "2" (over days).
     */
    public static class GetTimeDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mTimeId;
        private UserInterface mUser;
        private String mStartTime;
        private String mEndTime;
        /**
         * Kept as the raw string the server takes ("1" or "2"). Other values are passed through
         * unchecked.
         */
        private String mBrorrowWay;

        public GetTimeDetailArg(String timeId) {
            mTimeId = timeId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setStartTime(String startTime) {
            mStartTime = startTime;
        }

        public void setEndTime(String endTime) {
            mEndTime = endTime;
        }

        public void setBrorrowWay(String brorrowWay) {
            mBrorrowWay = brorrowWay;
        }

        /**
         * The span is part of the key, so answers for other spans are not served from the cache.
         */
        @Override
        public String getIdStr() {
            // Unset parts become the text null. For example, timeId "A" with BrorrowWay "2" and no
            // times set gives the key "A_2_null_null".
            return mTimeId + "_" + mBrorrowWay + "_" + mStartTime + "_" + mEndTime;
        }
    }

    public static class GetTimeDetail implements HttpRequestableV2 {
        private final GetTimeDetailArg mArg;

        public GetTimeDetail(GetTimeDetailArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale languageMode, GetTimeDetailArg arg) {
            return new GetTimeDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return toJsonDataArgs(GetTimeDetailArg.class, mArg, new JsonSerializer<GetTimeDetailArg>() {
                @Override
                public JsonElement serialize(GetTimeDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jj = new JsonObject();
                    setBaseArguments(jj);
                    setUserArguments(jj, src.mUser);
                    // All four fields are always written. Before setEndTime is called, for
                    // example, EndTime goes out as JSON null.
                    jj.addProperty("ProductClassId", src.mTimeId);
                    jj.addProperty("StartTime", src.mStartTime);
                    jj.addProperty("EndTime", src.mEndTime);
                    jj.addProperty("BrorrowWay", src.mBrorrowWay);
                    return jj;
                }
            });
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            // The server method differs from the class name. This detail call returns the
            // borrowable amounts per time slot for the given span.
            return "GetBorrowTimeList";
        }

        @Override
        public String getMethodDescription() {
            return "获取某日各时间段可借数量 (ProductClassId, StartTime, EndTime, BrorrowWay)";
        }
    }
}
