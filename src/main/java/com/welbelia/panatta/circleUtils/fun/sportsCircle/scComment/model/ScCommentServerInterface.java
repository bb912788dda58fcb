/*
 * Defines, for each comment operation, an argument class that the generic manager accepts and an
 * HttpRequestable that turns that argument into a remote method name plus named RequestArg values.
 * Static factories such as newInstance or getInstance take a locale and an argument and build the
 * request; the data model calls them. The upload and paged-list requests keep the argument object
 * and read it only when getHttpRequestArgs runs, so setter calls made before sending still count.
 * The detail, list and delete requests copy their values at creation. getLanguageId converts a
 * locale into the numeric id the upload request stores.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.bean.ScCommentBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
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

import org.joda.time.DateTime;

public class ScCommentServerInterface {

//===============================  主要方法  ========================================================

    //============================== 获取单个评论信息 =====================================================
    public static class GetScCommentDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mScCommentId;

        public GetScCommentDetailArg(String scCommentId) {
            mScCommentId = scCommentId;
        }

        public String getScCommentId() {
            return mScCommentId;
        }

        /**
         * Returns the same id as getScCommentId, to satisfy the manager's interface.
         */
        @Override
        public String getIdStr() {
            return mScCommentId;
        }
    }

    public static class GetScCommentDetail implements HttpRequestable {
        private String ScCommentId;

        /**
         * languageMode is ignored; only the comment id is copied into the request.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetScCommentDetailArg arg) {
            return new GetScCommentDetail(arg.getScCommentId());
        }

        public GetScCommentDetail(String scCommentId) {
            ScCommentId = scCommentId;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", ScCommentId)
            };
        }


        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetScCommentDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetScCommentDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always returns false, whatever the constructor received; no other code here sets
         * mIsSaveLocalInDisk.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }

    }

    //============================== 获取多个评论信息 =====================================================
    public static class GetScCommentMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mScCommentId;

        public final UserInterface User;
        public final int UserType;
        public final int PointType;
        public final long PageSize;// 默认10

        /**
         * UserType and PointType are fixed at 1 and PageSize at 10, which matches the page size of
         * the data model's paged cache; only the user and the comment id vary.
         */
        public GetScCommentMultiListArg(UserInterface user, String scCommentId) {
            mScCommentId = scCommentId;
            this.User = user;
            this.UserType = 1;
            this.PointType = 1;
            this.PageSize = 10;
        }

        public String getScCommentId() {
            return mScCommentId;
        }
    }

    public static class GetMultiScCommentList extends MutiPageRequester {
        private GetScCommentMultiListArg mArg;

        /**
         * Both languageMode and any page number are dropped: every requester starts at page 1 with
         * a fixed start tag handed to the base class, and getHttpRequestArgs sends that tag back
         * as CurrentTime.
         */
        public static MutiPageRequester getInstance(GetScCommentMultiListArg arg, Locale languageMode) {
            return new GetMultiScCommentList("2015-08-01T00:00:00", 1, arg);
        }


        /**
         * The base constructor takes page before startTag, which is the reverse of this
         * constructor's parameter order.
         */
        public GetMultiScCommentList(String startTag, int page, GetScCommentMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetCommentList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Reads the argument at call time, so mArg and its User must be non-null. PointId
            // comes from the argument's private comment id, which is reachable because both
            // classes are nested in the same outer class. CurrentTime and PageNo come from the
            // base requester's start tag and page.
            return new RequestArg[]{
                    new RequestArg("UserToken", mArg.User.getUserToken()),
                    new RequestArg("UserType", mArg.UserType),
                    new RequestArg("PointId", mArg.mScCommentId),
                    new RequestArg("PointType", mArg.PointType),
                    new RequestArg("CurrentTime", getStartTag()),
                    new RequestArg("PageSize", mArg.PageSize),
                    new RequestArg("PageNo", getPage()),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetScCommentListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public String ScCommentId;

        public GetScCommentListArg(String scCommentId) {
            ScCommentId = scCommentId;
        }
    }

    public static class GetScCommentList implements HttpRequestable {
        private String ScCommentId;

        public static HttpRequestable newInstance(Locale languageMode, GetScCommentListArg arg) {
            // languageMode is ignored; the comment id is sent under the key userId.
            return new GetScCommentList(arg.ScCommentId);
        }

        public GetScCommentList(String scCommentId) {
            ScCommentId = scCommentId;
        }

        @Override
        public String getMethodName() {
            return "GetScCommentList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", ScCommentId)
            };
        }


        @Override
        public String getTypeTag() {
            return null;
        }
    }

    //=================================  添加评论信息  ===================================================
    public static class UploadScCommentArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * Neither constructor sets this; setUser must run before getHttpRequestArgs, which
         * dereferences it to get the user token.
         */
        private UserInterface mUser;
        private final String mScCommentId;

        public final int UserType;

        public long MessageId;
        public final int PointType;
        public String RemindedUserId;
        public int RemindedUserType;
        public String CommentContent;
        public String CurrentTime;


        /**
         * Starts with defaults: empty content and reminded user, reminded type 0, and CurrentTime
         * set to the moment of construction as an ISO-8601 string from Joda's DateTime.
         */
        public UploadScCommentArg(String scCommentId) {
            mScCommentId = scCommentId;

            // TODO: 设置 messageId 的值
            MessageId = 0;
            UserType = 1;
            PointType = 1;
            RemindedUserId = "";
            RemindedUserType = 0;
            CommentContent = "";
            CurrentTime = new DateTime().toString();
        }

        /**
         * Copies the bean's comment id, reminded user and content. MessageId keeps its field
         * default of 0, and RemindedUserType is set to 0 here whatever reminded user the bean
         * names.
         */
        public UploadScCommentArg(ScCommentBean bean) {
            mScCommentId = bean.getCommentId();
            UserType = 1;
            PointType = 1;
            RemindedUserId = bean.getRemindedUserId();
            RemindedUserType = 0;
            CommentContent = bean.getCommentContent();
            CurrentTime = new DateTime().toString();
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setMessageId(long messageId) {
            MessageId = messageId;
        }

        public void setRemindedUserId(String remindedUserId) {
            RemindedUserId = remindedUserId;
            // Only a non-empty id raises the type to 1, and passing null or an empty string later
            // does not lower it again; for example, calling it with "u1" and then with "" leaves
            // an empty id with type 1.
            if (!TextUtils.isEmpty(remindedUserId)) {
                RemindedUserType = 1;
            }
        }

        public void setCommentContent(String commentContent) {
            CommentContent = commentContent;
        }

        public void setCurrentTime(String currentTime) {
            CurrentTime = currentTime;
        }
    }

    /**
     * Holds the argument object instead of copying it, so fields changed after newAdditionInstance
     * still reach the request.
     */
    public static class UploadScComment implements HttpRequestable {

        private UploadScCommentArg mArg;
        private int Language;

        /**
         * Converts the locale to a numeric id before building the request; the id is kept in
         * Language.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadScCommentArg arg) {
            int language = getLanguageId(languageMode);
            return new UploadScComment(language, arg);
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyScCommentArg arg) {
            int language = getLanguageId(languageMode);

            GsonBuilder gsonBuilder = new GsonBuilder();
            JsonSerializer<ModifyScCommentArg> serializer = new JsonSerializer<ModifyScCommentArg>() {

                @Override
                public JsonElement serialize(ModifyScCommentArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    return object;
                }
            };

            GsonBuilder serializationGson = gsonBuilder.registerTypeAdapter(ModifyScCommentArg.class, serializer).serializeNulls();
            Gson gson = serializationGson.create();
            String result = gson.toJson(arg);

            // Modification is not supported yet
            return null;
        }

        public UploadScComment(int language, UploadScCommentArg arg) {
            mArg = arg;
            Language = language;
        }

        @Override
        public String getMethodName() {
            return "AddComment";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // PointId is filled from MessageId, not from the comment id given to the argument's
            // constructor, and ClientType is fixed at 2. mUser must already be set, or the token
            // lookup throws NullPointerException.
            return new RequestArg[]{
                    new RequestArg("UserToken", mArg.mUser.getUserToken()),
                    new RequestArg("UserType", mArg.UserType),
                    new RequestArg("PointId", mArg.MessageId),
                    new RequestArg("PointType", mArg.PointType),
                    new RequestArg("RemindedUserId", mArg.RemindedUserId),
                    new RequestArg("RemindedUserType", mArg.RemindedUserType),
                    new RequestArg("CommentContent", mArg.CommentContent),
                    new RequestArg("CurrentTime", mArg.CurrentTime),
                    new RequestArg("ClientType", 2),
            };
        }


        @Override
        public String getTypeTag() {
            return null;
        }
    }


    //=================================  删除评论信息  ===================================================
    public static class DeleteScCommentArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public final static int USER_TYPE_1_APP_USER = 1;
        public final static int USER_TYPE_2_MERCHANT = 2;
        public final static int USER_TYPE_3_PROPERTY = 3;


        /**
         * Package-private so DeleteScComment.newInstance can copy them directly; there are no
         * getters.
         */
        String UserToken;
        String CommentId;
        int UserType;
        int ClientType;

        public DeleteScCommentArg(String userToken, String commentId, int userType, int clientType) {
            UserToken = userToken;
            CommentId = commentId;
            UserType = userType;
            ClientType = clientType;
        }
    }

    public static class DeleteScComment implements HttpRequestable {
        private String UserToken;
        private String CommentId;
        private int UserType;
        private int ClientType;

        public static HttpRequestable newInstance(Locale languageMode, DeleteScCommentArg arg) {
            // Copies all four values at creation, so later changes to the argument do not reach
            // this request; languageMode is ignored.
            return new DeleteScComment(arg.UserToken, arg.CommentId, arg.UserType, arg.ClientType);
        }

        public DeleteScComment(String userToken, String commentId, int userType, int clientType) {
            UserToken = userToken;
            CommentId = commentId;
            UserType = userType;
            ClientType = clientType;
        }

        @Override
        public String getMethodName() {
            return "DeleteMyCommentByCommentId";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("CommentId", CommentId),
                    new RequestArg("UserType", UserType),
                    new RequestArg("ClientType", ClientType),
            };
        }


        @Override
        public String getTypeTag() {
            return null;
        }
    }


    //=================================  修改评论信息  ===================================================
    public static class ModifyScCommentArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private ScCommentBean mScCommentBean;

        public ModifyScCommentArg(UserInterface user, ScCommentBean scCommentBean) {
        }

        public ScCommentBean getScCommentBean() {
            return mScCommentBean;
        }
    }


    //==============================================  公共方法  ==================================================

    private static Integer getLanguageId(Locale languageMode) {
        // Hands the choice of number for the locale to SysRes, with 3, 2 and 1 as candidates;
        // newAdditionInstance unboxes the Integer result into an int.
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }
}
