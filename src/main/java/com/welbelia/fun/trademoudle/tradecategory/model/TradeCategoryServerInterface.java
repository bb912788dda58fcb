/*
 * Builds the request objects for the trade category server calls: upload, delete, edit,
 * single-page list, paged list and detail. It also holds seven argument types, one of which (the
 * editing-detail arg) has no request of its own. Each request keeps its arg, and on every
 * getHttpRequestArgs call passes it to toJsonDataArgs with an anonymous serializer. That
 * serializer writes the shared fields through setBaseArguments, then the call's own fields, and
 * user fields where the arg carries a user. Nothing is cached, so module settings and paging
 * values are read anew each time a request's arguments are built.
 */
package com.welbelia.fun.trademoudle.tradecategory.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.trademoudle.tradecategory.TradeCategoryModule;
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
 * Builds the HTTP requests of the TradeCategory calls. Each request sends one JsonData argument: the JSON
 * of its arg plus the base fields (Version, MasterSecret, AppEstateId, DeviceInfo, ClientType=2,
 * Language) read from TradeCategoryModule when the request is serialized.
 */
public class TradeCategoryServerInterface {

    /**
     * Lets SysRes.chooseContentAccordingToLanguageMode choose among three numeric candidates based
     * on the locale. The chosen one is autoboxed to Integer and sent as Language by every request
     * here.
     */
    private static Integer getLanguageId(final Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    /**
     * Reads the module singleton at the moment of the call. getBgServerOption() and getEstate()
     * are dereferenced without a null check, so TradeCategoryModule must hold both before any
     * request here is serialized.
     */
    private static void setBaseArguments(JsonObject jj) {
        TradeCategoryModule module = TradeCategoryModule.getInstance();
        // The protocol version is a constant here, not a module setting, and is the same for every
        // call.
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
        // With a null user both keys are left out entirely. When a user is set but its token or id
        // is null, serializeNulls in toJsonDataArgs still writes the key with a JSON null.
        if (user != null) {
            jj.addProperty("UserToken", user.getUserToken());
            jj.addProperty("UserId", user.getUserId());
        }
    }

    /**
     * Wraps the JSON that the serializer makes of arg as the one JsonData argument.
     */
    private static <A> RequestArg[] toJsonDataArgs(Class<A> argClass, A arg, JsonSerializer<A> serializer) {
        // registerTypeAdapter binds the serializer to argClass, so Gson writes only the JsonObject
        // that serializer builds and never reflects over the arg's private fields. serializeNulls
        // keeps keys whose value is null instead of dropping them; for example, an arg built with
        // a null id still sends "TradeCategoryId":null. disableHtmlEscaping writes characters such
        // as <, > and & as they are, not as Unicode escapes.
        String jsonData = new GsonBuilder()
                .registerTypeAdapter(argClass, serializer)
                .serializeNulls()
                .disableHtmlEscaping()
                .create()
                .toJson(arg);
        // The server gets exactly one form argument, whose value is the whole JSON text.
        return new RequestArg[]{new RequestArg("JsonData", jsonData)};
    }

    //==================================== 新增
    public static class UploadTradeCategoryArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * Private, yet the serializer in UploadTradeCategory reads it directly, since both classes
         * are nested in the same top-level class.
         */
        private final String mTradeCategoryId;

        public UploadTradeCategoryArg(String tradeCategoryId) {
            mTradeCategoryId = tradeCategoryId;
        }
    }

    public static class UploadTradeCategory implements HttpRequestableV2 {
        private final UploadTradeCategoryArg mArg;

