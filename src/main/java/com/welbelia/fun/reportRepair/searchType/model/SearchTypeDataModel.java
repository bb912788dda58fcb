/*
 * Supplies the search-type hooks the generic manager calls: factories that build
 * SearchTypeServerInterface requests, Gson parsers for lists, single objects and result types, and
 * a Gson serializer. Paged lists go through one SearchTypeMultiPageBuzObjCache that the base class
 * gets from getBuzObjMultiPageCache. That call stores the current argument on the cache, and the
 * cache later builds its first-page request from it through the enclosing model.
 * SearchTypeDataManager holds the single instance, and SearchTypeModule.changeLanguageMode clears
 * its caches through destroyAllCache.
 */
package com.welbelia.fun.reportRepair.searchType.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.reportRepair.ReportRepairModule;
import com.welbelia.fun.reportRepair.searchType.model.SearchTypeServerInterface.DeleteSearchTypeArg;
import com.welbelia.fun.reportRepair.searchType.model.SearchTypeServerInterface.GetSearchTypeDetail4EditingArg;
import com.welbelia.fun.reportRepair.searchType.model.SearchTypeServerInterface.GetSearchTypeDetailArg;
import com.welbelia.fun.reportRepair.searchType.model.SearchTypeServerInterface.GetSearchTypeListArg;
import com.welbelia.fun.reportRepair.searchType.model.SearchTypeServerInterface.GetSearchTypeMultiListArg;
import com.welbelia.fun.reportRepair.searchType.model.SearchTypeServerInterface.ModifySearchTypeArg;
import com.welbelia.fun.reportRepair.searchType.model.SearchTypeServerInterface.UploadSearchTypeArg;
import com.welbelia.fun.reportRepair.searchType.model.bean.SearchTypeBean;
import com.welbelia.fun.reportRepair.searchType.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Binds the generic business-object manager to search types. Context, server option and locale
 * all come from the ReportRepairModule singleton at call time, not from fields of this class.
 */
public class SearchTypeDataModel
        extends BaseBuzObjDataManager<SearchTypeBean,ResultTypeBean,
                                       UploadSearchTypeArg, DeleteSearchTypeArg,
                                       GetSearchTypeDetailArg,GetSearchTypeDetail4EditingArg,
                                       GetSearchTypeListArg,
                                       GetSearchTypeMultiListArg,ModifySearchTypeArg> {
    private static final String TAG = SearchTypeDataModel.class.getSimpleName();

    /**
     * Page size is 10. destroyAllCache and destroyBuzObjMultiCache rebuild the cache with the same
     * literal, so change all three together.
     */
    public SearchTypeMultiPageBuzObjCache  mSearchTypeMultiPageCache
             = new SearchTypeMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // A new cache object drops every loaded page; a reference taken earlier from
        // getSearchTypeMultiPageCache still points at the old one.
        mSearchTypeMultiPageCache = new SearchTypeMultiPageBuzObjCache(10);
    }
    @Override
    protected Context getContext() {
        // Read on each call, so the values ReportRepairModule was last initialised with are used.
        return ReportRepairModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return ReportRepairModule.getInstance().getBgServerOption();
    }
    @Override
    protected Locale getLanguageMode() {
        return ReportRepairModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache(){
        // Only the paged cache is replaced; the caches of the base manager stay.
        mSearchTypeMultiPageCache = new SearchTypeMultiPageBuzObjCache(10);
    }

    public SearchTypeMultiPageBuzObjCache getSearchTypeMultiPageCache(){
        return mSearchTypeMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageToReuest, GetSearchTypeMultiListArg arg) {
        // The page number and locale given here are not passed on: getInstance always starts at
        // page 1, and the request takes its language id from ReportRepairModule when it builds its
        // arguments.
        return     SearchTypeServerInterface.GetMultiSearchTypeList.getInstance(arg
                ,languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<SearchTypeBean> getBuzObjMultiPageCache(GetSearchTypeMultiListArg arg) {
        // One cache serves every argument, so the latest argument decides what its next first-page
        // request asks for.
        mSearchTypeMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mSearchTypeMultiPageCache;
    }
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetSearchTypeListArg arg) {
        return SearchTypeServerInterface.GetSearchTypeList.newInstance(languageMode,arg);
    }

    @Override
    protected List<SearchTypeBean> parseBuzObjListFromResult(String resultStr) {
        Gson gson = new Gson();
        // The TypeToken keeps the element type, so Gson builds SearchTypeBean objects rather than
        // generic maps.
        java.util.List<SearchTypeBean> list = gson.fromJson(resultStr,new TypeToken<ArrayList<SearchTypeBean>>(){}.getType());
        return list;
    }

    @Override
    protected SearchTypeBean createDefaultBuzObjObservable(GetSearchTypeDetail4EditingArg arg) {
        // No server call: editing a new search type starts from an empty local bean, whatever the
        // argument holds.
        return SearchTypeBean.newAdditionInstance();
    }

    @Override
    protected String serializationBuzObj(SearchTypeBean buzObj) {
        return new Gson().toJson(buzObj);
    }
    @Override
    protected SearchTypeBean parseSingleBuzObjFromResult(String resultStr) {
        return new Gson().fromJson(resultStr,SearchTypeBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetSearchTypeDetailArg arg) {
        return SearchTypeServerInterface.GetSearchTypeDetail.newInstance(languageMode,arg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String resultStr) {
        return new Gson().fromJson(resultStr,ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadSearchTypeArg arg) {
        // Addition and modification both go through UploadSearchType, so both reach the same
        // server method.
        return SearchTypeServerInterface.UploadSearchType.newAdditionInstance(languageMode,arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteSearchTypeArg arg) {
        return SearchTypeServerInterface.DeleteSearchType.newInstance(languageMode,arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifySearchTypeArg arg) {
        // The user is passed as null, and the argument's user field is transient, so the user set
        // on the argument is not sent.
        return SearchTypeServerInterface.UploadSearchType.newModificationInstance(null,languageMode,arg);
    }

    /**
     * Non-static inner class, so createFirstPageRequester can call the enclosing model's
     * getLanguageMode and requester factory.
     */
    public class SearchTypeMultiPageBuzObjCache extends MultiPageBuzObjDataSet<SearchTypeBean>{
        /**
         * Null until getBuzObjMultiPageCache stores an argument.
         */
        private GetSearchTypeMultiListArg mGetBuzObjMultiListArg;
        public SearchTypeMultiPageBuzObjCache(int sizePerPage){
            super(sizePerPage);
        }
        public void setGetBuzObjMultiListArg(GetSearchTypeMultiListArg arg){
            this.mGetBuzObjMultiListArg = arg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The enclosing model's locale, read from ReportRepairModule when the first page is
            // requested.
            Locale languageMode = getLanguageMode();
            return createGetBuzObjMultiListRequestable(languageMode,1,mGetBuzObjMultiListArg);
        }
    }
}
