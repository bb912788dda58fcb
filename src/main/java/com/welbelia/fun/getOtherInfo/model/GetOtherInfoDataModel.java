/*
 * Plugs this module's bean types into the generic BaseBuzObjDataManager. It supplies the requests
 * for the list, the paged list, detail, upload, delete and edit, and Gson parsers for their
 * responses. Context, server option and language come from the GetOtherInfoModule singleton, so
 * that module must be initialised first. Paged results live in an inner cache that is replaced,
 * not cleared, when dropped. Two extra methods build ModelSource observables directly, one of them
 * for the edit request.
 */
package com.welbelia.fun.getOtherInfo.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.getOtherInfo.GetOtherInfoModule;
import com.welbelia.fun.getOtherInfo.model.GetOtherInfoServerInterface.DeleteGetOtherInfo;
import com.welbelia.fun.getOtherInfo.model.GetOtherInfoServerInterface.DeleteGetOtherInfoArg;
import com.welbelia.fun.getOtherInfo.model.GetOtherInfoServerInterface.EditGetOtherInfo;
import com.welbelia.fun.getOtherInfo.model.GetOtherInfoServerInterface.EditGetOtherInfoArg;
import com.welbelia.fun.getOtherInfo.model.GetOtherInfoServerInterface.GetGetOtherInfoDetail;
import com.welbelia.fun.getOtherInfo.model.GetOtherInfoServerInterface.GetGetOtherInfoDetail4EditingArg;
import com.welbelia.fun.getOtherInfo.model.GetOtherInfoServerInterface.GetGetOtherInfoDetailArg;
import com.welbelia.fun.getOtherInfo.model.GetOtherInfoServerInterface.GetGetOtherInfoList;
import com.welbelia.fun.getOtherInfo.model.GetOtherInfoServerInterface.GetGetOtherInfoListArg;
import com.welbelia.fun.getOtherInfo.model.GetOtherInfoServerInterface.GetGetOtherInfoMultiListArg;
import com.welbelia.fun.getOtherInfo.model.GetOtherInfoServerInterface.GetMultiGetOtherInfoList;
import com.welbelia.fun.getOtherInfo.model.GetOtherInfoServerInterface.UploadGetOtherInfo;
import com.welbelia.fun.getOtherInfo.model.GetOtherInfoServerInterface.UploadGetOtherInfoArg;
import com.welbelia.fun.getOtherInfo.model.bean.GetOtherInfoBean;
import com.welbelia.fun.getOtherInfo.model.bean.ResultBean;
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

