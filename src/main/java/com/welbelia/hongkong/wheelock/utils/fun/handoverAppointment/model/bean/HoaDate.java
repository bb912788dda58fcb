package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One day that handover appointments can be booked on, with its time slots.
 */
public class HoaDate implements Serializable {
    private String HandoverHouseDate;
    private ArrayList<HoaSlotBean> HandoverHouseList;

    public DateTime getHandoverHouseDateTime() {
        return new DateTime(HandoverHouseDate);
    }

    public ArrayList<HoaSlotBean> getHoaSlotList() {
        return HandoverHouseList == null ? new ArrayList<HoaSlotBean>() : HandoverHouseList;
    }

    /**
     * A day can be chosen when one of its slots still has places.
     */
    public boolean isCanBook() {
        for (HoaSlotBean slot : getHoaSlotList()) {
            if (slot.isCanBook()) {
                return true;
            }
        }
        return false;
    }
}
