/*
 * Describes one bookable handover time slot with its capacity counts and the shuttle pickup
 * options offered for it. Times are kept as strings and parsed with Joda on each call. The nested
 * HandoverFeederVehicleBean holds one pickup point: its lead and waiting minutes, its capacity,
 * and the rider count and list position chosen for it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class HoaSlotBean {
    /**
     * The only constructor. It stores the raw date and time strings for later parsing and takes
     * the three counts as given, with no check that booked plus available matches the limit.
     */
    public HoaSlotBean(String handoverHouseId1, String handoverHouseDate1, String startTime1, String endTime1, long limitQuantity, long bookedQuantity, long canBookQuantity) {
        HandoverHouseId=handoverHouseId1;
        HandoverHouseDate=handoverHouseDate1;
        StartTime=startTime1;
        EndTime=endTime1;
        LimitQuantity = limitQuantity;
        BookedQuantity = bookedQuantity;
        CanBookQuantity = canBookQuantity;
    }

    String HandoverHouseId;
    String HandoverHouseDate;

    String StartTime;
    String EndTime;

    public String getHandoverHouseId() {
        return HandoverHouseId;
    }

    public String getHandoverHouseDate() {
        return HandoverHouseDate;
    }

    /**
     * Returns only the start clock time as HH:mm, for example "14:00"; EndTime plays no part.
     */
    public String getStartEndTimePeriod() {
        DateTime start = new DateTime(StartTime);
        return start.toString("HH:mm");
    }

    public DateTime getStartTime(){
        return new DateTime(StartTime);
    }
    public DateTime getEndTime(){
        return new DateTime(EndTime);
    }


    // 可預約有數量
    long LimitQuantity;


    // 已預約數量
    long BookedQuantity;


    // 可預約數量
    long CanBookQuantity;

    public long getLimitQuantity() {
        return LimitQuantity;
    }

    public long getBookedQuantity() {
        return BookedQuantity;
    }

    public long getCanBookQuantity() {
        return CanBookQuantity;
    }

    /**
     * Caps the badge text: 802 gives "99+", 99 gives "99", and 0 or a negative count is shown as
     * the plain number.
     */
    public String getCanBookQuantityStr() {
        if (CanBookQuantity > 99) {
            return "99+";
        } else {
            return "" + CanBookQuantity;
        }
    }

    /**
     * 測試的新例子
     */
    public static HoaSlotBean newTestInstance(){
        // All three time strings are the current moment in ISO form, so the slot starts and ends
        // at once. The counts (limit 3, booked 2, available 802) make getCanBookQuantityStr return
        // "99+".
        String timeStr = DateTime.now().toString();

        return new HoaSlotBean("45",
                timeStr,
                timeStr,
                timeStr,
                3,
                2,
                802);
    }

    /**
     * Bookable only while at least one place remains; 0 or any negative count blocks it.
     */
    public boolean isCanBook(){
        return CanBookQuantity > 0;
    }

    /** 接駁車列表 */
    private ArrayList<HandoverFeederVehicleBean> HandoverFeederVehicle;

    public ArrayList<HandoverFeederVehicleBean> getHandoverFeederVehicle() {
        // With no list held, a new empty list is returned but not stored, so items added to that
        // result do not reach the slot.
        if( null == HandoverFeederVehicle ){
            return new ArrayList<HandoverFeederVehicleBean>();
        }
        return  HandoverFeederVehicle;
    }




    /***
     * 接駁車属性
     */
    public static class HandoverFeederVehicleBean {
        /** handoverFeederVehicleBeanList中的id */
        private int HandoverFeederVehicleId;
        public int getHandoverFeederVehicleId() {
            return HandoverFeederVehicleId;
        }
        public void setHandoverFeederVehicleId(int handoverFeederVehicleId) {
            this.HandoverFeederVehicleId = handoverFeederVehicleId;
        }

        public String getAdd() {
            return Add;
        }

        public void setAdd(String add) {
            Add = add;
        }

        /** 接駁車　集合地點 */
        private String Add;

        public int getFeederVehicleMins() {
            return FeederVehicleMins;
        }

        public void setFeederVehicleMins(int feederVehicleMins) {
            FeederVehicleMins = feederVehicleMins;
        }

        public int getWaitingTime() {
            return WaitingTime;
        }

        public void setWaitingTime(int waitingTime) {
            WaitingTime = waitingTime;
        }

        /** 接駁車　到達時間 */
        private int FeederVehicleMins;
        /** 接駁車　候車時间 */
        private int WaitingTime;
        // 可預約有數量
        @SerializedName("LimitQuantity")
        private int LimitQuantityX;

        /**
         * Gson fills LimitQuantityX from the JSON key "LimitQuantity", the same name the outer
         * slot uses for its own limit.
         */
        public int getLimitQuantityX() {
            return LimitQuantityX;
        }

        public void setLimitQuantityX(int limitQuantityX) {
            LimitQuantityX = limitQuantityX;
        }

        /**
         * Subtracts this pickup point's FeederVehicleMins from the given time and returns ISO
         * text. For example, 10:00 minus 20 minutes gives a 09:20 timestamp.
         */
        public String getShuttleBusArriveTimeStr( DateTime dateTime ){
            return dateTime.minusMinutes(this.getFeederVehicleMins()).toString();
        }
        /**
         * A long count despite the Str suffix. Its field starts at 1, so an unchanged bean reports
         * one rider.
         */
        public long getShuttleBusPeopleCntStr() {
            return mShuttleBusPeopleCntStr;
        }

        public void setShuttleBusPeopleCntStr(long shuttleBusPeopleCntStr ) {
            this.mShuttleBusPeopleCntStr = shuttleBusPeopleCntStr;
        }

        /**
         * The position starts at 0 and changes only through its setter.
         */
        public int getShuttleBusPeoplePosition() {
            return mShuttleBusPeoplePosition;
        }

        public void setShuttleBusPeoplePosition(int shuttleBusPeoplePosition) {
            this.mShuttleBusPeoplePosition = shuttleBusPeoplePosition;
        }

        // 接駁車　人數
        private long mShuttleBusPeopleCntStr = 1;
        private int mShuttleBusPeoplePosition;

    }
}
