/*
 * Connects sports-circle comments to the generic business-object manager by supplying request
 * factories from ScCommentServerInterface and Gson parsing for replies. Context, server option and
 * language come from the CircleUtilsModule singleton on each call, so that module's init must run
 * first. Paged comment lists live in an inner cache with page size 10. getBuzObjMultiPageCache
 * stores the list argument on that cache, and the cache later builds its first-page request
 * through this model, so the argument must be set before the first page loads.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.panatta.circleUtils.fun.CircleUtilsModule;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.bean.ResultTypeBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.bean.ScCommentBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScCommentDataModel extends BaseBuzObjDataManager<
        ScCommentBean,
        ResultTypeBean,
        ScCommentServerInterface.UploadScCommentArg,
        ScCommentServerInterface.DeleteScCommentArg,
        ScCommentServerInterface.GetScCommentDetailArg,
        ScCommentServerInterface.GetScCommentDetail4EditingArg,
        ScCommentServerInterface.GetScCommentListArg,
        ScCommentServerInterface.GetScCommentMultiListArg,
        ScCommentServerInterface.ModifyScCommentArg
        > {
    private static final String TAG = ScCommentDataModel.class.getSimpleName();

    /**
     * Public, and replaced rather than cleared by both destroy methods, so a reference fetched
     * earlier keeps pointing at the old cache.
     */
    public ScCommentMultiPageBuzObjCache mScCommentMultiPageCache = new ScCommentMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // Base caches are cleared first, then the paged cache is swapped for a fresh one that has
        // no list argument.
        super.destroyAllCache();

        mScCommentMultiPageCache = new ScCommentMultiPageBuzObjCache(10);

    }

    //=========================================  初始化数据  ====================================================
    @Override
    protected Context getContext() {
        return CircleUtilsModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return CircleUtilsModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return CircleUtilsModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged cache and leaves the base class caches untouched; the new cache has no
     * list argument until getBuzObjMultiPageCache is called again.
     */
    public void destroyBuzObjMultiCache() {
        mScCommentMultiPageCache = new ScCommentMultiPageBuzObjCache(10);
    }

    //=========================================  Getter && Setter  ====================================================
    public ScCommentMultiPageBuzObjCache getScCommentMultiPageCache() {
        return mScCommentMultiPageCache;
    }

    //=========================================  重载方法  ====================================================
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, ScCommentServerInterface.GetScCommentMultiListArg arg) {
        // The page number is not passed on: the requester from GetMultiScCommentList.getInstance
        // always starts at page 1 with a fixed start tag, and it does not use languageMode.
        return ScCommentServerInterface.GetMultiScCommentList.getInstance(arg, languageMode);
    }

    protected MultiPageBuzObjDataSet<ScCommentBean> getBuzObjMultiPageCache(ScCommentServerInterface.GetScCommentMultiListArg arg) {
        // Each call overwrites the argument on the one shared cache, so callers with different
        // arguments end up sharing whichever was set last.
        mScCommentMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mScCommentMultiPageCache;
    }

    ;

    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, ScCommentServerInterface.GetScCommentListArg arg) {
        return ScCommentServerInterface.GetScCommentList.newInstance(languageMode, arg);
    }

    ;

    protected List<ScCommentBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic ArrayList<ScCommentBean> type that
        // erasure would otherwise lose, so Gson builds ScCommentBean elements instead of generic
        // maps.
        Type listType = new TypeToken<ArrayList<ScCommentBean>>() {
        }.getType();
        // Malformed JSON makes Gson throw JsonSyntaxException; a new Gson instance is built on
        // every call.
        return gson.fromJson(result, listType);
    }

    ;

    // =========================  编辑相关  =================================================
    protected ScCommentBean createDefaultBuzObjObservable(ScCommentServerInterface.GetScCommentDetail4EditingArg arg) {
        // The argument is ignored; every comment opened for editing this way starts as an empty
        // bean.
        return new ScCommentBean();
    }

    ;

    protected String serializationBuzObj(ScCommentBean modifiedBuzObj) {
        Gson gson = new Gson();
        return gson.toJson(modifiedBuzObj);
    }

    ;

    // =========================  详情相关  =================================================
    protected ScCommentBean parseSingleBuzObjFromResult(String result) {
        Gson gson = new Gson();
        // Parses a single object, not a list; a JSON array here makes Gson throw.
        return gson.fromJson(result, ScCommentBean.class);
    }

    ;

    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, ScCommentServerInterface.GetScCommentDetailArg arg) {
        return ScCommentServerInterface.GetScCommentDetail.newInstance(languageMode, arg);
    }

    protected ResultTypeBean parseResultTypeFromResult(String result) {
        // The reply text is ignored and a fresh ResultTypeBean is returned each time.
        return new ResultTypeBean();
    }

    ;

    // =========================  添加相关  =================================================
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, ScCommentServerInterface.UploadScCommentArg arg) {
        // Goes through newAdditionInstance, which first turns the locale into a numeric language
        // id.
        return ScCommentServerInterface.UploadScComment.newAdditionInstance(languageMode, arg);
    }

    ;

    // =========================  删除相关  =================================================
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, ScCommentServerInterface.DeleteScCommentArg arg) {
        return ScCommentServerInterface.DeleteScComment.newInstance(languageMode, arg);
    }

    ;

    // =========================  修改相关  =================================================
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ScCommentServerInterface.ModifyScCommentArg arg) {
        return ScCommentServerInterface.UploadScComment.newModificationInstance(null, languageMode, arg);
    }

    ;

    //==========================================  数据缓存  ==================================================
    public class ScCommentMultiPageBuzObjCache extends MultiPageBuzObjDataSet<ScCommentBean> {
        private ScCommentServerInterface.GetScCommentMultiListArg mGetBuzObjMultiListArg;

        public ScCommentMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(ScCommentServerInterface.GetScCommentMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }


        /**
         * Runs against the outer model, so it uses the module's current language and whatever
         * argument getBuzObjMultiPageCache set last; on a cache just created by a destroy method
         * that argument is null.
         */
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = ScCommentDataModel.this.getLanguageMode();
            return ScCommentDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }
}
