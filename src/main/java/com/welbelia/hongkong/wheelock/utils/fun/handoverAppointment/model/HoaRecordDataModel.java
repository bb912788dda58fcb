/*
 * Adapts the generic BaseBuzObjDataManager to handover appointment records. Context, server
 * options and locale come from the HoaModule singleton. Detail and paged list requests are built
 * from HandoverAppointmentServerInterface, while the upload, delete, plain list and modify
 * factories return null. Server JSON is turned by Gson into a record, a list of records or a
 * ResultBean. Paged results live in an inner cache that keeps the last list argument so it can
 * build its own first-page request, and the methods at the end wrap single requests in ModelSource
 * observables that accept any non-null parsed result.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaReportListBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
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
import rx.functions.Func1;

public class HoaRecordDataModel extends BaseBuzObjDataManager<HandoverAppointmentRecord,
        ResultBean,

        HandoverAppointmentServerInterface.UploadHoaRecordArg,
        HandoverAppointmentServerInterface.DeleteHoaRecordArg,
        HandoverAppointmentServerInterface.GetHandoverHouseBookedDetailsArg,
        HandoverAppointmentServerInterface.GetHoaRecord4EditingArg,
        HandoverAppointmentServerInterface.GetHoaRecordListArg,
        HandoverAppointmentServerInterface.GetHandoverHouseBookedListArg,
        HandoverAppointmentServerInterface.ModifyHoaRecordArg> {
    private static final String TAG = HoaRecordDataModel.class.getSimpleName();

    /**
     * After the base caches are cleared, the paged cache is replaced by a new empty one of
     * capacity 10, which also drops the list argument stored in the old one.
     */
    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        mHoaRecordMultiPageBuzObjCache = new HoaRecordMultiPageBuzObjCache(10);
    }

    /**
     * This and the next two overrides read from HoaModule, so HoaModule.init must have run before
     * any request is built; otherwise the context and server options are null.
     */
    @Override
    protected Context getContext() {
        return HoaModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return HoaModule.getInstance().getServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return HoaModule.getInstance().getLanguageMode();
    }

    /**
     * Non-static inner class: it needs the enclosing model to build its first-page request, so
     * each instance belongs to one HoaRecordDataModel.
     */
    public class HoaRecordMultiPageBuzObjCache extends MultiPageBuzObjDataSet<HandoverAppointmentRecord> {
        /**
         * Null until setGetBuzObjMultiListArg is called; getBuzObjMultiPageCache sets it before
         * handing the cache out.
         */
        private HandoverAppointmentServerInterface.GetHandoverHouseBookedListArg mGetBuzObjMultiListArg;

        public HoaRecordMultiPageBuzObjCache(int supportMaxBuzObjCount) {
            super(supportMaxBuzObjCount);
        }

        public void setGetBuzObjMultiListArg(HandoverAppointmentServerInterface.GetHandoverHouseBookedListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        /**
         * Passes page type 1 and the current locale, but createGetBuzObjMultiListRequestable uses
         * only the stored argument. The requester therefore depends on that argument alone, and
         * gets null if none has been set.
         */
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = HoaRecordDataModel.this.getLanguageMode();
            MutiPageRequester httpRequest = HoaRecordDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);

            return httpRequest;
        }
    }

    /**
     * Public and reassigned by the destroy methods, so code that kept a reference to an earlier
     * instance keeps reading the old pages. The value 10 is passed to MultiPageBuzObjDataSet as
     * its maximum object count.
     */
    public HoaRecordMultiPageBuzObjCache mHoaRecordMultiPageBuzObjCache = new HoaRecordMultiPageBuzObjCache(10);

    /**
     * Resets only the paged cache and leaves the base class caches untouched, unlike
     * destroyAllCache.
     */
    public void destroyBuzObjMultiCache() {
        mHoaRecordMultiPageBuzObjCache = new HoaRecordMultiPageBuzObjCache(10);
    }

    public HoaRecordMultiPageBuzObjCache getHoaRecordMultiPageBuzObjCache() {
        return mHoaRecordMultiPageBuzObjCache;
    }

    /**
     * Each call writes arg into the one shared cache and returns that same instance, so the most
     * recent argument decides what the first-page request asks for.
     */
    @Override
    protected MultiPageBuzObjDataSet<HandoverAppointmentRecord> getBuzObjMultiPageCache(HandoverAppointmentServerInterface.GetHandoverHouseBookedListArg arg) {
        mHoaRecordMultiPageBuzObjCache.setGetBuzObjMultiListArg(arg);
        return mHoaRecordMultiPageBuzObjCache;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, HandoverAppointmentServerInterface.UploadHoaRecordArg arg) {
        return null;
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, HandoverAppointmentServerInterface.DeleteHoaRecordArg arg) {
        return null;
    }

    /**
     * The request is built from arg alone; languageMode is not passed on.
     */
    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, HandoverAppointmentServerInterface.GetHandoverHouseBookedDetailsArg arg) {
        return HandoverAppointmentServerInterface.GetHandoverHouseBookedDetails.getInstance(arg);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, HandoverAppointmentServerInterface.GetHoaRecordListArg arg) {
        return null;
    }

    /**
     * Same rule as the detail request: getPageType and languageMode are unused, so every page
     * requester built here comes from arg only.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int getPageType, HandoverAppointmentServerInterface.GetHandoverHouseBookedListArg arg) {
        return HandoverAppointmentServerInterface.GetHandoverHouseBookedList.getInstance(arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, HandoverAppointmentServerInterface.ModifyHoaRecordArg arg) {
        return null;
    }

    @Override
    protected String serializationBuzObj(HandoverAppointmentRecord handoverAppointmentRecord) {
        return new Gson().toJson(handoverAppointmentRecord);
    }

    /**
     * Ignores arg and returns a freshly constructed record with whatever defaults its constructor
     * sets.
     */
    @Override
    protected HandoverAppointmentRecord createDefaultBuzObjObservable(HandoverAppointmentServerInterface.GetHoaRecord4EditingArg arg) {
        return new HandoverAppointmentRecord();
    }

    @Override
    protected List<HandoverAppointmentRecord> parseBuzObjListFromResult(String resultString) {
        // The anonymous TypeToken subclass keeps the generic element type at run time, so Gson
        // builds HandoverAppointmentRecord objects instead of maps. Gson returns null for an empty
        // input string.
        Type listType = new TypeToken<ArrayList<HandoverAppointmentRecord>>() {
        }.getType();
        List<HandoverAppointmentRecord> list = new Gson().fromJson(resultString, listType);
        return list;
    }

    @Override
    protected HandoverAppointmentRecord parseSingleBuzObjFromResult(String resultString) {
        return new Gson().fromJson(resultString, HandoverAppointmentRecord.class);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String resultString) {
        return new Gson().fromJson(resultString, ResultBean.class);
    }

    /*===============================詳情VIEW有關網路接口===============================*/

    public Observable<ResultBean> hoaArriveObservable(HandoverAppointmentServerInterface.HandoverHouseBookedArrivedArg arg) {
        Context context = HoaModule.getInstance().getContext();
        ServerOption serverOption = HoaModule.getInstance().getServerOption();
        HttpRequestable createModifyBuzObjRequestable = HandoverAppointmentServerInterface.HandoverHouseBookedArrived.getInstance(arg);
        Func1<String, ResultBean> func = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String resultString) {
                // A TypeToken of a non-generic type gives the same Type as ResultBean.class, so
                // this parses the same way as parseResultTypeFromResult.
                return new Gson().fromJson(resultString, new TypeToken<ResultBean>() {
                }.getType());
            }
        };
        return new ModelSource<>(context, serverOption, createModifyBuzObjRequestable, func)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean defRepairListBeen) {
                        return defRepairListBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /** 取得報告清單 */
    public Observable<ArrayList<HoaReportListBean>> getHoaReportListObservable(HandoverAppointmentServerInterface.GetHandoverHouseBookedReportArg arg) {
        // The context comes from HoaModule directly and the server options come through
        // getServerOption, which itself reads HoaModule, so both come from the same singleton.
        Context context = HoaModule.getInstance().getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable createModifyBuzObjRequestable = HandoverAppointmentServerInterface.GetHandoverHouseBookedReport.getInstance(arg);
        Func1<String, ArrayList<HoaReportListBean>> func = new Func1<String, ArrayList<HoaReportListBean>>() {
            @Override
            public ArrayList<HoaReportListBean> call(String resultString) {
                // The result may be an empty list; only a null parse, such as from an empty reply,
                // fails the validity check below.
                return new Gson().fromJson(resultString, new TypeToken<ArrayList<HoaReportListBean>>() {
                }.getType());
            }
        };
        return new ModelSource<>(context, serverOption, createModifyBuzObjRequestable, func)
                .setIsDataValidFun(new Func1<ArrayList<HoaReportListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<HoaReportListBean> defRepairListBeen) {
                        return defRepairListBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /** 取得详情 */
    public Observable<HandoverAppointmentRecord> getOtherRepairObservable(String appRepairId) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable createModifyBuzObjRequestable = null;
        Func1<String, HandoverAppointmentRecord> func = new Func1<String, HandoverAppointmentRecord>() {
            @Override
            public HandoverAppointmentRecord call(String resultString) {
                ArrayList<HandoverAppointmentRecord> list = new Gson().fromJson(resultString, new TypeToken<ArrayList<HandoverAppointmentRecord>>() {
                }.getType());
                // An empty array makes get(0) throw IndexOutOfBoundsException. A JSON null or
                // empty reply leaves list null, so get throws NullPointerException before the
                // validity check runs.
                return list.get(0);
            }
        };
        return new ModelSource<>(context, serverOption, createModifyBuzObjRequestable, func)
                .setIsDataValidFun(new Func1<HandoverAppointmentRecord, Boolean>() {
                    @Override
                    public Boolean call(HandoverAppointmentRecord defRepairListBeen) {
                        return defRepairListBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }
}
