/*
 * Fits the generic business-object data manager to activity-list data. Each override supplies the
 * module's context, server option and locale, builds the request object for a list, multi-page
 * list, detail, upload, delete or edit call, and turns JSON replies into beans with Gson.
 * Multi-page results go through an inner cache that keeps the last list argument given to
 * getBuzObjMultiPageCache and uses it to build the page-1 requester, so that argument must be set
 * before the first page is fetched. Two further methods build ModelSource observables by hand, one
 * reducing a JSON array to its first bean and one sending an edit; both reject a null parse
 * result.
 */
package com.welbelia.fun.tbc.activityList.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.tbc.activityList.ActivityListModule;
import com.welbelia.fun.tbc.activityList.model.bean.ActivityListBean;
import com.welbelia.fun.tbc.activityList.model.bean.ResultBean;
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

import rx.Observable;
import rx.functions.Func1;

/**
 * The generic arguments give the bean type, the result type and one argument type for each server
 * operation.
 */
public class ActivityListDataModel extends BaseBuzObjDataManager<
        ActivityListBean,
        ResultBean,
        ActivityListServerInterface.UploadActivityListArg,
        ActivityListServerInterface.DeleteActivityListArg,
        ActivityListServerInterface.GetActivityListDetailArg,
        ActivityListServerInterface.GetActivityListDetail4EditingArg,
        ActivityListServerInterface.GetActivityListListArg,
        ActivityListServerInterface.GetActivityListMultiListArg,
        ActivityListServerInterface.EditActivityListArg
        > {

    private static final String TAG = ActivityListDataModel.class.getSimpleName();


    public ActivityListDataModel() {
        super();
    }

    @Override
    public void destroyAllCache() {
        // The base caches are cleared first, and then the multi-page cache is replaced rather than
        // emptied, so a cache object taken earlier from getActivityListMultiPageCache is no longer
        // the one in use.
        super.destroyAllCache();
        mActivityListMultiPageCache = new ActivityListMultiPageBuzObjCache(10);
    }

    /**
     * These three getters read the ActivityListModule singleton on each call, so they follow
     * whatever it holds at that moment.
     */
    @Override
    protected Context getContext() {
        return ActivityListModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return ActivityListModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return ActivityListModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        // Only the multi-page cache is replaced here; the base caches are left as they are.
        mActivityListMultiPageCache = new ActivityListMultiPageBuzObjCache(10);
    }

    public ActivityListMultiPageBuzObjCache getActivityListMultiPageCache() {
        return mActivityListMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale language, int page, ActivityListServerInterface.GetActivityListMultiListArg buzObjArg) {
        // The page parameter is not used; the requester is built from the list argument and the
        // language only.
        return ActivityListServerInterface.GetMultiActivityListList.getInstance(buzObjArg, language);
    }

    @Override
    protected MultiPageBuzObjDataSet<ActivityListBean> getBuzObjMultiPageCache(ActivityListServerInterface.GetActivityListMultiListArg buzObjArg) {
        // The argument is stored on the cache before it is returned, so createFirstPageRequester
        // uses it. A later call with another argument overwrites it on the same shared cache
        // object.
        mActivityListMultiPageCache.setGetBuzObjMultiListArg(buzObjArg);
        return mActivityListMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale language, ActivityListServerInterface.GetActivityListListArg buzObjArg) {
        return ActivityListServerInterface.GetActivityListList.newInstance(language, buzObjArg);
    }

    @Override
    protected List<ActivityListBean> parseBuzObjListFromResult(String model) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the ArrayList<ActivityListBean> element type at
        // runtime, so Gson builds beans instead of generic maps.
        return gson.fromJson(model, new TypeToken<ArrayList<ActivityListBean>>(){}.getType());
    }

    @Override
    protected ActivityListBean createDefaultBuzObjObservable(ActivityListServerInterface.GetActivityListDetail4EditingArg buzObjArg) {
        // The argument is ignored, and a new empty bean is returned every time.
        return new ActivityListBean();
    }

    @Override
    protected String serializationBuzObj(ActivityListBean bean) {
        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    @Override
    protected ActivityListBean parseSingleBuzObjFromResult(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, ActivityListBean.class);

    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale language, ActivityListServerInterface.GetActivityListDetailArg buzObjArg) {
        return ActivityListServerInterface.GetActivityListDetail.newInstance(language, buzObjArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String model) {
        Gson gson = new Gson();
        return gson.fromJson(model, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale language, ActivityListServerInterface.UploadActivityListArg buzObjArg) {
        // Upload uses the addition factory of UploadActivityList.
        return ActivityListServerInterface.UploadActivityList.newAdditionInstance(language, buzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale language, ActivityListServerInterface.DeleteActivityListArg buzObjArg) {
        return ActivityListServerInterface.DeleteActivityList.newInstance(language, buzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale language, ActivityListServerInterface.EditActivityListArg buzObjArg) {
        // Edit builds its request with the constructor and not a factory, the same way
        // EditActivityListObservable does.
        return new ActivityListServerInterface.EditActivityList(buzObjArg);
    }

    /**
     * 解析返回的活动数组，只取其中第一条数据
     */
    public Observable<ActivityListBean> getOtherActivityListObservable(String jsonStr){
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        // Raw Func1 is used here; the typed anonymous class inside does the String-to-bean
        // conversion.
        Func1 parser = new Func1<String, ActivityListBean> () {

            @Override
            public ActivityListBean call(String jsonStr) {
                Gson gson = new Gson();
                ArrayList<ActivityListBean> gainList = gson.fromJson(jsonStr, new TypeToken<ArrayList<ActivityListBean>>(){}.getType());
                // A null or empty array yields null, which the null check below rejects.
                return (gainList == null || gainList.isEmpty()) ? null : gainList.get(0);
            }
        };
        // ModelSource gets a null requestable along with the first-element parser. The chain then
        // adds a non-null validity check, the shared error-code pre-handler and logging flags, and
        // sets mode 1 before creating the Observable.
        return new ModelSource<>(context, serverOption, null, parser)
                .setIsDataValidFun(new Func1<ActivityListBean, Boolean>() {
                    @Override
                    public Boolean call(ActivityListBean bean) {
                        // For example, a reply of "[]" parses to an empty list, the parser returns
                        // null, and this check fails it.
                        return (bean != null);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(1).Observable();
    }

    /**
     * It is a non-static inner class, so it can call the outer model's getLanguageMode and
     * createGetBuzObjMultiListRequestable.
     */
    public class ActivityListMultiPageBuzObjCache extends MultiPageBuzObjDataSet<ActivityListBean> {
        /**
         * This stays null until setGetBuzObjMultiListArg is called, and that call comes through
         * getBuzObjMultiPageCache.
         */
        private ActivityListServerInterface.GetActivityListMultiListArg mGetBuzObjMultiListArg;

        public ActivityListMultiPageBuzObjCache(int maxMultiPageCachedNum) {
            super(maxMultiPageCachedNum);
        }

        // 设置参数
        public void setGetBuzObjMultiListArg(ActivityListServerInterface.GetActivityListMultiListArg buzObjArg) {
            this.mGetBuzObjMultiListArg = buzObjArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale language_mode = getLanguageMode();
            // Page 1 is always passed here, though the outer method does not use it.
            return createGetBuzObjMultiListRequestable(language_mode, 1, mGetBuzObjMultiListArg);
        }

    }
    /**
     * The initial cache, built with a limit of 10 passed as maxMultiPageCachedNum; it is public
     * and is reassigned by both cache-clearing methods.
     */
    public ActivityListMultiPageBuzObjCache mActivityListMultiPageCache = new ActivityListMultiPageBuzObjCache(10);


    /**
     * 将修改的数据编进requestable，转换成网络访问request。
     */
    public Observable<ResultBean> EditActivityListObservable(ActivityListServerInterface.EditActivityListArg buzObjArg){

        Context cxt = getContext();
        ServerOption serverOption = getServerOption();
        // The edit request is built directly from the argument and is not routed through
        // createModifyBuzObjRequestable.
        ActivityListServerInterface.EditActivityList requestable = new ActivityListServerInterface.EditActivityList(buzObjArg);
        Func1 jsonParseFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String jsonStr) {
                Gson gson = new Gson();
                // The whole reply is parsed as one ResultBean.
                return gson.fromJson(jsonStr , ResultBean.class);
            }
        };
        return new ModelSource<>(cxt, serverOption, requestable, jsonParseFunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean bean) {
                        // A null ResultBean from the parser marks the data as invalid.
                        return (bean != null);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()) // 预处理下错误码
                .setLogMode(true, true).setMode(2).Observable();
    }
}
