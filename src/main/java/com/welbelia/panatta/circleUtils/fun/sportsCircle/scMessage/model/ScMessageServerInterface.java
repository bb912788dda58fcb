/*
 * Builds the server requests for a message feed: each request class names a remote method, lists
 * its named arguments as a RequestArg array and gives a type tag, and the Arg classes carry the
 * caller's input to those request classes. The feed follows one path: GetScMessageMultiListArg
 * chooses between an all-users list and a single visited user's list, and GetMultiScMessageList
 * turns that choice into a method name and a matching argument set for one page. Posting a
 * message, reading one message, deleting, and uploading a message image or a background image each
 * have their own request class. Most request classes read their input when getHttpRequestArgs runs
 * rather than when they are built, so user and arg objects must be filled in by then.
 * getLanguageId is the only shared helper, used when building the post and delete requests.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Only a namespace: every member is a static nested class or a static helper, so no state is
 * shared between requests.
 */
public class ScMessageServerInterface {

    /**
     * The constructor always calls setVisitUserIdAndType, so MessageType is only ever 1 or 2 here.
     * setUser must be called before getUserToken or before the paged request builds its arguments;
     * otherwise User is null and the token read throws NullPointerException.
     */
    public static class GetScMessageMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        int MessageType;
        UserInterface User;
        /**
         * A later setVisitUserIdAndType(null) resets MessageType to 1 but keeps the id stored
         * earlier. In that mode the request does not send VisitUserId.
         */
        private String mVisitUserId;

        public GetScMessageMultiListArg(String visitUserId) {
            setVisitUserIdAndType(visitUserId);
        }

        public void setUser(UserInterface user) {
            User = user;
        }

        public String getUserToken() {
            return User.getUserToken();
        }

        public int getMessageType() {
            return MessageType;
        }