        public UploadTradeCategory(UploadTradeCategoryArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadTradeCategoryArg arg) {
            return new UploadTradeCategory(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The body is the base fields plus TradeCategoryId only; unlike the edit and list
            // requests, no user fields are added.
            return toJsonDataArgs(UploadTradeCategoryArg.class, mArg, new JsonSerializer<UploadTradeCategoryArg>() {
                @Override
                public JsonElement serialize(UploadTradeCategoryArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jj = new JsonObject();
                    setBaseArguments(jj);
                    jj.addProperty("TradeCategoryId", src.mTradeCategoryId);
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
            return "UploadTradeCategory";
        }

        @Override
        public String getMethodDescription() {
            return "TradeCategory新增";
        }
    }

    //==================================== 删除
    public static class DeleteTradeCategoryArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mTradeCategoryId;

        public DeleteTradeCategoryArg(String tradeCategoryId) {
            mTradeCategoryId = tradeCategoryId;
        }
    }

    public static class DeleteTradeCategory implements HttpRequestableV2 {
        private final DeleteTradeCategoryArg mArg;

        public DeleteTradeCategory(DeleteTradeCategoryArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale languageMode, DeleteTradeCategoryArg arg) {
            return new DeleteTradeCategory(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Same body shape as the upload request, base fields plus TradeCategoryId, so the two
            // requests differ only in the method name and description they report.
            return toJsonDataArgs(DeleteTradeCategoryArg.class, mArg, new JsonSerializer<DeleteTradeCategoryArg>() {
                @Override
                public JsonElement serialize(DeleteTradeCategoryArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jj = new JsonObject();
                    setBaseArguments(jj);
                    jj.addProperty("TradeCategoryId", src.mTradeCategoryId);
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
            return "DeleteTradeCategory";
        }

        @Override
        public String getMethodDescription() {
            return "TradeCategory删除";
        }
    }

    //==================================== 编辑
    public static class EditTradeCategoryArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Sent as the TradeCategory field through addProperty, so it is written as a JSON string
         * value. Any JSON text it holds arrives quoted and escaped, not as a nested object.
         */
        private final String mEditTradeCategory;
        /**
         * Starts as null. setUser must run before getHttpRequestArgs for UserToken and UserId to
         * be sent.
         */
        private UserInterface mUser;

        public EditTradeCategoryArg(String editTradeCategory) {
            mEditTradeCategory = editTradeCategory;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class EditTradeCategory implements HttpRequestableV2 {
        private final EditTradeCategoryArg mArg;

        public EditTradeCategory(EditTradeCategoryArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return toJsonDataArgs(EditTradeCategoryArg.class, mArg, new JsonSerializer<EditTradeCategoryArg>() {
                @Override
                public JsonElement serialize(EditTradeCategoryArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jj = new JsonObject();
                    setBaseArguments(jj);
                    // User fields go after the base fields and before TradeCategory. The keys all
                    // differ, so this order only changes the field order in the JSON text.
                    setUserArguments(jj, src.mUser);
                    jj.addProperty("TradeCategory", src.mEditTradeCategory);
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
            return "EditTradeCategory";
        }

        @Override
        public String getMethodDescription() {
            return "TradeCategory編輯或更改";
        }
    }

    //==================================== 单页列表
    public static class GetTradeCategoryListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * Stays null unless setUser is called; in that case the request carries the base fields
         * alone.
         */
        private UserInterface mUser;

        public GetTradeCategoryListArg() {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetTradeCategoryList implements HttpRequestableV2 {
        private final GetTradeCategoryListArg mArg;

        public GetTradeCategoryList(GetTradeCategoryListArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale languageMode, GetTradeCategoryListArg arg) {
            return new GetTradeCategoryList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return toJsonDataArgs(GetTradeCategoryListArg.class, mArg, new JsonSerializer<GetTradeCategoryListArg>() {
                @Override
                public JsonElement serialize(GetTradeCategoryListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jj = new JsonObject();
                    setBaseArguments(jj);
                    setUserArguments(jj, src.mUser);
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
            return "GetTradeCategoryList";
        }

        @Override
        public String getMethodDescription() {
            return "TradeCategory单页加载";
        }
    }

    //==================================== 多页列表
    public static class GetTradeCategoryMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mTradeCategoryId;

        public GetTradeCategoryMultiListArg(String tradeCategoryId) {
            mTradeCategoryId = tradeCategoryId;
        }
    }

    public static class GetMultiTradeCategoryList extends MultiPageRequesterV2 {
        private final GetTradeCategoryMultiListArg mArg;

        /**
         * The superclass takes the page first and the start tag second.
         */
        public GetMultiTradeCategoryList(String startTag, int page, GetTradeCategoryMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        public static MutiPageRequester getInstance(GetTradeCategoryMultiListArg arg, Locale locale) {
            // Starts at page 1, with a fixed timestamp string as the start tag, which the
            // serializer sends as CurrentServerTime.
            return new GetMultiTradeCategoryList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return toJsonDataArgs(GetTradeCategoryMultiListArg.class, mArg, new JsonSerializer<GetTradeCategoryMultiListArg>() {
                @Override
                public JsonElement serialize(GetTradeCategoryMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jj = new JsonObject();
                    setBaseArguments(jj);
                    jj.addProperty("TradeCategoryStatusId", src.mTradeCategoryId);
                    // getStartTag and getPage come from the superclass when the JSON is built, so
                    // each call sends whatever start tag and page the requester holds at that
                    // moment. The arg itself carries no paging state.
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
            // Reports the same method name as GetTradeCategoryList. The bodies differ: this one
            // adds CurrentServerTime and page and carries no user fields.
            return "GetTradeCategoryList";
        }

        @Override
        public String getMethodDescription() {
            return "TradeCategory多页加载";
        }
    }

    //==================================== 编辑用详情
    public static class GetTradeCategoryDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        /**
         * Fixed at construction and handed out through isLocalAdditionBuzObj.
         */
        private final boolean mIsLocalAdditionBuzObj;

        public GetTradeCategoryDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    //==================================== 详情
    public static class GetTradeCategoryDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mTradeCategoryId;

        public GetTradeCategoryDetailArg(String tradeCategoryId) {
            mTradeCategoryId = tradeCategoryId;
        }

        /**
         * Exposes the id through the GetBuzObjDetailArg interface; GetTradeCategoryDetail sends
         * the same string as TradeCategoryId.
         */
        @Override
        public String getIdStr() {
            return mTradeCategoryId;
        }
    }

    public static class GetTradeCategoryDetail implements HttpRequestableV2 {
        private final GetTradeCategoryDetailArg mArg;

        public GetTradeCategoryDetail(GetTradeCategoryDetailArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale languageMode, GetTradeCategoryDetailArg arg) {
            return new GetTradeCategoryDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return toJsonDataArgs(GetTradeCategoryDetailArg.class, mArg, new JsonSerializer<GetTradeCategoryDetailArg>() {
                @Override
                public JsonElement serialize(GetTradeCategoryDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jj = new JsonObject();
                    setBaseArguments(jj);
                    jj.addProperty("TradeCategoryId", src.mTradeCategoryId);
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
            return "GetTradeCategoryDetails";
        }

        @Override
        public String getMethodDescription() {
            return "交易類別详情 (TradeCategoryId)";
        }
    }
}