public class GetOtherInfoDataModel extends BaseBuzObjDataManager<GetOtherInfoBean,
        ResultBean,
        UploadGetOtherInfoArg,
        DeleteGetOtherInfoArg,
        GetGetOtherInfoDetailArg,
        GetGetOtherInfoDetail4EditingArg,
        GetGetOtherInfoListArg,
        GetGetOtherInfoMultiListArg,
        EditGetOtherInfoArg
        > {
    private static final String TAG = GetOtherInfoDataModel.class.getSimpleName();

    /**
     * Holds at most 10 pages. The field is replaced rather than cleared, so any code still holding
     * the old object keeps its old pages.
     */
    public GetOtherInfoMultiPageBuzObjCache mGetOtherInfoMultiPageCache = new GetOtherInfoMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base class drops its caches first, then the paged cache is swapped for an empty one
        // of the same size.
        super.destroyAllCache();

        mGetOtherInfoMultiPageCache = new GetOtherInfoMultiPageBuzObjCache(10);

    }

    @Override
    protected Context getContext() {
        return GetOtherInfoModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return GetOtherInfoModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return GetOtherInfoModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        mGetOtherInfoMultiPageCache = new GetOtherInfoMultiPageBuzObjCache(10);
    }

    public GetOtherInfoMultiPageBuzObjCache getGetOtherInfoMultiPageCache() {
        return mGetOtherInfoMultiPageCache;
    }

    /**
     * An inner, non-static class so that it can reach the outer model's language and request
     * factory when it needs its first page.
     */
    public class GetOtherInfoMultiPageBuzObjCache extends MultiPageBuzObjDataSet<GetOtherInfoBean> {

        /**
         * Stays null until getBuzObjMultiPageCache stores the caller's argument.
         */
        private GetGetOtherInfoMultiListArg mGetBuzObjMultiListArg;

        public GetOtherInfoMultiPageBuzObjCache(int maxPagesCount) {
            super(maxPagesCount);
        }

        public void setGetBuzObjMultiListArg(GetGetOtherInfoMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = GetOtherInfoDataModel.this.getLanguageMode();
            // Paging always starts at index 1; the override below builds the request from the
            // argument and language only.
            int nextPageIndex = 1;
            return GetOtherInfoDataModel.this.createGetBuzObjMultiListRequestable(languageMode, nextPageIndex, mGetBuzObjMultiListArg);
        }
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex,
                                                                    GetGetOtherInfoMultiListArg getBuzObjMultiListArg) {
        return GetMultiGetOtherInfoList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<GetOtherInfoBean> getBuzObjMultiPageCache(GetGetOtherInfoMultiListArg getBuzObjMultiListArg) {
        // A single cache serves every argument: each call overwrites the stored argument, so the
        // cache follows whichever filter was set last.
        mGetOtherInfoMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mGetOtherInfoMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetGetOtherInfoListArg getBuzObjListArg) {
        return GetGetOtherInfoList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<GetOtherInfoBean> parseBuzObjListFromResult(String content) {
        Gson gson = new Gson();
        // Reads a JSON array into a list of beans; Gson returns null for empty content.
        List<GetOtherInfoBean> objs = gson.fromJson(content, new TypeToken<ArrayList<GetOtherInfoBean>>() {
        }.getType());
        return objs;
    }

    @Override
    protected GetOtherInfoBean createDefaultBuzObjObservable(GetGetOtherInfoDetail4EditingArg getBuzObjDetail4EditingArg) {
        // The editing argument is ignored; a new blank bean is the starting point for a new entry.
        return new GetOtherInfoBean();
    }

    @Override
    protected String serializationBuzObj(GetOtherInfoBean buzObjBean) {
        Gson gson1 = new Gson();
        return gson1.toJson(buzObjBean);
    }

    @Override
    protected GetOtherInfoBean parseSingleBuzObjFromResult(String content) {
        Gson gson = new Gson();
        return gson.fromJson(content, GetOtherInfoBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetGetOtherInfoDetailArg getBuzObjDetailArg) {
        return GetGetOtherInfoDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        Gson gson = new Gson();
        ResultBean resultBean = gson.fromJson(result, ResultBean.class);
        return resultBean;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadGetOtherInfoArg uploadBuzObjArg) {
        return UploadGetOtherInfo.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteGetOtherInfoArg deleteBuzObjArg) {
        return DeleteGetOtherInfo.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, EditGetOtherInfoArg modifyBuzObjArg) {
        return new EditGetOtherInfo(modifyBuzObjArg);
    }

    /**
     * Builds an observable whose parser takes the first bean of a JSON array; the bean counts as
     * valid only when it is not null.
     */
    public Observable<GetOtherInfoBean> getOtherGetOtherInfoObservable(String result) {
        return new ModelSource<GetOtherInfoBean>(getContext(),
                getServerOption(),
                null,
                new Func1<String, GetOtherInfoBean>() {
                    @Override
                    public GetOtherInfoBean call(String result) {
                        Gson gson = new Gson();
                        List<GetOtherInfoBean> list = gson.fromJson(result, new TypeToken<ArrayList<GetOtherInfoBean>>() {
                        }.getType());
                        // For "[{...},{...}]" the first bean is returned; an empty array "[]"
                        // makes get(0) throw IndexOutOfBoundsException inside the parser.
                        return list.get(0);
                    }
                })
                .setIsDataValidFun(new Func1<GetOtherInfoBean, Boolean>() {
                    @Override
                    public Boolean call(GetOtherInfoBean buzObjBean) {
                        return buzObjBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }


    /**
     * Sends an EditGetOtherInfo request built from the argument and parses the reply into a
     * ResultBean, which counts as valid when it is not null.
     */
    public Observable<ResultBean> EditGetOtherInfoObservable(EditGetOtherInfoArg editBuzObjArg) {
        return new ModelSource<ResultBean>(getContext(),
                getServerOption(),
                new EditGetOtherInfo(editBuzObjArg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String result) {
                        Gson gson = new Gson();
                        ResultBean resultBean = gson.fromJson(result, ResultBean.class);
                        return resultBean;
                    }
                })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
}
