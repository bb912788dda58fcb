/*
 * Supplies the repair request state details that the generic BaseBuzObjDataManager needs. These
 * are which requester to build for list, detail, upload, delete, modify and paged queries, and how
 * to turn JSON into RepairReqStateBean or ResultTypeBean with Gson. Context, server option and
 * locale all come from the ReportRepairModule singleton. Paged queries use one inner cache, and
 * each call to getBuzObjMultiPageCache stores the latest query argument on it. The list of
 * selectable states is never fetched from a server; it is built locally from the querying user's
 * role type.
 */
package com.welbelia.fun.reportRepair.state.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.reportRepair.ReportRepairModule;
import com.welbelia.fun.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.fun.reportRepair.state.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;

public class RepairReqStateDataModel  extends BaseBuzObjDataManager< RepairReqStateBean,
        ResultTypeBean,
        RepairReqStateServerInterface.UploadRepairReqStateArg,
        RepairReqStateServerInterface.DeleteRepairReqStateArg,
        RepairReqStateServerInterface.GetRepairReqStateDetailArg,
        RepairReqStateServerInterface.GetRepairReqStateDetail4EditingArg,
        RepairReqStateServerInterface.GetRepairReqStateListArg,
        RepairReqStateServerInterface.GetRepairReqStateMultiListArg,
        RepairReqStateServerInterface.ModifyRepairReqStateArg>  {
    private static final String TAG = RepairReqStateDataModel.class.getSimpleName();

    /**
     * Created with a maxPageSize of 10. Both destroy methods replace it with a new instance, so a
     * reference kept across a destroy call still points to the old cache.
     */
    public RepairReqStateMultiPageBuzObjCache mRepairReqStateMultiPageCache = new RepairReqStateMultiPageBuzObjCache(
            10);

    public RepairReqStateMultiPageBuzObjCache getRepairReqStateMultiPageCache() {
        return mRepairReqStateMultiPageCache;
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




    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageNo, RepairReqStateServerInterface.GetRepairReqStateMultiListArg getRepairReqStateMultiListArg) {
        // The requester comes from GetMultiRepairReqStateList.getInstance and is built from the
        // query argument and locale.
        return RepairReqStateServerInterface.GetMultiRepairReqStateList.getInstance(getRepairReqStateMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<RepairReqStateBean> getBuzObjMultiPageCache(RepairReqStateServerInterface.GetRepairReqStateMultiListArg getRepairReqStateMultiListArg) {
        // The argument is written onto the one shared cache before it is returned, so a later
        // createFirstPageRequester builds from the most recent query. The same cache object serves
        // every argument.
        this.mRepairReqStateMultiPageCache.setGetBuzObjMultiListArg(getRepairReqStateMultiListArg);
        return this.mRepairReqStateMultiPageCache;
    }


    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, RepairReqStateServerInterface.GetRepairReqStateListArg queryArg) {
        return RepairReqStateServerInterface.GetRepairReqStateList.newInstance(languageMode, queryArg);
    }

    @Override
    protected List<RepairReqStateBean> parseBuzObjListFromResult(String resultStr) {
        // The TypeToken keeps the ArrayList element type, which a plain class literal loses to
        // erasure. Without it, Gson would not produce RepairReqStateBean elements. Empty input
        // gives null rather than an empty list.
        Type listType = new TypeToken<ArrayList<RepairReqStateBean>>() {
        }.getType();
        List<RepairReqStateBean> repairReqStateBeanList = new Gson().fromJson(resultStr, listType);
        return repairReqStateBeanList;
    }

    @Override
    protected RepairReqStateBean createDefaultBuzObjObservable(RepairReqStateServerInterface.GetRepairReqStateDetail4EditingArg getRepairReqStateDetailArg) {
        // Starting a new object needs no server call; it begins from
        // RepairReqStateBean.newAdditionInstance.
        return RepairReqStateBean.newAdditionInstance();
    }

    @Override
    protected String serializationBuzObj(RepairReqStateBean repairReqStateBean) {
        // Gson output of the whole bean, the inverse of parseSingleBuzObjFromResult.
        String resultStr = new Gson().toJson(repairReqStateBean);
        return resultStr;
    }


    @Override
    protected RepairReqStateBean parseSingleBuzObjFromResult(String in) {
        return new Gson().fromJson(in, RepairReqStateBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, RepairReqStateServerInterface.GetRepairReqStateDetailArg getRepairReqStateArg) {
        return RepairReqStateServerInterface.GetRepairReqStateDetail.newInstance(languageMode, getRepairReqStateArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String in) {
        // Upload, delete and modify replies are parsed into ResultTypeBean, not into the state
        // bean.
        return new Gson().fromJson(in, ResultTypeBean.class);
    }


    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, RepairReqStateServerInterface.UploadRepairReqStateArg uploadRepairReqStateArg) {
        // Uploads use the addition factory of UploadRepairReqState.
        return RepairReqStateServerInterface.UploadRepairReqState.newAdditionInstance(languageMode, uploadRepairReqStateArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, RepairReqStateServerInterface.DeleteRepairReqStateArg deleteRepairReqStateArg) {
        return RepairReqStateServerInterface.DeleteRepairReqState.newInstance(languageMode, deleteRepairReqStateArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, RepairReqStateServerInterface.ModifyRepairReqStateArg modifyRepairReqState) {
        // Modification reuses the UploadRepairReqState requester through its
        // newModificationInstance factory and passes null as its first argument.
        return RepairReqStateServerInterface.UploadRepairReqState.newModificationInstance(null, languageMode, modifyRepairReqState);
    }


    // The selectable states depend on the role type of the querying user.
    public Observable<ArrayList<RepairReqStateBean>> getRepairReqStateListObservable(final RepairReqStateServerInterface.GetRepairReqStateListArg queryArg) {
        // A fresh list is built on each call, and no request is sent. Only mRepairRole is read
        // from queryArg, so a null queryArg or a null role throws NullPointerException at the
        // switch.
        ArrayList<RepairReqStateBean> repairReqStateBeanList = new ArrayList<RepairReqStateBean>();
        // Roles 4, 5, 6 and 9 get all seven states in the same order. Role 7 drops Cancelled, role
        // 8 drops Assigned and Cancelled, and role 0 gets only Submitted. Any other role type, for
        // example 12, falls to default and gets Submitted, Processing, Completed and Cancelled,
        // the same list as role 3.
        switch (queryArg.mRepairRole.getRoleType()) {
            case 0:
                // The list holds the RepairReqStateBean constants themselves, not copies of them.
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Submitted);
                break;
            case 1:
                // Role 1 gets the seven-state list minus ToCheckPassd.
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Assigned);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_ToFollowUp);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Completed);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Cancelled);
                break;
            case 2:
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Processing);
                // Role 2 is the only role type that is offered WaitingForReview.
                repairReqStateBeanList.add(RepairReqStateBean.STATE_WaitingForReview);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Completed);
                break;
            case 3:
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Completed);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Cancelled);
                break;


            case 4:
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Assigned);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_ToCheckPassd);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_ToFollowUp);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Completed);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Cancelled);
                break;
            case 5:
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Assigned);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_ToCheckPassd);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_ToFollowUp);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Completed);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Cancelled);
                break;
            case 6:
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Assigned);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_ToCheckPassd);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_ToFollowUp);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Completed);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Cancelled);
                break;
            case 7:
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Assigned);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_ToCheckPassd);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_ToFollowUp);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Completed);
                break;
            case 8:
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_ToCheckPassd);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_ToFollowUp);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Completed);
                break;
            case 9:
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Assigned);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_ToCheckPassd);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_ToFollowUp);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Completed);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Cancelled);
                break;
            default :
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Completed);
                repairReqStateBeanList.add(RepairReqStateBean.STATE_Cancelled);
                break;
        }


        // Observable.just emits the ready list once and then completes, so each subscriber gets
        // the same list object.
        return Observable.just(repairReqStateBeanList);
    }




    /**
     * A non-static inner class, so it can call the outer getLanguageMode and
     * createGetBuzObjMultiListRequestable. It keeps the last query argument for building the first
     * page.
     */
    public class RepairReqStateMultiPageBuzObjCache extends MultiPageBuzObjDataSet<RepairReqStateBean> {
        /**
         * Stays null until setGetBuzObjMultiListArg runs. A cache newly made by a destroy call
         * starts null again until getBuzObjMultiPageCache sets it.
         */
        private RepairReqStateServerInterface.GetRepairReqStateMultiListArg mGetBuzObjMultiListArg;


        public RepairReqStateMultiPageBuzObjCache(int maxPageSize) {
            super(maxPageSize);
        }

        public void setGetBuzObjMultiListArg(RepairReqStateServerInterface.GetRepairReqStateMultiListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }

    }


    @Override
    public void destroyAllCache() {
        // The base class caches are cleared first. Then the paged cache is swapped for an empty
        // one, which also drops its stored query argument.
        super.destroyAllCache();

        mRepairReqStateMultiPageCache = new RepairReqStateMultiPageBuzObjCache(10);
    }

    /**
     * Resets only the paged cache and does not call super.destroyAllCache, so the base class
     * caches stay as they are.
     */
    public void destroyBuzObjMultiCache() {
        this.mRepairReqStateMultiPageCache = new RepairReqStateMultiPageBuzObjCache(10);
    }



}
