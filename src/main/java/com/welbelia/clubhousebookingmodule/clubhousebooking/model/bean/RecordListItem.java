/*
 * Holds one booking record: its status, payment method and state, the use period, the charge,
 * cancellation info and links for the invoice and for sharing. It implements BookItemInfoInterface
 * so records and sessions can go through the same code. Its facility name getters all return one
 * stored name, and its use times are returned as stored, with no fallback.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class RecordListItem implements Serializable,BookItemInfoInterface{

    private int Status;
    private String ChargeMethod;
    private String PayCode;
    private String AbolishTime;
    private String BookTime;
    private String CurrentTime;
    private String Remarks;

    private long BookId;
    private long FacilityId;
    private String FacilityName;
    /**
     * A long here, while AvailableBookSessionBean stores BookType as an int.
     */
    private long BookType;
    private String UseStartTime;
    private String UseEndTime;
    private boolean Valid;//是否在有效期內
    private String UseDate;
    /**
     * Kept as a BigDecimal, while CanceledCharge further down is a double.
     */
    private BigDecimal ChargeAmount;
    private String ChargeTime;
    private boolean IsPaid;
    private boolean InvoiceValid;//是否可以發票寄送
    private boolean AllowShare;
    private String InvoiceUrl;
    private String ShareUrl;

    public boolean isAllowShare() {
        return AllowShare;
    }

    public String getShareUrl() {
        // Null becomes "", so the link can be passed on without a null check.
        return ShareUrl==null?"":ShareUrl;
    }

    public String getInvoiceUrl() {
        // Same null-to-"" rule as ShareUrl.
        return InvoiceUrl==null?"":InvoiceUrl;
    }

    public double getCanceledCharge() {
        return CanceledCharge;
    }

    public void setCanceledCharge(double canceledCharge) {
        CanceledCharge = canceledCharge;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        InvoiceUrl = invoiceUrl;
    }

    /**
     * This field sits among the methods, but it is an instance field like the others and its place
     * has no effect.
     */
    private double CanceledCharge;
    private boolean Canceling;
    private String CancelingMessage;

    private int LatestPayType;
    private String GroupId;
    private String ResultMessage;

    public boolean isCanceling() {
        return Canceling;
    }

    public String getCancelingMessage() {
        return CancelingMessage;
    }

    public void setCanceling(boolean canceling) {
        Canceling = canceling;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }

    public int getLatestPayType() {
        return LatestPayType;
    }

    public void setLatestPayType(int latestPayType) {
        LatestPayType = latestPayType;
    }

    @Override
    public long getBookId() {
        return BookId;
    }

    @Override
    public String getFacilityEngName() {
        // The record has only one FacilityName, so all three language getters return the same
        // value.
        return FacilityName;
    }

    @Override
    public String getFacilityChiName() {
        return FacilityName;
    }

    @Override
    public String getFacilitySimChiName() {
        return FacilityName;
    }

    public long getFacilityId() {
        return FacilityId;
    }

    public long getBookType() {
        return BookType;
    }

    public String getUseStartTime() {
        // Unlike AvailableBookSessionBean, this returns the stored value as is, which may be null
        // or empty.
        return UseStartTime;
    }

    public String getUseEndTime() {
        return UseEndTime;
    }

    public boolean isValid() {
        return Valid;
    }

    public String getUseDate() {
        return UseDate;
    }

    public String getFacilityName() {
        return FacilityName;
    }

    public BigDecimal getChargeAmount() {
        return ChargeAmount;
    }

    public String getChargeTime() {
        return ChargeTime;
    }

    public boolean isPaid() {
        return IsPaid;
    }

    public boolean isInvoiceValid() {
        return InvoiceValid;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getAbolishTime() {
        return AbolishTime;
    }

    public String getBookTime() {
        return BookTime;
    }

    public String getCurrentTime() {
        return CurrentTime;
    }

    public int getStatus() {
        return Status;
    }

    public String getChargeMethod() {
        return ChargeMethod;
    }

    public String getPayCode() {
        return PayCode;
    }

    public boolean isOfflinePay(){
        // Putting the constant first makes a null ChargeMethod return false rather than throw. The
        // match is exact and case-sensitive, so a null or any other value makes both this and
        // isOnlinePay return false.
        return "OfflinePay".equals(ChargeMethod);
    }
    public boolean isOnlinePay(){
        return  "OnlinePay".equals(ChargeMethod);
    }
}
