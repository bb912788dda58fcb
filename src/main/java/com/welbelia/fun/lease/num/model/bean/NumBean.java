/*
 * Models one Num record as exchanged with the server through Gson. It carries the id, name,
 * quantity, server time, a result message and a list of periods, each with start and end times and
 * a count. It also carries paging fields, and it implements PageBuzObj so the multi-page cache can
 * identify each record by NumId and order pages by the server-time string.
 */
package com.welbelia.fun.lease.num.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.List;

import org.joda.time.DateTime;

public class NumBean implements PageBuzObj{
    /**
     * Field names start with a capital letter because the default Gson used by NumDataModel maps
     * JSON keys to field names exactly. Renaming a field changes the JSON key it reads and writes.
     */
    private String NumId;
    private String Name;
    private String MessageType;
    private String ResultMessage;
    private String CurrentServerTime;
    private String Quantity;
    private List<PeriodOfAmountEntityBean> PeriodOfAmountEntity;
    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }

    public  static final String ID_LOCAL_ADDITION ="LOCAL_ADDITION_ID_Num";
    public NumBean() {
    }

    public NumBean(String numId, String name) {
        NumId = numId;
        Name = name;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    /**
     * The new record has a null NumId, so getIdStr returns null until the server assigns an id.
     */
    public static  NumBean newAdditionInstance() {
        return new NumBean();
    }
    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }





    public String getNumId() {
        return NumId;
    }

    /* ---------- PageBuzObj ---------- */

    private int mPagination;
    private int mRowNumber;

    /**
     * These paging fields are ordinary instance fields, so Gson also writes them when a bean is
     * serialized and reads them back if the reply has keys with the same names.
     */
    public int getPagination() {
        return mPagination;
    }

    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    public int getRowNumber() {
        return mRowNumber;
    }

    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return NumId;
    }

    public List<PeriodOfAmountEntityBean> getPeriodOfAmountEntity() {
        return PeriodOfAmountEntity;
    }

    public void setPeriodOfAmountEntity(List<PeriodOfAmountEntityBean> periodOfAmountEntity) {
        PeriodOfAmountEntity = periodOfAmountEntity;
    }

    /**
     * Non-static inner class, so every instance is tied to an enclosing NumBean.
     */
    public class PeriodOfAmountEntityBean {
        private String StartTime;
        private String EndTime;
        private int Num;

        /**
         * Parses the stored string with Joda on every call. An ISO-8601 text such as
         * 2020-01-01T08:00:00 becomes a DateTime, and text Joda cannot parse throws
         * IllegalArgumentException.
         */
        public DateTime getStartTime() {
            return new DateTime(StartTime);
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public DateTime getEndTime() {
            return new DateTime(EndTime);
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int num) {
            Num = num;
        }
    }
}
