/*
 * Holds an order's fields exactly as given to the constructor and exposes them read-only; the
 * order code and total amount serve the PayOrder interface, title and remark are extra getters,
 * and Serializable lets the bean travel in an Intent or Bundle.
 */
package com.welbelia.pay.bean;

import java.io.Serializable;

/**
 * The order handed to a payment: its ids, the kind of payer (PayType, 2 = property services) and
 * the amount.
 */
public class PayOrderBean implements PayOrder, Serializable {

    private String OrderId;
    private String OrdersCode;
    private int PayType;
    private double TotalAmount;
    private String Title;
    private String Remark;

    /**
     * Nothing is checked here: null codes and any amount, including zero or a negative value, are
     * stored as given.
     */
    public PayOrderBean(String orderId, String ordersCode, int payType, double totalAmount, String title, String remark) {
        OrderId = orderId;
        OrdersCode = ordersCode;
        PayType = payType;
        TotalAmount = totalAmount;
        Title = title;
        Remark = remark;
    }

    @Override
    public String getOrdersCode() {
        return OrdersCode;
    }

    @Override
    public double getTotalAmount() {
        return TotalAmount;
    }

    public String getTitle() {
        return Title;
    }

    public String getRemark() {
        return Remark;
    }
}
