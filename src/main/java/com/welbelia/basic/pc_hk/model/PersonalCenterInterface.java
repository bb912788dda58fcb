/*
 * Describes each personal-centre call as an HttpRequestable: a fixed server method name, a null
 * type tag, and an argument array built from values set beforehand. The helpers newJsonData and
 * jsonDataArgs give the V3 descriptors the same common fields and the same serialization, so V3
 * variants differ only in their own fields. Login takes two calls: GetUserLoginInfo fetches the
 * salt, then a UserLogin variant sends the salted MD5 set through setUserLoginInfo. Most
 * descriptors take their values in the constructor; GetUserLoginInfo and UserLogin are filled by
 * setters, and UserLogout reads the common settings from HkBasicModule when its arguments are
 * built.
 */
package com.welbelia.basic.pc_hk.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.HkBasicModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Request descriptors of the personal centre (login, password, personal information, avatar,
 * current user, logout). The first versions send named arguments; V2 and V3 send one "JsonData"
 * argument carrying the app's common fields (Version, MasterSecret, AppEstateId, DeviceInfo,
 * ClientType, Language) and the request's own fields. A version sends the same server method.
 */
public class PersonalCenterInterface {
    /**
     * Used as ClientType by newJsonData and GetUserLoginInfoV2. UserLoginV2, and the first
     * versions that send a ClientType, send the caller's value instead.
     */
    public static final int CLIENT_TYPE = 2;

    private static String getDeviceInfo() {
        // Reads HkBasicModule's context each time arguments are built, so every V3 body describes
        // the device as the module holds it at that moment.
        return SysRes.getDeviceInfo(HkBasicModule.getInstance().getContext());
    }

    /**
     * The server's language id: 3 simplified Chinese, 2 traditional Chinese, 1 English.
     */
    private static int getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    /**
     * Common head of every V3 body. JsonObject keeps insertion order, so these six fields come
     * first and each caller's own fields follow. With version "3.0.0", secret S, estate E and a
     * locale mapped to 1, the body starts
     * {"Version":"3.0.0","MasterSecret":"S","AppEstateId":"E","DeviceInfo":…,"ClientType":2,"Language":1}.
     * A null secret or estate is kept and later written as null.
     */
    private static JsonObject newJsonData(String version, String masterSecret, String appEstateId, Locale locale) {
        JsonObject json = new JsonObject();
        json.addProperty("Version", version);
        json.addProperty("MasterSecret", masterSecret);
        json.addProperty("AppEstateId", appEstateId);
        json.addProperty("DeviceInfo", getDeviceInfo());
        json.addProperty("ClientType", CLIENT_TYPE);
        json.addProperty("Language", getLanguageId(locale));
        return json;
    }

    private static RequestArg[] jsonDataArgs(JsonObject json) {
        // serializeNulls writes a null property as "key":null instead of dropping it, and
        // disableHtmlEscaping leaves <, >, & and = unescaped. A new Gson is built on each call.
        String jsonData = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(json);
        return new RequestArg[]{new RequestArg("JsonData", jsonData)};
    }

    // ================================================================ login: the user's salt

    /**
     * The salt of a user's password (answer: UserInfo with Salt).
     */
    public static class GetUserLoginInfo implements HttpRequestable {
        /**
         * Protected so the V2 and V3 subclasses can read the name set here.
         */
        protected String mUserName;
        /**
         * Only the first version and V2 send this value; V3 takes its Language from the locale
         * instead.
         */
        protected long mLanguage;

        /**
         * Must be called before the arguments are built; if unset, 0 is sent by the first version
         * and V2.
         */
        public void setLanguage(long language) {
            mLanguage = language;
        }

        /**
         * Must be called before the arguments are built; if unset, UserName is sent as null.
         */
        public void setUserName(String userName) {
            mUserName = userName;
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
            // Named arguments, no JSON: UserName, then Language.
            return new RequestArg[]{
                    new RequestArg("UserName", mUserName),
                    new RequestArg("Language", mLanguage)
            };
        }
    }

