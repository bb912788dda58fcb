/*
 * Turns the two payment request descriptors into Observables that parse the server's JSON reply.
 * request wraps each descriptor in a ModelSource with the context and server option from
 * ActivityRegisterModule, adds the shared error-code pre-handler and turns logging on.
 * ActivityRegisterModule.init must therefore have run first. Each public method adds only its own
 * parse step.
 */
package com.welbelia.fun.l_register_activity.PayModel.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.register.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import rx.Observable;
import rx.functions.Func1;

/**
 * Data access of the event order payment.
 */
public class NaLibDataManager {

    /**
     * Shared instance; the class keeps no state of its own, so one instance serves every caller.
     */
    public static NaLibDataManager sNaLibPaymentDataModel = new NaLibDataManager();

    private static <T> Observable<T> request(HttpRequestable requestable, Func1<String, T> parseFun) {
        ActivityRegisterModule module = ActivityRegisterModule.getInstance();
        return new ModelSource<>(module.getContext(), module.getBgServerOption(), requestable, parseFun)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .Observable();
    }

    /**
     * True when the server has the order as paid.
     */
    public Observable<Boolean> paidResultObservable(NaLibPaymentInterface.PaidResultArg arg) {
        return request(new NaLibPaymentInterface.GetActivityOrderPaidResult(arg), new Func1<String, Boolean>() {
            @Override
            public Boolean call(String json) {
                JsonObject result = new JsonParser().parse(json).getAsJsonObject();
                // A reply without IsPaid counts as unpaid: {} gives false and {"IsPaid":true}
                // gives true.
                return result.has("IsPaid") && result.get("IsPaid").getAsBoolean();
            }
        });
    }

    /**
     * The PayPal page address that pays the order.
     */
    public Observable<String> payPalURLObservable(UserInterface user, SubmitApplyFormSuccBean order) {
        // user and order must not be null, because their token and order number are read here to
        // build the request body.
        return request(new NaLibPaymentInterface.GetActivityOrderPaypalUrl(user.getUserToken(), order.getOrderNo()),
                new Func1<String, String>() {
                    @Override
                    public String call(String json) {
                        JsonObject result = new JsonParser().parse(json).getAsJsonObject();
                        // Unlike the paid check, a missing PaypalUrl gets no default, and the
                        // lookup throws inside this parse step.
                        return result.get("PaypalUrl").getAsString();
                    }
                });
    }
}
