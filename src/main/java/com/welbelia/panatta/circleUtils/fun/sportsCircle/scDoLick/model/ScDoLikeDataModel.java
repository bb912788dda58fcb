/*
 * Supplies the like-specific hooks that BaseBuzObjDataManager calls: builders for list, paged
 * list, detail, upload, modify and delete requests, plus Gson parsing and serialization of
 * ScDoLikeBean. Context, server option and locale all come from the CircleUtilsModule singleton.
 * Paged results live in an inner cache whose first-page requester reads the model's locale and the
 * list argument stored in it, so getBuzObjMultiPageCache must store that argument before the cache
 * asks for its first page. Both destroy methods swap in a fresh cache with limit 10, so any
 * reference kept to the old cache still points at the discarded instance.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.panatta.circleUtils.fun.CircleUtilsModule;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeServerInterface.DeleteScDoLikeArg;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeServerInterface.GetScDoLikeDetail4EditingArg;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeServerInterface.GetScDoLikeDetailArg;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeServerInterface.GetScDoLikeListArg;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeServerInterface.GetScDoLikeMultiListArg;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeServerInterface.ModifyScDoLikeArg;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeServerInterface.UploadScDoLikeArg;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.bean.ResultTypeBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.bean.ScDoLikeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScDoLikeDataModel
        extends BaseBuzObjDataManager<ScDoLikeBean, ResultTypeBean
        , UploadScDoLikeArg
        , DeleteScDoLikeArg
        , GetScDoLikeDetailArg
        , GetScDoLikeDetail4EditingArg
        , GetScDoLikeListArg
        , GetScDoLikeMultiListArg
        , ModifyScDoLikeArg> {
    private static final String TAG = ScDoLikeDataModel.class.getSimpleName();



    /**
     * Public and reassigned by both destroy methods, so callers should re-read it through
     * getScDoLikeMultiPageCache instead of keeping a copy; 10 is the cacheLimit handed to
     * MultiPageBuzObjDataSet.
     */
    public ScDoLikeMultiPageBuzObjCache mScDoLikeMultiPageCache = new ScDoLikeMultiPageBuzObjCache(10);


    @Override
    public void destroyAllCache() {
        // The base class clears its own caches first; the paged cache is a field of this subclass,
        // so it is replaced here as well.
        super.destroyAllCache();
        mScDoLikeMultiPageCache = new ScDoLikeMultiPageBuzObjCache(10);
    }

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
     * Resets only the paged cache and leaves whatever the base class caches untouched.
     */
    public void destroyBuzObjMultiCache() {
        mScDoLikeMultiPageCache = new ScDoLikeMultiPageBuzObjCache(10);
    }

    public ScDoLikeMultiPageBuzObjCache getScDoLikeMultiPageCache() {
        return mScDoLikeMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, GetScDoLikeMultiListArg buzObjMultiListArg) {
        return ScDoLikeServerInterface.GetMultiScDoLikeList.getInstance(buzObjMultiListArg,languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<ScDoLikeBean> getBuzObjMultiPageCache(GetScDoLikeMultiListArg buzObjMultiListArg) {
        // There is one cache object, so each call re-targets it at the latest argument; asking for
        // a different point id reuses the same cache with the new argument.
        mScDoLikeMultiPageCache.setGetBuzObjMultiListArg(buzObjMultiListArg);
        return mScDoLikeMultiPageCache;
    }

    /**
     * Inner, non-static class so that createFirstPageRequester can call the enclosing model's
     * getLanguageMode and createGetBuzObjMultiListRequestable.
     */
    public class ScDoLikeMultiPageBuzObjCache extends MultiPageBuzObjDataSet<ScDoLikeBean> {
        private GetScDoLikeMultiListArg mGetBuzObjMultiListArg;

        public ScDoLikeMultiPageBuzObjCache(int cacheLimit) {
            super(cacheLimit);
        }

        public void setGetBuzObjMultiListArg(GetScDoLikeMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // If setGetBuzObjMultiListArg was never called, the stored argument is null and
            // building the request arguments fails on mArg.User.
            Locale languageMode = getLanguageMode();
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }


    }


    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetScDoLikeListArg buzObjListArg) {
        return ScDoLikeServerInterface.GetScDoLikeList.newInstance(languageMode, buzObjListArg);
    }

    @Override
    protected List<ScDoLikeBean> parseBuzObjListFromResult(String json) {
        // The anonymous TypeToken subclass keeps the generic type ArrayList<ScDoLikeBean> at
        // runtime, so Gson builds beans instead of maps; a null or empty json string gives back
        // null rather than an empty list.
        List<ScDoLikeBean> buzObjList = new Gson().fromJson(json, new TypeToken<ArrayList<ScDoLikeBean>>() {
        }.getType());
        return buzObjList;
    }

    @Override
    protected ScDoLikeBean createDefaultBuzObjObservable(GetScDoLikeDetail4EditingArg additionalInfo) {
        // The editing argument is not consulted; every call yields a new blank bean.
        return new ScDoLikeBean();
    }

    @Override
    protected String serializationBuzObj(ScDoLikeBean buzObj) {
        // A new Gson is built on each call; it uses the same default settings as the parse
        // methods, so a serialized bean round-trips through parseSingleBuzObjFromResult.
        return new Gson().toJson(buzObj);
    }

    @Override
    protected ScDoLikeBean parseSingleBuzObjFromResult(String json) {
        return new Gson().fromJson(json, ScDoLikeBean.class);
    }


    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetScDoLikeDetailArg getBuzObjDetailArg) {
        return ScDoLikeServerInterface.GetScDoLikeDetail.newInstance(languageMode, getBuzObjDetailArg);
    }


    @Override
    protected ResultTypeBean parseResultTypeFromResult(String json) {
        // The json text is not read: every result maps to a fresh, empty ResultTypeBean.
        ResultTypeBean resultTypeBean = new ResultTypeBean();
        return resultTypeBean;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadScDoLikeArg uploadBuzObjArg) {
        return ScDoLikeServerInterface.UploadScDoLike.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteScDoLikeArg deleteBuzObjArg) {
        return ScDoLikeServerInterface.DeleteScDoLike.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyScDoLikeArg modifyBuzObjArg) {
        return ScDoLikeServerInterface.UploadScDoLike.newModificationInstance(null, languageMode, modifyBuzObjArg);
    }

}