    /**
     * Sends the first version's two values in a JsonData body, with Version 2.0.0 and the constant
     * ClientType; it has no MasterSecret, AppEstateId or DeviceInfo.
     */
    public static class GetUserLoginInfoV2 extends GetUserLoginInfo {
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = new JsonObject();
            json.addProperty("Version", "2.0.0");
            json.addProperty("UserName", mUserName);
            json.addProperty("Language", mLanguage);
            json.addProperty("ClientType", CLIENT_TYPE);
            return jsonDataArgs(json);
        }
    }

    /**
     * Sends the common V3 fields plus UserName. The language comes from the locale given here, so
     * setLanguage has no effect on what this variant sends.
     */
    public static class GetUserLoginInfoV3 extends GetUserLoginInfo {
        private final String mMasterSecret;
        private final String mAppEstateId;
        private final Locale mLocale;

        public GetUserLoginInfoV3(String masterSecret, String appEstateId, Locale locale) {
            mMasterSecret = masterSecret;
            mAppEstateId = appEstateId;
            mLocale = locale;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newJsonData("3.0.0", mMasterSecret, mAppEstateId, mLocale);
            json.addProperty("UserName", mUserName);
            return jsonDataArgs(json);
        }
    }

    // ================================================================ login

    public interface UserLoginHttpRequestable extends HttpRequestable {
        /**
         * @param md5Password MD5 of "salt:userName:password"
         * @param alias       the push registration id of this device
         */
        void setUserLoginInfo(String userName, String md5Password, String alias, long clientType, long languageType);
    }

    /**
     * Logs in (answer: the user, JSON of UserBean, with a new UserToken).
     */
    public static class UserLogin implements UserLoginHttpRequestable {
        /**
         * Protected so UserLoginV2 and UserLoginV3 can read the values set through
         * setUserLoginInfo.
         */
        protected String mUserName;
        protected String mPassword;
        protected String mAlias;
        protected long mClientType;
        protected long mLanguageType;

        /**
         * Stores all five values as given; nothing is hashed here, so the caller must pass the
         * already-salted MD5.
         */
        @Override
        public void setUserLoginInfo(String userName, String md5Password, String alias, long clientType, long languageType) {
            mUserName = userName;
            mPassword = md5Password;
            mAlias = alias;
            mClientType = clientType;
            mLanguageType = languageType;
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
            // Five named arguments in a fixed order; Password carries the MD5 exactly as set.
            return new RequestArg[]{
                    new RequestArg("UserName", mUserName),
                    new RequestArg("Password", mPassword),
                    new RequestArg("Alias", mAlias),
                    new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguageType)
            };
        }
    }

    /**
     * Sends the same five values as one JsonData body with Version 2.0.0; ClientType and Language
     * are the caller's, not CLIENT_TYPE.
     */
    public static class UserLoginV2 extends UserLogin {
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = new JsonObject();
            json.addProperty("Version", "2.0.0");
            json.addProperty("UserName", mUserName);
            json.addProperty("Password", mPassword);
            json.addProperty("Alias", mAlias);
            json.addProperty("ClientType", mClientType);
            json.addProperty("Language", mLanguageType);
            return jsonDataArgs(json);
        }
    }

    /**
     * V3 login. The common fields come from the constructor's secret, estate and locale, followed
     * by UserName, Password and Alias. The clientType and languageType given to setUserLoginInfo
     * are stored but not sent; CLIENT_TYPE and the locale's language id go in their place.
     */
    public static class UserLoginV3 extends UserLogin {
        private final String mMasterSecret;
        private final String mAppEstateId;
        private final Locale mLocale;

        public UserLoginV3(String masterSecret, String appEstateId, Locale locale) {
            mMasterSecret = masterSecret;
            mAppEstateId = appEstateId;
            mLocale = locale;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newJsonData("3.0.0", mMasterSecret, mAppEstateId, mLocale);
            json.addProperty("UserName", mUserName);
            json.addProperty("Password", mPassword);
            json.addProperty("Alias", mAlias);
            return jsonDataArgs(json);
        }
    }

    // ================================================================ forgot password

    /**
     * Sends a new password to the user's e-mail (answer: ResultBean, ResultType 1 sent, 2 no such
     * account, 3 no e-mail address).
     */
    public static class FindLostPassword8Email implements HttpRequestable {
        private final String mUserName;
        private final long mClientType;
        private final long mLanguageType;

        /**
         * All values are fixed at construction, so one instance always sends the same request.
         */
        public FindLostPassword8Email(String userName, long clientType, long languageType) {
            mUserName = userName;
            mClientType = clientType;
            mLanguageType = languageType;
        }

        @Override
        public String getMethodName() {
            return "FindLostPassword8Email";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Named arguments; the caller's languageType is sent under the key Language.
            return new RequestArg[]{
                    new RequestArg("UserName", mUserName),
                    new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguageType)
            };
        }
    }

    /**
     * V3 form of the same server method: the user name joins the common JSON fields, and the
     * language comes from the locale rather than from a caller-given number.
     */
    public static class FindLostPassword8EmailV3 implements HttpRequestable {
        private final String mMasterSecret;
        private final String mAppEstateId;
        private final Locale mLocale;
        private final String mUserName;

        public FindLostPassword8EmailV3(String masterSecret, String appEstateId, Locale locale, String userName) {
            mMasterSecret = masterSecret;
            mAppEstateId = appEstateId;
            mLocale = locale;
            mUserName = userName;
        }

        @Override
        public String getMethodName() {
            return "FindLostPassword8Email";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newJsonData("3.0.0", mMasterSecret, mAppEstateId, mLocale);
            json.addProperty("UserName", mUserName);
            return jsonDataArgs(json);
        }
    }

    // ================================================================ avatar

    /**
     * Sets the user's avatar (the picture's bytes; answer: the avatar's address).
     */
    public static class EditUserAvatar implements HttpRequestable {
        private final String mUserId;
        private final String mUserToken;
        /**
         * Stored as the array passed in; changing that array before the request is sent changes
         * what is uploaded.
         */
        private final byte[] mUserAvatar;
        private final String mFileName;
        private final long mClientType;
        private final long mLanguageType;

        public EditUserAvatar(String userId, String userToken, byte[] userAvatar, String fileName, long clientType, long languageType) {
            mUserId = userId;
            mUserToken = userToken;
            mUserAvatar = userAvatar;
            mFileName = fileName;
            mClientType = clientType;
            mLanguageType = languageType;
        }

        @Override
        public String getMethodName() {
            return "EditUserAvatar";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The picture's bytes go as a named argument beside the user, token, file name, client
            // type and language.
            return new RequestArg[]{
                    new RequestArg("UserId", mUserId),
                    new RequestArg("UserToken", mUserToken),
                    new RequestArg("UserAvatar", mUserAvatar),
                    new RequestArg("FileName", mFileName),
                    new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguageType)
            };
        }
    }

    /**
     * V3 avatar upload: the user, token and file name sit in the JSON body, but the picture stays
     * a separate argument.
     */
    public static class EditUserAvatarV3 implements HttpRequestable {
        private final String mMasterSecret;
        private final String mAppEstateId;
        private final Locale mLocale;
        private final String mUserId;
        private final String mUserToken;
        private final byte[] mUserAvatar;
        private final String mFileName;

        public EditUserAvatarV3(String masterSecret, String appEstateId, Locale locale, String userId, String userToken, byte[] userAvatar, String fileName) {
            mMasterSecret = masterSecret;
            mAppEstateId = appEstateId;
            mLocale = locale;
            mUserId = userId;
            mUserToken = userToken;
            mUserAvatar = userAvatar;
            mFileName = fileName;
        }

        @Override
        public String getMethodName() {
            return "EditUserAvatar";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newJsonData("3.0.0", mMasterSecret, mAppEstateId, mLocale);
            json.addProperty("UserId", mUserId);
            json.addProperty("UserToken", mUserToken);
            json.addProperty("FileName", mFileName);
            // Serialized with the same Gson settings as jsonDataArgs, but inline, because this
            // request needs a second argument beside JsonData.
            String jsonData = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(json);
            // The picture travels as its own argument beside the JSON.
            return new RequestArg[]{new RequestArg("JsonData", jsonData), new RequestArg("UserAvatar", mUserAvatar)};
        }
    }

    // ================================================================ personal information

    /**
     * Changes the user's mobile phone and e-mail (answer: EditUserAvatarBean whose UserInfo is the
     * changed user's JSON).
     */
    public static class EditUserInfo implements HttpRequestable {
        private final String mUserId;
        private final String mUserToken;
        private final String mMobilePhone;
        private final String mEmail;
        private final long mClientType;
        private final long mLanguageType;

        /**
         * Both contact fields are sent together, so the caller passes the current value of
         * whichever one is unchanged.
         */
        public EditUserInfo(String userId, String userToken, String mobilePhone, String email, long clientType, long languageType) {
            mUserId = userId;
            mUserToken = userToken;
            mMobilePhone = mobilePhone;
            mEmail = email;
            mClientType = clientType;
            mLanguageType = languageType;
        }

        @Override
        public String getMethodName() {
            return "EditUserInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Named arguments: user and token identify the session, followed by the new phone, the
            // new e-mail, the client type and the language.
            return new RequestArg[]{
                    new RequestArg("UserId", mUserId),
                    new RequestArg("UserToken", mUserToken),
                    new RequestArg("MobilePhone", mMobilePhone),
                    new RequestArg("Email", mEmail),
                    new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguageType)
            };
        }
    }

    /**
     * V3 form of EditUserInfo: the same four user fields after the common JSON fields.
     */
    public static class EditUserInfoV3 implements HttpRequestable {
        private final String mMasterSecret;
        private final String mAppEstateId;
        private final Locale mLocale;
        private final String mUserId;
        private final String mUserToken;
        private final String mMobilePhone;
        private final String mEmail;

        public EditUserInfoV3(String masterSecret, String appEstateId, Locale locale, String userId, String userToken, String mobilePhone, String email) {
            mMasterSecret = masterSecret;
            mAppEstateId = appEstateId;
            mLocale = locale;
            mUserId = userId;
            mUserToken = userToken;
            mMobilePhone = mobilePhone;
            mEmail = email;
        }

        @Override
        public String getMethodName() {
            return "EditUserInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newJsonData("3.0.0", mMasterSecret, mAppEstateId, mLocale);
            json.addProperty("UserId", mUserId);
            json.addProperty("UserToken", mUserToken);
            json.addProperty("MobilePhone", mMobilePhone);
            json.addProperty("Email", mEmail);
            return jsonDataArgs(json);
        }
    }

    // ================================================================ password

    /**
     * Changes the user's password (answer: the server's result text).
     */
    public static class EditPassword implements HttpRequestable {
        private final String mUserId;
        private final String mUserToken;
        private final String mOldPassword;
        private final String mNewPassword;
        private final long mClientType;
        private final long mLanguageType;

        /**
         * Old and new passwords are stored and sent as given; any hashing is left to the caller.
         */
        public EditPassword(String userId, String userToken, String oldPassword, String newPassword, long clientType, long languageType) {
            mUserId = userId;
            mUserToken = userToken;
            mOldPassword = oldPassword;
            mNewPassword = newPassword;
            mClientType = clientType;
            mLanguageType = languageType;
        }

        @Override
        public String getMethodName() {
            return "EditPassword";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Named arguments in the order user, token, old password, new password, client type,
            // language.
            return new RequestArg[]{
                    new RequestArg("UserId", mUserId),
                    new RequestArg("UserToken", mUserToken),
                    new RequestArg("OldPassword", mOldPassword),
                    new RequestArg("NewPassword", mNewPassword),
                    new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguageType)
            };
        }
    }

    /**
     * V3 form of EditPassword: both passwords go into the JSON body after the user and token.
     */
    public static class EditPasswordV3 implements HttpRequestable {
        private final String mMasterSecret;
        private final String mAppEstateId;
        private final Locale mLocale;
        private final String mUserId;
        private final String mUserToken;
        private final String mOldPassword;
        private final String mNewPassword;

        public EditPasswordV3(String masterSecret, String appEstateId, Locale locale, String userId, String userToken, String oldPassword, String newPassword) {
            mMasterSecret = masterSecret;
            mAppEstateId = appEstateId;
            mLocale = locale;
            mUserId = userId;
            mUserToken = userToken;
            mOldPassword = oldPassword;
            mNewPassword = newPassword;
        }

        @Override
        public String getMethodName() {
            return "EditPassword";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newJsonData("3.0.0", mMasterSecret, mAppEstateId, mLocale);
            json.addProperty("UserId", mUserId);
            json.addProperty("UserToken", mUserToken);
            json.addProperty("OldPassword", mOldPassword);
            json.addProperty("NewPassword", mNewPassword);
            return jsonDataArgs(json);
        }
    }

    // ================================================================ current user

    /**
     * The logged-in user as the server has it now (answer: JSON of UserBean).
     */
    public static class GetCurrentUserInfo implements HttpRequestable {
        private final String mUserId;
        private final String mUserToken;
        private final long mClientType;
        private final long mLanguageType;

        /**
         * Needs only the session's user id and token, plus the client and language values for the
         * first version.
         */
        public GetCurrentUserInfo(String userId, String userToken, long clientType, long languageType) {
            mUserId = userId;
            mUserToken = userToken;
            mClientType = clientType;
            mLanguageType = languageType;
        }

        @Override
        public String getMethodName() {
            return "GetCurrentUserInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Four named arguments; the server identifies the user by UserId and UserToken.
            return new RequestArg[]{
                    new RequestArg("UserId", mUserId),
                    new RequestArg("UserToken", mUserToken),
                    new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguageType)
            };
        }
    }

    /**
     * V3 form of GetCurrentUserInfo: the common fields followed by UserId and UserToken.
     */
    public static class GetCurrentUserInfoV3 implements HttpRequestable {
        private final String mMasterSecret;
        private final String mAppEstateId;
        private final Locale mLocale;
        private final String mUserId;
        private final String mUserToken;

        public GetCurrentUserInfoV3(String masterSecret, String appEstateId, Locale locale, String userId, String userToken) {
            mMasterSecret = masterSecret;
            mAppEstateId = appEstateId;
            mLocale = locale;
            mUserId = userId;
            mUserToken = userToken;
        }

        @Override
        public String getMethodName() {
            return "GetCurrentUserInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newJsonData("3.0.0", mMasterSecret, mAppEstateId, mLocale);
            json.addProperty("UserId", mUserId);
            json.addProperty("UserToken", mUserToken);
            return jsonDataArgs(json);
        }
    }

    // ================================================================ nickname

    /**
     * Sets the user's nickname, which can also log in (answer: the server's result text).
     */
    public static class EditUserNickName implements HttpRequestable {
        /**
         * Has no named-argument form here; this request always uses the V3 body.
         */
        private final String mMasterSecret;
        private final String mAppEstateId;
        private final Locale mLocale;
        private final String mUserId;
        private final String mUserToken;
        private final String mNickName;

        public EditUserNickName(String masterSecret, String appEstateId, Locale locale, String userId, String userToken, String nickName) {
            mMasterSecret = masterSecret;
            mAppEstateId = appEstateId;
            mLocale = locale;
            mUserId = userId;
            mUserToken = userToken;
            mNickName = nickName;
        }

        @Override
        public String getMethodName() {
            return "EditUserNickName";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Same body layout as the other V3 edits, with NickName as the only changed field.
            JsonObject json = newJsonData("3.0.0", mMasterSecret, mAppEstateId, mLocale);
            json.addProperty("UserId", mUserId);
            json.addProperty("UserToken", mUserToken);
            json.addProperty("NickName", mNickName);
            return jsonDataArgs(json);
        }
    }

    // ================================================================ logout

    public static class UserLogoutArg {
        private UserInterface mUser;

        /**
         * Returns this so the argument builds in one chain, for example new
         * UserLogoutArg().setUser(user).
         */
        public UserLogoutArg setUser(UserInterface user) {
            mUser = user;
            return this;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Ends the user's session on the server (answer: ResultBean, ResultType 1 done).
     */
    public static class UserLogout implements HttpRequestable {
        private final UserLogoutArg mArg;

        public UserLogout(UserLogoutArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "UserLogout";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Unlike the other V3 requests here, the secret, estate and language come from
            // HkBasicModule when the arguments are built, not from the constructor.
            HkBasicModule module = HkBasicModule.getInstance();
            // A missing server option or estate sends MasterSecret or AppEstateId as null instead
            // of throwing.
            String masterSecret = module.getBgServerOption() == null ? null : module.getBgServerOption().getMasterSecret();
            String appEstateId = module.getEstate() == null ? null : module.getEstate().getAppEstateId();
            JsonObject json = newJsonData("3.0.0", masterSecret, appEstateId, module.getLanguageMode());
            UserInterface user = mArg.getUser();
            // With no user set, both UserId and UserToken are written as JSON null.
            json.addProperty("UserId", user == null ? null : user.getUserId());
            json.addProperty("UserToken", user == null ? null : user.getUserToken());
            return jsonDataArgs(json);
        }
    }
}
