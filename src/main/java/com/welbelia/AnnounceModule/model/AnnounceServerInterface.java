/*
 * Describes notice requests as HttpRequestable objects: each gives a method name, a type tag and
 * an array of named RequestArg values. Most values are copied in at construction. MasterSecret is
 * read from AnnounceMvpModule each time getHttpRequestArgs runs, and so are the language and
 * estate for the e-mail call, so all of them need init first. The paged list extends
 * MutiPageRequester, which supplies the page and the start tag that its arguments read.
 */
package com.welbelia.AnnounceModule.model;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * The first (old) notice requests: each argument is sent on its own, with no JsonData. Chosen when
 * AnnounceMvpModule's http requestable args type is 1; AnnounceServerInterfaceV2 holds the
 * JsonData forms of the same calls.
 */
public class AnnounceServerInterface {

    /**
     * Read on each call rather than kept, so it throws IllegalStateException before init and
     * follows any later init.
     */
    private static String getMasterSecret() {
        return AnnounceMvpModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * 公告分类列表
     */
    public static class GetNoticeClassList implements HttpRequestable {
        private String mUserId;
        private String mUserToken;
        private int mClientType;
        private int mLanguage;
        private String mEstateId;

        public GetNoticeClassList(String userId, String userToken, int clientType, int language, String estateId) {
            mUserId = userId;
            mUserToken = userToken;
            mClientType = clientType;
            mLanguage = language;
            mEstateId = estateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("MasterSecret", getMasterSecret()),
                    new RequestArg("UserId", mUserId),
                    new RequestArg("UserToken", mUserToken),
                    new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguage),
                    new RequestArg("EstateId", mEstateId)
            };
        }

        @Override
        public String getTypeTag() {
            // The simple class name serves as the tag; the paged list request returns null
            // instead.
            return GetNoticeClassList.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetNoticeClassList";
        }
    }

    /**
     * 公告内容
     */
    public static class GetNoticeContent implements HttpRequestable {
        private long mNoticeId;
        private String mUserId;
        private String mUserToken;
        /**
         * Client type and language are kept as long here, where the other requests keep them as
         * int.
         */
        private long mClientType;
        private long mLanguage;
        private String mEstateId;

        public GetNoticeContent(long noticeId, String userId, String userToken, long clientType, long language, String estateId) {
            mNoticeId = noticeId;
            mUserId = userId;
            mUserToken = userToken;
            mClientType = clientType;
            mLanguage = language;
            mEstateId = estateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("MasterSecret", getMasterSecret()),
                    new RequestArg("NoticeId", mNoticeId),
                    new RequestArg("UserId", mUserId),
                    new RequestArg("UserToken", mUserToken),
                    new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguage),
                    new RequestArg("EstateId", mEstateId)
            };
        }

        @Override
        public String getTypeTag() {
            return GetNoticeContent.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetNoticeContent";
        }
    }

    /**
     * 公告列表 (paged)
     */
    public static class GetNoticeListByClassId extends MutiPageRequester {
        private long mNoticeClassId;
        private String mUserId;
        private String mUserToken;
        private int mClientType;
        private int mLanguage;
        private String mEstateId;

        public GetNoticeListByClassId(String startTag, int page, long noticeClassId, String userId, String userToken, int clientType, int language, String estateId) {
            // The page and start tag are passed to MutiPageRequester, and getPage and getStartTag
            // read them back when the arguments are built.
            super(page, startTag);
            mNoticeClassId = noticeClassId;
            mUserId = userId;
            mUserToken = userToken;
            mClientType = clientType;
            mLanguage = language;
            mEstateId = estateId;
        }

        public static GetNoticeListByClassId getInstance(long noticeClassId, UserInterface user, int clientType, int language, String estateId) {
            // Starts at page 1 with a fixed start tag. user must not be null, and its id and token
            // are copied now, so a later token change needs a new requester.
            return new GetNoticeListByClassId("2015-08-01T00:00:00", 1, noticeClassId, user.getUserId(), user.getUserToken(), clientType, language, estateId);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // CurrentServerTime carries the start tag and page carries the value last given to
            // setPage, so one requester can serve every page.
            return new RequestArg[]{
                    new RequestArg("MasterSecret", getMasterSecret()),
                    new RequestArg("UserId", mUserId),
                    new RequestArg("UserToken", mUserToken),
                    new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguage),
                    new RequestArg("EstateId", mEstateId),
                    new RequestArg("CurrentServerTime", getStartTag()),
                    new RequestArg("page", getPage()),
                    new RequestArg("NoticeClassId", mNoticeClassId)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetNoticeListByClassId";
        }
    }

    /**
     * 以電郵發送公告: the notice goes to the addresses given (comma separated).
     */
    public static class SendEmailForNoticeArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private long mNoticeId;
        private String mEmail;
        private UserInterface mUser;

        public SendEmailForNoticeArg(long noticeId, String email) {
            mNoticeId = noticeId;
            mEmail = email;
        }

        /**
         * The user is not a constructor argument; setUser must be called before SendEmailForNotice
         * builds its arguments, because those read mUser directly.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }

        public long getNoticeId() {
            return mNoticeId;
        }

        public String getEmail() {
            return mEmail;
        }
    }

    public static class SendEmailForNotice implements HttpRequestable {
        private SendEmailForNoticeArg mArg;

        public SendEmailForNotice(SendEmailForNoticeArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The private fields of the arg are read directly, which nested classes of one outer
            // class may do. ClientType is fixed at 2, while Language and EstateId come from the
            // module at this point, so a null user or a missing estate throws here.
            return new RequestArg[]{
                    new RequestArg("MasterSecret", getMasterSecret()),
                    new RequestArg("UserId", mArg.mUser.getUserId()),
                    new RequestArg("UserToken", mArg.mUser.getUserToken()),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", AnnounceMvpModule.getInstance().getLanguageType()),
                    new RequestArg("EstateId", AnnounceMvpModule.getInstance().getEstateId()),
                    new RequestArg("NoticeId", mArg.mNoticeId),
                    new RequestArg("Email", mArg.mEmail)
            };
        }

        @Override
        public String getTypeTag() {
            return SendEmailForNotice.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "SendEmailForNotice";
        }
    }
}
