/*
 * Defines the argument objects and HttpRequestable builders for like operations, each request
 * naming a server method and its list of RequestArg pairs. ScDoLikeDataModel passes an argument
 * object to a static factory here, and the request keeps that object by reference and only reads
 * its fields when getHttpRequestArgs runs. Anything set on the argument after the factory call,
 * such as the user or message id, still reaches the request, and a missing user causes a failure
 * at that point. getLanguageId turns a Locale into a small integer for the upload and delete
 * builders.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.bean.ScDoLikeBean;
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

public class ScDoLikeServerInterface {
    /**
     * SysRes picks one of the three integers 3, 2 or 1 according to the given locale.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    /**
     * Paged requester for the server method GetCommentList; the page number and start tag are kept
     * by MutiPageRequester and read back through getPage and getStartTag.
     */
    public static class GetMultiScDoLikeList extends MutiPageRequester {
        private GetScDoLikeMultiListArg mArg;

        public GetMultiScDoLikeList(String starttag, int page
                , GetScDoLikeMultiListArg arg) {
            super(page, starttag);
            this.mArg = arg;
        }

        public static MutiPageRequester getInstance(GetScDoLikeMultiListArg arg, Locale languageMode) {
            // Always starts at page 1 with a fixed start-tag string; languageMode is not used.
            return new GetMultiScDoLikeList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Rebuilt on every call, so it reflects the page currently held by the base requester;
            // mArg and its User must be non-null. The private mScDoLikeId is readable here because
            // both classes are nested in the same top-level class.
            return new RequestArg[]{
                    new RequestArg("UserToken", mArg.User.getUserToken()),
                    new RequestArg("UserType", mArg.UserType),
                    new RequestArg("PointId", mArg.mScDoLikeId),
                    new RequestArg("PointType", mArg.PointType),
                    new RequestArg("CurrentTime", getStartTag()),
                    new RequestArg("PageSize", mArg.PageSize),
                    new RequestArg("PageNo", getPage())};
        }

        @Override
        public String getMethodName() {
            return "GetCommentList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Argument for the paged comment list; only the user and the point id vary, while user type,
     * point type and page size are fixed at construction.
     */
    public static class GetScDoLikeMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        public final UserInterface User;
        public final int UserType;
        public final int PointType;
        private final String mScDoLikeId;
        public final long PageSize;

        /**
         * The estateId parameter becomes the point id sent as PointId; UserType and PointType are
         * set to 1 and PageSize to 10.
         */
        public GetScDoLikeMultiListArg(UserInterface user, String estateId) {
            this.mScDoLikeId = estateId;
            this.User = user;
            this.UserType = 1;
            this.PointType = 1;
            this.PageSize = 10;
        }

        public String getScDoLikeId() {
            return mScDoLikeId;
        }

    }


    public static class GetScDoLikeList implements HttpRequestable {

        private GetScDoLikeListArg mArg;

        /**
         * The locale is accepted for the factory signature but not used.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetScDoLikeListArg arg) {
            return new GetScDoLikeList(arg);
        }

        public GetScDoLikeList(GetScDoLikeListArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // MessageId is sent as PointId together with the argument's PointType, which its
            // constructor sets to 2; mUser must be set or this call fails.
            return new RequestArg[]{
                    new RequestArg("UserToken",mArg.mUser.getUserToken()),
                    new RequestArg("PointId", mArg.MessageId),
                    new RequestArg("PointType", mArg.PointType)
            };
        }

        @Override
        public String getMethodName() {
            return "GetDoLikeList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetScDoLikeListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public UserInterface mUser;
        public String MessageId;
        public int PointType;

        public GetScDoLikeListArg(UserInterface mUser, String MessageId) {
            this.mUser = mUser;
            this.MessageId = MessageId;
            this.PointType = 2;/*当前类型*/
        }
    }

    /**
     * Wraps a single id; getIdStr and getScDoLikeId return the same value.
     */
    public static class GetScDoLikeDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mScDoLikeId;


        public GetScDoLikeDetailArg(String ScDoLikeId) {
            this.mScDoLikeId = ScDoLikeId;
        }

        @Override
        public String getIdStr() {
            return mScDoLikeId;
        }

        public String getScDoLikeId() {
            return mScDoLikeId;
        }
    }


    public static class GetScDoLikeDetail implements HttpRequestable {

        private String ScDoLikeId;


        public static HttpRequestable newInstance(Locale languageMode, GetScDoLikeDetailArg arg) {
            // Only the id is kept; the argument object itself is not retained.
            return new GetScDoLikeDetail(arg.getScDoLikeId());
        }

        public GetScDoLikeDetail(String ScDoLikeId) {
            this.ScDoLikeId = ScDoLikeId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The id is sent as the only parameter, under the key AppMerchantId, to the method
            // GetEstateList.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", ScDoLikeId)
            };
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    public static class GetScDoLikeDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;


        public GetScDoLikeDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * The field is reset to false before it is returned, so this always answers false whatever
         * state the object is in.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }


    }

    /**
     * Argument for the DoLike request: WantToLike stays false until setWantToLike is called, and
     * setUser must be called before the request builds its arguments, because the user token is
     * read from mUser.
     */
    public static class UploadScDoLikeArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        public boolean WantToLike;//是否点赞，false取消点赞

        public final int DoLikeType;//类型
        public long MessageId;/*消息ID*/
        private final String mScDoLikeId;/*点赞用户ID*/

        private UserInterface mUser;

        /**
         * MessageId starts at 0 and must be set through setMessageId for the request to carry a
         * real PointId.
         */
        public UploadScDoLikeArg(String echObjId) {
            this.mScDoLikeId = echObjId;
            this.MessageId = 0;
            DoLikeType = 2;
        }

        /**
         * The id comes from the bean's like-user id; MessageId keeps the long default of 0 and
         * mUser stays null until the setters run.
         */
        public UploadScDoLikeArg(ScDoLikeBean buzObjBean) {
            mScDoLikeId = buzObjBean.getDoLikeUserId();
            DoLikeType = 2;
        }

        public void setUser(UserInterface user) {
            this.mUser = user;
        }

        public void setMessageId(long messageId) {
            this.MessageId = messageId;
        }


        public void setWantToLike(boolean userAttitude) {
            this.WantToLike = userAttitude;
        }
    }


    public static class UploadScDoLike implements HttpRequestable {

        private UploadScDoLikeArg mArg;

        private int Language;


        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadScDoLikeArg arg) {
            // The language id is stored on the request, but getHttpRequestArgs does not send it.
            Integer languageId = getLanguageId(languageMode);
            return new UploadScDoLike(languageId, arg);
        }

        public static HttpRequestable newModificationInstance(UserInterface mUser, Locale languageMode, ModifyScDoLikeArg arg) {
            Integer languageId = getLanguageId(languageMode);

            JsonSerializer<ModifyScDoLikeArg> uploadScDoLikeArgJsonSerializer = new JsonSerializer<ModifyScDoLikeArg>() {
                @Override
                public JsonElement serialize(ModifyScDoLikeArg modifyScDoLikeArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };

            Gson gson = new GsonBuilder().registerTypeAdapter(ModifyScDoLikeArg.class, uploadScDoLikeArgJsonSerializer).serializeNulls().create();
            String jsonData = gson.toJson(arg);
            return null;
        }

        public UploadScDoLike(int Language, UploadScDoLikeArg arg) {
            this.mArg = arg;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends the user token, MessageId as PointId, the fixed DoLikeType 2 and the like
            // flag; mScDoLikeId and Language are not part of the request.
            return new RequestArg[]{
                    new RequestArg("UserToken", mArg.mUser.getUserToken()),
                    new RequestArg("PointId", mArg.MessageId),
                    new RequestArg("DoLikeType", mArg.DoLikeType),
                    new RequestArg("WantToLike", mArg.WantToLike)};
        }

        @Override
        public String getMethodName() {
            return "DoLike";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    public static class DeleteScDoLikeArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteScDoLikeArg(String ScDoLikeId) {
        }
    }

    public static class DeleteScDoLike implements HttpRequestable {
        private int Language;
        private String userId;
        private String UserToken;
        private String JsonData;

        public static HttpRequestable newInstance(Locale languageMode, DeleteScDoLikeArg arg) {
            Integer languageId = getLanguageId(languageMode);


            // serializeNulls makes Gson write null fields as explicit JSON nulls instead of
            // leaving them out.
            Gson gson = new GsonBuilder().serializeNulls().create();
            String jsonData = gson.toJson(arg);

            return new DeleteScDoLike(languageId, jsonData);
        }

        public DeleteScDoLike(int Language, String jsonData) {
            this.JsonData = jsonData;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // ClientType is always sent as 2, alongside the serialized argument and the language
            // id from the factory.
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteScDoLike";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class ModifyScDoLikeArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private ScDoLikeBean mScDoLikeBean;

        public ModifyScDoLikeArg(UserInterface user, ScDoLikeBean uploadBuzObjArg) {
        }

        public ScDoLikeBean getScDoLikeBean() {
            return mScDoLikeBean;
        }
    }
}
