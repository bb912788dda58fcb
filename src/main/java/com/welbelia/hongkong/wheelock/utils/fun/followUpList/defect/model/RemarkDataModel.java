/*
 * Serves remark data for the follow-up list by supplying remark-specific requests and Gson parsing
 * to BaseBuzObjDataManager, whose template methods call these overrides. Context, server option
 * and locale come from the FulModule singleton on each call. A single RemarkMultiPageBuzObjCache
 * backs the paged list: getBuzObjMultiPageCache stores the query arg on it before its first page
 * is requested, and both destroy methods replace it with a fresh cache of page size 10. Additions
 * and modifications both go through RemarkServerInterface.UploadRemark, using its addition and
 * modification factories.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.RemarkBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RemarkDataModel extends BaseBuzObjDataManager<RemarkBean, ResultBean, RemarkServerInterface.UploadRemarkArg, RemarkServerInterface.DeleteRemarkArg, RemarkServerInterface.GetRemarkDetailArg, RemarkServerInterface.GetRemarkDetail4EditingArg, RemarkServerInterface.GetRemarkListArg, RemarkServerInterface.GetRemarkMultiListArg, RemarkServerInterface.ModifyRemarkArg> {
    private static final String TAG = RemarkDataModel.class.getSimpleName();
    /*************************************************************************
     *                         clear all cache                               *
     *************************************************************************/
    @Override
    public void destroyAllCache() {
        // The base manager's caches are cleared before the paged cache is replaced.
        super.destroyAllCache();
        // The new cache has no query arg until getBuzObjMultiPageCache sets one.
        mRemarkMultiPageCache = new RemarkMultiPageBuzObjCache(10);
    }

    /*************************************************************************
     *                        bulid necessary Variables                      *
     *************************************************************************/
    @Override
    protected Context getContext() {
        // These values are read from FulModule on each call, so changes made there reach the next
        // request built.
        return FulModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return FulModule.getInstance().getServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return FulModule.getInstance().getLanguageMode();
    }

    /*************************************************************************
     *                        multiple pages                                 *
     *************************************************************************/
    public void destroyBuzObjMultiCache() {
        // Replaces only the paged cache and keeps the base manager's caches.
        mRemarkMultiPageCache = new RemarkMultiPageBuzObjCache(10);
    }

    /**
     * The field is public and is reassigned by both destroy methods, so a reference kept from
     * getRemarkMultiPageCache can point at a discarded cache.
     */
    public RemarkMultiPageBuzObjCache mRemarkMultiPageCache = new RemarkMultiPageBuzObjCache(10);

    public RemarkMultiPageBuzObjCache getRemarkMultiPageCache() {
        return mRemarkMultiPageCache;
    }

    /**
     * It is an inner class, so it builds its first page with the outer manager's locale and
     * request factory.
     */
    public class RemarkMultiPageBuzObjCache extends MultiPageBuzObjDataSet<RemarkBean> {
        /**
         * The arg is null until set, and its value when the first page is requested is what the
         * request receives.
         */
        private RemarkServerInterface.GetRemarkMultiListArg mGetBuzObjMultiListArg;

        public void setGetBuzObjMultiListArg(RemarkServerInterface.GetRemarkMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        public RemarkMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            // The first page is always requested as page 1 with the current locale.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    /*************************************************************************
     *                             delegate                                  *
     *************************************************************************/
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int putRequestPageInfo, RemarkServerInterface.GetRemarkMultiListArg arg) {
        return RemarkServerInterface.GetMultiRemarkList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<RemarkBean> getBuzObjMultiPageCache(RemarkServerInterface.GetRemarkMultiListArg arg) {
        // Every query shares this one cache, and the latest arg set wins for the next first-page
        // request.
        mRemarkMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mRemarkMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, RemarkServerInterface.GetRemarkListArg arg) {
        return RemarkServerInterface.GetRemarkList.newInstance(languageMode, arg);
    }

    @Override
    protected List<RemarkBean> parseBuzObjListFromResult(String httpResult) {
        // The TypeToken keeps the RemarkBean element type, so Gson builds RemarkBean objects
        // rather than generic maps.
        return new Gson().fromJson(httpResult, new TypeToken<ArrayList<RemarkBean>>() {
        }.getType());
    }

    @Override
    protected RemarkBean createDefaultBuzObjObservable(RemarkServerInterface.GetRemarkDetail4EditingArg arg) {
        // A blank RemarkBean is the default object for editing, whatever the arg holds.
        return new RemarkBean();
    }

    @Override
    protected String serializationBuzObj(RemarkBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    @Override
    protected RemarkBean parseSingleBuzObjFromResult(String httpResult) {
        // Parses one remark from the response body; a body of JSON null yields null.
        return new Gson().fromJson(httpResult, RemarkBean.class);
    }


    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, RemarkServerInterface.GetRemarkDetailArg arg) {
        return RemarkServerInterface.GetRemarkDetail.newInstance(languageMode, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String httpResult) {
        return new Gson().fromJson(httpResult, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, RemarkServerInterface.UploadRemarkArg arg) {
        // Additions use the newAdditionInstance factory of UploadRemark, which takes the locale
        // and the arg.
        return RemarkServerInterface.UploadRemark.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, RemarkServerInterface.DeleteRemarkArg arg) {
        return RemarkServerInterface.DeleteRemark.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, RemarkServerInterface.ModifyRemarkArg arg) {
        // Modifications go through the same UploadRemark class via newModificationInstance, which
        // gets null as its first parameter, followed by the locale and the arg.
        return RemarkServerInterface.UploadRemark.newModificationInstance(null, languageMode, arg);
    }
}
