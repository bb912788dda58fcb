/*
 * Adapts the generic BaseBuzObjDataManager to lease products. The overrides take the context,
 * server option and locale from the LeaseProductModule singleton, build the HTTP request for each
 * list, detail, upload, delete and edit call, and turn response text into beans with Gson. Paged
 * lists go through one inner cache object, which must receive its list argument through
 * getBuzObjMultiPageCache before it builds a first-page request. Two extra methods set up a
 * ModelSource by hand and return Rx observables.
 */
package com.welbelia.fun.lease.leaseproduct.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.lease.leaseproduct.LeaseProductModule;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface.DeleteLeaseProductArg;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface.EditLeaseProduct;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface.EditLeaseProductArg;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface.GetLeaseProductDetail4EditingArg;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface.GetLeaseProductDetailArg;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface.GetLeaseProductListArg;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface.GetLeaseProductMultiListArg;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface.UploadLeaseProductArg;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.fun.lease.leaseproduct.model.bean.ResultBean;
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

public class LeaseProductDataModel extends BaseBuzObjDataManager<
        LeaseProductBean, ResultBean, UploadLeaseProductArg, DeleteLeaseProductArg, GetLeaseProductDetailArg,
        GetLeaseProductDetail4EditingArg, GetLeaseProductListArg, GetLeaseProductMultiListArg, EditLeaseProductArg> {
    private final static String TAG = LeaseProductDataModel.class.getSimpleName();

    /**
     * 分页信息产品列表分页信息
     **/
    public LeaseProductMultiPageBuzObjCache mLeaseProductMultiPageCache = new LeaseProductMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base caches are cleared first. Then a new 10-per-page set is swapped in rather than
        // emptying the old one, so code still holding the old object from
        // getLeaseProductMultiPageCache keeps its stale pages.
        super.destroyAllCache();
        mLeaseProductMultiPageCache = new LeaseProductMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return LeaseProductModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return LeaseProductModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return LeaseProductModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        // Replaces only the paged set and leaves the base caches as they are. The list argument
        // stored on the old object is lost until getBuzObjMultiPageCache sets one again.
        mLeaseProductMultiPageCache = new LeaseProductMultiPageBuzObjCache(10);
    }

    public LeaseProductMultiPageBuzObjCache getLeaseProductMultiPageCache() {
        return mLeaseProductMultiPageCache;
    }

    /**
     * Non-static, so it can reach the outer model's locale and request factory.
     */
    public class LeaseProductMultiPageBuzObjCache extends MultiPageBuzObjDataSet<LeaseProductBean> {
        public LeaseProductMultiPageBuzObjCache(int paginationSize) {
            super(paginationSize);
        }

        /**
         * Stays null until it is set; createFirstPageRequester passes it on as is.
         */
        private LeaseProductServerInterface.GetLeaseProductMultiListArg mGetBuzObjMultiListArg;

        public void setGetBuzObjMultiListArg(GetLeaseProductMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The locale is read at call time, and the page number is fixed at 1.
            Locale locale = LeaseProductDataModel.this.getLanguageMode();
            MutiPageRequester mutiPageRequester = LeaseProductDataModel.this.createGetBuzObjMultiListRequestable(locale, 1,
                    mGetBuzObjMultiListArg);
            return mutiPageRequester;
        }
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(
            Locale languageMode, int targetPaginationNum,
            GetLeaseProductMultiListArg getBuzObjMultiListArg) {
        // The page number is not passed on; the request is built only from the list argument and
        // the locale.
        return LeaseProductServerInterface.GetMultiLeaseProductList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<LeaseProductBean> getBuzObjMultiPageCache(
            GetLeaseProductMultiListArg getBuzObjMultiListArg) {
        // One shared set serves every list argument. A call with a new argument replaces the
        // stored argument on the same object instead of creating a separate set for it.
        mLeaseProductMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mLeaseProductMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(
            Locale locale, GetLeaseProductListArg getBuzObjListArg) {
        return LeaseProductServerInterface.GetLeaseProductList.newInstance(locale, getBuzObjListArg);
    }

    @Override
    protected List<LeaseProductBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken subclass keeps the ArrayList<LeaseProductBean> element type that
        // erasure would otherwise drop, so Gson builds beans instead of maps.
        return new Gson().fromJson(result, new TypeToken<ArrayList<LeaseProductBean>>() {
        }.getType());
    }

    @Override
    protected LeaseProductBean createDefaultBuzObjObservable(GetLeaseProductDetail4EditingArg getBuzObjDetail4EditingArg) {
        // The argument is ignored, and a blank bean with every field at its default is returned.
        return new LeaseProductBean();
    }

    @Override
    protected String serializationBuzObj(LeaseProductBean buzObj) {
        // Gson writes every non-transient field, including the mPagination and mRowNumber caches.
        return new Gson().toJson(buzObj);
    }

    @Override
    protected LeaseProductBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, LeaseProductBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, GetLeaseProductDetailArg getBuzObjDetailArg) {
        return LeaseProductServerInterface.GetLeaseProductDetail.newInstance(locale, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String s) {
        return new Gson().fromJson(s, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(
            Locale locale, UploadLeaseProductArg uploadLeaseProductArg) {
        // Always builds the addition form of the upload request.
        HttpRequestable httpRequestable = LeaseProductServerInterface.UploadLeaseProduct.newAdditionInstance(locale, uploadLeaseProductArg);
        return httpRequestable;
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, DeleteLeaseProductArg deleteBuzObjArg) {
        return LeaseProductServerInterface.DeleteLeaseProduct.newInstance(locale, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, EditLeaseProductArg targetBuzObjArg) {
        // The locale is not used; EditLeaseProduct is built from the argument alone, the same way
        // EditLeaseProductObservable builds it.
        return new EditLeaseProduct(targetBuzObjArg);
    }

    public Observable<LeaseProductBean> getOtherLeaseProductObservable(String reservationRecordId) {
        // Context and server option come from the module singleton. The ModelSource gets no
        // request object, gets the parser below, has the shared error-code pre-handler attached
        // and has both log flags on.
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        Func1<String, LeaseProductBean> parseBuzObjListFromResultFunc = new Func1<String, LeaseProductBean>() {
            @Override
            public LeaseProductBean call(String result) {
                // Takes the first element only. An empty array or a null parse result gives null,
                // which counts as invalid data.
                ArrayList<LeaseProductBean> list = new Gson().fromJson(result, new TypeToken<ArrayList<LeaseProductBean>>() {
                }.getType());
                return (list == null || list.isEmpty()) ? null : list.get(0);
            }
        };

        ModelSource<LeaseProductBean> modelSource =
                new ModelSource<>(context, serverOption, null, parseBuzObjListFromResultFunc);

        return modelSource.setIsDataValidFun(new Func1<LeaseProductBean, Boolean>() {
            @Override
            public Boolean call(LeaseProductBean leaseProductBean) {
                // Works together with the parser: a null bean from an empty or unparsable list is
                // what marks the result invalid.
                return (leaseProductBean != null);
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(1).Observable();
    }

    /**
     * Runs the same EditLeaseProduct request that createModifyBuzObjRequestable creates, but
     * through its own ModelSource, so the caller receives the server's ResultBean itself. A null
     * parse result fails the validity check.
     */
    public Observable<ResultBean> EditLeaseProductObservable(EditLeaseProductArg addLeaseProductArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        EditLeaseProduct editLeaseProduct = new EditLeaseProduct(addLeaseProductArg);
        Func1<String, ResultBean> parseRes = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String result) {
                return new Gson().fromJson(result, ResultBean.class);
            }
        };

        ModelSource<ResultBean> modelSource =
                new ModelSource<>(context, serverOption, editLeaseProduct, parseRes);

        return modelSource.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean leaseProductBean) {
                return (leaseProductBean != null);
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2).Observable();
    }
}
