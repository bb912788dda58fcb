/*
 * Adapts the generic BuzObj data manager to MalTypeBean records. Context, server option and locale
 * are drawn from the FeedbackModule singleton, and server replies are decoded with Gson. Detail,
 * full-list and paged-list requests are built through MalTypeServerInterface. A single paged cache
 * of capacity 10 is shared by all paged loads: each lookup stores the newest list argument in it,
 * and the cache uses that argument to build its first-page requester through this manager.
 */
package com.welbelia.fun.feedback.model;

import android.content.Context;

import com.welbelia.fun.feedback.FeedbackModule;
import com.welbelia.fun.feedback.model.bean.MalTypeBean;
import com.welbelia.fun.feedback.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MalTypeDataManager extends BaseBuzObjDataManager<
        MalTypeBean,
        ResultTypeBean,
        MalTypeServerInterface.UploadMalTypeArg,
        MalTypeServerInterface.DeleteMalTypeArg,
        MalTypeServerInterface.GetMalTypeDetailArg,
        MalTypeServerInterface.GetMalTypeDetail4EditingArg,
        MalTypeServerInterface.GetMalTypeListArg,
        MalTypeServerInterface.GetMalTypeMultiListArg,
        MalTypeServerInterface.ModifyMalTypeArg> {

    private static final String TAG = MalTypeDataManager.class.getSimpleName();

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The paged cache belongs only to this subclass, so after the base caches are cleared it
        // is swapped for an empty one, losing its stored list argument.
        mMalTypeMultiPageCache = new MalTypeMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return FeedbackModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return FeedbackModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return FeedbackModule.getInstance().getLanguageMode();
    }

    /**
     * An inner class, so its first-page requester comes from this manager's factory.
     * setGetBuzObjMultiListArg must run before the first page is fetched, and
     * getBuzObjMultiPageCache ensures that.
     */
    public class MalTypeMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MalTypeBean> {

        private MalTypeServerInterface.GetMalTypeMultiListArg mGetBuzObjMultiListArg;

        public MalTypeMultiPageBuzObjCache(int capacity) {
            super(capacity);
        }

        public void setGetBuzObjMultiListArg(MalTypeServerInterface.GetMalTypeMultiListArg getMalTypeMultiListArg) {
            mGetBuzObjMultiListArg = getMalTypeMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = FeedbackModule.getInstance().getLanguageMode();
            // Always page 1, in the locale current at call time.
            return MalTypeDataManager.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    /**
     * Public and replaced on each reset, so callers should fetch it again through the getter
     * instead of keeping a reference.
     */
    public MalTypeMultiPageBuzObjCache mMalTypeMultiPageCache = new MalTypeMultiPageBuzObjCache(10);

    public MalTypeMultiPageBuzObjCache getMalTypeMultiPageCache(){
        return mMalTypeMultiPageCache;
    }

    public void destroyBuzObjMultiCache() {
        mMalTypeMultiPageCache = new MalTypeMultiPageBuzObjCache(10);
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, MalTypeServerInterface.GetMalTypeMultiListArg arg) {
        // The page parameter is unused; the requester starts from the values fixed in
        // GetMultiMalTypeList.getInstance.
        return MalTypeServerInterface.GetMultiMalTypeList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<MalTypeBean> getBuzObjMultiPageCache(MalTypeServerInterface.GetMalTypeMultiListArg arg) {
        // One cache serves every argument, so a later call with another argument changes what the
        // next first-page request sends.
        mMalTypeMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mMalTypeMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale, MalTypeServerInterface.GetMalTypeListArg arg) {
        // Only the user is taken from the argument; GetMalTypeList.newInstance reads the estate id
        // from FeedbackModule.
        return MalTypeServerInterface.GetMalTypeList.newInstance(locale, arg.getUser());
    }

    @Override
    protected List<MalTypeBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        // Expects a JSON array and returns Gson's result unchanged, so empty input gives null and
        // malformed JSON throws.
        List<MalTypeBean> malTypeBeans =  gson.fromJson(result, new TypeToken<ArrayList<MalTypeBean>>(){}.getType());
        return malTypeBeans;
    }

    @Override
    protected MalTypeBean createDefaultBuzObjObservable(MalTypeServerInterface.GetMalTypeDetail4EditingArg arg) {
        // The editing argument is ignored; each call starts from an empty bean.
        return new MalTypeBean();
    }

    @Override
    protected String serializationBuzObj(MalTypeBean malTypeBean) {
        Gson gson = new Gson();
        return gson.toJson(malTypeBean);
    }

    @Override
    protected MalTypeBean parseSingleBuzObjFromResult(String result) {
        Gson gson = new Gson();
        // Unlike the list parser, this expects a single JSON object, not an array.
        return gson.fromJson(result, MalTypeBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, MalTypeServerInterface.GetMalTypeDetailArg arg) {
        return MalTypeServerInterface.GetMalTypeDetail.newInstance(languageMode, arg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, MalTypeServerInterface.DeleteMalTypeArg arg) {
        return null;
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, MalTypeServerInterface.ModifyMalTypeArg arg) {
        return null;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, MalTypeServerInterface.UploadMalTypeArg arg) {
        return null;
    }
}