        // 无访问用户时取所有人的信息(1)，否则取该用户的信息(2)
        public void setVisitUserIdAndType(String mVisitUserId) {
            if (mVisitUserId == null) {
                MessageType = 1;
            } else {
                MessageType = 2;
                this.mVisitUserId = mVisitUserId;
            }
        }
    }

    /**
     * One page of the feed. The page number and start tag live in the MutiPageRequester
     * superclass, read here through the page field and getStartTag(). getMethodName and
     * getHttpRequestArgs test MessageType the same way, so the method name and its argument set
     * always stay paired.
     */
    public static class GetMultiScMessageList extends MutiPageRequester {
        private int PageSize;
        private GetScMessageMultiListArg mArg;

        /**
         * Protected, so outside callers go through getInstance, which fixes the paging defaults.
         */
        protected GetMultiScMessageList(GetScMessageMultiListArg ba, String startTag, int PageSize, long pageNo) {
            super(pageNo, startTag);
            this.PageSize = PageSize;
            mArg = ba;
        }

        /**
         * The start tag is taken once, as the current time in Joda's ISO-8601 text form, and is
         * sent as CurrentTime. The page size is fixed at 10 and paging starts at page 1. The
         * locale does not affect the request.
         */
        public static GetMultiScMessageList getInstance(GetScMessageMultiListArg ba, Locale locale) {
            return new GetMultiScMessageList(ba, DateTime.now().toString(), 10, 1);
        }

        @Override
        public String getMethodName() {
            // The test is "not 2" rather than "equals 1", so any value other than 2 falls to the
            // all-users call. The arg's constructor only yields 1 or 2.
            if (mArg.MessageType != 2) {
                //所有人
                return "GetMessageList";
            } else {
                //个人
                return "GetUserNSHomeInfoList";
            }
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The all-users request sends MessageType and no VisitUserId. The single-user request
            // sends VisitUserId in place of MessageType. Both send an empty EstateId string.
            // Example: new GetScMessageMultiListArg("42") gives MessageType 2, so the arguments
            // carry VisitUserId "42".
            if (mArg.MessageType != 2) {
                //所有人
                return new RequestArg[]{
                        new RequestArg("UserToken", mArg.User.getUserToken()),
                        new RequestArg("MessageType", mArg.MessageType),
                        new RequestArg("CurrentTime", getStartTag()),
                        new RequestArg("PageSize", PageSize),
                        new RequestArg("PageNo", page),
                        new RequestArg("EstateId", ""),
                };
            } else {
                //个人
                return new RequestArg[]{
                        new RequestArg("UserToken", mArg.User.getUserToken()),
                        new RequestArg("VisitUserId", mArg.mVisitUserId),
                        new RequestArg("CurrentTime", getStartTag()),
                        new RequestArg("PageSize", PageSize),
                        new RequestArg("PageNo", page),
                        new RequestArg("EstateId", ""),
                };
            }
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Passes the locale and three candidate ids to SysRes, which returns one of them by language
     * mode. Callers unbox the result into an int, so a null return would throw
     * NullPointerException at construction.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale,
                3, 2, 1);
    }

    /**
     * The public ScMessageId field is read directly by GetScMessageList.newInstance.
     */
    public static class GetScMessageListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public String ScMessageId;

        public GetScMessageListArg(String scMessageId) {
            ScMessageId = scMessageId;
        }
    }

    /**
     * Sends the single id it holds under the argument name userId.
     */
    public static class GetScMessageList implements HttpRequestable {
        private String ScMessageId;

        public GetScMessageList(String ScMessageId) {
            this.ScMessageId = ScMessageId;
        }

        /**
         * Copies only the id out of arg, so arg must be non-null. Later changes to arg are not
         * seen.
         */
        public static HttpRequestable newInstance(Locale locale, GetScMessageListArg arg) {
            return new GetScMessageList(arg.ScMessageId);
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", ScMessageId),

            };
        }

        @Override
        public String getMethodName() {
            return "GetScMessageList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 发布信息
     */
    public static class UploadScMessageArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        /**
         * These fields are filled only through the setters; the constructors assign nothing. Until
         * set, Remark is null, messageType is 0 and the image list is null.
         */
        private ArrayList<String> mLocalFileImageStrList;
        private UserInterface mUser;
        String Remark;
        /**
         * Defaults to an empty string, so the post request sends MessageImageList as "" rather
         * than null when no image list was set.
         */
        String ReportImageUrlList = "";
        int messageType;

        public UploadScMessageArg(ScMessageBean mScMessageBean) {
        }

        public UploadScMessageArg(String remark) {
        }


        public void setLocalFileImageStrList(ArrayList<String> mLocalFileImageStrList) {
            this.mLocalFileImageStrList = mLocalFileImageStrList;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public void setUser(UserInterface user) {
            this.mUser = user;
        }

        public String getRemark() {
            return Remark;
        }

        public String getReportImageUrlList() {
            return ReportImageUrlList;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public void setReportImageUrlList(String reportImageUrlList) {
            ReportImageUrlList = reportImageUrlList;
        }

        public int getMessageType() {
            return messageType;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public ArrayList<String> getLocalFileImageStrList() {
            return mLocalFileImageStrList;
        }
    }

    /**
     * Reads the arg's message type, remark and image list only when getHttpRequestArgs runs, so
     * setter calls made after construction still reach the request. The user token comes from the
     * user passed to the constructor, not from the arg's getUser().
     */
    public static class UploadScMessage implements HttpRequestable {
        private final UploadScMessageArg mArg;
        private final UserInterface mUser;
        private final int mLanguageId;

        /**
         * Resolves the language id from the locale before construction; the Integer is unboxed
         * into the int constructor parameter.
         */
        public static HttpRequestable newAdditionInstance(UserInterface user, Locale locale, UploadScMessageArg arg) {
            Integer languageId = getLanguageId(locale);
            return new UploadScMessage(user, arg, languageId);
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale locale, ModifyScMessageArg arg) {
            return null;
        }

        public UploadScMessage(UserInterface user, UploadScMessageArg arg, int languageId) {
            mUser = user;
            mArg = arg;
            this.mLanguageId = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            String UserToken = mUser.getUserToken();
            int MessageType = mArg.getMessageType();
            String MessageContent = mArg.getRemark();
            String ContentImage = mArg.getReportImageUrlList();

            // ClientType is fixed at 2 and EstateId at "0" here. The feed requests send EstateId
            // as "" instead.
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("MessageContent", MessageContent),
                    new RequestArg("MessageType", MessageType),
                    new RequestArg("MessageImageList", ContentImage),
                    new RequestArg("ClientType", 2),
                    new RequestArg("EstateId", "0"),
            };
        }

        @Override
        public String getMethodName() {
            return "PostMessage";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 修改信息的发布状态
     */
    public static class ModifyScMessageArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private ScMessageBean mScMessageBean;

        public ModifyScMessageArg(UserInterface user, ScMessageBean mScMessageBean) {
        }

        public ScMessageBean getScMessageBean() {
            return mScMessageBean;
        }
    }

    /**
     * The file name and bytes are held by the MultiImageInterfaces base class and read back
     * through its getters when the arguments are built. The type tag is the class's simple name,
     * "UploadImage".
     */
    public static class UploadImage extends MultiImageInterfaces.UploadImageRequestable {
        private String UserToken;

        public UploadImage(String UserToken, String ImageFileName, byte[] ImageFileBytes) {
            super(ImageFileName, ImageFileBytes);
            this.UserToken = UserToken;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ImageFileBytes", getImageFileBytes()),
                    new RequestArg("ImageFileName", getImageFileName()),
            };
        }

        @Override
        public String getMethodName() {
            return "UploadImage";
        }

        @Override
        public String getTypeTag() {
            return UploadImage.class.getSimpleName();
        }
    }


    /**
     * 查看信息详情
     */
    public static class GetScMessageDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        /**
         * getScMessageId, getIdStr and getMessageId all return the same id. getIdStr fulfils the
         * detail-arg interface, and the detail request reads getMessageId.
         */
        private UserInterface mUser;

        private final String mScMessageId;

        public GetScMessageDetailArg(UserInterface user, String mScMessageId) {
            this.mUser = user;
            this.mScMessageId = mScMessageId;
        }

        public String getScMessageId() {
            return mScMessageId;
        }

        @Override
        public String getIdStr() {
            return mScMessageId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public String getMessageId() {
            return mScMessageId;
        }
    }

    /**
     * 查看信息详情-接口
     */
    public static class GetScMessageDetail implements HttpRequestable {
        /**
         * Built only through newInstance, since the constructor is private. The user token is read
         * from the arg's user when the arguments are built, so that user must be non-null by then.
         */
        private final GetScMessageDetailArg mArg;

        private GetScMessageDetail(GetScMessageDetailArg arg) {
            mArg = arg;
        }

        public static GetScMessageDetail newInstance(Locale locale, GetScMessageDetailArg arg) {
            return new GetScMessageDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            String UserToken = mArg.getUser().getUserToken();
            String MessageId = mArg.getMessageId();

            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("MessageId", MessageId),
            };
        }

        @Override
        public String getMethodName() {
            return "GetMessageDetails";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Carries the flag that marks a locally added object for the edit screen.
     */
    public static class GetScMessageDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetScMessageDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        // 不保存到本地磁盘
        @Override
        public boolean isSaveLocalInDisk() {
            // Overwrites the field on every call, so this always returns false whatever was stored
            // before.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * 删除信息
     */
    public static class DeleteScMessageArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteScMessageArg(String mScMessageId) {

        }
    }

    /**
     * JsonData is the arg serialized by Gson. userId and UserToken are sent as whatever the fields
     * hold when getHttpRequestArgs runs, and this class does not assign them.
     */
    public static class DeleteScMessage implements HttpRequestable {
        private String JsonData;
        private int Language;
        private String userId;
        private String UserToken;

        public DeleteScMessage(int languageId, String jsonData) {
            this.JsonData = jsonData;
            this.Language = languageId;
        }

        public static HttpRequestable newInstance(Locale locale, DeleteScMessageArg arg) {
            Integer languageId = getLanguageId(locale);
            // serializeNulls makes Gson write null fields as explicit JSON nulls instead of
            // leaving them out.
            Gson gson = new GsonBuilder().serializeNulls().create();
            String jsonData = gson.toJson(arg);
            return new DeleteScMessage(languageId, jsonData);
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("User", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language),
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteScMessage";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Takes the same three arguments as UploadImage, but holds the bytes and name itself instead
     * of going through the MultiImageInterfaces base. Callers use getInstance, since the
     * constructor is private.
     */
    public static class UploadNSBackgroundImage implements HttpRequestable {
        private String UserToken;
        private byte[] ImageFileBytes;
        private String ImageFileName;

        public static UploadNSBackgroundImage getInstance(String UserToken, byte[] ImageFileBytes, String ImageFileName) {
            return new UploadNSBackgroundImage(UserToken, ImageFileBytes, ImageFileName);
        }

        private UploadNSBackgroundImage(String UserToken, byte[] ImageFileBytes, String ImageFileName) {
            this.UserToken = UserToken;
            this.ImageFileBytes = ImageFileBytes;
            this.ImageFileName = ImageFileName;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ImageFileBytes", ImageFileBytes),
                    new RequestArg("ImageFileName", ImageFileName),
            };
        }

        @Override
        public String getMethodName() {
            return "UploadNSBackgroundImage";
        }

        @Override
        public String getTypeTag() {
            return UploadNSBackgroundImage.class.getSimpleName();
        }
    }


    /**
     * ClientType is fixed at 2 in the constructor, so callers supply only the token and the
     * message id.
     */
    public static class DeleteMessageByMessageId implements HttpRequestable {
        private String UserToken;
        private String MessageId;
        private int ClientType;

        public static DeleteMessageByMessageId getInstance(String UserToken, String MessageId) {
            return new DeleteMessageByMessageId(UserToken, MessageId);
        }

        private DeleteMessageByMessageId(String UserToken, String MessageId) {
            this.UserToken = UserToken;
            this.MessageId = MessageId;
            this.ClientType = 2;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("MessageId", MessageId),
                    new RequestArg("ClientType", ClientType),
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteMessageByMessageId";
        }

        @Override
        public String getTypeTag() {
            return DeleteMessageByMessageId.class.getSimpleName();
        }

    }

    /**
     * The USER_TYPE constants name the values for UserType. getInstance does not check its
     * argument, so any int passes straight into the request unchanged.
     */
    public static class GetUserNSSelfInfo implements HttpRequestable {
        final public static int USER_TYPE_USER_1 = 1;
        final public static int USER_TYPE_MERCHANT_2 = 2;
        final public static int USER_TYPE_STAFF_3 = 3;
        private String UserToken;

        private int UserType;
        private String VisitUserId;

        public static GetUserNSSelfInfo getInstance(String userToken, String VisitUserId, int UserType){
            return new GetUserNSSelfInfo(userToken, VisitUserId, UserType);
        }

        private GetUserNSSelfInfo(String userToken, String VisitUserId, int UserType) {
            this.UserToken = userToken;
            this.VisitUserId = VisitUserId;
            this.UserType = UserType;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("VisitUserId", VisitUserId),
                    new RequestArg("UserType", UserType),
            };
        }

        @Override
        public String getMethodName() {
            return "GetUserNSSelfInfo";
        }

        @Override
        public String getTypeTag() {
            // Uses the class's simple name as the tag, as UploadImage and the two other request
            // classes below it do. The remaining request classes return null.
            return GetUserNSSelfInfo.class.getSimpleName();
        }
    }

}
