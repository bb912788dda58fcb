/*
 * Pairs each Num call's argument object with a request object that the request layer uses to make
 * an HTTP call. The request object gives the server method name, a description and the argument
 * array. Each request's getHttpRequestArgs builds a JsonObject through an anonymous Gson
 * serializer and fills it in a fixed order: the shared base fields first, then, for some calls,
 * the user's token and id, then the call's own keys. The shared helper then turns that JsonObject
 * into one string argument. The argument objects only carry values. Their setters, where present,
 * must be called before the request is serialized for the values to be sent.
 */
package com.welbelia.fun.lease.num.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.lease.num.NumModule;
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
 * Builds the HTTP requests of the Num calls. Each request sends one JsonData argument: the JSON
 * of its arg plus the base fields (Version, MasterSecret, AppEstateId, DeviceInfo, ClientType=2,
 * Language) read from NumModule when the request is serialized.
 */
public class NumServerInterface {

    /**
     * Hands the locale and three fixed ids to SysRes, which picks one by language mode; the result
     * is sent as Language.
     */
    private static Integer getLanguageId(final Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    private static void setBaseArguments(JsonObject jj) {
        // Nothing is cached in this class, so a change of estate, secret or language in the module
        // shows up in the next request built.
        NumModule module = NumModule.getInstance();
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
        // A null user adds neither key, instead of adding keys with null values, so such requests
        // simply lack UserToken and UserId.
        if (user != null) {
            jj.addProperty("UserToken", user.getUserToken());
            jj.addProperty("UserId", user.getUserId());
        }
    }

    /**
     * Wraps the JSON that the serializer makes of arg as the one JsonData argument.
     */
    private static <A> RequestArg[] toJsonDataArgs(Class<A> argClass, A arg, JsonSerializer<A> serializer) {
        // A new Gson is built on each call with the caller's serializer. serializeNulls keeps
        // properties added with null values, so a GetNumDetailArg with no start time sends
        // StartTime as null. disableHtmlEscaping writes characters such as < > & = as they are,
        // not as unicode escapes. A null arg makes Gson write the text null without calling the
        // serializer, so no base fields are sent.
        String jsonData = new GsonBuilder()
                .registerTypeAdapter(argClass, serializer)
                .serializeNulls()
                .disableHtmlEscaping()
                .create()
                .toJson(arg);
        // The whole payload travels as one string-valued argument named JsonData.
        return new RequestArg[]{new RequestArg("JsonData", jsonData)};
    }

    //==================================== 新增
    public static class UploadNumArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * The only value UploadNum sends besides the base fields, under the key NumId; this call
         * adds no user keys.
         */
        private final String mNumId;

        public UploadNumArg(String numId) {
            mNumId = numId;
        }
    }

    public static class UploadNum implements HttpRequestableV2 {
        private final UploadNumArg mArg;

        public UploadNum(UploadNumArg arg) {
            mArg = arg;
        }

        /**
         * languageMode is not used here; the language reaches the server through setBaseArguments
         * instead.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadNumArg arg) {
            return new UploadNum(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return toJsonDataArgs(UploadNumArg.class, mArg, new JsonSerializer<UploadNumArg>() {
                @Override
                public JsonElement serialize(UploadNumArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jj = new JsonObject();
                    setBaseArguments(jj);
                    jj.addProperty("NumId", src.mNumId);
                    return jj;
                }
            });
        }

        @Override
        public String getTypeTag() {
            // Every request in this class returns null for its type tag.
            return null;
        }

        @Override
        public String getMethodName() {
            return "UploadNum";
        }

        @Override
        public String getMethodDescription() {
            return "Num新增";
        }
    }

    //==================================== 删除
    public static class DeleteNumArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
    }

    public static class DeleteNum implements HttpRequestableV2 {
        private final DeleteNumArg mArg;

        public DeleteNum(DeleteNumArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale languageMode, DeleteNumArg arg) {
            return new DeleteNum(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // DeleteNumArg has no fields, so this payload carries only the base fields.
            return toJsonDataArgs(DeleteNumArg.class, mArg, new JsonSerializer<DeleteNumArg>() {
                @Override
                public JsonElement serialize(DeleteNumArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jj = new JsonObject();
                    setBaseArguments(jj);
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
            return "DeleteNum";
        }

        @Override
        public String getMethodDescription() {
            return "Num删除";
        }
    }

    //==================================== 编辑
    public static class EditNumArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Sent under the key Num.
         */
        private final String mEditNum;
        private UserInterface mUser;

        public EditNumArg(String editNum) {
            mEditNum = editNum;
        }

        /**
         * Unless this is called before serialization, the EditNum payload leaves out the user
         * keys.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Unlike the other request classes, this one has no static factory, so it is created through
     * its constructor.
     */
    public static class EditNum implements HttpRequestableV2 {
        private final EditNumArg mArg;

