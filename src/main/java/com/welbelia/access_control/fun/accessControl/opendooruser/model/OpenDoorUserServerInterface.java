/*
 * Builds the request objects for open-door users in the same shape as the door-info requests, but
 * the shared head reads the server option and estate from OpenDoorUserModule, which
 * AccessControlModule.init sets up with the same values. Each request class reads the private
 * fields of its Arg class directly and turns them, after the common head, into a single JsonData
 * argument. The head is built when getHttpRequestArgs runs, so OpenDoorUserModule must be
 * initialized by then. GetOtherOpenDoorUser has no Arg class and takes the other user's id in its
 * constructor.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.access_control.fun.accessControl.opendooruser.OpenDoorUserModule;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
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
 * Requests of the open-door user module: an open-door user is a user with the doors he may open.
 * Each request sends one JsonData argument with the estate and language, then its own fields.
 */
public class OpenDoorUserServerInterface {

    /**
     * Same three-way choice as in the door-info requests; SysRes picks the id from the locale.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    /**
     * Dereferences OpenDoorUserModule's server option and estate, so a call before its init throws
     * a NullPointerException. The version string and client type are the same as in the door-info
     * head.
     */
    private static JsonObject newBaseJson(Locale locale) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Version", "1.0.0");
        jsonObject.addProperty("MasterSecret", OpenDoorUserModule.getInstance().getBgServerOption().getMasterSecret());
        jsonObject.addProperty("AppEstateId", OpenDoorUserModule.getInstance().getEstate().getAppEstateId());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId(locale));
        return jsonObject;
    }

    /**
     * A null user leaves out both UserId and UserToken rather than sending nulls.
     */
    private static void addUser(JsonObject jsonObject, UserInterface user) {
        if (user != null) {
            jsonObject.addProperty("UserId", user.getUserId());
            jsonObject.addProperty("UserToken", user.getUserToken());
        }
    }

    /**
     * Everything a request adds ends up in one string under JsonData. serializeNulls keeps keys
     * whose value is null, and disableHtmlEscaping leaves characters such as < and & unescaped.
     */
    private static RequestArg[] toArgs(JsonObject jsonObject) {
        return new RequestArg[]{
                new RequestArg("JsonData", new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(jsonObject))
        };
    }

    /**
     * A new open-door user for the estate; the editor fills the bean.
     */
    public static class UploadOpenDoorUserArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * Sent by UploadOpenDoorUser as EstateId.
         */
        private final String mEstateId;
        /**
         * Final and built with the arg, so the editor changes this instance in place through the
         * getter, and the upload sends its state at that moment.
         */
        private final OpenDoorUserBean mOpenDoorUserBean = new OpenDoorUserBean();

        public UploadOpenDoorUserArg(String estateId) {
            mEstateId = estateId;
        }

        public OpenDoorUserBean getOpenDoorUserBean() {
            return mOpenDoorUserBean;
        }
    }

    public static class DeleteOpenDoorUserArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        /**
         * Sent as OpenDoorUserId by DeleteOpenDoorUser, not as UserId.
         */
        private final String mUserId;

        public DeleteOpenDoorUserArg(String userId) {
            mUserId = userId;
        }
    }

    /**
     * The detail of the logged-in user.
     */
    public static class GetOpenDoorUserDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        /**
         * Null until setUser is called; until then getIdStr returns null and GetOpenDoorUserDetail
         * sends no user fields.
         */
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        /**
         * The id is read from the user object on each call, so replacing the user through setUser
         * changes it.
         */
        @Override
        public String getIdStr() {
            return mUser == null ? null : mUser.getUserId();
        }
    }

    public static class GetOpenDoorUserDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private final boolean mIsLocalAdditionBuzObj;

        public GetOpenDoorUserDetail4EditingArg(boolean isLocalAdditionBuzObj) {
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

    /**
     * All open-door users of the estate.
     */
    public static class GetOpenDoorUserListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    /**
     * Sent as StatusId by GetMultiOpenDoorUserList; a null arg sends StatusId as null.
     */
    public static class GetOpenDoorUserMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mStatusId;

        public GetOpenDoorUserMultiListArg(String statusId) {
            mStatusId = statusId;
        }
    }

    public static class EditOpenDoorUserArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final String mUserId;
        /**
         * Optional: when set, its id and token go out as UserId and UserToken beside
         * OpenDoorUserId.
         */
        private UserInterface mUser;

        public EditOpenDoorUserArg(String userId) {
            mUserId = userId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * The page number and start tag live in MutiPageRequester; this class adds only the fields of
     * one page request.
     */
    public static class GetMultiOpenDoorUserList extends MutiPageRequester {
        /**
         * Sent as PageSize with each page.
         */
        private static final int PAGE_SIZE = 10;
        private final GetOpenDoorUserMultiListArg mArg;
        private final Locale mLocale;

        protected GetMultiOpenDoorUserList(GetOpenDoorUserMultiListArg arg, Locale locale, String startTag, int page) {
            super(page, startTag);
            mArg = arg;
            mLocale = locale;
        }

        public static GetMultiOpenDoorUserList getInstance(GetOpenDoorUserMultiListArg arg, Locale locale) {
            // Starts at page 1, with the current time from Joda's DateTime.now as the start tag,
            // which goes out as CurrentServerTime.
            return new GetMultiOpenDoorUserList(arg, locale, DateTime.now().toString(), 1);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLocale);
            // The arg may be null here, and the check turns that into a null StatusId, which
            // toArgs keeps.
            jsonObject.addProperty("StatusId", mArg == null ? null : mArg.mStatusId);
            jsonObject.addProperty("CurrentServerTime", getStartTag());
            jsonObject.addProperty("PageSize", PAGE_SIZE);
            // The page number is written under the lower-case key page.
            jsonObject.addProperty("page", getPage());
            return toArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetMultiOpenDoorUserList";
        }

        @Override
        public String getTypeTag() {
            return "page of OpenDoorUserBean";
        }
    }

    public static class GetOpenDoorUserList implements HttpRequestable {
        private final Locale mLocale;

        private GetOpenDoorUserList(Locale locale) {
            mLocale = locale;
        }

        public static GetOpenDoorUserList newInstance(Locale locale, GetOpenDoorUserListArg arg) {
            return new GetOpenDoorUserList(locale);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // GetOpenDoorUserListArg has no fields, so this request carries only the common head.
            return toArgs(newBaseJson(mLocale));
        }

        @Override
        public String getMethodName() {
            return "GetOpenDoorUserList";
        }

        @Override
        public String getTypeTag() {
            return "list of OpenDoorUserBean";
        }
    }

    public static class GetOpenDoorUserDetail implements HttpRequestable {
        private final Locale mLocale;
        private final GetOpenDoorUserDetailArg mArg;

        private GetOpenDoorUserDetail(Locale locale, GetOpenDoorUserDetailArg arg) {
            mLocale = locale;
            mArg = arg;
        }

        public static GetOpenDoorUserDetail newInstance(Locale locale, GetOpenDoorUserDetailArg arg) {
            return new GetOpenDoorUserDetail(locale, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLocale);
            // mArg must be non-null; its user, if set, is sent as UserId and UserToken, and
            // without one the head goes out alone.
            addUser(jsonObject, mArg.mUser);
            return toArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetOpenDoorUserDetail";
        }

        @Override
        public String getTypeTag() {
            return "OpenDoorUserBean";
        }
    }

    /**
     * Another user's open-door detail, by user id; the server answers a list holding that user.
     */
    public static class GetOtherOpenDoorUser implements HttpRequestable {
        private final Locale mLocale;
        private final String mUserId;

        /**
         * Public constructor: callers build it directly with the other user's id rather than
         * through a factory.
         */
        public GetOtherOpenDoorUser(Locale locale, String userId) {
            mLocale = locale;
            mUserId = userId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLocale);
            // Only the target id is added; no UserId or UserToken of the asking user goes with it.
            jsonObject.addProperty("OtherUserId", mUserId);
            return toArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetOtherOpenDoorUser";
        }

        @Override
        public String getTypeTag() {
            // Tagged as a list although one user is asked for, matching the list answer named in
            // the class comment.
            return "list of OpenDoorUserBean";
        }
    }

    public static class UploadOpenDoorUser implements HttpRequestable {
        private final Locale mLocale;
        private final UploadOpenDoorUserArg mArg;

        private UploadOpenDoorUser(Locale locale, UploadOpenDoorUserArg arg) {
            mLocale = locale;
            mArg = arg;
        }

        public static UploadOpenDoorUser newAdditionInstance(Locale locale, UploadOpenDoorUserArg arg) {
            return new UploadOpenDoorUser(locale, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLocale);
            jsonObject.addProperty("EstateId", mArg.mEstateId);
            // toJsonTree runs on a default Gson, so null fields of the bean are dropped inside
            // OpenDoorUser even though toArgs keeps top-level nulls.
            jsonObject.add("OpenDoorUser", new Gson().toJsonTree(mArg.mOpenDoorUserBean));
            return toArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "UploadOpenDoorUser";
        }

        @Override
        public String getTypeTag() {
            return "ResultBean";
        }
    }

    public static class DeleteOpenDoorUser implements HttpRequestable {
        private final Locale mLocale;
        private final DeleteOpenDoorUserArg mArg;

        private DeleteOpenDoorUser(Locale locale, DeleteOpenDoorUserArg arg) {
            mLocale = locale;
            mArg = arg;
        }

        /**
         * Returns the interface type rather than DeleteOpenDoorUser, so callers see only the
         * request contract.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteOpenDoorUserArg arg) {
            return new DeleteOpenDoorUser(locale, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLocale);
            jsonObject.addProperty("OpenDoorUserId", mArg.mUserId);
            return toArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "DeleteOpenDoorUser";
        }

        @Override
        public String getTypeTag() {
            return "ResultBean";
        }
    }

    public static class EditOpenDoorUser implements HttpRequestable {
        private final EditOpenDoorUserArg mArg;

        public EditOpenDoorUser(EditOpenDoorUserArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The language is fetched from OpenDoorUserModule when the arguments are built, since
            // this request stores no locale.
            JsonObject jsonObject = newBaseJson(OpenDoorUserModule.getInstance().getLanguageMode());
            addUser(jsonObject, mArg.mUser);
            // Added after the optional user fields, so with a user the order is head, UserId,
            // UserToken, OpenDoorUserId.
            jsonObject.addProperty("OpenDoorUserId", mArg.mUserId);
            return toArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "EditOpenDoorUser";
        }

        @Override
        public String getTypeTag() {
            return "ResultBean";
        }
    }
}
