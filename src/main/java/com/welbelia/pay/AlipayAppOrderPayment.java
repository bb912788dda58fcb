package com.welbelia.pay;

import android.app.Activity;
import android.util.Log;

import com.welbelia.pay.bean.PayOrder;

/**
 * Alipay payment of an order (orderParam is the signed order string from the server). Stand-in:
 * no Alipay SDK is in this build, so the payment is reported as not made.
 */
public class AlipayAppOrderPayment extends OrderPayment {

    private static final String TAG = "AlipayAppOrderPayment";

    private final String mOrderParam;
    private final OnFragmentCallBack mCallBack;

    public AlipayAppOrderPayment(Activity activity, PayOrder payOrder, String orderParam, OnFragmentCallBack callBack) {
        super(activity, payOrder);
        mOrderParam = orderParam;
        mCallBack = callBack;
    }

    @Override
    public void startPay() {
        Log.i(TAG, "Alipay is not available; order " + mPayOrder.getOrdersCode() + " stays unpaid");
        if (mCallBack != null) {
            mCallBack.PayFail("Alipay is not available", CODE_UNPAID);
        }
    }
}
