/*
 * Holds one lease reservation as the server sends it and turns its raw fields into what the pages
 * use. ISO strings become Joda DateTime values, the numeric id becomes a string, and the status
 * code picks among values the caller supplies. It also serves as a page item. Its page and row
 * number sit in transient fields, which Gson neither reads nor writes, so they are set by the
 * paging code after parsing.
 */
package com.welbelia.fun.lease.leaserecord.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import org.joda.time.DateTime;

import java.util.List;

/**
 * One lease reservation (GetLeaseRecordList / GetLeaseRecordDetails). Gson fills the fields by the
 * server's JSON keys; times come as ISO date-time strings. DataStatus: 0 reserved, 1 lent out
 * (waiting for return), 2 returned, 3 cancelled, 4 cancelled because it timed out.
 */
public class LeaseRecordBean implements PageBuzObj {
    /**
     * Left at 0 when the JSON lacks the key, in which case the id string is "0".
     */
    private long ReservationRecordId;
    private String AddTime;
    private String ReservationNo;
    private String ProductClassId;
    private String ProductClassName;
    private String ClassImageURL;
    private String Building;
    private String FLOOR;
    private String Unit;
    private String UserName;
    private String UserTelphone;
    private String StartTime;
    private String EndTime;
    private int Num;
    private String ClassContent;
    private int DataStatus;
    private String CancelTime;
    private String QRCode;
    private String CurrentServerTime;
    /**
     * Null when the key is missing; getBorrowRecordEntitySize counts that as zero items.
     */
    private List<BorrowRecord> BorrowRecordEntity;

    private transient int mPagination;
    private transient int mRowNumber;

    /**
     * The status's own value out of the five given, in the order reserved, waiting for return,
     * returned, cancelled, timed-out cancelled; null for an unknown status.
     */
    public static <T> T getObj8DataStatus(int dataStatus, T reserved, T waitingForReturn, T returned,
                                          T cancelled, T outTimeCancelled) {
        // Example: status 2 with the arguments "a" to "e" returns "c", while status 5 or -1
        // matches no case and returns null, so callers must handle null.
        switch (dataStatus) {
            case 0:
                return reserved;
            case 1:
                return waitingForReturn;
            case 2:
                return returned;
            case 3:
                return cancelled;
            case 4:
                return outTimeCancelled;
            default:
                return null;
        }
    }

    /**
     * The same choice, made on this record's own DataStatus.
     */
    public <T> T getObj8DataStatus(T reserved, T waitingForReturn, T returned, T cancelled, T outTimeCancelled) {
        return getObj8DataStatus(DataStatus, reserved, waitingForReturn, returned, cancelled, outTimeCancelled);
    }

    /**
     * A lease record is named by its reservation id.
     */
    public String getLeaseRecordId() {
        return getReservationRecordId();
    }

    public String getReservationRecordId() {
        return String.valueOf(ReservationRecordId);
    }

    public DateTime getAddTime() {
        // Joda's DateTime(Object) parses the ISO text on each call, so every getter returns a new
        // instance. A null field gives the current time rather than null, and text that is not ISO
        // throws IllegalArgumentException.
        return new DateTime(AddTime);
    }

    public String getReservationNo() {
        return ReservationNo;
    }

    public String getProductClassName() {
        return ProductClassName;
    }

    public String getClassImageURL() {
        return ClassImageURL;
    }

    public String getBuilding() {
        return Building;
    }

    public String getFLOOR() {
        return FLOOR;
    }

    public String getUnit() {
        return Unit;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserTelphone() {
        return UserTelphone;
    }

    public DateTime getStartTime() {
        return new DateTime(StartTime);
    }

    public DateTime getEndTime() {
        return new DateTime(EndTime);
    }

    public int getNum() {
        return Num;
    }

    public String getClassContent() {
        return ClassContent;
    }

    public int getDataStatus() {
        return DataStatus;
    }

    public DateTime getCancelTime() {
        // When CancelTime is null this returns the current time, which says nothing about a
        // cancellation; DataStatus is what tells whether the record was cancelled.
        return new DateTime(CancelTime);
    }

    public String getQRCode() {
        return QRCode;
    }

    public List<BorrowRecord> getBorrowRecordEntity() {
        return BorrowRecordEntity;
    }

    public int getBorrowRecordEntitySize() {
        return BorrowRecordEntity == null ? 0 : BorrowRecordEntity.size();
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        // The CurrentServerTime sent with the record is what the paging code receives as this
        // item's start tag.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // The paging id equals getLeaseRecordId, since both are the reservation id as text.
        return getReservationRecordId();
    }

    /**
     * One item lent out under the reservation, and whether it came back.
     */
    public static class BorrowRecord {
        private String Name;
        private String ImageURL;
        private String BorrowTime;
        private boolean IsGiveBack;
        private String GiveBackTime;

        public String getName() {
            return Name;
        }

        public String getImageURL() {
            return ImageURL;
        }

        public DateTime getBorrowTime() {
            // Parsed like the outer times, so a missing BorrowTime yields the current time.
            return new DateTime(BorrowTime);
        }

        public boolean isIsGiveBack() {
            return IsGiveBack;
        }

        public DateTime getGiveBackTime() {
            // Read together with isIsGiveBack(); a null GiveBackTime also yields the current time.
            return new DateTime(GiveBackTime);
        }
    }
}
