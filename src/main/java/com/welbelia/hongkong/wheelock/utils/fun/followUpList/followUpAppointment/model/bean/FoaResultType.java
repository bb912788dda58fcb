package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

/**
 * Result of a follow-up appointment request: 1 is success.
 */
public class FoaResultType {
    private int ResultType;
    private FoaRecord MalfunctionBook;

    public int getResultType() {
        return ResultType;
    }

    /**
     * The booking, when a booking succeeded.
     */
    public FoaRecord getMalfunctionBook() {
        return MalfunctionBook;
    }
}
