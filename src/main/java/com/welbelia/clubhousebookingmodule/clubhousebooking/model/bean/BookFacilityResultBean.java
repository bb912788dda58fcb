/*
 * Carries the outcome of a booking request: order code, fee, result type and message, whether
 * payment is needed with its pay codes, and the sessions involved. The sessions are one list that
 * can be read two ways, as a copy typed by the shared interface or as the live concrete list.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BookFacilityResultBean implements Serializable{

    private String CreateTime;
    private String OrdersCode;
    private String TotalFee;
    private String CurrentServerTime;
    private int ResultType;
    private String ChargeTime;
    private long CanBookQuantity;
    private String ResultMessage;
    private boolean NeedToPay;
    private ArrayList<String> PayCode;

    /**
     * This field is package-private, unlike the other fields; both list getters read from it.
     */
    ArrayList<AvailableBookSessionBean> BookItemInfo;

    public boolean isNeedToPay() {
        return NeedToPay;
    }

    public void setNeedToPay(boolean needToPay) {
        NeedToPay = needToPay;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getOrdersCode() {
        return OrdersCode;
    }

    public String getTotalFee() {
        return TotalFee;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public int getResultType() {
        return ResultType;
    }

    public String getChargeTime() {
        return ChargeTime;
    }

    public ArrayList<String> getPayCode() {
        return PayCode;
    }

    public long getCanBookQuantity() {
        return CanBookQuantity;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    /**
     * Copies into a new list so the sessions can be handed on as BookItemInfoInterface;
     * BookItemInfo must be non-null, because addAll of null throws NullPointerException.
     */
    public ArrayList<BookItemInfoInterface> getBookItemInfo() {
        ArrayList<BookItemInfoInterface> list = new ArrayList<>();
        list.addAll(BookItemInfo);
        return list;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by callers show up in this bean
     * and in later getBookItemInfo results.
     */
    public ArrayList<AvailableBookSessionBean> getSelectedSessionList(){
        return BookItemInfo;
    }
}
