/*
 * Carries the appointment settings shown to an owner: tips and rule texts, which optional form
 * sections to offer, two shuttle pickup points with their lead minutes, cancel and change day
 * counts, free parking quantity, and, when booked, the existing HandoverAppointmentRecord. Shuttle
 * arrival strings are derived by subtracting a pickup point's lead minutes from a given time. The
 * server time and feeder end time are parsed with Joda on each call.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import java.io.Serializable;

import org.joda.time.DateTime;

public class HandoverHouseSettingBean implements Serializable {
    String HandoverTips;
    // 權利及責任聲明
    String PersonalDPS;

    // 提供授權他人選項
    boolean ProvideEmpowerOthers = true;
    // 提供免費停車位選項
    boolean ProvideFreeParkingSpace = true;
    // 提供接駁車選項
    boolean ProvideFeederVehicle = true;
    // 提供移除眼镜的方式
    boolean ProvideGlassProtectionRS = true;

    // 改期提醒（正文）
    String ChangeRule;
    // 改期提醒（提醒內容）
    String CancelRule;
    // 已預約時顯示的規則
    String HandoverBookTips;
    public String getHandoverTips() {
        return HandoverTips;
    }


    public boolean isProvideGlassProtectionRS() {
        return ProvideGlassProtectionRS;
    }

    /**
     * The only Provide flag with a setter. The other three flags start true and have no setter in
     * this class.
     */
    public void setProvideGlassProtectionRS( boolean v ) {
        ProvideGlassProtectionRS = v;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing HandoverHouseSettingBean;
     * it exposes the parking floor, space number and floor plan through getters only.
     */
    public class CarParkingSpaceInfo{
        String CarParkingFloor;
        String SpaceNo;
        String CarParkingSpaceFloorPlan;

        public String getCarParkingFloor() {
            return CarParkingFloor;
        }

        public String getSpaceNo() {
            return SpaceNo;
        }

        public String getCarParkingSpaceFloorPlan() {
            return CarParkingSpaceFloorPlan;
        }
    }

    public String getChangeRule() {
        return ChangeRule;
    }

    public String getCancelRule() {
        return CancelRule;
    }

    public String getHandoverBookTips() {
        return HandoverBookTips;
    }

    public String getAdd() {
        return Add;
    }

    // 接駁車　集合地點
    String Add;
    public String getPersonalDPS() {
        return PersonalDPS;
    }

    // 所需接駁車到達所需時間
    long FeederVehicleMins;

    public long getFeederVehicleMins() {
        return FeederVehicleMins;
    }

    // 取消預約：交楼時間前[ N ]個自然日內不可以取消

    // 改期預約：交楼時間前[ N ]個自然日內不可以更改
    public long getCancelHandoverBook() {
        return CancelHandoverBook;
    }

    public long getChangeHandoverBook() {
        return ChangeHandoverBook;
    }

    long CancelHandoverBook;
    long ChangeHandoverBook;

    // 有效的免費車位
    long FreeCarParkingSpaceQty;

    public long getFreeCarParkingSpaceQty() {
        return FreeCarParkingSpaceQty;
    }

    public long getMaxFeederVehicleQty(){
        return MaxFeederVehicleQty;
    }

    // 成功預約後-才存在
    private HandoverAppointmentRecord HandoverHouseRecord;

    // true-表示已經預約
    boolean IsBooked;

    public boolean isBooked() {
        return IsBooked;
    }

    public HandoverAppointmentRecord getHandoverHouseRecord(){
        return HandoverHouseRecord;
    }

    public boolean isProvideEmpowerOthers() {
        return ProvideEmpowerOthers;
    }

    public boolean isProvideFreeParkingSpace() {
        return ProvideFreeParkingSpace;
    }

    public boolean isProvideFeederVehicle() {
        return ProvideFeederVehicle;
    }

    // 接駁車　集合地點
    String Add2;
    // 所需接駁車到達所需時間
    long FeederVehicleMins2;
    long MaxFeederVehicleQty;

    /**
     * Add2 with FeederVehicleMins2 is a second pickup point, mirroring Add with FeederVehicleMins;
     * getShuttleBusArriveTimeStr2 uses it.
     */
    public String getAdd2() {
        return Add2;
    }

    public long getFeederVehicleMins2() {
        return FeederVehicleMins2;
    }

    String CurrentServerTime;

    String FeederVehicleEndTime;

    /**
     * Parses FeederVehicleEndTime anew on each call; the stored string must be in a form Joda's
     * DateTime constructor accepts.
     */
    public DateTime getFeederVehicleEndTime() {
        return new DateTime(FeederVehicleEndTime);
    }

    /**
     * Subtracts FeederVehicleMins from the given time and returns ISO-8601 text. For example, a
     * 10:00 time with 30 minutes gives a 09:30 timestamp. The long minutes are narrowed to int
     * first, so values past the int range wrap.
     */
    public String getShuttleBusArriveTimeStr1( DateTime dateTime ){
        return dateTime.minusMinutes((int) this.getFeederVehicleMins()).toString();
    }

    public String getShuttleBusArriveTimeStr2( DateTime dateTime ){
        return dateTime.minusMinutes((int) this.getFeederVehicleMins2()).toString();
    }

    /**
     * The field stays a string; each call parses it into a new DateTime.
     */
    public DateTime getCurrentServerTime(){
        return new DateTime(CurrentServerTime);
    }
}
