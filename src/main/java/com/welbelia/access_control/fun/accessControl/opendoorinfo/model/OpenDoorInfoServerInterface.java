/*
 * Builds the HTTP request objects for door infos. Each request class pairs a method name and a
 * type tag with one JsonData argument, and reads its fields straight from the matching Arg class,
 * whose private members it can reach because all of them are nested here. The common head is read
 * from AccessControlModule at the moment getHttpRequestArgs runs, not when the request is built,
 * so that module must be initialized first, and a changed server option or estate shows in the
 * next call. OpenDoorInfoDataModel creates these objects through its factory methods.
 */
package com.welbelia.access_control.fun.accessControl.opendoorinfo.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.access_control.fun.accessControl.AccessControlModule;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;

import java.util.Locale;

/**
 * Requests of the open-door info module: an open-door info is one door (gate, shop or classroom
 * door) with its reader. Each request sends one JsonData argument with the estate and language,
 * then its own fields.
 */
public class OpenDoorInfoServerInterface {

    /**
     * Maps the locale to one of three language ids through SysRes; which id goes with which
     * language is decided there.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    /**
     * Shared head of every request: the version string, the server option's master secret, the app
     * estate id, the client type and the language id. It dereferences the module's server option
     * and estate, so calling it before AccessControlModule.init throws a NullPointerException.
     */
    private static JsonObject newBaseJson(Locale locale) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Version", "1.0.0");
        jsonObject.addProperty("MasterSecret", AccessControlModule.getInstance().getBgServerOption().getMasterSecret());
        jsonObject.addProperty("AppEstateId", AccessControlModule.getInstance().getEstate().getAppEstateId());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId(locale));
        return jsonObject;
    }

    /**
     * With a null user the UserId and UserToken keys are left out entirely instead of being sent
     * as null.
     */
    private static void addUser(JsonObject jsonObject, UserInterface user) {
        if (user != null) {
            jsonObject.addProperty("UserId", user.getUserId());
            jsonObject.addProperty("UserToken", user.getUserToken());
        }
    }

    /**
     * serializeNulls keeps properties set to null, such as a missing StatusId, in the output as
     * null. disableHtmlEscaping writes characters like < > & = as they are rather than as unicode
     * escapes. A new Gson is built on each call.
     */
    private static RequestArg[] toArgs(JsonObject jsonObject) {
        return new RequestArg[]{
                new RequestArg("JsonData", new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(jsonObject))
        };
    }

    /**
     * A new door of the estate; the editor fills the bean.
     */
    public static class UploadOpenDoorInfoArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * Read by UploadOpenDoorInfo and sent as EstateId.
         */
        private final String mEstateId;
        /**
         * Final and created with the arg, so the editor fills this same instance through the
         * getter, and the upload serializes whatever it holds at that moment.
         */
        private final OpenDoorInfoBean mOpenDoorInfoBean = new OpenDoorInfoBean();

        public UploadOpenDoorInfoArg(String estateId) {
            mEstateId = estateId;
        }

        public OpenDoorInfoBean getOpenDoorInfoBean() {
            return mOpenDoorInfoBean;
        }
    }

    /**
     * Its id is sent by DeleteOpenDoorInfo as OpenDoorInfoId.
     */
    public static class DeleteOpenDoorInfoArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mOpenDoorInfoId;

        public DeleteOpenDoorInfoArg(String openDoorInfoId) {
            mOpenDoorInfoId = openDoorInfoId;
        }
    }

    public static class GetOpenDoorInfoDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mOpenDoorInfoId;

        public GetOpenDoorInfoDetailArg(String openDoorInfoId) {
            mOpenDoorInfoId = openDoorInfoId;
        }

        /**
         * The same id that GetOpenDoorInfoDetail sends as OpenDoorInfoId.
         */
        @Override
        public String getIdStr() {
            return mOpenDoorInfoId;
        }
    }

    public static class GetOpenDoorInfoDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private final boolean mIsLocalAdditionBuzObj;

        public GetOpenDoorInfoDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Answers false for every instance, whatever was passed to the constructor.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    /**
     * The doors the logged-in user may open.
     */
    public static class GetOpenDoorInfoListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * Left null unless setUser is called; GetOpenDoorInfoList then sends no user fields.
         */
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Its status id goes out as StatusId in each paged request; a null arg sends StatusId as null.
     */
    public static class GetOpenDoorInfoMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mStatusId;

        public GetOpenDoorInfoMultiListArg(String statusId) {
            mStatusId = statusId;
        }
    }

    public static class EditOpenDoorInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final String mOpenDoorInfoId;
        private UserInterface mUser;

        public EditOpenDoorInfoArg(String openDoorInfoId) {
            mOpenDoorInfoId = openDoorInfoId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * One page request; the start tag and the page number are held by MutiPageRequester and read
     * back through getStartTag and getPage.
     */
    public static class GetMultiOpenDoorInfoList extends MutiPageRequester {
        /**
         * Sent as PageSize; it matches the page size of 10 given to the paged cache in
         * OpenDoorInfoDataModel.
         */
        private static final int PAGE_SIZE = 10;
        private final GetOpenDoorInfoMultiListArg mArg;
        private final Locale mLocale;

        protected GetMultiOpenDoorInfoList(GetOpenDoorInfoMultiListArg arg, Locale locale, String startTag, int page) {
            super(page, startTag);
            mArg = arg;
            mLocale = locale;
        }

        /**
         * Always page 1, with the current time as the start tag in the text form that Joda's
         * DateTime.toString gives; that tag is sent as CurrentServerTime.
         */
        public static GetMultiOpenDoorInfoList getInstance(GetOpenDoorInfoMultiListArg arg, Locale locale) {
            return new GetMultiOpenDoorInfoList(arg, locale, DateTime.now().toString(), 1);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLocale);
            // Null-checked, because OpenDoorInfoDataModel passes whatever arg it stored last, and
            // that arg may be null.
            jsonObject.addProperty("StatusId", mArg == null ? null : mArg.mStatusId);
            jsonObject.addProperty("CurrentServerTime", getStartTag());
            jsonObject.addProperty("PageSize", PAGE_SIZE);
            jsonObject.addProperty("page", getPage());
            return toArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetMultiOpenDoorInfoList";
        }

        @Override
        public String getTypeTag() {
            return "page of OpenDoorInfoBean";
        }
    }

    public static class GetOpenDoorInfoList implements HttpRequestable {
        private final Locale mLocale;
        private final GetOpenDoorInfoListArg mArg;

        private GetOpenDoorInfoList(Locale locale, GetOpenDoorInfoListArg arg) {
            mLocale = locale;
            mArg = arg;
        }

        public static GetOpenDoorInfoList newInstance(Locale locale, GetOpenDoorInfoListArg arg) {
            return new GetOpenDoorInfoList(locale, arg);
        }

        /**
         * mArg must be non-null here; a null user inside it only leaves out the user fields.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLocale);
            addUser(jsonObject, mArg.mUser);
            return toArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetOpenDoorInfoList";
        }

        @Override
        public String getTypeTag() {
            return "list of OpenDoorInfoBean";
        }
    }

    public static class GetOpenDoorInfoDetail implements HttpRequestable {
        private final Locale mLocale;
        private final GetOpenDoorInfoDetailArg mArg;

        private GetOpenDoorInfoDetail(Locale locale, GetOpenDoorInfoDetailArg arg) {
            mLocale = locale;
            mArg = arg;
        }

        public static GetOpenDoorInfoDetail newInstance(Locale locale, GetOpenDoorInfoDetailArg arg) {
            return new GetOpenDoorInfoDetail(locale, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLocale);
            // Sends the id given to GetOpenDoorInfoDetailArg; mArg must be non-null.
            jsonObject.addProperty("OpenDoorInfoId", mArg.mOpenDoorInfoId);
            return toArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetOpenDoorInfoDetail";
        }

        @Override
        public String getTypeTag() {
            return "OpenDoorInfoBean";
        }
    }

    public static class UploadOpenDoorInfo implements HttpRequestable {
        private final Locale mLocale;
        private final UploadOpenDoorInfoArg mArg;

        private UploadOpenDoorInfo(Locale locale, UploadOpenDoorInfoArg arg) {
            mLocale = locale;
            mArg = arg;
        }

        public static UploadOpenDoorInfo newAdditionInstance(Locale locale, UploadOpenDoorInfoArg arg) {
            return new UploadOpenDoorInfo(locale, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLocale);
            jsonObject.addProperty("EstateId", mArg.mEstateId);
            // toJsonTree runs on a default Gson, which leaves out the bean's null fields, so they
            // are missing from OpenDoorInfo even though toArgs keeps top-level nulls.
            jsonObject.add("OpenDoorInfo", new Gson().toJsonTree(mArg.mOpenDoorInfoBean));
            return toArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "UploadOpenDoorInfo";
        }

        @Override
        public String getTypeTag() {
            return "ResultBean";
        }
    }

    public static class DeleteOpenDoorInfo implements HttpRequestable {
        private final Locale mLocale;
        private final DeleteOpenDoorInfoArg mArg;

        private DeleteOpenDoorInfo(Locale locale, DeleteOpenDoorInfoArg arg) {
            mLocale = locale;
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, DeleteOpenDoorInfoArg arg) {
            return new DeleteOpenDoorInfo(locale, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLocale);
            // Same key and shape as the detail request; only the method name tells the two apart.
            jsonObject.addProperty("OpenDoorInfoId", mArg.mOpenDoorInfoId);
            return toArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "DeleteOpenDoorInfo";
        }

        @Override
        public String getTypeTag() {
            return "ResultBean";
        }
    }

    public static class EditOpenDoorInfo implements HttpRequestable {
        private final EditOpenDoorInfoArg mArg;

        /**
         * Unlike the other requests, it has a public constructor and stores no locale.
         */
        public EditOpenDoorInfo(EditOpenDoorInfoArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The language is looked up when the arguments are built, so it follows the current
            // app setting rather than the locale given to createModifyBuzObjRequestable.
            JsonObject jsonObject = newBaseJson(AccessControlModule.getInstance().getLanguageMode());
            // The user fields come before OpenDoorInfoId; if setUser was never called, the user is
            // null and those fields are left out.
            addUser(jsonObject, mArg.mUser);
            jsonObject.addProperty("OpenDoorInfoId", mArg.mOpenDoorInfoId);
            return toArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "EditOpenDoorInfo";
        }

        @Override
        public String getTypeTag() {
            return "ResultBean";
        }
    }
}
