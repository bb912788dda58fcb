/*
 * Builds the bodies of the user module's server requests. Each request class names a server
 * method, and in getHttpRequestArgs it starts from newJsonData's shared fields, adds its own
 * fields (addUser for the user's id and token), and turns the result into the single JsonData
 * argument through jsonDataArgs. The argument classes hold what the caller sets, and the request
 * classes of the same outer class read their private fields directly. A login takes two steps:
 * GetUserLoginInfo sends the account, and UserLogin sends whatever hash has been set on the same
 * UserLoginArg, so setHashedValue has to come between them.
 */
package com.welbelia.basic.fun.login.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.login.UserModule;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Request descriptors of the user module (login of local accounts, user detail, list, edit).
 * Each sends one "JsonData" argument with the app's common fields (Version, MasterSecret,
 * AppEstateId, DeviceInfo, ClientType, Language) and the request's own fields.
 */
public class UserServerInterface {
    /**
     * Sent unchanged as ClientType in every body that newJsonData builds.
     */
    public static final int CLIENT_TYPE = 2;

    /**
     * Reads the module singleton on each call, so the master secret, estate and context are the
     * ones current when the arguments are built, not when the request object was made. A missing
     * server option or estate puts null into MasterSecret or AppEstateId instead of failing.
     * SysRes picks Language from the given locale.
     */
    private static JsonObject newJsonData(Locale languageMode) {
        UserModule module = UserModule.getInstance();
        ServerOption serverOption = module.getBgServerOption();
        JsonObject json = new JsonObject();
        json.addProperty("Version", "1.0.0");
        json.addProperty("MasterSecret", serverOption == null ? null : serverOption.getMasterSecret());
        json.addProperty("AppEstateId", module.getEstate() == null ? null : module.getEstate().getAppEstateId());
        json.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        json.addProperty("ClientType", CLIENT_TYPE);
        json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1));
        return json;
    }

    /**
     * Adds UserId and UserToken, both null when no user is given, so requests whose argument
     * carries no user still send both keys.
     */
    private static void addUser(JsonObject json, UserInterface user) {
        json.addProperty("UserId", user == null ? null : user.getUserId());
        json.addProperty("UserToken", user == null ? null : user.getUserToken());
    }

    private static RequestArg[] jsonDataArgs(JsonObject json) {
        String jsonData = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(json);
        return new RequestArg[]{new RequestArg("JsonData", jsonData)};
    }

    /**
     * Read at the moment a request builds its arguments, for the request classes that are not
     * given a locale of their own.
     */
    private static Locale currentLanguage() {
        return UserModule.getInstance().getLanguageMode();
    }

    // ================================================================ arguments

    /**
     * What a login needs; kept (without the password's hash) for the next login.
     */
    public static class UserLoginArg {
        private String DeviceNo;
        private String UserAccount;
        private String Password;
        /**
         * transient makes Gson leave this field out when the object is serialized, so a saved
         * login holds the device, the account and the password but not the hash.
         */
        private transient String mHashedValue;

        /**
         * Only the device number is fixed here; the account, password and hash are set through the
         * chained setters, which return this.
         */
        public UserLoginArg(String deviceNo) {
            DeviceNo = deviceNo;
        }

        public String getDeviceNo() {
            return DeviceNo;
        }

        public String getUserAccount() {
            return UserAccount;
        }

        public UserLoginArg setUserAccount(String userAccount) {
            UserAccount = userAccount;
            return this;
        }

        public String getPassword() {
            return Password;
        }

        public UserLoginArg setPassword(String password) {
            Password = password;
            return this;
        }

        public String getHashedValue() {
            return mHashedValue;
        }

        /**
         * MD5 of "salt:account:password", what the login sends instead of the password.
         */
        public UserLoginArg setHashedValue(String hashedValue) {
            mHashedValue = hashedValue;
            return this;
        }
    }

    /**
     * UploadUser reads mUser directly, so the argument itself must not be null, but the user
     * inside may be null.
     */
    public static class UploadUserArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        public void setUser(UserInterface user) {
            mUser = user;
        }

    }

    /**
     * DeleteUser reads mUser directly, so the argument must not be null; a null user sends null id
     * and token.
     */
    public static class DeleteUserArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }

    }

    /**
     * The detail of the logged-in user.
     */
    public static class GetUserDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private UserInterface mUser;

        public GetUserDetailArg() {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }

        @Override
        public String getIdStr() {
            // Null when no user is set, otherwise the set user's id.
            return mUser == null ? null : mUser.getUserId();
        }
    }

    public static class GetUserDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        /**
         * Both flags are only stored here and handed back to the data manager through the
         * interface getters.
         */
        public GetUserDetail4EditingArg(boolean isLocalAdditionBuzObj, boolean isSaveLocalInDisk) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
            mIsSaveLocalInDisk = isSaveLocalInDisk;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * GetUserList accepts a null argument or a null user; both cases send a null id and token.
     */
    public static class GetUserListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;

        public GetUserListArg() {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * GetMultiUserList reads mUser directly, so the user has to be set before that request builds
     * its arguments.
     */
    public static class GetUserMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class EditUserArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }

    }

    // ================================================================ login

    /**
     * The salt of the account's password (answer: ResultBean with Salt).
     */
    public static class GetUserLoginInfo implements HttpRequestable {
        private final UserLoginArg mArg;

        public GetUserLoginInfo(UserLoginArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetUserLoginInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Only the account is added, as UserName, on top of the shared fields.
            JsonObject json = newJsonData(currentLanguage());
            json.addProperty("UserName", mArg.getUserAccount());
            return jsonDataArgs(json);
        }
    }

    /**
     * Logs in with the hashed password (answer: the user, JSON of UserBean).
     */
    public static class UserLogin implements HttpRequestable {
        private final UserLoginArg mArg;

        public UserLogin(UserLoginArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "UserLogin";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The hash is read at this point. If setHashedValue has not yet been called on the
            // same UserLoginArg, Password goes out as null. The device number is sent as Alias.
            JsonObject json = newJsonData(currentLanguage());
            json.addProperty("UserName", mArg.getUserAccount());
            json.addProperty("Password", mArg.getHashedValue());
            json.addProperty("Alias", mArg.getDeviceNo());
            return jsonDataArgs(json);
        }
    }

    // ================================================================ users

    public static class GetMultiUserList extends MutiPageRequester {
        private final GetUserMultiListArg mArg;
        private final Locale mLanguageMode;

        private GetMultiUserList(GetUserMultiListArg arg, Locale languageMode) {
            // Both constructor values go to MutiPageRequester, which supplies the getPage and
            // getStartTag values read below.
            super(1, "");
            mArg = arg;
            mLanguageMode = languageMode;
        }

        /**
         * The locale is fixed when the request is made, unlike the login and edit requests, which
         * read the current language when their arguments are built.
         */
        public static GetMultiUserList getInstance(GetUserMultiListArg arg, Locale languageMode) {
            return new GetMultiUserList(arg, languageMode);
        }

        @Override
        public String getMethodName() {
            return "GetUserList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newJsonData(mLanguageMode);
            addUser(json, mArg == null ? null : mArg.mUser);
            // The page number and the start tag are read when the arguments are built, so each
            // request carries the requester's paging state at that moment.
            json.addProperty("PageIndex", getPage());
            json.addProperty("DtNow", getStartTag());
            return jsonDataArgs(json);
        }
    }

    public static class GetUserList implements HttpRequestable {
        private final Locale mLanguageMode;
        private final GetUserListArg mArg;

        private GetUserList(Locale languageMode, GetUserListArg arg) {
            mLanguageMode = languageMode;
            mArg = arg;
        }

        public static GetUserList newInstance(Locale languageMode, GetUserListArg arg) {
            return new GetUserList(languageMode, arg);
        }

        @Override
        public String getMethodName() {
            return "GetUserList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newJsonData(mLanguageMode);
            // A null argument is tolerated here and sends a null id and token.
            addUser(json, mArg == null ? null : mArg.mUser);
            return jsonDataArgs(json);
        }
    }

    /**
     * A user's detail (answer: JSON of UserBean).
     */
    public static class GetUserDetail implements HttpRequestable {
        private final Locale mLanguageMode;
        private final GetUserDetailArg mArg;

        private GetUserDetail(Locale languageMode, GetUserDetailArg arg) {
            mLanguageMode = languageMode;
            mArg = arg;
        }

        public static GetUserDetail newInstance(Locale languageMode, GetUserDetailArg arg) {
            return new GetUserDetail(languageMode, arg);
        }

        @Override
        public String getMethodName() {
            return "GetUserDetail";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newJsonData(mLanguageMode);
            // Unlike GetUserList, this does not tolerate a null argument, because getUser is
            // called on mArg.
            addUser(json, mArg.getUser());
            return jsonDataArgs(json);
        }
    }

    public static class UploadUser implements HttpRequestable {
        private final Locale mLanguageMode;
        private final UploadUserArg mArg;

        private UploadUser(Locale languageMode, UploadUserArg arg) {
            mLanguageMode = languageMode;
            mArg = arg;
        }

        /**
         * Builds exactly what the private constructor builds; the locale is fixed from here on.
         */
        public static UploadUser newAdditionInstance(Locale languageMode, UploadUserArg arg) {
            return new UploadUser(languageMode, arg);
        }

        @Override
        public String getMethodName() {
            return "UploadUser";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newJsonData(mLanguageMode);
            addUser(json, mArg.mUser);
            return jsonDataArgs(json);
        }
    }

    public static class DeleteUser implements HttpRequestable {
        private final Locale mLanguageMode;
        private final DeleteUserArg mArg;

        private DeleteUser(Locale languageMode, DeleteUserArg arg) {
            mLanguageMode = languageMode;
            mArg = arg;
        }

        public static DeleteUser newInstance(Locale languageMode, DeleteUserArg arg) {
            return new DeleteUser(languageMode, arg);
        }

        @Override
        public String getMethodName() {
            return "DeleteUser";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newJsonData(mLanguageMode);
            addUser(json, mArg.mUser);
            return jsonDataArgs(json);
        }
    }

    /**
     * Changes the user's details (answer: a list of one ResultBean).
     */
    public static class EditUser implements HttpRequestable {
        private final EditUserArg mArg;

        public EditUser(EditUserArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "EditUser";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Reads the current language now, rather than a locale given at construction.
            JsonObject json = newJsonData(currentLanguage());
            addUser(json, mArg.mUser);
            // The user must be a UserBean or null, because any other UserInterface fails this
            // cast. A null user sends null for NickName, MobilePhone and Email.
            UserBean user = (UserBean) mArg.mUser;
            json.addProperty("NickName", user == null ? null : user.getNickName());
            json.addProperty("MobilePhone", user == null ? null : user.getMobilePhone());
            json.addProperty("Email", user == null ? null : user.getEmail());
            return jsonDataArgs(json);
        }
    }
}
