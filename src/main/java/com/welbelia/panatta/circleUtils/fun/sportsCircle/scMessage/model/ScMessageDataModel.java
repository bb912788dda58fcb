/*
 * Supplies the data layer for sports-circle messages. It fills in the base manager's overrides
 * with ScMessageServerInterface requests and Gson parsing, keeps one multi-page cache of ten items
 * per page, and adds RxJava observables for posting a message with images, fetching user info,
 * uploading a background image, deleting a message and fetching a sample. Posting is a chain:
 * local images are uploaded first, their URLs are joined into the upload argument, and only then
 * is the message itself uploaded. The multi-page cache is shared state: getBuzObjMultiPageCache
 * stores the latest list argument on it, its first-page requester later reads that argument, and
 * the like and comment updaters edit the cached beans in place.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.panatta.circleUtils.fun.CircleUtilsModule;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ResultTypeBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.SampleBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.UserInfoBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class ScMessageDataModel extends BaseBuzObjDataManager<
        ScMessageBean,
        ResultTypeBean,
        ScMessageServerInterface.UploadScMessageArg,
        ScMessageServerInterface.DeleteScMessageArg,
        ScMessageServerInterface.GetScMessageDetailArg,
        ScMessageServerInterface.GetScMessageDetail4EditingArg,
        ScMessageServerInterface.GetScMessageListArg,
        ScMessageServerInterface.GetScMessageMultiListArg,
        ScMessageServerInterface.ModifyScMessageArg> {

    private static final String TAG = ScMessageDataModel.class.getSimpleName();

    /**
     * This is the shared cache of message pages, ten items per page. Resets replace the object
     * rather than clearing it, so any code still holding the old instance keeps reading the old
     * data.
     */
    public ScMessageMultiPageBuzObjCache mScMessageMultiPageCache = new ScMessageMultiPageBuzObjCache(10);

    /**
     * After the base caches are cleared, the multi-page cache is swapped for a new empty one with
     * the same page size of ten. Any list argument stored on the old cache is dropped, so
     * getBuzObjMultiPageCache must run again before the first page is requested.
     */
    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        mScMessageMultiPageCache = new ScMessageDataModel.ScMessageMultiPageBuzObjCache(10);
    }

    /**
     * Context, server option and locale all come from the CircleUtilsModule singleton; the static
     * image upload below reads the same module directly.
     */
    @Override
    protected Context getContext() {
        return CircleUtilsModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return CircleUtilsModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return CircleUtilsModule.getInstance().getLanguageMode();
    }

    /**
     * Performs the same cache swap as destroyAllCache but leaves the base caches untouched.
     */
    public void destroyBuzObjMultiCache(){
        mScMessageMultiPageCache = new ScMessageDataModel.ScMessageMultiPageBuzObjCache(10);
    }

    public ScMessageMultiPageBuzObjCache getScMessageMultiPageCache() {
        return mScMessageMultiPageCache;
    }

    /**
     * Builds the multi-list requester through GetMultiScMessageList from the list argument and the
     * locale. The cache's first-page requester calls this with page 1.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale mode, int targetPage, final ScMessageServerInterface.GetScMessageMultiListArg getBuzObjMultiListArg){
        return ScMessageServerInterface.GetMultiScMessageList.getInstance(getBuzObjMultiListArg, mode);
    }

    /**
     * Stores the argument on the shared cache before returning it, so later first-page requests
     * use the most recent argument. Two callers passing different arguments overwrite each other's
     * value.
     */
    @Override
    protected MultiPageBuzObjDataSet<ScMessageBean> getBuzObjMultiPageCache(ScMessageServerInterface.GetScMessageMultiListArg getBuzObjMultiListArg){
        mScMessageMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mScMessageMultiPageCache;
    }

    /**
     * Builds the list request through GetScMessageList, with the locale passed first; the detail
     * and delete factories below follow the same order.
     */
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale, ScMessageServerInterface.GetScMessageListArg getScMessageListArg) {
        return ScMessageServerInterface.GetScMessageList.newInstance(locale, getScMessageListArg);
    }

    /**
     * Gson needs the TypeToken to keep the element type of the generic list. A plain ArrayList
     * class would leave the items as maps instead of ScMessageBean objects.
     */
    @Override
    protected List<ScMessageBean> parseBuzObjListFromResult(String result) {
        return  new Gson().fromJson(result, new TypeToken<ArrayList<ScMessageBean>>() {}.getType());
    }

    /**
     * Makes no request; it returns a new blank ScMessageBean.
     */
    @Override
    protected ScMessageBean createDefaultBuzObjObservable(ScMessageServerInterface.GetScMessageDetail4EditingArg getScMessageDetail4EditingArg) {
        return new ScMessageBean();
    }

    @Override
    protected String serializationBuzObj(ScMessageBean object) {
        return new Gson().toJson(object);
    }

    /**
     * Throws JsonSyntaxException on malformed text. Unlike the image-result parser below, nothing
     * here catches it.
     */
    @Override
    protected ScMessageBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, ScMessageBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, ScMessageServerInterface.GetScMessageDetailArg getScMessageDetailArg) {
        return ScMessageServerInterface.GetScMessageDetail.newInstance(locale, getScMessageDetailArg);
    }

    /**
     * Does not read the server text; each call yields a freshly constructed ResultTypeBean.
     */
    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new ResultTypeBean();
    }

    /**
     * Takes the uploading user from the argument itself and passes it as the first parameter of
     * newAdditionInstance.
     */
    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale locale,final ScMessageServerInterface.UploadScMessageArg uploadScMessageArg) {

       return ScMessageServerInterface.UploadScMessage.newAdditionInstance(uploadScMessageArg.getUser(), locale, uploadScMessageArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, ScMessageServerInterface.DeleteScMessageArg deleteScMessagerArg) {
        return ScMessageServerInterface.DeleteScMessage.newInstance(locale, deleteScMessagerArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, ScMessageServerInterface.ModifyScMessageArg modifyScMessageArg) {
        return ScMessageServerInterface.UploadScMessage.newModificationInstance(null, locale, modifyScMessageArg);
    }

    /**
     * This method is static, so it needs no model instance. An empty local file list
     * short-circuits: the argument is emitted unchanged and no upload is made.
     */
    public static Observable<ScMessageServerInterface.UploadScMessageArg> uploadImageObservable(final ScMessageServerInterface.UploadScMessageArg uploadBuzObjArg){
        final ArrayList<String> localFileImgStrList = uploadBuzObjArg.getLocalFileImageStrList();
        if(localFileImgStrList.size() == 0){
            return Observable.just(uploadBuzObjArg);
        }

        final UserInterface user = uploadBuzObjArg.getUser();
        // The map step mutates the given argument and emits that same object, so callers holding
        // the original reference see the joined URL list.
        return UploadImageRequestableObservable(user, localFileImgStrList)
                .map(new Func1<ArrayList<UploadImgResult>, ScMessageServerInterface.UploadScMessageArg>() {
                    @Override
                    public ScMessageServerInterface.UploadScMessageArg call(ArrayList<UploadImgResult> imgUrlStrList) {
                        // join the uploaded image urls with "|"
                        StringBuilder builder = new StringBuilder();
                        // For three results with URLs a, b and c, the loop builds "a|b|c"; with
                        // one result it builds just "a", because the separator is skipped after
                        // the last index.
                        for(int i=0; i<imgUrlStrList.size(); i++){
                            UploadImgResult result = imgUrlStrList.get(i);
                            builder.append(result.getImageUrl());
                            if(i != imgUrlStrList.size()-1){
                                builder.append("|");
                            }
                        }
                        String reportImageUrlList = builder.toString();
                        reportImageUrlList = (TextUtils.isEmpty(reportImageUrlList))? "":reportImageUrlList;
                        uploadBuzObjArg.setReportImageUrlList(reportImageUrlList);
                        return uploadBuzObjArg;
                    }
                });
    }

    /**
     * Bundles what ImageModule.uploadMutilImages needs: the module's context and server option, a
     * callback that builds a ScMessageServerInterface.UploadImage request carrying the user's
     * token from a file name and its bytes, and a parser for upload responses.
     */
    private static Observable<ArrayList<UploadImgResult>> UploadImageRequestableObservable(final UserInterface user, ArrayList<String> fileUriList){
        Context context = CircleUtilsModule.getInstance().getContext();
        ServerOption serverOption = CircleUtilsModule.getInstance().getBgServerOption();

        UploadMultiImageCallback uploadMultiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] thumbData) {
                return new ScMessageServerInterface.UploadImage(user.getUserToken(), fileName, thumbData);
            }
        };

        // returns null when the result cannot be parsed
        Func1<String, UploadImgResult> parseUploadImgRequesResultFun = new Func1<String, UploadImgResult>() {
            @Override
            public UploadImgResult call(String uploadImgRequestResult) {
                UploadImgResult result = null;
                try {
                    // Only JsonSyntaxException is swallowed here; other exceptions thrown by Gson
                    // propagate.
                    result = new Gson().fromJson(uploadImgRequestResult, UploadImgResult.class);
                }catch (JsonSyntaxException e){}
                return result;
            }
        };

        return new ImageModule().uploadMutilImages(context, serverOption, uploadMultiImageCallback, fileUriList, parseUploadImgRequesResultFun);
    }

    /**
     * Runs the image upload first and posts the message only after that step emits. The inner call
     * uses the outer argument, which is the same object the image step filled with the URL list,
     * so the post carries the joined URLs.
     */
    public Observable<ResultTypeBean> postMessageObservable(final ScMessageServerInterface.UploadScMessageArg uploadBuzObjArg){
        return uploadImageObservable(uploadBuzObjArg)
                .flatMap(new Func1<ScMessageServerInterface.UploadScMessageArg, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(ScMessageServerInterface.UploadScMessageArg arg) {
                        return uploadBuzObjResultObservable(uploadBuzObjArg).Observable();
                    }
                });
    }

    /**
     * Changes only the cached beans, with no server call, and updates every bean in the cache's
     * page list whose id matches. The previous like flag is not checked, so two likes in a row add
     * two. Unliking clamps at zero: a count of 0 becomes -1, which is raised back to 0.
     */
    public void updateMessageLikeState(long messageId, boolean isLike){
        for (ScMessageBean bean : getScMessageMultiPageCache().getPageBuzObjList()){
            if(bean.getMessageId() != messageId){
                continue;
            }
            bean.setLike(isLike);
            if(isLike){
                bean.setLikeCount(bean.getLikeCount() + 1);
            }else{
                long likeCount = bean.getLikeCount() - 1;
                likeCount = (likeCount >= 0)? likeCount : 0;
                bean.setLikeCount(likeCount);
            }
        }
    }

    /**
     * Adds one to the comment count of every cached bean whose id matches; this method never
     * lowers the count.
     */
    public void updateMessageCommentCount(long messageId){
        for (ScMessageBean bean : getScMessageMultiPageCache().getPageBuzObjList()){
            if(bean.getMessageId() != messageId){
                continue;
            }
            bean.setCommentCount(bean.getCommentCount() + 1);
        }
    }

    /**
     * Gives the Gson shape of one image-upload response. With no SerializedName annotation, the
     * field name ImageUrl must match the JSON key exactly.
     */
    public class UploadImgResult{
        String ImageUrl;

        public String getImageUrl() {
            return ImageUrl;
        }
    }

    /**
     * Declared as an inner, non-static class, so it can reach the outer model's getLanguageMode
     * and createGetBuzObjMultiListRequestable.
     */
    public class ScMessageMultiPageBuzObjCache extends MultiPageBuzObjDataSet<ScMessageBean>{

        /**
         * Set by getBuzObjMultiPageCache. It stays null on a fresh cache, and null is then what
         * the first-page requester passes on.
         */
        private ScMessageServerInterface.GetScMessageMultiListArg mGetBuzObjMultiListArg;

        public ScMessageMultiPageBuzObjCache(int singlePageSize) {
            super(singlePageSize);
        }

        public void setGetBuzObjMultiListArg(ScMessageServerInterface.GetScMessageMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        /**
         * Always starts at page 1 with the most recently stored argument.
         */
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale mode = getLanguageMode();
            return createGetBuzObjMultiListRequestable(mode, 1, mGetBuzObjMultiListArg);
        }
    }

    // ////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////个人主页相关/////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////
    public Observable<UserInfoBean> getUserInfoObservable(final String serverName, String userId, int userType){

        // Fetches a user's info through GetUserNSSelfInfo using the server name, user id and user
        // type, then parses it with Gson. A null result counts as invalid data, and server error
        // codes go to the shared ServerResultErrorCodePreHandler function.
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        ScMessageServerInterface.GetUserNSSelfInfo getUserInfoRequestable = ScMessageServerInterface.GetUserNSSelfInfo.getInstance(serverName, userId, userType);

        Func1<String, UserInfoBean> parseUserInfoFun = new Func1<String, UserInfoBean>() {
            @Override
            public UserInfoBean call(String getServerNsNextMessageResult) {
                return new Gson().fromJson(getServerNsNextMessageResult, new TypeToken<UserInfoBean>() {}.getType());
            }
        };

        return new ModelSource<>(context, serverOption, getUserInfoRequestable, parseUserInfoFun)
                .setIsDataValidFun(new Func1<UserInfoBean, Boolean>() {
                    @Override
                    public Boolean call(UserInfoBean userInfoBean) {
                        return (userInfoBean != null);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Uploads the background image bytes with the given file type and emits the server's response
     * text as is, with no parsing or validity check.
     */
    public Observable<String> uploadBgImgObservable(String userToken, byte[] bgImgBytes, String fileType){

        Context context = getContext();
        ServerOption serverOption = getServerOption();

        ScMessageServerInterface.UploadNSBackgroundImage uploadNSBackgroundImageRequestable = ScMessageServerInterface.UploadNSBackgroundImage.getInstance(userToken, bgImgBytes, fileType);

        Func1<String, String> parsePostMsgResultFun = new Func1<String, String>() {
            @Override
            public String call(String getServerNsNextMessageResult) {
                return getServerNsNextMessageResult;
            }
        };

        return new ModelSource<>(context, serverOption, uploadNSBackgroundImageRequestable, parsePostMsgResultFun)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    // ////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////删除说说///////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////
    public Observable<String> deleteMessageObservable(String userToken, String cscircleMessageId){
        // Deletes one message by id using the user's token. As with the background upload, the raw
        // response string is emitted unchanged.
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        ScMessageServerInterface.DeleteMessageByMessageId deleteMessageByMsgIdRequestable = ScMessageServerInterface.DeleteMessageByMessageId.getInstance(userToken, cscircleMessageId);
        Func1<String, String> parseFun = new Func1<String, String>() {
            @Override
            public String call(String deleteMessageByMsgIdResult) {
                return deleteMessageByMsgIdResult;
            }
        };

        return new ModelSource<>(context, serverOption, deleteMessageByMsgIdRequestable, parseFun)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Parses the response as a list of SampleBean and emits only its first element: a response of
     * two beans x and y emits x. A null or empty list gives null, which the validity function then
     * rejects.
     */
    public Observable<SampleBean> getOtherSampleObservable(final String sample){
        Context context = getContext();
        ServerOption bgServerHttpHelper = getServerOption();

        Func1<String, SampleBean> parseFun = new Func1<String, SampleBean>() {
            @Override
            public SampleBean call(String serverResult) {
                ArrayList<SampleBean> sampleBeanArrayList = new Gson().fromJson(serverResult,
                        new TypeToken<ArrayList<SampleBean>>() {}.getType());
                return (sampleBeanArrayList == null || sampleBeanArrayList.isEmpty()) ? null : sampleBeanArrayList.get(0);
            }
        };

        return new ModelSource<>(context, bgServerHttpHelper, null, parseFun)
                .setIsDataValidFun(new Func1<SampleBean, Boolean>() {
                    @Override
                    public Boolean call(SampleBean sampleBean) {
                        return (sampleBean != null);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

}
