/*
 * Builds the JSON request payloads for a group of server calls about estate information, one
 * requester class per call (detail, single-page list, multi-page list, upload, edit and delete),
 * each paired with an argument class. Every requester picks a Gson serializer for its argument
 * type according to whether the module runs on the owner side. It writes "Version" plus the shared
 * fields from setBaseArguments and any call-specific fields. It then returns the resulting JSON
 * string as the only RequestArg, named "JsonData". The shared fields are read from the
 * GetOtherInfoModule singleton each time a payload is built, so that module must be set up before
 * any requester is asked for its arguments.
 */
package com.welbelia.fun.getOtherInfo.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.getOtherInfo.GetOtherInfoModule;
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
 * Holder for static payload helpers and the nested requester and argument classes; it keeps no
 * state of its own.
 */
public class GetOtherInfoServerInterface {
    /**
     * Passes three candidate ids to SysRes, which returns the one matching the given locale mode;
     * the mapping of modes to ids lives in SysRes.
     */
    private static Integer getLanguageId(Locale mode) {
        Integer languageId;
        languageId = SysRes.chooseContentAccordingToLanguageMode(mode, 3, 2, 1);
        return languageId;
    }

    /**
     * Read on every getHttpRequestArgs call, so switching the module's side changes the serializer
     * used for the next payload.
     */
    private static boolean isOwnerSide() {
        return GetOtherInfoModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return GetOtherInfoModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, not the Locale passed to the requesters' factory
     * methods.
     */
    private static Integer getLanguageId() {
        return getLanguageId(GetOtherInfoModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(GetOtherInfoModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return GetOtherInfoModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the five fields every payload in this file carries, after "Version" has been added by
     * the caller. Each value is read fresh from the module singleton, so a null master secret or
     * estate id becomes a JSON null rather than a missing key, because every Gson built here calls
     * serializeNulls.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        // Integer.valueOf selects the Number overload of addProperty, so the value is written as a
        // JSON number rather than a string.
        jsonObject.addProperty("ClientType", Integer.valueOf(2));
        jsonObject.addProperty("Language", getLanguageId());
    }

    // get detail
    public static class GetGetOtherInfoDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        /**
         * The id sent to the server as the info kind; it is written under "Type" or "UrlType"
         * depending on the side.
         */
        private final String mGetOtherInfoId;
        /**
         * Public and settable by callers, but neither detail serializer reads it.
         */
        public UserInterface mUser;

        public GetGetOtherInfoDetailArg(String getOtherInfoId) {
            mGetOtherInfoId = getOtherInfoId;
        }

        public String getGetOtherInfoId() {
            return mGetOtherInfoId;
        }

        @Override
        public String getIdStr() {
            return mGetOtherInfoId;
        }

    }

    /**
     * Requester for the single-item fetch; it holds the argument and builds the payload only when
     * the request framework asks for it.
     */
    public static class GetGetOtherInfoDetail implements HttpRequestableV2 {

        private GetGetOtherInfoDetailArg mArg;

        /**
         * The Locale parameter is not used; the payload language comes from the module's language
         * mode inside setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale mLanguageMode, GetGetOtherInfoDetailArg getListArg) {
            return new GetGetOtherInfoDetail(getListArg);
        }

        public GetGetOtherInfoDetail(GetGetOtherInfoDetailArg getOtherInfoDetailArg) {
            mArg = getOtherInfoDetailArg;
        }

        /**
         * Builds a new serializer and Gson on every call, so side and module values are captured
         * at request time, not at construction.
         */
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetGetOtherInfoDetailArg> serializerTag;
            if (isOwnerSide()) {
                serializerTag = new JsonSerializer<GetGetOtherInfoDetailArg>() {
                    @Override
                    public JsonElement serialize(GetGetOtherInfoDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // Owner-side payloads carry the id under "Type"; the other branch below
                        // uses "UrlType" for the same value.
                        jsonObject.addProperty("Type", src.mGetOtherInfoId);
                        return jsonObject;
                    }
                };
            } else {
                serializerTag = new JsonSerializer<GetGetOtherInfoDetailArg>() {
                    @Override
                    public JsonElement serialize(GetGetOtherInfoDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UrlType", src.mGetOtherInfoId);
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(GetGetOtherInfoDetailArg.class, serializerTag).serializeNulls().disableHtmlEscaping().create();
            // If mArg is null, Gson returns the text "null" without calling the serializer.
            String jsonStr = gson.toJson(mArg);
            // The server takes one form argument named "JsonData" holding the whole JSON object as
            // a string.
            RequestArg[] args = new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
            return args;
        }


        @Override
        public String getMethodName() {
            // The server method name the framework calls with these arguments.
            return "GetOtherInfo";
        }

        @Override
        public String getTypeTag() {
            // No type tag is supplied for any requester in this file.
            return null;
        }

        @Override
        public String getMethodDescription() {
            // Human-readable description of the server method, listing its JSON fields, the
            // numeric codes accepted for Type and the returned StateCode, StateMsg and Content
            // fields.
            return "十一、string GetOtherInfo(string JsonData)\n" +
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

                    "Type：long 1.會所注意事項 2.關於屋苑3.获取意见反馈电邮4.交樓所需文件 5.授權他人交樓須知 6.免費停車位服務說明 7.接駁車輛服務說明 8.事項提交說明 9.交鑰方式說明 10.放進鑰箱說明 11.預約交鑰說明" +
                    "31. 玻璃保護貼移除服務" +
                    "37.電子住戶證規則\n" +
                    "\n" +
                    "}\n" +
                    "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "Content：string 對應內容\n" +
                    "\n";
        }


    }

    // get list
    public static class GetGetOtherInfoListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    /**
     * Single-page list requester; its payload is only the version plus the shared base fields,
     * because its argument class has no fields.
     */
    public static class GetGetOtherInfoList implements HttpRequestableV2 {


        private GetGetOtherInfoListArg mArg;

        public static HttpRequestable newInstance(Locale mLanguageMode, GetGetOtherInfoListArg getListArg) {
            return new GetGetOtherInfoList(getListArg);
        }

        public GetGetOtherInfoList(GetGetOtherInfoListArg getOtherInfoListArg) {
            mArg = getOtherInfoListArg;
        }

        /**
         * Both branches below build the same payload, so the side check does not change the output
         * for this call.
         */
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetGetOtherInfoListArg> serializerTag;
            if (isOwnerSide()) {
                serializerTag = new JsonSerializer<GetGetOtherInfoListArg>() {
                    @Override
                    public JsonElement serialize(GetGetOtherInfoListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            } else {
                serializerTag = new JsonSerializer<GetGetOtherInfoListArg>() {
                    @Override
                    public JsonElement serialize(GetGetOtherInfoListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(GetGetOtherInfoListArg.class, serializerTag).serializeNulls().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(mArg);
            RequestArg[] args = new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
            return args;
        }


        @Override
        public String getMethodName() {
            // The server method name here differs from the description text and the detail call's
            // name, so both must match the server separately.
            return "GetGetOtherInfoList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "GetOtherInfo单页加载";
        }


    }

    // get multiList
    public static class GetGetOtherInfoMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Stored and exposed through the getter, but the multi-page serializers below do not write
         * it into the payload.
         */
        private final String mGetOtherInfoId;

        public GetGetOtherInfoMultiListArg(String getOtherInfoId) {
            mGetOtherInfoId = getOtherInfoId;
        }

        public String getGetOtherInfoId() {
            return mGetOtherInfoId;
        }
    }

    /**
     * Multi-page requester; paging state (start tag and page number) lives in MultiPageRequesterV2
     * and is read through getStartTag and getPage when the payload is built.
     */
    public static class GetMultiGetOtherInfoList extends MultiPageRequesterV2 {
        private GetGetOtherInfoMultiListArg mArg;


        /**
         * Always starts at page 1 with a fixed start-tag timestamp; the Locale parameter is
         * unused.
         */
        public static MutiPageRequester getInstance(GetGetOtherInfoMultiListArg getListArg, Locale mLanguageMode) {
            MutiPageRequester getListRequester = new GetMultiGetOtherInfoList("2015-08-01T00:00:00",
                    1, getListArg);
            return getListRequester;
        }

        public GetMultiGetOtherInfoList(String startTag, int page, GetGetOtherInfoMultiListArg getOtherInfoMultiListArg) {
            // The superclass constructor takes the page first and the start tag second, the
            // reverse of this constructor's parameter order.
            super(page, startTag);
            mArg = getOtherInfoMultiListArg;
        }

        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetGetOtherInfoMultiListArg> serializerTag;
            if (isOwnerSide()) {
                serializerTag = new JsonSerializer<GetGetOtherInfoMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetGetOtherInfoMultiListArg src,
                                                 Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // Read when serialize runs, so if the base class advances the page or
                        // start tag between requests, each new payload reflects the current
                        // values.
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());

                        return jsonObject;
                    }
                };
            } else {
                serializerTag = new JsonSerializer<GetGetOtherInfoMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetGetOtherInfoMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());

                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(GetGetOtherInfoMultiListArg.class, serializerTag).serializeNulls().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(mArg);
            RequestArg[] args = new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
            return args;
        }


        @Override
        public String getMethodName() {
            // Sends to the estate-list server method, not a GetOtherInfo-named one.
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "GetOtherInfo多页加载";
        }


    }

    // static class for upload GetOtherInfo
    public static class UploadGetOtherInfoArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * Only readable through getUser; no upload serializer puts it into the payload.
         */
        private UserInterface mUser;
        private final String mGetOtherInfoId;
        public UserInterface getUser() {
            return mUser;
        }
        public UploadGetOtherInfoArg(String getOtherInfoId) {
            mGetOtherInfoId = getOtherInfoId;
        }

    }

    /**
     * Upload requester for adding or editing; like the others, its payload is the version plus the
     * shared base fields.
     */
    public static class UploadGetOtherInfo implements HttpRequestableV2 {

        private final UploadGetOtherInfoArg mArg;

        /**
         * The Locale parameter is ignored, as in the other factory methods.
         */
        public static HttpRequestable newAdditionInstance(Locale mLanguageMode, UploadGetOtherInfoArg upLoadBuzObjArg) {
            return new UploadGetOtherInfo(upLoadBuzObjArg);
        }

        public UploadGetOtherInfo(UploadGetOtherInfoArg getOtherInfoArg) {
            mArg = getOtherInfoArg;
        }

        /**
         * Both side branches produce identical JSON for this call.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadGetOtherInfoArg> serializerTag;
            if (isOwnerSide()) {
                serializerTag = new JsonSerializer<UploadGetOtherInfoArg>() {
                    @Override
                    public JsonElement serialize(UploadGetOtherInfoArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                serializerTag = new JsonSerializer<UploadGetOtherInfoArg>() {
                    @Override
                    public JsonElement serialize(UploadGetOtherInfoArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }

                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadGetOtherInfoArg.class, serializerTag).serializeNulls().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(mArg);
            RequestArg[] args = new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
            return args;
        }

        @Override
        public String getMethodName() {
            return "UploadGetOtherInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "GetOtherInfo新增或编辑";
        }
    }

    // static class for local modification GetOtherInfo
    public static class EditGetOtherInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg{

        /**
         * Must be set through setUser before getHttpRequestArgs is called, because both edit
         * serializers dereference it.
         */
        private UserInterface mUser;

        public EditGetOtherInfoArg(String getOtherInfoId) {

        }

        /**
         * Call before building the request; with no user the serializer throws a
         * NullPointerException when it reads the token.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Edit requester; unlike the others, it adds the caller's "UserToken" and "UserId" to the
     * shared base fields.
     */
    public static class EditGetOtherInfo implements HttpRequestableV2 {

        private EditGetOtherInfoArg mArg;

        public EditGetOtherInfo(EditGetOtherInfoArg editGetOtherInfoArg) {
            mArg = editGetOtherInfoArg;
        }

        /**
         * Serialization happens inside gson.toJson, so a missing user surfaces from this method
         * rather than from the constructor.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditGetOtherInfoArg> serializerTag;
            if (isOwnerSide()) {
                serializerTag = new JsonSerializer<EditGetOtherInfoArg>() {
                    @Override
                    public JsonElement serialize(EditGetOtherInfoArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // Token and id come from the user object at request time, so replacing the
                        // user with setUser after construction still takes effect.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        return jsonObject;
                    }

                };
            } else {
                serializerTag = new JsonSerializer<EditGetOtherInfoArg>() {
                    @Override
                    public JsonElement serialize(EditGetOtherInfoArg src, Type typeOfSrc, JsonSerializationContext
                            context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(EditGetOtherInfoArg.class, serializerTag).serializeNulls().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(mArg);
            RequestArg[] args = new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
            return args;
        }

        @Override
        public String getMethodName() {
            return "EditGetOtherInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "GetOtherInfo編輯或更改";
        }


    }

    // static class for getting detail to editing
    public static class GetGetOtherInfoDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        /**
         * Tells the data manager whether the object being edited was created locally rather than
         * fetched from the server.
         */
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;
        public GetGetOtherInfoDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;

        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always returns false and resets the field to false, so any earlier value of
         * mIsSaveLocalInDisk has no effect.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }

    }

    /**
     * Delete requester; its payload contains only the version and shared base fields.
     */
    public static class DeleteGetOtherInfo implements HttpRequestableV2 {

        private DeleteGetOtherInfoArg mArg;
        /**
         * Set from the factory's Locale, but the payload's "Language" value comes from
         * setBaseArguments, which reads the module's mode instead.
         */
        private int Language;
        private String UserToken;
        private String userId;
        /**
         * This is the only factory here that converts its Locale, through getLanguageId, before
         * building the requester.
         */
        public static HttpRequestable newInstance(Locale mLanguageMode, DeleteGetOtherInfoArg deleteGetOtherInfoArg) {
            // Unboxes the Integer from SysRes into an int, so a null result would throw a
            // NullPointerException here.
            int languageId = getLanguageId(mLanguageMode);
            return new DeleteGetOtherInfo(languageId, deleteGetOtherInfoArg);
        }

        public DeleteGetOtherInfo(int language, DeleteGetOtherInfoArg deleteGetOtherInfoArg) {
            mArg = deleteGetOtherInfoArg;
            Language = language;
        }

        /**
         * Both branches below serialize the same fields; the side check has no effect on this
         * payload.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteGetOtherInfoArg> serializerTag;
            if (isOwnerSide()) {
                serializerTag = new JsonSerializer<DeleteGetOtherInfoArg>() {
                    @Override
                    public JsonElement serialize(DeleteGetOtherInfoArg src, Type typeOfSrc, JsonSerializationContext
                            context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            } else {
                serializerTag = new JsonSerializer<DeleteGetOtherInfoArg>() {
                    @Override
                    public JsonElement serialize(DeleteGetOtherInfoArg src, Type typeOfSrc, JsonSerializationContext
                            context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(DeleteGetOtherInfoArg.class, serializerTag).serializeNulls().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(mArg);
            RequestArg[] args = new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
            return args;
        }

        @Override
        public String getMethodName() {
            // Server method name used for deletion; it must match the server's method exactly.
            return "DeleteGetOtherInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "GetOtherInfo删除";
        }
    }

    /**
     * Argument type for deletion; it stores nothing, so the delete payload carries no id.
     */
    public static class DeleteGetOtherInfoArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteGetOtherInfoArg(String getOtherInfoId) {

        }

    }
}
