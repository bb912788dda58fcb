/*
 * Supplies the lease-info details to the generic BaseBuzObjDataManager: which request objects to
 * build for list, multi-page list, detail, upload, delete and edit, and how Gson turns response
 * strings into beans and results. Context, server option and locale all come from the
 * LeaseInfoModule singleton, so its init must run first. A single shared multi-page cache stores
 * the latest multi-list argument and uses it to build its first-page request. Two extra
 * observables, one for another user's lease info and one for editing, build ModelSource pipelines
 * directly with their own parsers and null checks.
 */
package com.welbelia.fun.lease.leaseinfo.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.lease.leaseinfo.LeaseInfoModule;
import com.welbelia.fun.lease.leaseinfo.model.bean.LeaseInfoBean;
import com.welbelia.fun.lease.leaseinfo.model.bean.ResultBean;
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
 * The nine type arguments tie the base manager to lease-info beans, result beans and each request
 * argument type.
 */
public class LeaseInfoDataModel extends BaseBuzObjDataManager<LeaseInfoBean, ResultBean, LeaseInfoServerInterface.UploadLeaseInfoArg, LeaseInfoServerInterface.DeleteLeaseInfoArg, LeaseInfoServerInterface.GetLeaseInfoDetailArg, LeaseInfoServerInterface.GetLeaseInfoDetail4EditingArg, LeaseInfoServerInterface.GetLeaseInfoListArg, LeaseInfoServerInterface.GetLeaseInfoMultiListArg, LeaseInfoServerInterface.EditLeaseInfoArg> {

