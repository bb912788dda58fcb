/*
 * Supplies WorkLogServerInterface request factories and Gson parsers for work log lists, single
 * logs and results to the generic manager. Paged lists share one WorkLogMultiPageBuzObjCache.
 * getBuzObjMultiPageCache stores the latest list argument on that cache, and the cache's
 * first-page requester reads the argument back through the enclosing model's factory. Destroying
 * caches replaces the cache object instead of emptying it.
 */
package com.welbelia.fun.reportRepair.workLog.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.reportRepair.ReportRepairModule;
import com.welbelia.fun.reportRepair.workLog.model.WorkLogServerInterface.DeleteWorkLogArg;
import com.welbelia.fun.reportRepair.workLog.model.WorkLogServerInterface.GetWorkLogDetail4EditingArg;
import com.welbelia.fun.reportRepair.workLog.model.WorkLogServerInterface.GetWorkLogDetailArg;
import com.welbelia.fun.reportRepair.workLog.model.WorkLogServerInterface.GetWorkLogListArg;
import com.welbelia.fun.reportRepair.workLog.model.WorkLogServerInterface.GetWorkLogMultiListArg;
import com.welbelia.fun.reportRepair.workLog.model.WorkLogServerInterface.ModifyWorkLogArg;
import com.welbelia.fun.reportRepair.workLog.model.WorkLogServerInterface.UploadWorkLogArg;
import com.welbelia.fun.reportRepair.workLog.model.bean.WorkLogBean;
import com.welbelia.fun.reportRepair.workLog.model.bean.ResultBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Binds the generic business-object manager to work logs. Context, server option and locale
 * all come from the ReportRepairModule singleton at call time, not from fields of this class.
 */
public class WorkLogDataModel
        extends BaseBuzObjDataManager<WorkLogBean,ResultBean,
                                       UploadWorkLogArg, DeleteWorkLogArg,
                                       GetWorkLogDetailArg,GetWorkLogDetail4EditingArg,
                                       GetWorkLogListArg,
                                       GetWorkLogMultiListArg,ModifyWorkLogArg> {
    private static final String TAG = WorkLogDataModel.class.getSimpleName();

    /**
     * Page size is 10. destroyAllCache and destroyBuzObjMultiCache rebuild the cache with the same
     * literal, so change all three together.
     */
    public WorkLogMultiPageBuzObjCache  mWorkLogMultiPageCache
             = new WorkLogMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // A caller that kept the old object from getWorkLogMultiPageCache still sees the old pages
        // and must fetch the cache again.
        mWorkLogMultiPageCache = new WorkLogMultiPageBuzObjCache(10);
    }
    @Override
    protected Context getContext() {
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
        // Replaces only the paged list cache; the caches cleared by super.destroyAllCache are
        // untouched.
        mWorkLogMultiPageCache = new WorkLogMultiPageBuzObjCache(10);
    }

    public WorkLogMultiPageBuzObjCache getWorkLogMultiPageCache(){
        return mWorkLogMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageToReuest, GetWorkLogMultiListArg arg) {
        // Only the malfunction id from arg reaches the factory; languageMode and the page number
        // are not passed on, and a null arg throws NullPointerException here.
        return     WorkLogServerInterface.GetMultiWorkLogList.getInstance(arg.getMalfunctionId());
    }

    @Override
    protected MultiPageBuzObjDataSet<WorkLogBean> getBuzObjMultiPageCache(GetWorkLogMultiListArg arg) {
        // One cache serves all list arguments: each call overwrites the stored argument, so the
        // next first-page request uses the argument from the latest call.
        mWorkLogMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mWorkLogMultiPageCache;
    }
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetWorkLogListArg arg) {
        return new WorkLogServerInterface.GetWorkLogList(arg.getWorkLogId());
    }

    @Override
    protected List<WorkLogBean> parseBuzObjListFromResult(String resultStr) {
        Gson gson = new Gson();
        // The TypeToken keeps WorkLogBean as the element type so Gson builds beans instead of
        // maps; a JSON null body yields null, not an empty list.
        java.util.List<WorkLogBean> list = gson.fromJson(resultStr,new TypeToken<ArrayList<WorkLogBean>>(){}.getType());
        return list;
    }

    @Override
    protected WorkLogBean createDefaultBuzObjObservable(GetWorkLogDetail4EditingArg arg) {
        // The editing argument is not consulted; every new log starts from newAdditionInstance.
        return WorkLogBean.newAdditionInstance();
    }

    @Override
    protected String serializationBuzObj(WorkLogBean buzObj) {
        return new Gson().toJson(buzObj);
    }
    @Override
    protected WorkLogBean parseSingleBuzObjFromResult(String resultStr) {
        // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
        return new Gson().fromJson(resultStr,WorkLogBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetWorkLogDetailArg arg) {
        return new WorkLogServerInterface.GetWorkLogDetail(arg.getWorkLogId());
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String resultStr) {
        return new Gson().fromJson(resultStr,ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadWorkLogArg arg) {
        // Only the bean's id string reaches the request, not the serialized bean.
        return new WorkLogServerInterface.uploadWorkLog(arg.getWorkLogBean().getIdStr());
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteWorkLogArg arg) {
        return new WorkLogServerInterface.DeleteWorkLog(arg.getWorkLogId());
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyWorkLogArg arg) {
        // Builds the same uploadWorkLog request as an addition, again from the bean's id string
        // only.
        return new WorkLogServerInterface.uploadWorkLog(arg.getWorkLogBean().getIdStr());
    }

    /**
     * Non-static inner class, so createFirstPageRequester can call the enclosing model's
     * getLanguageMode and requester factory.
     */
    public class WorkLogMultiPageBuzObjCache extends MultiPageBuzObjDataSet<WorkLogBean>{
        /**
         * Null until setGetBuzObjMultiListArg runs; a first-page request before that passes null
         * to the factory, which then fails reading the malfunction id.
         */
        private GetWorkLogMultiListArg mGetBuzObjMultiListArg;
        public WorkLogMultiPageBuzObjCache(int sizePerPage){
            super(sizePerPage);
        }
        public void setGetBuzObjMultiListArg(GetWorkLogMultiListArg arg){
            this.mGetBuzObjMultiListArg = arg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Resolves to the enclosing model's getLanguageMode, so the locale is read from
            // ReportRepairModule at the moment paging starts.
            Locale languageMode = getLanguageMode();
            return createGetBuzObjMultiListRequestable(languageMode,1,mGetBuzObjMultiListArg);
        }
    }
}
