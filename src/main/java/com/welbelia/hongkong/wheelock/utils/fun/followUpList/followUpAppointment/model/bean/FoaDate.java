/*
 * Holds one bookable day as Gson parses it from GetMalfunctionBookDateList. The field names match
 * the JSON keys, so renaming them breaks parsing. The slot list is never handed out as null.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One day a follow-up visit can be booked on, with its slots.
 */
public class FoaDate implements Serializable {
    private String BookDate;
    private ArrayList<FoaSlotBean> SlotList;

    public DateTime getHandoverHouseDateTime() {
        // The date string is parsed by Joda's DateTime on every call.
        return new DateTime(BookDate);
    }

    public ArrayList<FoaSlotBean> getFoaSlotList() {
        return SlotList == null ? new ArrayList<FoaSlotBean>() : SlotList;
    }

    /**
     * True as soon as one slot can be booked; a day with no slots, or a missing list, gives false.
     */
    public boolean isCanBook() {
        for (FoaSlotBean slot : getFoaSlotList()) {
            if (slot.isCanBook()) {
                return true;
            }
        }
        return false;
    }
}
