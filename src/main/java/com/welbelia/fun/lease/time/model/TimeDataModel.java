/*
 * Supplies the data layer for lease time options by plugging time-specific request objects, Gson
 * parsers and a paged cache into the generic BaseBuzObjDataManager, whose type parameters fix the
 * bean, result and argument type of each operation. Every request reads its context, server
 * options and locale from the TimeModule singleton at call time. Paged list reads go through
 * mTimeMultiPageCache, whose first-page requester is built from the argument last stored by
 * getBuzObjMultiPageCache, so that argument has to be set before the cache fetches. Two extra
 * methods build ModelSource observables directly: one decodes a list and keeps its first item, the
 * other decodes an edit result.
 */
package com.welbelia.fun.lease.time.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.lease.time.TimeModule;
import com.welbelia.fun.lease.time.model.TimeServerInterface.DeleteTime;
import com.welbelia.fun.lease.time.model.TimeServerInterface.DeleteTimeArg;
import com.welbelia.fun.lease.time.model.TimeServerInterface.EditTime;
import com.welbelia.fun.lease.time.model.TimeServerInterface.EditTimeArg;
import com.welbelia.fun.lease.time.model.TimeServerInterface.GetMultiTimeList;
import com.welbelia.fun.lease.time.model.TimeServerInterface.GetTimeDetail;
import com.welbelia.fun.lease.time.model.TimeServerInterface.GetTimeDetail4EditingArg;
import com.welbelia.fun.lease.time.model.TimeServerInterface.GetTimeDetailArg;
import com.welbelia.fun.lease.time.model.TimeServerInterface.GetTimeList;
import com.welbelia.fun.lease.time.model.TimeServerInterface.GetTimeListArg;
import com.welbelia.fun.lease.time.model.TimeServerInterface.GetTimeMultiListArg;
import com.welbelia.fun.lease.time.model.TimeServerInterface.UploadTime;
import com.welbelia.fun.lease.time.model.TimeServerInterface.UploadTimeArg;
import com.welbelia.fun.lease.time.model.bean.ResultBean;
import com.welbelia.fun.lease.time.model.bean.TimeBean;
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

