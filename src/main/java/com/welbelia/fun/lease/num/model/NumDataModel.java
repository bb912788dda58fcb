/*
 * Adapts the generic business-object data manager to Num records. The base class drives each
 * operation and calls back here for three things: a language, context and server option taken from
 * NumModule; a request object from NumServerInterface for each operation; and Gson parsing of the
 * reply into NumBean or ResultBean. Paged lists go through one shared multi-page cache of page
 * size 10. The cache keeps the last list argument it was given and starts from page 1. Two extra
 * observables fetch another Num and send an edit directly through ModelSource, outside the base
 * class's flow.
 */
package com.welbelia.fun.lease.num.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.lease.num.NumModule;
import com.welbelia.fun.lease.num.model.bean.NumBean;
import com.welbelia.fun.lease.num.model.bean.ResultBean;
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

public class NumDataModel extends BaseBuzObjDataManager<NumBean, ResultBean, NumServerInterface.UploadNumArg, NumServerInterface.DeleteNumArg, NumServerInterface.GetNumDetailArg, NumServerInterface.GetNumDetail4EditingArg, NumServerInterface.GetNumListArg, NumServerInterface.GetNumMultiListArg, NumServerInterface.EditNumArg> {
    private static final String TAG = NumDataModel.class.getSimpleName();
    /**
     * Page size 10 is set here and again at each reset, so a change must be made in all three
     * places to keep them equal. Holders of the old instance keep stale data after a reset, so
     * callers should fetch the cache again through getNumMultiPageCache.
     */
    public NumMultiPageBuzObjCache mNumMultiPageCache =new NumMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base caches are cleared first, and then the paged cache is swapped for an empty one.
        // Both are needed because the paged cache lives in this class and not in the base.
        super.destroyAllCache();
        mNumMultiPageCache =new NumMultiPageBuzObjCache(10);  // detete last time 's cache
    }

    @Override
    protected Context getContext() {
        return NumModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return NumModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return NumModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        mNumMultiPageCache =new NumMultiPageBuzObjCache(10);  // 删除上次缓存
    }
    public NumMultiPageBuzObjCache getNumMultiPageCache(){
        return mNumMultiPageCache;
    }
    /**
     * Inner (non-static) class, so each cache can reach the enclosing model's language and request
     * factory when the first page is requested.
     */
    public class NumMultiPageBuzObjCache extends MultiPageBuzObjDataSet<NumBean>{
        private NumServerInterface.GetNumMultiListArg mGetBuzObjMultiListArg;
        public NumMultiPageBuzObjCache(int pageSize) {
            super(pageSize);

        }

        public void setGetBuzObjMultiListArg(NumServerInterface.GetNumMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale lan =NumDataModel.this.getLanguageMode();
            return NumDataModel.this.createGetBuzObjMultiListRequestable(lan, 1, mGetBuzObjMultiListArg);
        }
    }
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageCode, int tag, NumServerInterface.GetNumMultiListArg arg) {
        return NumServerInterface.GetMultiNumList.getInstance(arg,languageCode);
    }

    @Override
    protected MultiPageBuzObjDataSet<NumBean> getBuzObjMultiPageCache(NumServerInterface.GetNumMultiListArg arg) {
        mNumMultiPageCache.setGetBuzObjMultiListArg(arg);
        return getNumMultiPageCache();
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageCode, NumServerInterface.GetNumListArg arg) {
        return NumServerInterface.GetNumList.newInstance(languageCode,arg);
    }

    @Override
    protected List<NumBean> parseBuzObjListFromResult(String source) {
        // A TypeToken keeps the element type, so Gson builds NumBean objects rather than generic
        // maps. A JSON array of two records gives a list of two NumBeans.
        return new Gson().fromJson(source, new TypeToken<ArrayList<NumBean>>(){}.getType());
    }

    @Override
    protected NumBean createDefaultBuzObjObservable(NumServerInterface.GetNumDetail4EditingArg arg) {
        // The argument is ignored; a blank NumBean with every field null, including the id, is the
        // starting point for a new record.
        return NumBean.newAdditionInstance();
    }

    @Override
    protected String serializationBuzObj(NumBean objSource) {
        // Gson writes every non-transient field of the bean, including the paging fields, under
        // the bean's field names.
        return new Gson().toJson(objSource);
    }

    @Override
    protected NumBean parseSingleBuzObjFromResult(String source) {
        return new Gson().fromJson(source, NumBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageCode, NumServerInterface.GetNumDetailArg arg) {
        return NumServerInterface.GetNumDetail.newInstance(languageCode,arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String source) {
        return new Gson().fromJson(source,ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageCode, NumServerInterface.UploadNumArg arg) {
        return NumServerInterface.UploadNum.newAdditionInstance(languageCode,arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageCode, NumServerInterface.DeleteNumArg arg) {
        return NumServerInterface.DeleteNum.newInstance(languageCode,arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageCode, NumServerInterface.EditNumArg arg) {
        // Unlike the other factories, the edit request is built from the argument alone, without
        // the language code.
        return new NumServerInterface.EditNum(arg);
    }
    /**
     * Gives a single NumBean: the reply is parsed as a JSON array and element 0 is returned. An
     * empty array makes get(0) throw IndexOutOfBoundsException inside the parser, and a null
     * result fails the validity check.
     */
    public Observable<NumBean> getOtherNumObservable(String numId) {
        return new ModelSource<NumBean>(getContext(), getServerOption(), null, new Func1<String, NumBean>() {
            @Override
            public NumBean call(String source) {
                return new Gson().<ArrayList<NumBean>>fromJson(source, new TypeToken<ArrayList<NumBean>>(){}.getType()).get(0);
            }
        }).setIsDataValidFun(new Func1<NumBean, Boolean>() {
            @Override
            public Boolean call(NumBean numBeans) {
                return numBeans != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<NumBean>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(1).Observable();
    }


    /**
     * Sends the edit straight through ModelSource rather than through the base class's modify
     * path, and maps the reply to a ResultBean. The result is valid whenever the parse gave a
     * non-null object, so a failure coded in ResultType still arrives as a normal emission.
     */
    public Observable<ResultBean> EditNumObservable(NumServerInterface.EditNumArg arg) {
        return new ModelSource<ResultBean>(getContext(), getServerOption(), new NumServerInterface.EditNum(arg), new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String source) {
                return new Gson().fromJson(source, ResultBean.class);
            }
        }).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                return resultBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(2).Observable();

    }
}
