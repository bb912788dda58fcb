/*
 * Builds the request payloads for the lease-object server calls: paged list, single list, detail,
 * edit, delete and upload. Each call pairs an argument holder with a requester whose
 * getHttpRequestArgs registers a Gson serializer for that argument type, builds one JSON object
 * and returns it as the single "JsonData" request argument. Every serializer writes Version first
 * and then calls setBaseArguments, which reads the secret, estate id, device info and language
 * from the LeaseObjModule singleton when the request is built, so the module must be set up before
 * then. Per-call fields such as user token, user id, ProductId, page and server time follow the
 * shared ones.
 */
package com.welbelia.fun.lease.leaseobj.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.lease.leaseobj.LeaseObjModule;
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
 * Contains only static nested types and static helpers and has no instance state, so the helpers
 * read module state afresh on every serialization.
 */
public class LeaseObjServerInterface {

    /**
     * Argument for the paged list request; the lease-object id is fixed at construction and cannot
     * change afterwards.
     */
    public static class GetLeaseObjMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mLeaseObjId;

        public GetLeaseObjMultiListArg(String leaseObjId) {
            mLeaseObjId = leaseObjId;
        }

        public String getLeaseObjId() {
            return mLeaseObjId;
        }
    }

    /**
     * Paged requester; paging state such as the page number and start tag lives in
     * MultiPageRequesterV2, and the payload reads both at each call, so every page request is
     * serialized fresh from the current base-class state.
     */
    public static class GetMultiLeaseObjList extends MultiPageRequesterV2 {
        private GetLeaseObjMultiListArg mArg;

        public GetMultiLeaseObjList(String cmptPath, int beginningIndex, GetLeaseObjMultiListArg arg) {
            // Passes beginningIndex and cmptPath to the base class in that order, which is the
            // reverse of this constructor's own parameter order.
            super(beginningIndex, cmptPath);
            mArg = arg;
        }

        /**
         * Factory that starts paging at index 1 and passes the fixed timestamp string as cmptPath.
         */
        public static MutiPageRequester getInstance(GetLeaseObjMultiListArg arg, Locale locale) {
            return new GetMultiLeaseObjList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // isOwnerSide is evaluated once per call to pick a serializer; both branches write the
            // same keys in the same order, so the JSON shape does not depend on the side.
            JsonSerializer<GetLeaseObjMultiListArg> serializer = isOwnerSide() ?
                    new JsonSerializer<GetLeaseObjMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetLeaseObjMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject result = new JsonObject();
                            result.addProperty("Version", "1.0.0");
                            setBaseArguments(result);
                            // Both values come from the paging base class at serialization time,
                            // so the JSON reflects whatever page and start tag are current when
                            // the request is built.
                            result.addProperty("CurrentServerTime", getStartTag());
                            result.addProperty("page", getPage());
                            return result;
                        }
                    } :
                    new JsonSerializer<GetLeaseObjMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetLeaseObjMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject result = new JsonObject();
                            result.addProperty("Version", "1.0.0");
                            setBaseArguments(result);
                            result.addProperty("CurrentServerTime", getStartTag());
                            result.addProperty("page", getPage());
                            return result;
                        }
                    };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetLeaseObjMultiListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping().create();
            // Gson uses the registered serializer because the runtime class matches exactly; if
            // mArg is null, Gson returns "null" without calling the serializer, and the server
            // receives JsonData=null.
            String json = gson.toJson(mArg);
            // The whole payload travels as one request argument named JsonData.
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getMethodDescription() {
            return "LeaseObj多页加载";
        }

        @Override
        public String getMethodName() {
            // Name of the remote method this requester invokes; getMethodDescription is only a
            // human-readable label.
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Carries no fields, so the single-list payload holds only Version and the shared base
     * arguments.
     */
    public static class GetLeaseObjListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    public static class GetLeaseObjList implements HttpRequestableV2 {
        private GetLeaseObjListArg mArg;

        public GetLeaseObjList(GetLeaseObjListArg arg) {
            mArg = arg;
        }

        /**
         * Factory returning the requester typed as HttpRequestable.
         */
        public static HttpRequestable newInstance(Locale locale, GetLeaseObjListArg arg) {
            return new GetLeaseObjList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Serializer output for the single list: {"Version":"1.0.0"} followed by the five base
            // keys, with nothing taken from src.
            JsonSerializer<GetLeaseObjListArg> serializer = isOwnerSide() ?
                    new JsonSerializer<GetLeaseObjListArg>() {
                        @Override
                        public JsonElement serialize(GetLeaseObjListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject result = new JsonObject();
                            result.addProperty("Version", "1.0.0");
                            setBaseArguments(result);
                            return result;
                        }
                    } :
                    new JsonSerializer<GetLeaseObjListArg>() {
                        @Override
                        public JsonElement serialize(GetLeaseObjListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject result = new JsonObject();
                            result.addProperty("Version", "1.0.0");
                            setBaseArguments(result);
                            return result;
                        }
                    };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetLeaseObjListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getMethodDescription() {
            return "LeaseObj单页加载";
        }

        @Override
        public String getMethodName() {
            return "GetLeaseObjList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Detail argument; the user is not a constructor parameter and must be attached with setUser
     * before the request is serialized.
     */
    public static class GetLeaseObjDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private UserInterface mUser;
        private final String mLeaseObjId;

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        /**
         * Only the id is set here; mUser stays null until setUser is called.
         */
        public GetLeaseObjDetailArg(String leaseObjId) {
            mLeaseObjId = leaseObjId;
        }

        public String getLeaseObjId() {
            return mLeaseObjId;
        }

        @Override
        public String getIdStr() {
            // Returns the same id as getLeaseObjId, so the generic data manager and this requester
            // refer to the same object.
            return mLeaseObjId;
        }
    }

    public static class GetLeaseObjDetail implements HttpRequestableV2 {
        private GetLeaseObjDetailArg mArg;

        public GetLeaseObjDetail(GetLeaseObjDetailArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetLeaseObjDetailArg arg) {
            return new GetLeaseObjDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Precondition: src.getUser() must be non-null, otherwise getUserToken throws a
            // NullPointerException inside gson.toJson and no request arguments are returned.
            JsonSerializer<GetLeaseObjDetailArg> serializer = isOwnerSide() ?
                    new JsonSerializer<GetLeaseObjDetailArg>() {
                        @Override
                        public JsonElement serialize(GetLeaseObjDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject result = new JsonObject();
                            result.addProperty("Version", "1.0.0");
                            setBaseArguments(result);
                            result.addProperty("UserToken", src.getUser().getUserToken());
                            result.addProperty("UserId", src.getUser().getUserId());
                            // The id is written as a JSON string; an id of "42" produces
                            // "ProductId":"42" with quotes, not a number.
                            result.addProperty("ProductId", src.getLeaseObjId());
                            return result;
                        }
                    } :
                    new JsonSerializer<GetLeaseObjDetailArg>() {
                        @Override
                        public JsonElement serialize(GetLeaseObjDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject result = new JsonObject();
                            result.addProperty("Version", "1.0.0");
                            setBaseArguments(result);
                            result.addProperty("UserToken", src.getUser().getUserToken());
                            result.addProperty("UserId", src.getUser().getUserId());
                            result.addProperty("ProductId", src.getLeaseObjId());
                            return result;
                        }
                    };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetLeaseObjDetailArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getMethodDescription() {
            // The description text lists the same keys the serializer above writes: the shared
            // base fields, UserToken, UserId and ProductId.
            return
                "十一.string GetLeaseProductDetails (string JsonData)\n" +
                "作用：租借物品详情\n" +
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
                "ProductId：long 物品ID\n" +
                "}\n"
              ;
        }

        @Override
        public String getMethodName() {
            // Remote method name for the detail call; it differs from the names used in the
            // description labels of the other requesters.
            return "GetLeaseProductDetails";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Argument for loading an object into the editor; records whether the object was added locally
     * and not yet on the server.
     */
    public static class GetLeaseObjDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetLeaseObjDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always reports false; the field is overwritten on every call, so no constructor value
         * can make it true.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }


    /**
     * Edit argument; its private fields are read directly by EditLeaseObj's serializer, which is
     * allowed because both are nested in the same outer class.
     */
    public static class EditLeaseObjArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;
        private final String mLeaseObjId;

        public EditLeaseObjArg(String leaseObjId) {
            mLeaseObjId = leaseObjId;
        }

        /**
         * Must be called before EditLeaseObj serializes this argument, because the serializer
         * dereferences mUser without a null check.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }


    /**
     * Sends the user's token and id and the object's ProductId along with the shared fields.
     */
    public static class EditLeaseObj implements HttpRequestableV2 {
        private EditLeaseObjArg mArg;

        public EditLeaseObj(EditLeaseObjArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Reads mUser and mLeaseObjId directly; a null mUser throws a NullPointerException
            // during toJson, and a null id is written as "ProductId":null because of
            // serializeNulls.
            JsonSerializer<EditLeaseObjArg> serializer = isOwnerSide() ?
                    new JsonSerializer<EditLeaseObjArg>() {
                        @Override
                        public JsonElement serialize(EditLeaseObjArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject result = new JsonObject();
                            result.addProperty("Version", "1.0.0");
                            setBaseArguments(result);
                            result.addProperty("UserToken", src.mUser.getUserToken());
                            result.addProperty("UserId", src.mUser.getUserId());
                            result.addProperty("ProductId", src.mLeaseObjId);
                            return result;
                        }
                    } :
                    new JsonSerializer<EditLeaseObjArg>() {
                        @Override
                        public JsonElement serialize(EditLeaseObjArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject result = new JsonObject();
                            result.addProperty("Version", "1.0.0");
                            setBaseArguments(result);
                            result.addProperty("UserToken", src.mUser.getUserToken());
                            result.addProperty("UserId", src.mUser.getUserId());
                            result.addProperty("ProductId", src.mLeaseObjId);
                            return result;
                        }
                    };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EditLeaseObjArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getMethodDescription() {
            return "LeaseObj編輯或更改";
        }

        @Override
        public String getMethodName() {
            // Remote method name for the edit call.
            return "EditLeaseObj";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Delete argument holding only the product id; no user is attached, so the delete payload
     * carries no user token.
     */
    public static class DeleteLeaseObjArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        private final String mProductId;

        public DeleteLeaseObjArg(String productId) {
            mProductId = productId;
        }
    }

    public static class DeleteLeaseObj implements HttpRequestableV2 {
        private DeleteLeaseObjArg mArg;
        private String UserToken;
        private String userId;
        private int Language;

        /**
         * Stores the numeric language id computed by the factory along with the argument.
         */
        public DeleteLeaseObj(int language, DeleteLeaseObjArg arg) {
            mArg = arg;
            Language = language;
        }

        /**
         * Converts the locale to one of the integer ids that getLanguageId(Locale) can return
         * before constructing the requester.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteLeaseObjArg arg) {
            int lId = getLanguageId(locale);
            return new DeleteLeaseObj(lId, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Delete payload: Version, the shared base fields, then ProductId from the argument.
            JsonSerializer<DeleteLeaseObjArg> serializer = isOwnerSide() ?
                    new JsonSerializer<DeleteLeaseObjArg>() {
                        @Override
                        public JsonElement serialize(DeleteLeaseObjArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject result = new JsonObject();
                            result.addProperty("Version", "1.0.0");
                            setBaseArguments(result);
                            // A null product id is sent as "ProductId":null because the Gson
                            // instance below serializes nulls.
                            result.addProperty("ProductId", src.mProductId);
                            return result;
                        }
                    } :
                    new JsonSerializer<DeleteLeaseObjArg>() {
                        @Override
                        public JsonElement serialize(DeleteLeaseObjArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject result = new JsonObject();
                            result.addProperty("Version", "1.0.0");
                            setBaseArguments(result);
                            result.addProperty("ProductId", src.mProductId);
                            return result;
                        }
                    };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(DeleteLeaseObjArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getMethodDescription() {
            return "LeaseObj删除";
        }

        @Override
        public String getMethodName() {
            // Remote method name for the delete call.
            return "DeleteLeaseObj";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * Upload argument; the id is fixed at construction and the user is exposed through getUser.
     */
    public static class UploadLeaseObjArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private final String mLeaseObjId;

        public UploadLeaseObjArg(String leaseObjId) {
            mLeaseObjId = leaseObjId;

        }

        public UserInterface getUser() {
            return mUser;
        }
    }


    public static class UploadLeaseObj implements HttpRequestableV2 {
        private final UploadLeaseObjArg mArg;


        public UploadLeaseObj(UploadLeaseObjArg arg) {
            mArg = arg;
        }

        /**
         * Factory returning the upload requester typed as HttpRequestable.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadLeaseObjArg arg) {
            return new UploadLeaseObj(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Upload serializer writes Version and the shared base fields only; neither the id nor
            // the user from src appears in the JSON.
            JsonSerializer<UploadLeaseObjArg> serializer = isOwnerSide() ?
                    new JsonSerializer<UploadLeaseObjArg>() {
                        @Override
                        public JsonElement serialize(UploadLeaseObjArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject result = new JsonObject();
                            result.addProperty("Version", "1.0.0");
                            setBaseArguments(result);
                            return result;
                        }
                    } :
                    new JsonSerializer<UploadLeaseObjArg>() {
                        @Override
                        public JsonElement serialize(UploadLeaseObjArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject result = new JsonObject();
                            result.addProperty("Version", "1.0.0");
                            setBaseArguments(result);
                            return result;
                        }
                    };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadLeaseObjArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping().create();
            String json = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getMethodDescription() {
            return "LeaseObj新增或编辑";
        }

        @Override
        public String getMethodName() {
            // Remote method name for the upload call.
            return "UploadLeaseObj";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Each helper follows a chain from the module singleton, so a null estate, context or server
     * option at call time throws before the payload is complete.
     */
    private static String getAppEstateId() {
        return LeaseObjModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(LeaseObjModule.getInstance().getContext());
    }

    /**
     * Language comes from the module's current language mode, not from a locale passed to any
     * factory, so every payload reflects the module setting when it is serialized.
     */
    private static Integer getLanguageId() {
        return getLanguageId(LeaseObjModule.getInstance().getLanguageMode());
    }

    /**
     * Returns null if the server option holds no secret; the key is still sent as null because of
     * serializeNulls.
     */
    private static String getMasterSecret() {
        return LeaseObjModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Read at each getHttpRequestArgs call, so switching the module's side takes effect on the
     * next request built.
     */
    private static boolean isOwnerSide() {
        return LeaseObjModule.getInstance().isOwnerSide();
    }

    /**
     * Lets SysRes pick one of the three integers 3, 2 or 1 according to the locale; this value is
     * what is sent as Language.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    /**
     * Writes the shared keys in a fixed order; JsonObject keeps insertion order, so every payload
     * begins
     * {"Version":"1.0.0","MasterSecret":…,"AppEstateId":…,"DeviceInfo":…,"ClientType":2,"Language":…}
     * before any per-call keys.
     */
    private static void setBaseArguments(JsonObject result) {
        result.addProperty("MasterSecret", getMasterSecret());
        result.addProperty("AppEstateId", getAppEstateId());
        result.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is the constant 2 in every request built here.
        result.addProperty("ClientType", 2);
        result.addProperty("Language", getLanguageId());
    }
}