    private static final String TAG = LeaseInfoDataModel.class.getSimpleName();
    /**
     * Created with 10 passed as maxListNum; it is replaced, not cleared, whenever the caches are
     * destroyed.
     */
    public LeaseInfoMultiPageBuzObjCache mLeaseInfoMultiPageCache = new LeaseInfoMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base caches are cleared first, then the multi-page cache is swapped for a new one;
        // any reference taken earlier from getLeaseInfoMultiPageCache still points at the old
        // object.
        super.destroyAllCache();
        mLeaseInfoMultiPageCache = new LeaseInfoMultiPageBuzObjCache(10); //destroy 死的对象 Required，以免影响后续调用 get 函数
    }

    @Override
    protected Context getContext() {
        // All three settings come from the LeaseInfoModule singleton, so each is null until that
        // singleton's init has run.
        return LeaseInfoModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return LeaseInfoModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return LeaseInfoModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        mLeaseInfoMultiPageCache = new LeaseInfoMultiPageBuzObjCache(10); //destroy 死的对象 Required，以免影响后续调用 get 函数
    }

    public LeaseInfoMultiPageBuzObjCache getLeaseInfoMultiPageCache() {
        return mLeaseInfoMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageNum, LeaseInfoServerInterface.GetLeaseInfoMultiListArg getBuzObjMultiListArg) {
        return LeaseInfoServerInterface.GetMultiLeaseInfoList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    //部分地方需要重载的 model层数据缓存storage操作
    @Override
    protected MultiPageBuzObjDataSet<LeaseInfoBean> getBuzObjMultiPageCache(LeaseInfoServerInterface.GetLeaseInfoMultiListArg getBuzObjMultiListArg) {
        // One cache serves every argument: each call overwrites the stored argument, and
        // createFirstPageRequester later reads it to build page one.
        mLeaseInfoMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mLeaseInfoMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, LeaseInfoServerInterface.GetLeaseInfoListArg getBuzObjListArg) {
        return LeaseInfoServerInterface.GetLeaseInfoList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<LeaseInfoBean> parseBuzObjListFromResult(String rtnStr) {
        // The anonymous TypeToken subclass keeps the generic list type that erasure would drop; a
        // body such as [{...},{...}] yields a list of two beans.
        return new Gson().fromJson(rtnStr, new TypeToken<ArrayList<LeaseInfoBean>>() {
        }.getType());
    }

    @Override
    protected LeaseInfoBean createDefaultBuzObjObservable(LeaseInfoServerInterface.GetLeaseInfoDetail4EditingArg getBuzObjDetail4EditingArg) {
        // Editing a new item starts from an empty bean, and the argument is not consulted.
        return new LeaseInfoBean();
    }

    @Override
    protected String serializationBuzObj(LeaseInfoBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    @Override
    protected LeaseInfoBean parseSingleBuzObjFromResult(String rtnStr) {
        return new Gson().fromJson(rtnStr, LeaseInfoBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, LeaseInfoServerInterface.GetLeaseInfoDetailArg getBuzObjDetailArg) {
        return LeaseInfoServerInterface.GetLeaseInfoDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String rtnStr) {
        return new Gson().fromJson(rtnStr, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, LeaseInfoServerInterface.UploadLeaseInfoArg uploadBuzObjArg) {
        // An upload is sent as an addition request through the newAdditionInstance factory.
        return LeaseInfoServerInterface.UploadLeaseInfo.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, LeaseInfoServerInterface.DeleteLeaseInfoArg deleteBuzObjArg) {
        return LeaseInfoServerInterface.DeleteLeaseInfo.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, LeaseInfoServerInterface.EditLeaseInfoArg editBuzObjArg) {
        // Unlike the other builders, this one calls the request's constructor directly; it is the
        // same request that EditLeaseInfoObservable builds.
        return new LeaseInfoServerInterface.EditLeaseInfo(editBuzObjArg);
    }

    /**
     * Declared as an inner class, not a static one, so it can call the outer model's
     * getLanguageMode and createGetBuzObjMultiListRequestable.
     */
    public class LeaseInfoMultiPageBuzObjCache extends MultiPageBuzObjDataSet<LeaseInfoBean> {
        private LeaseInfoServerInterface.GetLeaseInfoMultiListArg mGetBuzObjMultiListArg;

        public LeaseInfoMultiPageBuzObjCache(int maxListNum) {
            super(maxListNum);
        }

        public void setGetBuzObjMultiListArg(LeaseInfoServerInterface.GetLeaseInfoMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            // The first page is numbered 1, and the argument is whatever setGetBuzObjMultiListArg
            // last stored, or null if it was never called.
            int pageNum = 1;
            return createGetBuzObjMultiListRequestable(languageMode, pageNum, mGetBuzObjMultiListArg);
        }
    }

    /**
     * Builds a ModelSource pipeline with no request object and a parser that keeps only the first
     * bean of the returned array; a null result fails the validity check.
     */
    public Observable<LeaseInfoBean> getOtherLeaseInfoObservable(String desUserName) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        Func1<String, LeaseInfoBean> rswParserFunc = new Func1<String, LeaseInfoBean>() {
            @Override
            public LeaseInfoBean call(String rawRtnStr) {
                ArrayList<LeaseInfoBean> leaseInfoBeen = new Gson().fromJson(rawRtnStr, new TypeToken<ArrayList<LeaseInfoBean>>() {
                }.getType());
                // An empty array or empty body gives null here, and any elements after the
                // first are dropped.
                if (leaseInfoBeen == null || leaseInfoBeen.isEmpty()) {
                    return null;
                }
                LeaseInfoBean leaseInfoBean = leaseInfoBeen.get(0);
                return leaseInfoBean;
            }


        };
        return new ModelSource<>(context, serverOption,
                null, rswParserFunc)
                .setIsDataValidFun(new Func1<LeaseInfoBean, Boolean>() {
                    @Override
                    public Boolean call(LeaseInfoBean leaseInfoBean) {
                        return leaseInfoBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<LeaseInfoBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

    /**
     * Builds the same EditLeaseInfo request as createModifyBuzObjRequestable, but runs it through
     * its own ModelSource and parses the response into a ResultBean.
     */
    public Observable<ResultBean> EditLeaseInfoObservable(LeaseInfoServerInterface.EditLeaseInfoArg getBuzObjDetailArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable restHttpRequest = new LeaseInfoServerInterface.EditLeaseInfo(getBuzObjDetailArg);
        Func1<String, ResultBean> serverRawToBuzObjRswParserFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String rawRtnStr) {
                // Gson returns null for an empty body, and the check below then rejects that as
                // invalid.
                return new Gson().fromJson(rawRtnStr, ResultBean.class);
            }
        };

        return new ModelSource<>(context, serverOption,
                restHttpRequest, serverRawToBuzObjRswParserFunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean buzObj) {
                        return buzObj != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
}