        public EditNum(EditNumArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return toJsonDataArgs(EditNumArg.class, mArg, new JsonSerializer<EditNumArg>() {
                @Override
                public JsonElement serialize(EditNumArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jj = new JsonObject();
                    setBaseArguments(jj);
                    setUserArguments(jj, src.mUser);
                    jj.addProperty("Num", src.mEditNum);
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
            return "EditNum";
        }

        @Override
        public String getMethodDescription() {
            return "Num編輯或更改";
        }
    }

    //==================================== 单页列表
    public static class GetNumListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * Sent under the key ProductClassId.
         */
        private final String mNumId;
        private UserInterface mUser;

        public GetNumListArg(String numId) {
            mNumId = numId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetNumList implements HttpRequestableV2 {
        private final GetNumListArg mArg;

        public GetNumList(GetNumListArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale languageMode, GetNumListArg arg) {
            return new GetNumList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return toJsonDataArgs(GetNumListArg.class, mArg, new JsonSerializer<GetNumListArg>() {
                @Override
                public JsonElement serialize(GetNumListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jj = new JsonObject();
                    setBaseArguments(jj);
                    setUserArguments(jj, src.mUser);
                    jj.addProperty("ProductClassId", src.mNumId);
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
            return "GetNumList";
        }

        @Override
        public String getMethodDescription() {
            return "Num单页加载";
        }
    }

    //==================================== 多页列表
    public static class GetNumMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mNumId;

        public GetNumMultiListArg(String numId) {
            mNumId = numId;
        }
    }

    /**
     * Uses the same server method name as GetNumList, but sends no user keys and adds the start
     * tag and page number.
     */
    public static class GetMultiNumList extends MultiPageRequesterV2 {
        private final GetNumMultiListArg mArg;

        /**
         * The superclass takes the page first and the start tag second.
         */
        public GetMultiNumList(String startTag, int page, GetNumMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        public static MutiPageRequester getInstance(GetNumMultiListArg arg, Locale locale) {
            // Each new requester starts at page 1 with a fixed start tag; the locale is not used.
            return new GetMultiNumList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return toJsonDataArgs(GetNumMultiListArg.class, mArg, new JsonSerializer<GetNumMultiListArg>() {
                @Override
                public JsonElement serialize(GetNumMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jj = new JsonObject();
                    setBaseArguments(jj);
                    jj.addProperty("ProductClassId", src.mNumId);
                    // getStartTag() and getPage() come from the superclass and are read only when
                    // the request is serialized, so they reflect whatever that object holds at
                    // that moment.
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
            return "GetNumList";
        }

        @Override
        public String getMethodDescription() {
            return "Num多页加载";
        }
    }

    //==================================== 编辑用详情
    public static class GetNumDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private final boolean mIsLocalAdditionBuzObj;

        public GetNumDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Returns false whatever was passed to the constructor.
            return false;
        }
    }

    //==================================== 详情
    /**
     * Asks about one product class (the id) over a span: StartTime and EndTime as
     * "yyyy/MM/dd HH:mm", BrorrowWay "1" (within a day) or "2" (over days).
     */
    public static class GetNumDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        /**
         * Sent under the key ProductClassId.
         */
        private final String mNumId;
        private UserInterface mUser;
        private String mStartTime;
        private String mEndTime;
        private String mBrorrowWay;

        public GetNumDetailArg(String numId) {
            mNumId = numId;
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
            // Example: id "7", way "1", start S and end E give "7_1_S_E"; fields never set appear
            // as the text null, so an arg with only its id gives "7_null_null_null".
            return mNumId + "_" + mBrorrowWay + "_" + mStartTime + "_" + mEndTime;
        }
    }

    public static class GetNumDetail implements HttpRequestableV2 {
        private final GetNumDetailArg mArg;

        public GetNumDetail(GetNumDetailArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale languageMode, GetNumDetailArg arg) {
            return new GetNumDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return toJsonDataArgs(GetNumDetailArg.class, mArg, new JsonSerializer<GetNumDetailArg>() {
                @Override
                public JsonElement serialize(GetNumDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jj = new JsonObject();
                    setBaseArguments(jj);
                    setUserArguments(jj, src.mUser);
                    jj.addProperty("ProductClassId", src.mNumId);
                    jj.addProperty("StartTime", src.mStartTime);
                    jj.addProperty("EndTime", src.mEndTime);
                    // The key is spelled BrorrowWay exactly as written here, and a different
                    // spelling would change what the server receives.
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
            // Calls the server method GetBorrowNum, which its description names as the count that
            // can be borrowed in the span.
            return "GetBorrowNum";
        }

        @Override
        public String getMethodDescription() {
            return "获取时间段内可借数量 (ProductClassId, StartTime, EndTime, BrorrowWay)";
        }
    }
}
