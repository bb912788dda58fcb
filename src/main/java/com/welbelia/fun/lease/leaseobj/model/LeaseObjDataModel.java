/*
 * Supplies the lease object data layer by filling in the hooks of BaseBuzObjDataManager. The
 * overrides supply the module's context, server option and locale, the LeaseObjServerInterface
 * requests for list, paged list, detail, upload, delete and edit, and Gson conversions between
 * JSON and LeaseObjBean or ResultBean. Paged list results go through a single
 * LeaseObjMultiPageBuzObjCache, which remembers the latest list argument and builds its first-page
 * request from it. getOtherLeaseObjObservable and EditLeaseObjObservable build ModelSource
 * observables directly rather than through the base class.
 */
package com.welbelia.fun.lease.leaseobj.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.lease.leaseobj.LeaseObjModule;
import com.welbelia.fun.lease.leaseobj.model.bean.LeaseObjBean;
import com.welbelia.fun.lease.leaseobj.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class LeaseObjDataModel extends
        BaseBuzObjDataManager<
                LeaseObjBean,
                ResultBean,
                LeaseObjServerInterface.UploadLeaseObjArg,
                LeaseObjServerInterface.DeleteLeaseObjArg,
                LeaseObjServerInterface.GetLeaseObjDetailArg,
                LeaseObjServerInterface.GetLeaseObjDetail4EditingArg,
                LeaseObjServerInterface.GetLeaseObjListArg,
                LeaseObjServerInterface.GetLeaseObjMultiListArg,
                LeaseObjServerInterface.EditLeaseObjArg>
{
    private static final String TAG = LeaseObjDataModel.class.getSimpleName();

    public LeaseObjMultiPageBuzObjCache getLeaseObjMultiPageCache() {
        return mLeaseObjMultiPageCache;
    }

    /**
     * The constructor is passed 10 as the max cache count. The field is replaced, not cleared, on
     * reset, so any reference obtained earlier from getLeaseObjMultiPageCache no longer points at
     * the live cache after destroyAllCache or destroyBuzObjMultiCache.
     */
    public LeaseObjMultiPageBuzObjCache mLeaseObjMultiPageCache = new LeaseObjMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // Replacing the instance drops the paged data together with the remembered list argument;
        // the next getBuzObjMultiPageCache call sets the argument again.
        mLeaseObjMultiPageCache = new LeaseObjMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return LeaseObjModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return LeaseObjModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return LeaseObjModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged list cache; unlike destroyAllCache, it does not call into the base
     * class caches.
     */
    public void destroyBuzObjMultiCache() {
        mLeaseObjMultiPageCache = new LeaseObjMultiPageBuzObjCache(10);
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIdx, LeaseObjServerInterface.GetLeaseObjMultiListArg arg4GetBuzObjMultiList) {
        // pageIdx is not passed on; only the argument and the locale reach
        // GetMultiLeaseObjList.getInstance.
        return LeaseObjServerInterface.GetMultiLeaseObjList.getInstance(arg4GetBuzObjMultiList,languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<LeaseObjBean> getBuzObjMultiPageCache(LeaseObjServerInterface.GetLeaseObjMultiListArg arg4GetBuzObjMultiList) {
        // Every list argument shares this one cache object, and each call replaces the argument
        // that its first-page requester will use.
        mLeaseObjMultiPageCache.setGetBuzObjMultiListArg(arg4GetBuzObjMultiList);
        return mLeaseObjMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, LeaseObjServerInterface.GetLeaseObjListArg arg4GetBuzObjList) {
        return LeaseObjServerInterface.GetLeaseObjList.newInstance(languageMode, arg4GetBuzObjList);
    }

    @Override
    protected List<LeaseObjBean> parseBuzObjListFromResult(String result) {
        // The TypeToken keeps the generic ArrayList<LeaseObjBean> type, so Gson builds
        // LeaseObjBean elements rather than maps; a JSON null result yields null.
        Type type=new TypeToken<ArrayList<LeaseObjBean>>(){}.getType();
        return new Gson().fromJson(result,type);
    }

    @Override
    protected LeaseObjBean createDefaultBuzObjObservable(LeaseObjServerInterface.GetLeaseObjDetail4EditingArg arg4GetBuzObjDetail) {
        // Ignores the argument and returns a new empty bean on every call.
        return new LeaseObjBean();// 创建一个空对象
    }

    public Observable<LeaseObjBean> getOtherLeaseObjObservable(String arg4GetBuzObjDetail) {
        // Passes null where EditLeaseObjObservable passes its request object, and the String
        // parameter is not used in building the source.
        return new ModelSource<LeaseObjBean>(getContext(), getServerOption(), null,
                new Func1<String, LeaseObjBean>() {
                    @Override
                    public LeaseObjBean call(String s) {
                        // Parses an array and returns only its first element; an empty array or a
                        // JSON null yields null.
                        Type type=new TypeToken<ArrayList<LeaseObjBean>>(){}.getType();
                        List<LeaseObjBean> data= new Gson().fromJson(s,type);
                        return  (data == null || data.isEmpty()) ? null : data.get(0);
                    }
                })
                .setIsDataValidFun(new Func1<LeaseObjBean, Boolean>() {
                    @Override
                    public Boolean call(LeaseObjBean leaseObjBean) {
                        // An empty array or null parse gives a null bean here, which makes this
                        // check report the data as invalid to ModelSource.
                        return leaseObjBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(1)
                .Observable();
    }

    @Override
    protected String serializationBuzObj(LeaseObjBean leaseObjBean) {//将 bean 转化为 json
        return new Gson().toJson(leaseObjBean);
    }

    @Override
    protected LeaseObjBean parseSingleBuzObjFromResult(String result) { //将 json 转化为 bean
        return new Gson().fromJson(result,LeaseObjBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, LeaseObjServerInterface.GetLeaseObjDetailArg arg4GetBuzObjDetail) {
        return LeaseObjServerInterface.GetLeaseObjDetail.newInstance(languageMode, arg4GetBuzObjDetail);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result,ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, LeaseObjServerInterface.UploadLeaseObjArg arg4UploadBuzObj) {
        // Uses the newAdditionInstance factory. Modifications use EditLeaseObj instead, in both
        // createModifyBuzObjRequestable and EditLeaseObjObservable.
        return LeaseObjServerInterface.UploadLeaseObj.newAdditionInstance(languageMode, arg4UploadBuzObj);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, LeaseObjServerInterface.DeleteLeaseObjArg arg4DeleteBuzObj) {
        return LeaseObjServerInterface.DeleteLeaseObj.newInstance(languageMode,arg4DeleteBuzObj);
    }


    /**
     * Sends EditLeaseObj with the given argument and parses the reply as a ResultBean. Gson
     * returns null for an empty body or a JSON null, and the validity check below rejects that
     * null.
     */
    public Observable<ResultBean> EditLeaseObjObservable(LeaseObjServerInterface.EditLeaseObjArg arg4UploadBuzObj) {
        return new ModelSource<ResultBean>(getContext(), getServerOption(),
                new LeaseObjServerInterface.EditLeaseObj(arg4UploadBuzObj),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        return  new Gson().fromJson(s,ResultBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean leaseObjBean) {
                        return leaseObjBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(2)
                .Observable();
    }


    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, LeaseObjServerInterface.EditLeaseObjArg arg4ModifyBuzObj) {
        // languageMode is not used; EditLeaseObj is built from the argument alone, which is the
        // same request that EditLeaseObjObservable sends.
        return new LeaseObjServerInterface.EditLeaseObj(arg4ModifyBuzObj);
    }



    /**
     * Declared as an inner, non-static class so that it can call the outer getLanguageMode and
     * createGetBuzObjMultiListRequestable.
     */
    public class LeaseObjMultiPageBuzObjCache extends MultiPageBuzObjDataSet<LeaseObjBean> {

        private LeaseObjServerInterface.GetLeaseObjMultiListArg mGetBuzObjMultiListArg;

        public void setGetBuzObjMultiListArg(LeaseObjServerInterface.GetLeaseObjMultiListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            // Always starts at page index 1. If setGetBuzObjMultiListArg has not been called
            // first, the requester receives a null argument.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }

        public LeaseObjMultiPageBuzObjCache(int maxCacheCount) {
            super(maxCacheCount);
        }
    }

}
