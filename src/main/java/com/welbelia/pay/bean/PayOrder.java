package com.welbelia.pay.bean;

/**
 * An order that a payment (Alipay, WeChat Pay) is started for.
 */
public interface PayOrder {

    String getOrdersCode();

    double getTotalAmount();
}
