package com.welbelia.pay;

import android.app.Activity;

import com.welbelia.pay.bean.PayOrder;

/**
 * One payment of an order through a payment provider's app. This build has no provider SDK: a
 * payment never completes, so the order stays unpaid and the caller's page asks the server for
 * the result as it would after any payment.
 */
public abstract class OrderPayment {

    public interface OnFragmentCallBack {
        void paySucc(PayOrder payOrder, String receipt, String img_url);

        void PayFail(String message, String code);
    }

    public static final String CODE_UNPAID = "UNPAID";

    protected final Activity mActivity;
    protected final PayOrder mPayOrder;

    protected OrderPayment(Activity activity, PayOrder payOrder) {
        mActivity = activity;
        mPayOrder = payOrder;
    }

    public abstract void startPay();
}
