/*
 * Supplies sports-circle notice data by filling in the request and parse hooks of
 * BaseBuzObjDataManager. Each create...Requestable method returns a ScMessageNoticeServerInterface
 * request built with the module locale, and each parse method turns a JSON reply into beans with
 * Gson. Context, server option and locale all come from the CircleUtilsModule singleton. Paged
 * lists go through an inner cache whose first-page requester uses whatever argument
 * getBuzObjMultiPageCache stored last. The extra public methods build ModelSource observables
 * directly, for marking a notice read, emptying a list and fetching notice info.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.panatta.circleUtils.fun.CircleUtilsModule;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.ScMessageNoticeServerInterface.DeleteScMessageNoticeArg;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.ScMessageNoticeServerInterface.DoReadUserNoticeInfo;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.ScMessageNoticeServerInterface.EmptyNSUserNoticeList;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.ScMessageNoticeServerInterface.GetNSUserNoticeInfoListArg;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.ScMessageNoticeServerInterface.GetScMessageNoticeDetail4EditingArg;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.ScMessageNoticeServerInterface.GetScMessageNoticeDetailArg;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.ScMessageNoticeServerInterface.GetScMessageNoticeListArg;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.ScMessageNoticeServerInterface.GetUserNSNoticeInfo;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.ScMessageNoticeServerInterface.ModifyScMessageNoticeArg;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.ScMessageNoticeServerInterface.UploadScMessageNoticeArg;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.bean.NoticeInfoBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.bean.ResultTypeBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.bean.UserNoticeInfoListBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.Observable;

public class ScMessageNoticeListDataModel extends BaseBuzObjDataManager<UserNoticeInfoListBean,
        ResultTypeBean,
        ScMessageNoticeServerInterface.UploadScMessageNoticeArg,
        ScMessageNoticeServerInterface.DeleteScMessageNoticeArg,
        ScMessageNoticeServerInterface.GetScMessageNoticeDetailArg,
        ScMessageNoticeServerInterface.GetScMessageNoticeDetail4EditingArg,
        ScMessageNoticeServerInterface.GetScMessageNoticeListArg,
        ScMessageNoticeServerInterface.GetNSUserNoticeInfoListArg,
        ScMessageNoticeServerInterface.ModifyScMessageNoticeArg> {
    private static final String TAG = ScMessageNoticeListDataModel.class.getSimpleName();
    /**
     * Public and created with a page size of 10. destroyAllCache and destroyBuzObjMultiCache
     * replace this instance, so a caller still holding the old reference keeps the discarded
     * cache.
     */
    public ScMessageNoticeMultiPageBuzObjCache mScMessageNoticeMultiPageCache = new ScMessageNoticeMultiPageBuzObjCache(10);

    /**
     * Declared as an inner class so createFirstPageRequester can reach the enclosing model's
     * locale and requester factory.
     */
    public class ScMessageNoticeMultiPageBuzObjCache extends MultiPageBuzObjDataSet<UserNoticeInfoListBean> {
        /**
         * Stays null until getBuzObjMultiPageCache stores an argument, and each later call
         * overwrites it.
         */
        private GetNSUserNoticeInfoListArg mGetBuzObjMultiListArg;
        private String mPreNoticeInfoCurrentTime;

        {
            // Set to the moment the cache is created, in Joda's DateTime.toString form. Callers
            // read and replace it through the accessors below, and no request built in this class
            // uses it.
            mPreNoticeInfoCurrentTime = new DateTime().toString();
        }

        public ScMessageNoticeMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public String getPreNoticeInfoCurrentTime() {
            return mPreNoticeInfoCurrentTime;
        }

        public void setPreNoticeInfoCurrentTime(String preNoticeInfoCurrentTime) {
            this.mPreNoticeInfoCurrentTime = preNoticeInfoCurrentTime;
        }


        public void setGetBuzObjMultiListArg(GetNSUserNoticeInfoListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = ScMessageNoticeListDataModel.this.getLanguageMode();
            // Page 1 is passed, but this class's createGetBuzObjMultiListRequestable does not use
            // the page number. The requester it returns receives only the argument and the locale.
            return ScMessageNoticeListDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }


    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // After the base class clears its caches, a fresh paged cache replaces the old one, which
        // also resets its stored argument and timestamp.
        mScMessageNoticeMultiPageCache = new ScMessageNoticeMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // This hook and the next two give the base class its context, server option and locale
        // from the CircleUtilsModule singleton.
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

    public void destroyBuzObjMultiCache() {
        // Resets only the paged cache and leaves the base class caches alone.
        mScMessageNoticeMultiPageCache = new ScMessageNoticeMultiPageBuzObjCache(10);
    }

    public ScMessageNoticeMultiPageBuzObjCache getScMessageNoticeMultiPageCache() {
        return mScMessageNoticeMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int getPage, GetNSUserNoticeInfoListArg getBuzObjMultiListArg) {
        MutiPageRequester requester = ScMessageNoticeServerInterface.GetNSUserNoticeInfoList.getInstance
                (getBuzObjMultiListArg, languageMode);
        return requester;
    }

    @Override
    protected MultiPageBuzObjDataSet<UserNoticeInfoListBean> getBuzObjMultiPageCache(GetNSUserNoticeInfoListArg getBuzObjMultiListArg) {
        // Every argument shares this one cache. Storing the argument here is what later lets
        // createFirstPageRequester build its request.
        mScMessageNoticeMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mScMessageNoticeMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetScMessageNoticeListArg getBuzObjListArg) {
        HttpRequestable requester = ScMessageNoticeServerInterface.GetScMessageNoticeList.newInstance(languageMode, getBuzObjListArg);
        return requester;
    }

    @Override
    protected List<UserNoticeInfoListBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken subclass keeps the ArrayList element type, which Gson needs to
        // build UserNoticeInfoListBean objects rather than generic maps.
        return new Gson().fromJson(result, new TypeToken<ArrayList<UserNoticeInfoListBean>>() {
        }.getType());
    }

    @Override
    protected UserNoticeInfoListBean createDefaultBuzObjObservable(GetScMessageNoticeDetail4EditingArg getBuzObjDetail4EditingArg) {
        // Returns a new, empty bean and ignores the argument.
        return new UserNoticeInfoListBean();
    }

    @Override
    protected String serializationBuzObj(UserNoticeInfoListBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    @Override
    protected UserNoticeInfoListBean parseSingleBuzObjFromResult(String result) {
        // Parses a single JSON object reply with a fresh Gson instance.
        return new Gson().fromJson(result, UserNoticeInfoListBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetScMessageNoticeDetailArg getBuzObjDetailArg) {
        HttpRequestable requester = ScMessageNoticeServerInterface.GetScMessageNoticeDetail.newInstance(languageMode, getBuzObjDetailArg);
        return requester;
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        // Parses the reply of upload, delete or modify calls into a ResultTypeBean.
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadScMessageNoticeArg uploadBuzObjArg) {
        HttpRequestable requester = ScMessageNoticeServerInterface.UploadScMessageNotice.newAdditionInstance(languageMode, uploadBuzObjArg);
        return requester;
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteScMessageNoticeArg deleteBuzObjArg) {
        HttpRequestable requester = ScMessageNoticeServerInterface.DeleteScMessageNotice.newInstance(languageMode, deleteBuzObjArg);
        return requester;
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyScMessageNoticeArg modifyBuzObjArg) {
        // Modification reuses the UploadScMessageNotice request class through its modification
        // factory, passing null as the first argument.
        HttpRequestable requester = ScMessageNoticeServerInterface.UploadScMessageNotice.newModificationInstance(null, languageMode, modifyBuzObjArg);
        return requester;
    }

    public Observable<String> doUserNoticeInfoReadedObservable(String noticeId, long readedTime) {
        // The reply string passes through unchanged. Error codes are checked first by the shared
        // pre-handler, and both log flags are switched on.
        return new ModelSource<String>(CircleUtilsModule.getInstance().getContext(),
                CircleUtilsModule.getInstance().getBgServerOption(),
                DoReadUserNoticeInfo.getInstance(noticeId, readedTime),
                _String -> _String)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2).Observable();
    }

    public Observable<String> emptyNSUserNoticeListObservable(String noticeId) {
        // Follows the same pattern as the read call, with the empty-list request and the raw
        // string result.
        return new ModelSource<String>(CircleUtilsModule.getInstance().getContext(),
                CircleUtilsModule.getInstance().getBgServerOption(),
                EmptyNSUserNoticeList.getInstance(noticeId),
                _String -> _String)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2).Observable();
    }

    public Observable<NoticeInfoBean> getUserNSNoticeInfoObservable(UserInterface user,
                                                                    String type,
                                                                    String page,
                                                                    String real_name,
                                                                    String messageId) {
        // The reply is parsed into a NoticeInfoBean, and a null parse result counts as invalid
        // data. The last request argument is always "0", and this call uses mode 1 where the two
        // string calls use mode 2.
        return new ModelSource<NoticeInfoBean>(CircleUtilsModule.getInstance().getContext(),
                CircleUtilsModule.getInstance().getBgServerOption(),
                GetUserNSNoticeInfo.getInstace(user, type, page, real_name, messageId, "0"),
                _String -> (NoticeInfoBean) new Gson().fromJson(_String, new TypeToken<NoticeInfoBean>() {
                }.getType()))
                .setIsDataValidFun(arg -> arg != null)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(1).Observable();
    }


    public static Observable<UserNoticeInfoListBean> getOtherScMessageNoticeObservable(String noticeId){

        // Static, so it uses no cache. The reply is parsed as a JSON array and get(0) keeps only
        // its first element.
        return new ModelSource<UserNoticeInfoListBean>(CircleUtilsModule.getInstance().getContext(),
                CircleUtilsModule.getInstance().getBgServerOption(), null,
                _String -> ((ArrayList<UserNoticeInfoListBean>) new Gson().fromJson(_String,
                        new TypeToken<ArrayList<UserNoticeInfoListBean>>() {}.getType())).get(0))
                .setIsDataValidFun(arg -> arg != null)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(1).Observable();
    }


}
