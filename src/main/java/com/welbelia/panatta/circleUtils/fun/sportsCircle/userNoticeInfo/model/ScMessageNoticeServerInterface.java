/*
 * Builds request descriptors for a server API about user notices. Each request class fixes a
 * server method name, a type tag and an ordered array of named RequestArg values, and its factory
 * or constructor stores the inputs that getHttpRequestArgs later reads. The argument classes
 * implement the BaseBuzObjDataManager list, detail, upload, modify, delete and edit-detail
 * argument interfaces and carry the values those requests send. The paged requests extend
 * MutiPageRequester and start from page 1 with a fixed start tag. Where a language is needed, the
 * locale becomes a numeric id through SysRes, and the user credentials travel as separate
 * arguments beside any JSON payload.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.bean.UserNoticeInfoListBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class ScMessageNoticeServerInterface {
    /**
     * Sent as the PageSize argument by GetNSUserNoticeInfoList, so changing it changes how many
     * entries each page asks the server for.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * SysRes.chooseContentAccordingToLanguageMode picks one of the three Integer ids from the
     * locale's language mode. The callers unbox the result into an int, so a null result would
     * throw NullPointerException.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
    }
    /**
     * Argument for GetScMessageNoticeList, which reads its single public field directly rather
     * than through a getter.
     */
    public static class GetScMessageNoticeListArg extends Object implements BaseBuzObjDataManager.GetBuzObjListArg {

        /**
         * Sent to the server under the key "userId".
         */
        public String ScMessageNoticeId;

        public GetScMessageNoticeListArg(String ScMessageNoticeId) {
            this.ScMessageNoticeId = ScMessageNoticeId;
        }
    }

    /**
     * One-shot list request. newInstance takes a locale to match the other factories but does not
     * use it.
     */
    public static class GetScMessageNoticeList extends Object implements HttpRequestable {
        private GetScMessageNoticeListArg mArg;
        public static HttpRequestable newInstance(Locale locale, GetScMessageNoticeListArg arg) {
            return new GetScMessageNoticeList(arg);
        }

        public GetScMessageNoticeList(GetScMessageNoticeListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Builds a one-element array from mArg, which must be non-null or this throws
            // NullPointerException.
            return new RequestArg[]{new RequestArg("userId",mArg.ScMessageNoticeId)};
        }

        @Override
        public String getTypeTag() {
            // Returns a null type tag, while the GetUserNSNoticeInfo, GetNSUserNoticeInfoList,
            // EmptyNSUserNoticeList and DoReadUserNoticeInfo requests return their simple class
            // name.
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetScMessageNoticeList";
        }
    }

    /**
     * Immutable argument for a detail request. getIdStr and getScMessageNoticeId both return the
     * same stored id.
     */
    public static class GetScMessageNoticeDetailArg extends Object implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mScMessageNoticeId;

        public GetScMessageNoticeDetailArg(String ScMessageNoticeId) {
            mScMessageNoticeId = ScMessageNoticeId;
        }

        public String getScMessageNoticeId() {
            return mScMessageNoticeId;
        }

        @Override
        public String getIdStr() {
            return mScMessageNoticeId;
        }
    }


    /**
     * Detail request built from a GetScMessageNoticeDetailArg. It sends only the id, under the key
     * "AppMerchantId".
     */
    public static class GetScMessageNoticeDetail extends Object implements HttpRequestable {
        private GetScMessageNoticeDetailArg mArg;
        public static HttpRequestable newInstance(Locale locale, GetScMessageNoticeDetailArg arg) {
            return new GetScMessageNoticeDetail(arg);
        }

        public GetScMessageNoticeDetail(GetScMessageNoticeDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("AppMerchantId", mArg.getScMessageNoticeId())};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }
    }


    /**
     * Upload argument. newAdditionInstance reads getUser for the user id and token it sends with
     * the JSON.
     */
    public static class UploadScMessageNoticeArg extends Object implements BaseBuzObjDataManager.UploadBuzObjArg {

        private UserInterface mUser;
        private UserNoticeInfoListBean mUserNoticeInfoListBean;

        public UploadScMessageNoticeArg(UserNoticeInfoListBean bean) {
        }

        public UploadScMessageNoticeArg(String worksId) {
        }

        public UserInterface getUser() {
            return mUser;
        }

        public UserNoticeInfoListBean getUserNoticeInfoListBean() {
            return mUserNoticeInfoListBean;
        }
    }



    /**
     * Shared request for adding and modifying. Each factory serializes its argument to JSON with
     * Gson through a serializer registered for that argument type, then pairs the text with the
     * user id, token and language id. getHttpRequestArgs sends these stored values together with a
     * constant ClientType.
     */
    public static class UploadScMessageNotice extends Object implements HttpRequestable {
        private int Language;
        private String userId;
        private String UserToken;
        private String JsonData;
        public static HttpRequestable newAdditionInstance(Locale locale, UploadScMessageNoticeArg arg) {
            // The language id is resolved from the locale before serialization, and the int
            // unboxing needs a non-null result from getLanguageId.
            int lang = getLanguageId(locale);
            // Gson calls this serializer for the argument instead of reflecting over its fields,
            // so whatever JsonObject it returns becomes the JSON text sent as "mArg".
            JsonSerializer jser = new JsonSerializer<UploadScMessageNoticeArg>() {
                @Override
                public JsonElement serialize(UploadScMessageNoticeArg src,Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject je = new JsonObject();
                    return je;
                }
            };
            // serializeNulls makes Gson write null members as JSON null instead of leaving them
            // out, for any member the serializer emits.
            String mArg = new GsonBuilder().registerTypeAdapter(UploadScMessageNoticeArg.class, jser).serializeNulls().create().toJson(arg);
            // getUser must return non-null here. Its id and token are sent as their own arguments,
            // not inside the JSON.
            return new UploadScMessageNotice(arg.getUser().getUserId(), arg.getUser().getUserToken(), lang, mArg);
        }

        /**
         * Unlike the addition factory, this one takes the credentials from the separate
         * UserInterface parameter, not from the argument.
         */
        public static HttpRequestable newModificationInstance(UserInterface ui, Locale locale, ModifyScMessageNoticeArg arg) {
            int lang = getLanguageId(locale);
            JsonSerializer jser = new JsonSerializer<ModifyScMessageNoticeArg>() {
                @Override
                public JsonElement serialize(ModifyScMessageNoticeArg src,
                                             Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject je = new JsonObject();
                    return je;
                }
            };
            String mArg = new GsonBuilder().registerTypeAdapter(ModifyScMessageNoticeArg.class, jser).serializeNulls().create().toJson(arg);
            return new UploadScMessageNotice(ui.getUserId(), ui.getUserToken(), lang, mArg);
        }



        /**
         * The two string parameters come first as userId and then userToken. Since both are
         * Strings, swapping them at a call site would still compile.
         */
        public UploadScMessageNotice(String userId, String userToken, int lang, String mArg) {
            this.JsonData = mArg;
            this.userId = userId;
            UserToken = userToken;
            Language = lang;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The JSON goes under the key "mArg". ClientType is the constant 2 on every upload or
            // modification.
            return new RequestArg[] {
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "UploadScMessageNotice";
        }
    }

    /**
     * Modify argument. Its bean is reached through the getter, and newModificationInstance
     * serializes the argument with its own registered serializer.
     */
    public static class ModifyScMessageNoticeArg extends Object implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserNoticeInfoListBean mUserNoticeInfoListBean;
        public ModifyScMessageNoticeArg(UserInterface ui, UserNoticeInfoListBean userNoticeInfoListBean) {

        }
        public UserNoticeInfoListBean getUserNoticeInfoListBean() {
            return mUserNoticeInfoListBean;
        }
    }

    /**
     * Immutable argument holding the one id that GetMultiScMessageNoticeList sends.
     */
    public static class GetScMessageNoticeMultiListArg extends Object implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mScMessageNoticeId;

        public GetScMessageNoticeMultiListArg(String ScMessageNoticeId) {
            mScMessageNoticeId = ScMessageNoticeId;
        }

        public String getScMessageNoticeId() {
            return mScMessageNoticeId;
        }
    }

    /**
     * Paged request. getInstance ignores the locale and starts at page 1 with a fixed start tag
     * handed to MutiPageRequester.
     */
    public static class GetMultiScMessageNoticeList extends MutiPageRequester {
        private GetScMessageNoticeMultiListArg mArg;
        public static MutiPageRequester getInstance(GetScMessageNoticeMultiListArg arg, Locale lang) {
            return new GetMultiScMessageNoticeList("2015-08-01T00:00:00",1, arg);
        }

        /**
         * super takes the page number first and then the time, the reverse of this constructor's
         * parameter order.
         */
        public GetMultiScMessageNoticeList(String LastRequestTime,int PageNo, GetScMessageNoticeMultiListArg arg) {
            super(PageNo, LastRequestTime);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends only the id under "AppMerchantId". The page number and start tag held by
            // MutiPageRequester are not added here, unlike in GetNSUserNoticeInfoList.
            return new RequestArg[]{new RequestArg("AppMerchantId", mArg.getScMessageNoticeId())};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }
    }


    /**
     * Delete argument with no fields. Gson serializes an object with no fields as "{}".
     */
    public static class DeleteScMessageNoticeArg extends Object implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteScMessageNoticeArg(String user) {
        }

    }
    /**
     * Delete request. The factory resolves the language id from the locale before construction.
     */
    public static class DeleteScMessageNotice extends Object implements HttpRequestable {
        private int Language;
        private DeleteScMessageNoticeArg mArg;
        private String userId;
        private String UserToken;

        public static HttpRequestable newInstance(Locale locale, DeleteScMessageNoticeArg arg) {
            int lang = getLanguageId(locale);
            return new DeleteScMessageNotice(lang, arg);
        }

        public DeleteScMessageNotice( int lang, DeleteScMessageNoticeArg arg) {
            mArg = arg;
            Language = lang;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The argument is serialized when the request arguments are built, not at
            // construction, so a new Gson instance is made on each call. serializeNulls keeps any
            // null fields in the output.
            String JsonData = new GsonBuilder().serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("jsonData", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "DeleteScMessageNotice";
        }
    }

    /**
     * Argument for fetching a detail to edit. The flag tells the data manager whether the object
     * is a local addition not yet on the server.
     */
    public static class GetScMessageNoticeDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;
        public GetScMessageNoticeDetail4EditingArg(boolean isLocalAdditionBuzobj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzobj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Resets the field and returns false on every call, whatever was stored before.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }


    /**
     * The user type that GetNSUserNoticeInfoList and EmptyNSUserNoticeList send. Their
     * constructors copy it in, and nested classes can read it even though it is private.
     */
    private static final int DEFUALT_USER_TYPE = 1;
    /**
     * Fetches notice info with four previous-time markers and an estate id. All six values are
     * strings passed through unchanged into the request arguments.
     */
    public static class GetUserNSNoticeInfo extends Object implements HttpRequestable {
        private String UserToken;
        private String PreNeighborCurrentTime;
        private String PreDealCurrentTime;
        private String PreActivityCurrentTime;
        private String PreNoticeInfoCurrentTime;
        private String EstateId;

        /**
         * Private constructor, so instances come from getInstace.
         */
        private GetUserNSNoticeInfo(
                String userToken,
                String preNeighborCurrentTime,
                String preDealCurrentTime,
                String preActivityCurrentTime,
                String preNoticeInfoCurrentTime,
                String estateId) {
            UserToken = userToken;
            PreNeighborCurrentTime = preNeighborCurrentTime;
            PreDealCurrentTime = preDealCurrentTime;
            PreActivityCurrentTime = preActivityCurrentTime;
            PreNoticeInfoCurrentTime = preNoticeInfoCurrentTime;
            EstateId = estateId;
        }

        /**
         * Only the token is taken from the user, which must be non-null. The time markers and
         * estate id are stored as given, nulls included.
         */
        public static GetUserNSNoticeInfo getInstace(UserInterface user,
                                                     String preNeighborCurrentTime,
                                                     String preDealCurrentTime,
                                                     String preActivityCurrentTime,
                                                     String preNoticeInfoCurrentTime,
                                                     String estateId) {
            String userToken = user.getUserToken();
            return new GetUserNSNoticeInfo(userToken,
                    preNeighborCurrentTime,
                    preDealCurrentTime,
                    preActivityCurrentTime,
                    preNoticeInfoCurrentTime,
                    estateId);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("PreNeighborCurrentTime", PreNeighborCurrentTime),
                    new RequestArg("PreDealCurrentTime", PreDealCurrentTime),
                    new RequestArg("PreActivityCurrentTime", PreActivityCurrentTime),
                    new RequestArg("PreNoticeInfoCurrentTime", PreNoticeInfoCurrentTime),
                    new RequestArg("EstateId", EstateId)};
        }

        @Override
        public String getTypeTag() {
            // The type tag is the simple class name, "GetUserNSNoticeInfo".
            return GetUserNSNoticeInfo.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetUserNSNoticeInfo";
        }
    }


    /**
     * The fields are package-private so GetNSUserNoticeInfoList can read them directly. UserType
     * is always the default, set in the constructor.
     */
    public static class GetNSUserNoticeInfoListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        String UserToken;
        int UserType;

        public GetNSUserNoticeInfoListArg(String userToken) {
            UserToken = userToken;
            UserType = DEFUALT_USER_TYPE;
        }
    }

    /**
     * Paged notice list. Each request sends the token and user type from the argument, the current
     * page, a fixed page size and the start tag.
     */
    public static class GetNSUserNoticeInfoList extends MutiPageRequester {
        private GetNSUserNoticeInfoListArg mArg;
        private int PageSize;

        /**
         * Ignores the locale. It seeds the requester with page 1 and a fixed start tag, which the
         * superclass constructor receives in the order page number then time.
         */
        public static MutiPageRequester getInstance(GetNSUserNoticeInfoListArg arg,
                                                    Locale language) {
            String startTag = "2015-08-01T00:00:00";
            int startPage = 1;//the first page whose id is 1
            return new ScMessageNoticeServerInterface.GetNSUserNoticeInfoList(
                    startPage,
                    startTag,
                    arg);
        }

        /**
         * Private, so getInstance is the only way in. PageSize is always DEFAULT_PAGE_SIZE.
         */
        private GetNSUserNoticeInfoList(int pageNo, String lastRequestTime, GetNSUserNoticeInfoListArg arg) {
            super(pageNo, lastRequestTime);
            mArg = arg;
            PageSize = DEFAULT_PAGE_SIZE;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // page and getStartTag() come from MutiPageRequester state seeded by super(pageNo,
            // lastRequestTime). mArg must be non-null, because its fields are read directly.
            return new RequestArg[]{new RequestArg("UserToken", mArg.UserToken),
                    new RequestArg("UserType", mArg.UserType),
                    new RequestArg("PageNo", page),
                    new RequestArg("PageSize", PageSize),
                    new RequestArg("CurrentTime", getStartTag())};
        }

        @Override
        public String getTypeTag() {
            return GetNSUserNoticeInfoList.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetNSUserNoticeInfoList";
        }
    }

    /**
     * Asks the server to clear the user's notice list, named by token and the default user type.
     */
    public static class EmptyNSUserNoticeList extends Object implements HttpRequestable {
        private String UserToken;
        private int UserType;

        /**
         * Private constructor, reached only through getInstance, which also fixes UserType to the
         * default.
         */
        private EmptyNSUserNoticeList(String userToken) {
            UserToken = userToken;
            UserType = DEFUALT_USER_TYPE;
        }

        public static EmptyNSUserNoticeList getInstance(String userToken) {
            return new EmptyNSUserNoticeList(userToken);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends only the two values. Unlike the upload and delete requests, there is no
            // ClientType or Language.
            return new RequestArg[]{new RequestArg("UserToken", UserToken),
                    new RequestArg("UserType", UserType)};
        }

        @Override
        public String getTypeTag() {
            return EmptyNSUserNoticeList.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "EmptyNSUserNoticeList";
        }
    }

    /**
     * Marks one notice as read, given the user's token and the notice id.
     */
    public static class DoReadUserNoticeInfo extends Object implements HttpRequestable {
        private String UserToken;
        private long UserNoticeInfoId;

        /**
         * The id is kept as a long and passed to RequestArg as a number, not as a string.
         */
        private DoReadUserNoticeInfo(String userToken, long userNoticeInfoId) {
            UserToken = userToken;
            UserNoticeInfoId = userNoticeInfoId;
        }

        public static DoReadUserNoticeInfo getInstance(String userToken, long userNoticeInfoId) {
            return new DoReadUserNoticeInfo(userToken, userNoticeInfoId);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("UserNoticeInfoId", UserNoticeInfoId)};
        }

        @Override
        public String getTypeTag() {
            // The type tag is the simple class name, "DoReadUserNoticeInfo".
            return DoReadUserNoticeInfo.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "DoReadUserNoticeInfo";
        }
    }

}
