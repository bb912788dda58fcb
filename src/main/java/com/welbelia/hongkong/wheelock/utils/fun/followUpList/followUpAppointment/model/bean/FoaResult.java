package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

import java.io.Serializable;

/**
 * Whether the owner's follow-up visit of a defect is booked, and the booking if so.
 */
public class FoaResult implements Serializable {
    private boolean IsBooked;
    private FoaRecord MalfunctionBook;

    public boolean isBooked() {
        return IsBooked;
    }

    public FoaRecord getMalfunctionBook() {
        return MalfunctionBook;
    }

    /**
     * State 1 not booked, 2 booked, 3 visited, 4 done, 5 evaluated; other values give the first.
     */
    public static <T> T getObj8FoaState(int state, T notBookedObj, T bookedObj, T visitedObj, T doneObj, T evaluatedObj) {
        switch (state) {
            case 2:
                return bookedObj;
            case 3:
                return visitedObj;
            case 4:
                return doneObj;
            case 5:
                return evaluatedObj;
            default:
                return notBookedObj;
        }
    }
}
