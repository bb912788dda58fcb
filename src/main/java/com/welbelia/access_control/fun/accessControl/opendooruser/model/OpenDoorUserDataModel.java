/*
 * Supplies the open-door user data layer for the shared base manager. It builds each HTTP request
 * object (list, paged list, detail, upload, delete, edit) from a request argument and the current
 * language, and converts server JSON to beans with Gson. Context, server option and language come
 * from the OpenDoorUserModule singleton at call time, so that module must be initialised first. A
 * single paged cache of page size 10 is kept; the latest list argument is stored on it, and its
 * first page is requested with that argument. Two extra methods build Observables directly through
 * ModelSource: one fetches another user's record and one submits an edit.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.access_control.fun.accessControl.opendooruser.OpenDoorUserModule;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.bean.ResultBean;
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
 * The type arguments fix, in order, the bean, the result type, and the argument types of upload,
 * delete, detail, detail-for-editing, list, paged-list and edit requests.
 */
public class OpenDoorUserDataModel
        extends BaseBuzObjDataManager<OpenDoorUserBean, ResultBean,
        OpenDoorUserServerInterface.UploadOpenDoorUserArg, OpenDoorUserServerInterface.DeleteOpenDoorUserArg,
        OpenDoorUserServerInterface.GetOpenDoorUserDetailArg,
        OpenDoorUserServerInterface.GetOpenDoorUserDetail4EditingArg,
        OpenDoorUserServerInterface.GetOpenDoorUserListArg, OpenDoorUserServerInterface.GetOpenDoorUserMultiListArg,
        OpenDoorUserServerInterface.EditOpenDoorUserArg> {

    private static final String TAG = OpenDoorUserDataModel.class.getSimpleName();
    /**
     * 业务对象类的页面缓存集合
     */
    public OpenDoorUserMultiPageBuzObjCache mOpenDoorUserMultiPageCache;

    /**
     * 业务对象类的分页缓存
     */
    public class OpenDoorUserMultiPageBuzObjCache extends MultiPageBuzObjDataSet<OpenDoorUserBean> {
        /**
         * 业务列表请求对象的时候所使用的Arg
         */
        private OpenDoorUserServerInterface.GetOpenDoorUserMultiListArg mGetBuzObjMultiListArg;

        /**
         * pageSize is passed to the base data set; this model always builds the cache with 10.
         */
        public OpenDoorUserMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        /**
         * Always requests page 1 with the stored list argument, so setGetBuzObjMultiListArg,
         * called through getBuzObjMultiPageCache, must run first or the argument is null.
         */
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }

        public void setGetBuzObjMultiListArg(OpenDoorUserServerInterface.GetOpenDoorUserMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

    }

    {
        // 初始化业务对象类的页面缓存集合
        mOpenDoorUserMultiPageCache = new OpenDoorUserMultiPageBuzObjCache(10);
    }

    /**
     * 清理所有缓存
     */
    @Override
    public void destroyAllCache() {
        // The base caches are cleared first, then the paged cache is replaced, so no earlier list
        // page or argument remains in this model.
        super.destroyAllCache();
        // 同时清理所有多列表缓存集合
        destroyBuzObjMultiCache();
    }

    /**
     * This getter and the two below read the OpenDoorUserModule singleton on every call, so a
     * later init takes effect on the next request.
     */
    @Override
    protected Context getContext() {
        return OpenDoorUserModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return OpenDoorUserModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return OpenDoorUserModule.getInstance().getLanguageMode();
    }

    /**
     * 清理分页业务对象类集合数据的对象
     */
    public void destroyBuzObjMultiCache() {
        // Swaps in a new empty cache of page size 10 instead of clearing the old one; any code
        // holding the earlier reference keeps its data.
        mOpenDoorUserMultiPageCache = new OpenDoorUserMultiPageBuzObjCache(10);
    }

    /**
     * 获取业务对象类的页面缓存集合
     */
    public OpenDoorUserMultiPageBuzObjCache getOpenDoorUserMultiPageCache() {
        return mOpenDoorUserMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, OpenDoorUserServerInterface.GetOpenDoorUserMultiListArg getBuzObjMultiListArg) {
        return OpenDoorUserServerInterface.GetMultiOpenDoorUserList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    /**
     * There is one paged cache for all arguments. Each call stores the given argument on it, so
     * the most recent argument decides what the next first-page request asks for.
     */
    @Override
    protected MultiPageBuzObjDataSet<OpenDoorUserBean> getBuzObjMultiPageCache(OpenDoorUserServerInterface.GetOpenDoorUserMultiListArg getBuzObjMultiListArg) {
        mOpenDoorUserMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);

        return mOpenDoorUserMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, OpenDoorUserServerInterface.GetOpenDoorUserListArg getOpenDoorUserListArg) {
        return OpenDoorUserServerInterface.GetOpenDoorUserList.newInstance(languageMode, getOpenDoorUserListArg);
    }

    /**
     * A TypeToken keeps the element type, which a plain class literal would lose to erasure; a
     * JSON null body yields null instead of a list.
     */
    @Override
    protected List<OpenDoorUserBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        List<OpenDoorUserBean> openDoorInfoList = gson.fromJson(result, new TypeToken<ArrayList<OpenDoorUserBean>>() {
        }.getType());

        return openDoorInfoList;
    }

    /**
     * The argument is ignored; editing a new record always starts from a blank bean.
     */
    @Override
    protected OpenDoorUserBean createDefaultBuzObjObservable(OpenDoorUserServerInterface.GetOpenDoorUserDetail4EditingArg getOpenDoorUserDetail4EditingArg) {
        return new OpenDoorUserBean();
    }

    /**
     * Gson by default leaves out null fields of the bean.
     */
    @Override
    protected String serializationBuzObj(OpenDoorUserBean buzObj) {
        Gson gson = new Gson();
        String objString = gson.toJson(buzObj);
        return objString;
    }

    @Override
    protected OpenDoorUserBean parseSingleBuzObjFromResult(String result) {
        Gson gson = new Gson();
        OpenDoorUserBean openDoorUserBean = gson.fromJson(result, OpenDoorUserBean.class);
        return openDoorUserBean;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, OpenDoorUserServerInterface.GetOpenDoorUserDetailArg getOpenDoorUserDetailArg) {
        return OpenDoorUserServerInterface.GetOpenDoorUserDetail.newInstance(languageMode, getOpenDoorUserDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, OpenDoorUserServerInterface.UploadOpenDoorUserArg uploadOpenDoorUserArg) {
        return OpenDoorUserServerInterface.UploadOpenDoorUser.newAdditionInstance(languageMode, uploadOpenDoorUserArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, OpenDoorUserServerInterface.DeleteOpenDoorUserArg deleteOpenDoorUserArg) {
        return OpenDoorUserServerInterface.DeleteOpenDoorUser.newInstance(languageMode, deleteOpenDoorUserArg);
    }

    /**
     * Unlike the other request builders, the edit request is built with its constructor and is not
     * given the language mode.
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, OpenDoorUserServerInterface.EditOpenDoorUserArg editOpenDoorUserArg) {
        return new OpenDoorUserServerInterface.EditOpenDoorUser(editOpenDoorUserArg);
    }

    /**
     * Fetches another user's record by id as an Observable that ModelSource builds from the
     * request, the JSON parser below, a validity check, the shared error-code pre-handler, logging
     * flags and mode 1.
     */
    public Observable<OpenDoorUserBean> getOtherOpenDoorUserObservable(String userId) {
        return new ModelSource<>(getContext(), getServerOption()
                , new OpenDoorUserServerInterface.GetOtherOpenDoorUser(getLanguageMode(), userId)
                // 发请求后将返回的String转换成json对象的格式
                , new Func1<String, OpenDoorUserBean>() {
            @Override
            public OpenDoorUserBean call(String jsonString) {
                // The server returns a JSON array, and only its first element is used. An empty
                // array or body yields null, which the validity check below rejects.
                ArrayList<OpenDoorUserBean> list = new Gson().fromJson(jsonString, new TypeToken<ArrayList<OpenDoorUserBean>>() {
                }.getType());
                return (list == null || list.isEmpty()) ? null : list.get(0);
            }
        })
                // 数据有效性判断函数
                .setIsDataValidFun(new Func1<OpenDoorUserBean, Boolean>() {
                    @Override
                    public Boolean call(OpenDoorUserBean buzObjBean) {
                        return buzObjBean != null;
                    }
                })
                // 请求后预先处理errorcode的函数
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                // 日志相关
                .setLogMode(true, true)
                // datasource的模式
                .setMode(1)
                // 完成数据源的创建
                .Observable();
    }

    /**
     * Sends the same EditOpenDoorUser request that createModifyBuzObjRequestable builds, but
     * directly through ModelSource with mode 2 instead of via the base manager, producing the
     * parsed ResultBean.
     */
    public Observable<ResultBean> EditOpenDoorUserObservable(OpenDoorUserServerInterface.EditOpenDoorUserArg editOpenDoorUserArg) {
        return new ModelSource<>(getContext(), getServerOption()
                // 网络请求
                , new OpenDoorUserServerInterface.EditOpenDoorUser(editOpenDoorUserArg)
                // 发请求后将返回的String转换成json对象的格式
                , new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String jsonString) {
                // A JSON null body parses to null, which the validity check below rejects.
                return new Gson().fromJson(jsonString, ResultBean.class);
            }
        })
                // 数据有效性判断函数
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean openDoorUserBean) {
                        return openDoorUserBean != null;
                    }
                })
                // 请求后预先处理errorcode的函数
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                // 日志相关
                .setLogMode(true, true)
                // datasource的模式
                .setMode(2)
                // 完成数据源的创建
                .Observable();
    }
}
