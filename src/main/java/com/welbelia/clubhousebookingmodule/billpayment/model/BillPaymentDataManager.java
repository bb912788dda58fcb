/*
 * Builds one observable per bill payment call. Each public method wraps its argument in the
 * matching request descriptor and hands it to request. request configures a ModelSource with
 * ChbPaymentModule's context and background server option, parses the JSON answer into ResultBean
 * with Gson, and marks a null bean invalid. Callers reach the methods through the shared static
 * instance.
 */
package com.welbelia.clubhousebookingmodule.billpayment.model;

import com.welbelia.clubhousebookingmodule.billpayment.ChbPaymentModule;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.google.gson.Gson;

import rx.Observable;
import rx.functions.Func1;

/**
 * Data access of the clubhouse bill payment, on ChbPaymentModule's payment server. Answers are
 * ResultBean; ResultType 1 means done.
 */
public class BillPaymentDataManager {

    /**
     * Shared instance that the presenters call; the class keeps no state of its own, so one
     * instance serves every caller.
     */
    public static BillPaymentDataManager sBillPaymentDataModel = new BillPaymentDataManager();

    /**
     * The module's context and server option are read at each call, so the request uses whatever
     * the module holds at that moment.
     */
    private Observable<ResultBean> request(HttpRequestable requestable) {
        return new ModelSource<>(ChbPaymentModule.getInstance().getContext(), ChbPaymentModule.getInstance().getBgServerOption(),
                requestable, new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String json) {
                        return new Gson().fromJson(json, ResultBean.class);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        // A null bean, which Gson gives for an empty body, is reported to
                        // ModelSource as invalid data.
                        return resultBean != null;
                    }
                })
                .setLogMode(true, true)
                .Observable();
    }

    /**
     * The descriptor keeps the argument by reference and reads its fields only when it builds the
     * JSON, not here.
     */
    public Observable<ResultBean> CreatePaymentOrderObservable(BillPaymentServerInterface.CreatePaymentOrderArg arg) {
        return request(new BillPaymentServerInterface.CreatePaymentOrder(arg));
    }

    public Observable<ResultBean> EditPaymentOrderObservable(BillPaymentServerInterface.EditBillPaymentArg arg) {
        return request(new BillPaymentServerInterface.EditPaymentOrder(arg));
    }

    public Observable<ResultBean> PaymentPayResultObservable(BillPaymentServerInterface.GetPaymentPayResultArg arg) {
        return request(new BillPaymentServerInterface.GetPaymentPayResult(arg));
    }

    public Observable<ResultBean> DeletePaymentOrderObservable(BillPaymentServerInterface.DeletePaymentOrderArg arg) {
        return request(new BillPaymentServerInterface.DeletePaymentOrder(arg));
    }
}
