/*
 * Adapts the generic BaseBuzObjDataManager to TBCBean records: each factory hook turns an
 * operation argument into a TBCServerInterface request, and each parse hook reads the JSON
 * response with Gson into a TBCBean or ResultBean. Context, server option and locale are fetched
 * from the TBCModule singleton on every call, so its init must have run first. A ten-page
 * TBCMultiPageBuzObjCache holds paged lists, and its first-page requester calls back into this
 * model with the multi-list argument most recently passed to getBuzObjMultiPageCache. Two extra
 * methods build ModelSource observables directly: one fetches a single TBCBean and one sends an
 * edit.
 */
package com.welbelia.fun.tbc.activityInformation.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.tbc.activityInformation.TBCModule;
import com.welbelia.fun.tbc.activityInformation.model.bean.ResultBean;
import com.welbelia.fun.tbc.activityInformation.model.bean.TBCBean;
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

public class TBCDataModel extends BaseBuzObjDataManager<TBCBean
                                    , ResultBean
                                    , TBCServerInterface.UploadTBCArg
                                    , TBCServerInterface.DeleteTBCArg
                                    , TBCServerInterface.GetTBCDetailArg
                                    , TBCServerInterface.GetTBCDetail4EditingArg
                                    , TBCServerInterface.GetTBCListArg
                                    , TBCServerInterface.GetTBCMultiListArg
                                    , TBCServerInterface.EditTBCArg>{

    private static final String TAG = TBCDataModel.class.getSimpleName();

    /**
     * 缓存多页数据
     */
    public TBCMultiPageBuzObjCache mTBCMultiPageCache = new TBCMultiPageBuzObjCache(10);

    /**
     * Replaces the multi-page cache with a new empty one instead of clearing it, so a caller still
     * holding the old object from getTBCMultiPageCache keeps its old pages. The new cache has no
     * multi-list argument until getBuzObjMultiPageCache sets one.
     */
    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        mTBCMultiPageCache = new TBCMultiPageBuzObjCache(10);
    }

    /**
     * These three getters read TBCModule on each call rather than storing the values, so a locale
     * set by changeLanguageMode applies to the next request built here.
     */
    @Override
    protected Context getContext() {
        return TBCModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return TBCModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return TBCModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the multi-page cache and leaves the caches held by the base class intact, unlike
     * destroyAllCache.
     */
    public void destroyBuzObjMultiCache(){
        mTBCMultiPageCache = new TBCMultiPageBuzObjCache(10);
    }

    public TBCMultiPageBuzObjCache getTBCMultiPageCache(){
        return mTBCMultiPageCache;
    }

    /**
     * The page number is not forwarded; only the multi-list argument and the locale reach
     * GetMultiTBCList.getInstance.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, TBCServerInterface.GetTBCMultiListArg getBuzObjMultiListArg) {
        return TBCServerInterface.GetMultiTBCList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    /**
     * Every argument shares one cache object. The argument is stored on it before it is returned,
     * so the next first-page request uses whichever argument came last.
     */
    @Override
    protected MultiPageBuzObjDataSet<TBCBean> getBuzObjMultiPageCache(TBCServerInterface.GetTBCMultiListArg getBuzObjMultiListArg) {
        mTBCMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mTBCMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, TBCServerInterface.GetTBCListArg getBuzObjListArg) {
        return TBCServerInterface.GetTBCList.newInstance(languageMode, getBuzObjListArg);
    }

    /**
     * Expects a JSON array; an empty array yields an empty list.
     */
    @Override
    protected List<TBCBean> parseBuzObjListFromResult(String resultString) {
        return new Gson().fromJson(resultString, new TypeToken<ArrayList<TBCBean>>() {}.getType());
    }

    /**
     * The argument is ignored, and every call returns a new, blank TBCBean.
     */
    @Override
    protected TBCBean createDefaultBuzObjObservable(TBCServerInterface.GetTBCDetail4EditingArg getBuzObjDetailArg) {
        TBCBean newTBCBean = new TBCBean();
        return newTBCBean;
    }

    @Override
    protected String serializationBuzObj(TBCBean buzObject) {
        return new Gson().toJson(buzObject);
    }

    @Override
    protected TBCBean parseSingleBuzObjFromResult(String serializationBuzObj) {
        return new Gson().fromJson(serializationBuzObj, TBCBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, TBCServerInterface.GetTBCDetailArg getBuzObjDetailArg) {
        return TBCServerInterface.GetTBCDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String resultString) {
        return new Gson().fromJson(resultString, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, TBCServerInterface.UploadTBCArg buzObject) {
        return TBCServerInterface.UploadTBC.newAdditionInstance(languageMode, buzObject);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, TBCServerInterface.DeleteTBCArg deleteArg) {
        return TBCServerInterface.DeleteTBC.newInstance(languageMode, deleteArg);
    }

    /**
     * Unlike the other request factories, this builds EditTBC from the argument alone, without the
     * locale.
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, TBCServerInterface.EditTBCArg buzObject) {
        return new TBCServerInterface.EditTBC(buzObject);
    }

    /**
     * Decodes the response as a JSON array and keeps only its first element. An array of three
     * beans yields the first one, and an empty array throws IndexOutOfBoundsException before the
     * non-null validity check runs.
     */
    public Observable<TBCBean> getOtherTBCObservable(String types){
        ModelSource<TBCBean> otherProductModelSource = new ModelSource<TBCBean>(getContext()
                , getServerOption()
                , null
                , new Func1<String, TBCBean>() {
            @Override
            public TBCBean call(String jsonStr) {
                List<TBCBean> buzObjList = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<TBCBean>>() {}.getType());
                return buzObjList.get(0);
            }
        });

        otherProductModelSource.setIsDataValidFun(new Func1<TBCBean, Boolean>() {
            @Override
            public Boolean call(TBCBean result) {
                return result != null ? true : false;
            }
        });
        otherProductModelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1);

        return otherProductModelSource.Observable();
    }

    /**
     * Builds the edit request itself rather than going through the base class. It parses the
     * response as a JSON array of ResultBean and returns the first entry, so an empty array throws
     * IndexOutOfBoundsException instead of failing the non-null check.
     */
    public Observable<ResultBean> EditTBCObservable(TBCServerInterface.EditTBCArg editTBCArg) {
        ModelSource<ResultBean> modifyBuzObjModelSource = new ModelSource<ResultBean>(getContext()
                , getServerOption()
                , new TBCServerInterface.EditTBC(editTBCArg)
                , new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String result) {
                List<ResultBean> resultTypes = new Gson().fromJson(result
                        , new TypeToken<ArrayList<ResultBean>>() {}.getType());
                return resultTypes.get(0);
            }
        });

        modifyBuzObjModelSource.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean result) {
                return result != null ? true : false;
            }
        });
        modifyBuzObjModelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2);
        return modifyBuzObjModelSource.Observable();
    }

    /**
     * Kept as an inner class so its first-page requester can use the enclosing model's locale and
     * request factory. setGetBuzObjMultiListArg must run before a first page is requested, or a
     * null argument is passed to GetMultiTBCList.
     */
    public class TBCMultiPageBuzObjCache extends MultiPageBuzObjDataSet<TBCBean>{
        private TBCServerInterface.GetTBCMultiListArg mGetBuzObjMultiListArg;

        public TBCMultiPageBuzObjCache(int maxPageNum) {
            super(maxPageNum);
        }

        public void setGetBuzObjMultiListArg(TBCServerInterface.GetTBCMultiListArg mGetBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = mGetBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Reads the locale at request time, so the requester uses the language that is current
            // when the first page is requested, not the one in use when the cache was created.
            Locale languageMode = TBCDataModel.this.getLanguageMode();
            return TBCDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }
}
