/*
 * Describes the server calls for MalType data. Small argument holders are passed around by the
 * data manager, and HttpRequestable classes turn them into a method name plus named request
 * arguments. Each request converts the locale to a numeric language id with getLanguageId and
 * sends the constant ClientType 2 along with the user id and token. The paged list requester
 * extends MutiPageRequester, which receives the page number and timestamp string that it sends.
 */
package com.welbelia.fun.feedback.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.feedback.FeedbackModule;
import com.welbelia.fun.feedback.model.bean.MalTypeBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

import java.util.Locale;

public class MalTypeServerInterface {

    /**
     * SysRes chooses among the ids 3, 2 and 1 by language mode, and each request sends the result
     * as its Language argument.
     */
    private static Integer getLanguageId(Locale languageMode){
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    /**
     * Holds the user and bean for an upload; neither is checked for null here.
     */
    public static class UploadMalTypeArg implements BaseBuzObjDataManager.UploadBuzObjArg{

        // 用户属性
        private UserInterface mUser;
        private MalTypeBean mMalTypeBean;


        public UploadMalTypeArg(UserInterface user, MalTypeBean malTypeBean) {
            this.mUser = user;
            this.mMalTypeBean = malTypeBean;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public MalTypeBean getMalTypeBean() {
            return mMalTypeBean;
        }
    }

    public static class DeleteMalTypeArg implements BaseBuzObjDataManager.DeleteBuzObjArg{

        public DeleteMalTypeArg(String buzObjId){

        }
    }

    public static class ModifyMalTypeArg implements BaseBuzObjDataManager.ModifyBuzObjArg{

        public ModifyMalTypeArg(UserInterface user, MalTypeBean malTypeBean){

        }
    }


    public static class GetMalTypeDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        // 用户属性
        private UserInterface mUser;

        // MalType Id
        private final String mMalTypeId;

        public GetMalTypeDetailArg(String malTypeId, UserInterface user) {
            mMalTypeId = malTypeId;
            mUser = user;
        }

        public String getMalTypeId() {
            return mMalTypeId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        @Override
        public String getIdStr() {
            return mMalTypeId;
        }
    }

    public static class GetMalTypeDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetMalTypeDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Carries the user id and token as plain strings rather than a UserInterface;
     * GetMultiMalTypeList.getInstance copies them into the request.
     */
    public static class GetMalTypeMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private String mUserId;
        private String mUserToken;

        public GetMalTypeMultiListArg(String userId, String userToken) {
            mUserId = userId;
            mUserToken = userToken;
        }

        public String getUserId() {
            return mUserId;
        }

        public String getUserToken() {
            return mUserToken;
        }
    }

    /**
     * Only the user is carried; GetMalTypeList takes the estate id from FeedbackModule instead.
     */
    public static class GetMalTypeListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        // 用户属性
        private final UserInterface mUser;

        public GetMalTypeListArg(UserInterface user) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    //℗ SendMalType(string JsonData, string userId,string UserToken,int ClientType,int Language)
    public static class uploadMalType implements HttpRequestable{

        /**
         * Each field is sent under the argument name of the same spelling in getHttpRequestArgs.
         */
        private String JsonData;//Json字符串
        private String userId;//用户ID
        private String UserToken;//令牌
        private int Language;//语言类型

        /**
         * Constructor
         *
         */
        public uploadMalType(String userId, String userToken, int mLanguageType, String jsonData) {
            this.JsonData = jsonData;
            this.userId = userId;
            this.UserToken = userToken;
            this.Language = mLanguageType;
        }

        /**
         * 返回HTTP请求的参数
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Five named arguments. ClientType is a literal 2, not a value taken from the
            // constructor.
            RequestArg requestArgs[] = new RequestArg[] {
                    new RequestArg("JsonData", this.JsonData),
                    new RequestArg("userId", this.userId),
                    new RequestArg("UserToken", this.UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", this.Language),
            };
            return requestArgs;
        }

        /**
         * 返回请求的方法名
         */
        @Override
        public String getMethodName() {
            return "SendMalType";
        }

        @Override
        public String getTypeTag() {
            // No type tag is given, the same as in every request class here.
            return null;
        }
    }

    /**
     * Fetches one MalType record; both factories resolve the language id before constructing the
     * request.
     */
    public static class GetMalTypeDetail implements HttpRequestable{

        private String MalTypeId;
        private String userId;//用户ID
        private String UserToken;//令牌
        private int Language;//语言类型

        /**
         * Pulls the id and user from the argument. The user must be non-null, since its id and
         * token are read at once.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetMalTypeDetailArg arg) {
            int langId = getLanguageId(languageMode);
            String malTypeId = arg.getMalTypeId();
            UserInterface user = arg.getUser();
            return new GetMalTypeDetail(malTypeId, user.getUserId(), user.getUserToken(), langId);
        }

        /**
         * Builds the same request from loose values; bizTypeId is sent as MalTypeId.
         */
        public static HttpRequestable newInstance(String bizTypeId, UserInterface user, Locale languageMode){
            int langId = getLanguageId(languageMode);
            return new GetMalTypeDetail(bizTypeId, user.getUserId(), user.getUserToken(), langId);
        }

        /**
         * Constructor
         *
         */
        public GetMalTypeDetail(String malTypeId, String userId,String UserToken, int Language) {
            this.MalTypeId = malTypeId;
            this.userId = userId;
            this.UserToken = UserToken;
            this.Language = Language;
        }

        /**
         * 返回HTTP请求的参数
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Slots are filled by index, so adding an argument also means growing the array size,
            // or the new argument has no slot.
            RequestArg requestArgs[] = new RequestArg[5];
            requestArgs[0] = new RequestArg("MalTypeId", this.MalTypeId);
            requestArgs[1] = new RequestArg("userId", this.userId);
            requestArgs[2] = new RequestArg("UserToken", this.UserToken);
            requestArgs[3] = new RequestArg("ClientType", 2);
            requestArgs[4] = new RequestArg("Language", Language);

            return requestArgs;
        }

        /**
         * 返回请求的方法名
         */
        @Override
        public String getMethodName() {
            return "GetMalTypeDetails";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetMalTypeList implements HttpRequestable {

        private String EstateId;
        private String userId;//用户ID
        private String UserToken;//令牌
        private int Language;//语言类型

        public static HttpRequestable newInstance(Locale locale, UserInterface user) {

            // The language id comes from the locale given here, but the estate id is always read
            // from the FeedbackModule singleton at construction time.
            Integer langId = getLanguageId(locale);
            String estateId = FeedbackModule.getInstance().getEstateId();
            return new GetMalTypeList(user.getUserId(), user.getUserToken(), langId, estateId);
        }

        /**
         * Constructor
         */
        public GetMalTypeList(String userId, String userToken, int Language, String EstateId) {
            // The constructor takes userId, token, language, estate id, which is a different order
            // from the one in which the arguments are sent.
            this.EstateId = EstateId;
            this.userId = userId;
            this.UserToken = userToken;
            this.Language = Language;
        }

        /**
         * 返回HTTP请求的参数
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg requestArgs[] = new RequestArg[5];
            requestArgs[0] = new RequestArg("EstateId", EstateId);
            requestArgs[1] = new RequestArg("userId", userId);
            requestArgs[2] = new RequestArg("UserToken", UserToken);
            requestArgs[3] = new RequestArg("ClientType", 2);
            requestArgs[4] = new RequestArg("Language", Language);
            return requestArgs;
        }

        /**
         * 返回请求的方法名
         */
        @Override
        public String getMethodName() {
            // The server method name differs from the class name; the data manager's full-list
            // loads go through this call.
            return "GetMalfunctionClassList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    //GetMalTypeList(Datetime CurrentServertime , int page, string userId, string UserToken,int ClientType,int Language)
    public static class GetMultiMalTypeList extends MutiPageRequester{

        private String userId;//用户ID
        private String UserToken;//令牌
        private int Language;//语言类型

        /**
         * Both factories start at page 1 with the same fixed timestamp string. A first load sends
         * page 1, that timestamp, the user's id and token, ClientType 2 and the language id.
         */
        public static GetMultiMalTypeList getInstance(GetMalTypeMultiListArg arg, Locale languageMode) {
            int langId = getLanguageId(languageMode);
            return new GetMultiMalTypeList("2015-08-01T00:00:00", 1,
                    arg.getUserId(), arg.getUserToken(), langId);
        }

        /**
         * Same as above, but reads the id and token from a UserInterface, which must be non-null.
         */
        public static GetMultiMalTypeList getInstance(UserInterface user, Locale languageMode) {

            int langId = getLanguageId(languageMode);
            return new GetMultiMalTypeList("2015-08-01T00:00:00", 1,
                    user.getUserId(), user.getUserToken(), langId);
        }

        /**
         * Constructor
         */
        public GetMultiMalTypeList(String dtNow, int page, String userId,  String UserToken, int Language) {
            // page and dtNow go to the superclass, and getHttpRequestArgs reads them back as the
            // inherited fields this.page and this.dtNow.
            super(page, dtNow);
            this.userId = userId;
            this.UserToken = UserToken;
            this.Language = Language;
        }

        /**
         * 返回HTTP请求的参数
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg requestArgs[] = new RequestArg[6];
            // The timestamp string is sent exactly as given; no date parsing happens here.
            requestArgs[0] = new RequestArg("CurrentServertime", this.dtNow);
            requestArgs[1] = new RequestArg("page", this.page);
            requestArgs[2] = new RequestArg("userId", this.userId);
            requestArgs[3] = new RequestArg("UserToken", this.UserToken);
            requestArgs[4] = new RequestArg("ClientType", 2);
            requestArgs[5] = new RequestArg("Language", Language);

            return requestArgs;
        }

        /**
         * 返回请求的方法名
         */
        @Override
        public String getMethodName() {
            // The paged call uses the method name GetMalTypeList, while the non-paged
            // GetMalTypeList class calls GetMalfunctionClassList; keep the two apart when editing.
            return "GetMalTypeList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
