/*
 * Supplies the trade category pieces that the generic BaseBuzObjDataManager needs: a factory for
 * each server request, Gson parsing and serialising, and a list cache holding ten items per page.
 * The paged cache calls back into this model through createFirstPageRequester, passing page tag 1
 * and the arg that getBuzObjMultiPageCache stored on it. That stored arg is the state the two
 * share, so getBuzObjMultiPageCache must run before the first page is requested, or the requester
 * is built with a null arg.
 */
package com.welbelia.fun.trademoudle.tradecategory.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.trademoudle.tradecategory.TradeCategoryModule;
import com.welbelia.fun.trademoudle.tradecategory.model.bean.TradeCategoryBean;
import com.welbelia.fun.trademoudle.tradecategory.model.bean.ResultBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


/**
 * Connects TradeCategory requests and Gson parsing to the generic base manager. Context, server option and
 * language are read from TradeCategoryModule on each call, so TradeCategoryModule.init must run first.
 */
public class TradeCategoryDataModel extends BaseBuzObjDataManager<TradeCategoryBean, ResultBean, TradeCategoryServerInterface.UploadTradeCategoryArg, TradeCategoryServerInterface.DeleteTradeCategoryArg, TradeCategoryServerInterface.GetTradeCategoryDetailArg, TradeCategoryServerInterface.GetTradeCategoryDetail4EditingArg, TradeCategoryServerInterface.GetTradeCategoryListArg, TradeCategoryServerInterface.GetTradeCategoryMultiListArg, TradeCategoryServerInterface.EditTradeCategoryArg> {
    private static final String TAG = TradeCategoryDataModel.class.getSimpleName();
    /**
     * Built with a page size of 10; destroyAllCache and destroyBuzObjMultiCache replace it rather
     * than clear it.
     */
    public TradeCategoryMultiPageBuzObjCache mTradeCategoryMultiPageCache =new TradeCategoryMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // Clears the base caches first, then replaces the list cache instead of emptying it.
        // Anyone still holding the old cache object keeps its old pages and must fetch the new one
        // through getTradeCategoryMultiPageCache.
        super.destroyAllCache();
        mTradeCategoryMultiPageCache =new TradeCategoryMultiPageBuzObjCache(10);  // detete last time 's cache
    }

    @Override
    protected Context getContext() {
        return TradeCategoryModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return TradeCategoryModule.getInstance().getBgServerOption();
    }

    /**
     * Read from the module on every call, and the module in turn reads the app-wide setting, so a
     * language change reaches the next request.
     */
    @Override
    protected Locale getLanguageMode() {
        return TradeCategoryModule.getInstance().getLanguageMode();
    }

    /**
     * Unlike destroyAllCache, only the paged list cache is replaced; the base class caches stay as
     * they are.
     */
    public void destroyBuzObjMultiCache() {
        mTradeCategoryMultiPageCache =new TradeCategoryMultiPageBuzObjCache(10);  // 删除上次缓存
    }
    public TradeCategoryMultiPageBuzObjCache getTradeCategoryMultiPageCache(){
        return mTradeCategoryMultiPageCache;
    }
    /**
     * Non-static, so it can reach the enclosing model's language and request factory through
     * TradeCategoryDataModel.this.
     */
    public class TradeCategoryMultiPageBuzObjCache extends MultiPageBuzObjDataSet<TradeCategoryBean>{
        /**
         * Null until setGetBuzObjMultiListArg is called.
         */
        private TradeCategoryServerInterface.GetTradeCategoryMultiListArg mGetBuzObjMultiListArg;
        public TradeCategoryMultiPageBuzObjCache(int pageSize) {
            super(pageSize);

        }

        public void setGetBuzObjMultiListArg(TradeCategoryServerInterface.GetTradeCategoryMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The language is fetched when the first page is requested, not when the cache was
            // built.
            Locale lan =TradeCategoryDataModel.this.getLanguageMode();
            return TradeCategoryDataModel.this.createGetBuzObjMultiListRequestable(lan, 1, mGetBuzObjMultiListArg);
        }
    }
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageCode, int tag, TradeCategoryServerInterface.GetTradeCategoryMultiListArg arg) {
        // The tag argument is not passed on; only the arg and the language reach the request.
        return TradeCategoryServerInterface.GetMultiTradeCategoryList.getInstance(arg,languageCode);
    }

    @Override
    protected MultiPageBuzObjDataSet<TradeCategoryBean> getBuzObjMultiPageCache(TradeCategoryServerInterface.GetTradeCategoryMultiListArg arg) {
        // The same cache object is returned for any arg; only the arg it requests with is
        // overwritten, so the latest call decides what the next first-page request asks for.
        mTradeCategoryMultiPageCache.setGetBuzObjMultiListArg(arg);
        return getTradeCategoryMultiPageCache();
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageCode, TradeCategoryServerInterface.GetTradeCategoryListArg arg) {
        return TradeCategoryServerInterface.GetTradeCategoryList.newInstance(languageCode,arg);
    }

    @Override
    protected List<TradeCategoryBean> parseBuzObjListFromResult(String source) {
        // The TypeToken keeps the element type, so Gson builds TradeCategoryBean objects instead of generic
        // maps.
        return new Gson().fromJson(source, new TypeToken<ArrayList<TradeCategoryBean>>(){}.getType());
    }

    @Override
    protected TradeCategoryBean createDefaultBuzObjObservable(TradeCategoryServerInterface.GetTradeCategoryDetail4EditingArg arg) {
        // The arg is ignored; every new bean starts with default field values.
        return new TradeCategoryBean();
    }

    @Override
    protected String serializationBuzObj(TradeCategoryBean objSource) {
        // A fresh Gson instance is built on each call, here and in the parse hooks.
        return new Gson().toJson(objSource);
    }

    @Override
    protected TradeCategoryBean parseSingleBuzObjFromResult(String source) {
        return new Gson().fromJson(source, TradeCategoryBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageCode, TradeCategoryServerInterface.GetTradeCategoryDetailArg arg) {
        return TradeCategoryServerInterface.GetTradeCategoryDetail.newInstance(languageCode,arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String source) {
        // Parses an answer into ResultBean, the result type named in the class's generic
        // parameters.
        return new Gson().fromJson(source,ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageCode, TradeCategoryServerInterface.UploadTradeCategoryArg arg) {
        // An upload uses the addition variant of the request.
        return TradeCategoryServerInterface.UploadTradeCategory.newAdditionInstance(languageCode,arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageCode, TradeCategoryServerInterface.DeleteTradeCategoryArg arg) {
        return TradeCategoryServerInterface.DeleteTradeCategory.newInstance(languageCode,arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageCode, TradeCategoryServerInterface.EditTradeCategoryArg arg) {
        // Built through the constructor, and languageCode is not passed to it, unlike the other
        // request hooks.
        return new TradeCategoryServerInterface.EditTradeCategory(arg);
    }
}
