package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

/**
 * Result of BookHandoverHouse: 1 booked, 2 no place left in the slot, 4 no free parking space,
 * other values failed. On success HandoverHouseRecordId names the new booking.
 */
public class HandoverAppointmentResultType {
    private int ResultType;
    private String HandoverHouseRecordId;
    private HandoverAppointmentRecord HandoverHouseRecord;

    public int getResultType() {
        return ResultType;
    }

    public String getHandoverHouseRecordId() {
        return HandoverHouseRecordId;
    }

    /**
     * The new booking, on success.
     */
    public HandoverAppointmentRecord getHandoverHouseRecord() {
        return HandoverHouseRecord;
    }
}