public class TimeDataModel extends
        BaseBuzObjDataManager<TimeBean, ResultBean, UploadTimeArg, DeleteTimeArg,
                GetTimeDetailArg, GetTimeDetail4EditingArg, GetTimeListArg
                , GetTimeMultiListArg, EditTimeArg> {

    private static final String TAG = TimeDataModel.class.getSimpleName();

    /**
     * Paged set of time beans with a page size of 10. Destroying caches replaces it rather than
     * clearing it, so a reference taken earlier from getTimeMultiPageCache still points at the
     * discarded instance.
     */
    public TimeMultiPageBuzObjCache mTimeMultiPageCache = new
            TimeMultiPageBuzObjCache(10);


    @Override
    public void destroyAllCache() {
        // The base caches are cleared first, then the paged cache is swapped for a new empty one
        // with the same page size of 10.
        super.destroyAllCache();
        mTimeMultiPageCache = new TimeMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return TimeModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return TimeModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return TimeModule.getInstance().getLanguageMode();
    }


    /**
     * Resets only the paged cache and leaves whatever the base class caches untouched.
     */
    public void destroyBuzObjMultiCache() {
        mTimeMultiPageCache = new TimeMultiPageBuzObjCache(10);
    }

    public TimeMultiPageBuzObjCache getTimeMultiPageCache() {
        return mTimeMultiPageCache;
    }

    /**
     * request_Page is not passed on; the requester is built from the argument and the locale
     * alone.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int request_Page, GetTimeMultiListArg getTimeMultiListArg) {
        return GetMultiTimeList.getInstance(getTimeMultiListArg, languageMode);
    }

    /**
     * Stores the argument on the single shared cache before returning it, so the next first-page
     * request uses it; calls with different arguments overwrite each other on the same cache.
     */
    @Override
    protected MultiPageBuzObjDataSet<TimeBean> getBuzObjMultiPageCache(GetTimeMultiListArg getTimeMultiListArg) {
        mTimeMultiPageCache.setGetBuzObjMultiListArg(getTimeMultiListArg);
        return mTimeMultiPageCache;
    }

    //不做分页的列表请求
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetTimeListArg getTimeListArg) {
        return GetTimeList.newInstance(languageMode, getTimeListArg);
    }

    //列表请求回来的数据解析函数.
    @Override
    protected List<TimeBean> parseBuzObjListFromResult(String jsonStr) {
        // The reply is a JSON array of time objects; the TypeToken keeps the generic element type,
        // so Gson builds TimeBean items instead of maps.
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, new TypeToken<ArrayList<TimeBean>>() {}.getType());
    }

    /**
     * Ignores the argument and returns a blank TimeBean: null strings, false flags and zero paging
     * values.
     */
    @Override
    protected TimeBean createDefaultBuzObjObservable(GetTimeDetail4EditingArg getTimeDetailArg) {
        return new TimeBean();
    }

    @Override
    protected String serializationBuzObj(TimeBean buzObj) {
        Gson gson = new Gson();
        return gson.toJson(buzObj);
    }

    @Override
    protected TimeBean parseSingleBuzObjFromResult(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, TimeBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetTimeDetailArg getTimeDetailArg) {
        return GetTimeDetail.newInstance(languageMode, getTimeDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadTimeArg uploadTimeArg) {
        return UploadTime.newAdditionInstance(languageMode, uploadTimeArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteTimeArg deleteTimeArg) {
        return DeleteTime.newInstance(languageMode, deleteTimeArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, EditTimeArg editTimeArg) {
        // Unlike the other factories, EditTime is constructed directly and receives no locale.
        return new EditTime(editTimeArg);
    }

    /**
     * Non-static inner class, so it can reach the enclosing model's locale and its list-request
     * factory.
     */
    public class TimeMultiPageBuzObjCache extends MultiPageBuzObjDataSet<TimeBean> {

        private GetTimeMultiListArg mGetBuzObjMultiListArg;

        public TimeMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(GetTimeMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        /**
         * Always asks for page 1 with the most recently stored argument; if
         * setGetBuzObjMultiListArg was never called, that argument is null.
         */
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = TimeDataModel.this.getLanguageMode();
            return TimeDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    /**
     * Builds a ModelSource that decodes a JSON array and emits a single TimeBean taken from it.
     */
    public Observable<TimeBean> getOtherTimeObservable(String requestId) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable dataRequester = null;
        Func1<String, TimeBean> parseDataFunc = new Func1<String, TimeBean>() {
            @Override
            public TimeBean call(String requestData) {
                Gson gson = new Gson();
                ArrayList<TimeBean> list = gson.fromJson(requestData, new
                        TypeToken<ArrayList<TimeBean>>() {
                        }.getType());
                // Only the first element is kept: an empty array makes get(0) throw
                // IndexOutOfBoundsException, and a JSON null leaves list null.
                return list.get(0);
            }
        };
        ModelSource<TimeBean> modelSource = new ModelSource<>(context, serverOption,
                dataRequester, parseDataFunc);
        // The data counts as valid only when it is non-null. The shared error-code pre-handler is
        // attached and both logging flags are on.
        modelSource.setIsDataValidFun(new Func1<TimeBean, Boolean>() {
            @Override
            public Boolean call(TimeBean timeType) {
                return timeType != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(1);
        return modelSource.Observable();

    }

    /**
     * Sends an EditTime request for the given argument and emits the decoded ResultBean, building
     * its own ModelSource here instead of going through the base class's modify path.
     */
    public Observable<ResultBean> EditTimeObservable(EditTimeArg editTimeArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable dataRequester = new EditTime(editTimeArg);
        Func1<String, ResultBean> parseDataFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String requestData) {
                Gson gson = new Gson();
                return gson.fromJson(requestData, ResultBean.class);
            }
        };
        ModelSource<ResultBean> modelSource = new ModelSource<>(context, serverOption,
                dataRequester, parseDataFunc);
        modelSource.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                // Gson returns null for an empty body, so that case fails validation.
                return resultBean != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(2);
        return modelSource.Observable();

    }
}
