/*
 * Connects the work tray list to the shared BaseBuzObjDataManager. WorkTrayDataModel supplies the
 * context, server option and language from WorkTrayIssueModule, builds the GetWorkTrayList
 * request, and parses answers with Gson. Only the list request is built; the other request
 * creators, the default object and the multi-page cache return null. One static model is shared,
 * and destroyAllCache, which WorkTrayIssueModule calls on a language change, clears it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds the work tray list model.
 */
public class WorkTrayDataManager {
    /**
     * Public and static, so every caller shares one model and its cache. Replacing it would drop
     * what it holds.
     */
    public static WorkTrayDataModel sWorkTrayDataModel = new WorkTrayDataModel();

    public static void destroyAllCache() {
        sWorkTrayDataModel.destroyAllCache();
    }

    /**
     * Reads the work trays (GetWorkTrayList); trays are not paged, written or deleted by the app.
     */
    public static class WorkTrayDataModel extends BaseBuzObjDataManager<WorkTrayBean, ResultBean,
            WorkTrayServerInterface.UploadWorkTrayArg, WorkTrayServerInterface.DeleteWorkTrayArg,
            WorkTrayServerInterface.GetWorkTrayDetailArg, WorkTrayServerInterface.GetWorkTrayDetail4EditingArg,
            WorkTrayServerInterface.GetWorkTrayListArg, WorkTrayServerInterface.GetWorkTrayMultiListArg,
            WorkTrayServerInterface.ModifyWorkTrayArg> {

        /**
         * These three getters read the module on each call, so they follow its latest init and
         * language change. The module must be initialized before the first request.
         */
        @Override
        protected Context getContext() {
            return WorkTrayIssueModule.getInstance().getContext();
        }

        @Override
        protected ServerOption getServerOption() {
            return WorkTrayIssueModule.getInstance().getServerOption();
        }

        @Override
        protected Locale getLanguageMode() {
            return WorkTrayIssueModule.getInstance().getLanguageMode();
        }

        /**
         * The language passed in goes into the request's Language field through
         * WorkTrayServerInterface.
         */
        @Override
        protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, WorkTrayServerInterface.GetWorkTrayListArg arg) {
            return new WorkTrayServerInterface.GetWorkTrayList(languageMode, arg);
        }

        @Override
        protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, WorkTrayServerInterface.GetWorkTrayMultiListArg arg) {
            return null;
        }

        @Override
        protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, WorkTrayServerInterface.GetWorkTrayDetailArg arg) {
            return null;
        }

        @Override
        protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, WorkTrayServerInterface.UploadWorkTrayArg arg) {
            return null;
        }

        @Override
        protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, WorkTrayServerInterface.DeleteWorkTrayArg arg) {
            return null;
        }

        @Override
        protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, WorkTrayServerInterface.ModifyWorkTrayArg arg) {
            return null;
        }

        /**
         * The answer is a JSON array of trays. The TypeToken subclass keeps the element type,
         * which a plain class literal would lose to erasure. Gson fills each tray's private fields
         * by name, including its nested WorkIssue list as WorkIssueBean objects.
         */
        @Override
        protected List<WorkTrayBean> parseBuzObjListFromResult(String json) {
            return new Gson().fromJson(json, new TypeToken<ArrayList<WorkTrayBean>>() {
            }.getType());
        }

        @Override
        protected String serializationBuzObj(WorkTrayBean workTrayBean) {
            // A tray is written back out with the same field names that Gson reads.
            return new Gson().toJson(workTrayBean);
        }

        @Override
        protected WorkTrayBean parseSingleBuzObjFromResult(String json) {
            return new Gson().fromJson(json, WorkTrayBean.class);
        }

        @Override
        protected ResultBean parseResultTypeFromResult(String json) {
            // ResultBean comes from the follow-up defect package and serves here as the result
            // type.
            return new Gson().fromJson(json, ResultBean.class);
        }

        @Override
        protected WorkTrayBean createDefaultBuzObjObservable(WorkTrayServerInterface.GetWorkTrayDetail4EditingArg arg) {
            return null;
        }

        @Override
        protected MultiPageBuzObjDataSet<WorkTrayBean> getBuzObjMultiPageCache(WorkTrayServerInterface.GetWorkTrayMultiListArg arg) {
            return null;
        }
    }
}
