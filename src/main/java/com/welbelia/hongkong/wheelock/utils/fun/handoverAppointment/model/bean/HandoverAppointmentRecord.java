/*
 * Holds one handover appointment: the booked slot, owner contact details, authorization, parking
 * and shuttle choices, staff names, and the booking and handover status codes. The StrResId
 * methods turn raw status and type codes into string resource ids. Date and time strings are
 * parsed with Joda DateTime on each call to build display text. Through
 * HoaOwnerInfoCacheObjInterface, the owner-form getters that HoaOwnerInfoCacheBean serves from its
 * local cache are answered here from the record's own fields, so code reading the interface works
 * with either source. The PageBuzObj methods keep page and row numbers set by the caller and hand
 * out CurrentServerTime as the start tag.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.hongkong.wheelock.utils.R;

import java.io.Serializable;

import org.joda.time.DateTime;

public class HandoverAppointmentRecord implements PageBuzObj, Serializable, HoaOwnerInfoCacheObjInterface {

    /**
     * 手动添加的记录ID
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Repair";


    /**
     * Page index and row number exist only for the PageBuzObj contract and change only through
     * setPagination and setRowNumber.
     */
    private int mPagination;
    private int mRowNumber;

    /**
     * HandoverHouseRecordId is also what getIdStr returns; HandoverHouseId is the same-named key
     * that HoaSlotBean holds for a slot.
     */
    String HandoverHouseRecordId;
    String HandoverHouseId;
    String HandoverHouseDate;
    /**
     * StartTime and EndTime stay strings here; getStartDateTime and getEndDateTime parse them anew
     * each time, and their HH:mm parts build getHoaDateTimeStr and getHoaTimeStr.
     */
    String StartTime;
    String EndTime;
    // 戶主姓名
    String NameOfOwner;
    // 聯繫電話
    String ContactTel1;
    String ContactTel2;
    // 聯繫郵箱
    String ContactEmail1;
    String ContactEmail2;

    // 預約方式
    long BookType;
    public static final long BOOK_TYPE_1_APP = 1;
    public static final long BOOK_TYPE_2_BACKEND = 2;
    public static final long BOOK_TYPE_3_TEL = 3;

    String BookTime;

    // 備註
    String Remark;

    // 預約狀態
    long Status;
    // 取消方式
    int CancelType;
    // 通過 App 取消
    public static final int CANCEL_TYPE_1_APP = 1;
    // 通過職員取消
    public static final int CANCEL_TYPE_2_STAFF = 2;

    // 預約狀態
    // 1 - 已取消
    public static final long BOOK_STATUS_1_CANCEL = 1;
    // 2 - 預約成功
    public static final long BOOK_STATUS_2_BOOK_SUCC = 2;
    // 3 - 已交房
    public static final long BOOK_STATUS_3_HO_COMPLETE = 3;
    // 交房狀態
    long HandoverStatus;
    //  1 - 未到場
    public static final long HAND_OVER_STATUS_1_NOT_ARRIVE = 1;
    //  2 - 交房中
    public static final long HAND_OVER_STATUS_2_ON_GOING = 2;
    //  3 - 已交房
    public static final long HAND_OVER_STATUS_3_COMPLETE = 3;
    // 授權他人
    boolean EmpowerOthers;
    // 被授權人姓名
    String EmpowerName;
    // 被授權人身分證/護照號碼
    String EmpowerID;
    // 被授權人聯繫電話
    String EmpowerTel;
    // 被授權人聯繫郵箱
    String EmpowerEmail;
    // 免費停車位
    boolean FreeParkingSpace;
    // 車牌
    String LicensePlate;
    // 接駁車
    boolean FeederVehicle;
    // 接駁車　集合地點
    String Address;
    // 到達時間
    String ArrivalTime;
    // 人數
    long Quantity;


    String BookStaff;
    String ReceptionStaff;
    String HandoverStaff;
    String CancelStaff;
    /**
     * CurrentServerTime is only read back, both by getCurrentServerTime and as the paging start
     * tag in getStartTag.
     */
    private String CurrentServerTime;
    // 取消預約時間
    String CancelTime;
    /**
     * DoneTime and CancelTime are returned as stored; unlike the slot times they have no DateTime
     * getter.
     */
    String DoneTime;

    /**
     * Building, Floor and Unit are read only through their own getters; none of them feeds the
     * interface methods below.
     */
    public String getBuilding() {
        return Building;
    }

    @Override
    public String getAuthEmail() {
        return null;
    }

    String Building;


    public String getFloor() {
        return Floor;
    }

    String Floor;


    public String getUnit() {
        return Unit;
    }

    String Unit;

    String ResidentCard;

    public String getResidentCard() {
        return ResidentCard;
    }

    public String getDoneTime() {
        return DoneTime;
    }

    public String getCancelTime() {
        return CancelTime;
    }

    public int getCancelType() {
        return CancelType;
    }

    /**
     * OwnerArrivalTime is separate from ArrivalTime; ArrivalTime is the one
     * getShuttleBusArrivalTime returns.
     */
    String OwnerArrivalTime;


    public String getOwnerArrivalTime() {
        return OwnerArrivalTime;
    }

    /**
     * Only CANCEL_TYPE_1_APP selects the app text; every other value, including 0 when CancelType
     * was never set, selects the clerk text.
     */
    public int getCancelTypeStrResId() {
        if (CANCEL_TYPE_1_APP == CancelType) {
            return R.string.hoa_record_detail_cancel_type_1_app;
        } else {
            return R.string.hoa_record_detail_cancel_type_2_clerk;
        }
    }

    public String getCancelStaff() {
        return CancelStaff;
    }

    public String getHandoverHouseRecordId() {
        return HandoverHouseRecordId;
    }

    public String getHandoverHouseId() {
        return HandoverHouseId;
    }

    public String getHandoverHouseDate() {
        return HandoverHouseDate;
    }

    /**
     * Each call builds a new DateTime from the stored string. The string must be in a form Joda's
     * DateTime constructor accepts, such as ISO-8601, or construction throws.
     */
    public DateTime getHandoverHouseDateTime(){
        return new DateTime(HandoverHouseDate);
    }

    public DateTime getStartDateTime(){
        return new DateTime(StartTime);
    }

    public String getEndTime() {
        return EndTime;
    }
    public DateTime getEndDateTime(){
        return new DateTime(EndTime);
    }

    public String getNameOfOwner() {
        return NameOfOwner;
    }

    public String getContactTel1() {
        return ContactTel1;
    }

    public String getContactEmail1() {
        return ContactEmail1;
    }


    public String getStartTime() {
        return StartTime;
    }

    public String getBookTime() {
        return BookTime;
    }

    public long getBookType() {
        return BookType;
    }

    /**
     * Codes 3 and 2 both return hoa_record_book_type_2_backend. Any other value, such as 1 or an
     * unset 0, falls through to hoa_record_book_type_1_app.
     */
    public int getBookTypeStrResId(){
        if( BOOK_TYPE_3_TEL == BookType ){
            return R.string.hoa_record_book_type_2_backend;
        }else if( BOOK_TYPE_2_BACKEND == BookType ){
            return R.string.hoa_record_book_type_2_backend;
        }
        return R.string.hoa_record_book_type_1_app;
    }

    public String getContactTel2() {
        return ContactTel2;
    }

    public String getContactEmail2() {
        return ContactEmail2;
    }

    public String getRemark() {
        return Remark;
    }

    public long getStatus() {
        return Status;
    }

    /**
     * Checks 3, then 2. Any other Status, such as 1 or an unset 0, gets the cancelled label.
     */
    public int getBookStatusStrResId(){
        if( BOOK_STATUS_3_HO_COMPLETE == Status ){
            return R.string.hoa_record_book_status_3_ho_complete;
        }else if( BOOK_STATUS_2_BOOK_SUCC == Status ){
            return R.string.hoa_record_book_status_2_book_succ;
        }
        return R.string.hoa_record_book_status_1_cancel_book;
    }

    public long getHandoverStatus() {
        return HandoverStatus;
    }

    /**
     * Checks 1, then 2. Every other HandoverStatus, including an unset 0, gets the completed
     * label.
     */
    public int getHandoverStatusStrResId(){
        if( HAND_OVER_STATUS_1_NOT_ARRIVE == HandoverStatus ){
            return R.string.hoa_record_handover_status_1_not_arrive;
        }else if( HAND_OVER_STATUS_2_ON_GOING == HandoverStatus ){
            return R.string.hoa_record_handover_status_2_on_going;
        }
        return R.string.hoa_record_handover_status_3_completed;
    }

    public boolean isEmpowerOthers() {
        return EmpowerOthers;
    }

    public String getEmpowerName() {
        return EmpowerName;
    }

    public String getEmpowerID() {
        return EmpowerID;
    }

    public String getEmpowerTel() {
        return EmpowerTel;
    }

    public String getEmpowerEmail() {
        return EmpowerEmail;
    }

    public boolean isFreeParkingSpace() {
        return FreeParkingSpace;
    }

    public String getLicensePlate() {
        return LicensePlate;
    }

    public boolean isFeederVehicle() {
        return FeederVehicle;
    }

    public String getAddress() {
        return Address;
    }

    public String getArrivalTime() {
        return ArrivalTime;
    }

    public long getQuantity() {
        return Quantity;
    }

    public String getBookStaff() {
        return BookStaff;
    }

    public String getReceptionStaff() {
        return ReceptionStaff;
    }

    public String getHandoverStaff() {
        return HandoverStaff;
    }

    /**
     * The date part comes from HandoverHouseDate and only the clock part from StartTime, so any
     * date inside StartTime is ignored. A 09:30 start gives the handover date as yyyy/MM/dd, a
     * space, then "09:30".
     */
    public String getHoaDateTimeStr(){
        DateTime dateTime = getStartDateTime();

        return String.format( "%1$s %2$s", getHandoverHouseDateTime().toString("yyyy/MM/dd"), dateTime.toString("HH:mm"));
    }

    public String getHoaDateStr(){
        return getHandoverHouseDateTime().toString("yyyy/MM/dd");
    }

    /**
     * Joins the start and end clock times with a dash. For example, a 09:30 start and 10:00 end
     * give "09:30-10:00".
     */
    public String getHoaTimeStr(){
        return String.format( "%1$s-%2$s", getStartDateTime().toString("HH:mm"), getEndDateTime().toString("HH:mm") );
    }


    public String getCurrentServerTime(){
        return CurrentServerTime;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination=pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
         mRowNumber=rowNumber;
    }

    /**
     * The paging start tag is the same CurrentServerTime string that getCurrentServerTime returns,
     * so both readers see one value.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /** 預約編號 */
    @Override
    public String getIdStr() {
        return HandoverHouseRecordId;
    }
    /** 戶主姓名 */
    @Override
    public String getOwnerName() {
        return NameOfOwner;
    }
    /** 聯繫電話 */
    @Override
    public String getTel1() {
        return ContactTel1;
    }
    /**
     * getTel2 and getEmail2 answer the interface from ContactTel2 and ContactEmail2. Like the
     * other interface getters here, they return the stored field as is, with no default for null.
     */
    @Override
    public String getTel2() {
        return ContactTel2;
    }

    /** 聯繫郵箱 */
    @Override
    public String getEmail1() {
        return ContactEmail1;
    }
    @Override
    public String getEmail2() {
        return ContactEmail2;
    }
    // 授權他人
    @Override
    public boolean isAuthOther() {
        return EmpowerOthers;
    }
    // 被授權人姓名
    @Override
    public String getAuthName() {
        return EmpowerName;
    }

    // 被授權人身分證/護照號碼
    @Override
    public String getAuthIdCard() {
        return EmpowerID;
    }

    // 被授權人聯繫電話
    @Override
    public String getAuthTel() {
        return EmpowerTel;
    }

    // 免費停車位
    @Override
    public boolean isNeedFreePark() {
        return FreeParkingSpace;
    }

    /**
     * The interface's car number is this record's LicensePlate.
     */
    @Override
    public String getFreeParkCarNo() {
        return LicensePlate;
    }

    // 接駁車
    @Override
    public boolean isNeedShuttleBus() {
        return FeederVehicle;
    }

    // 接駁車　集合地點
    @Override
    public String getShuttleBusAddress() {
        return Address;
    }

    // 接駁車　到達時間
    @Override
    public String getShuttleBusArrivalTime() {
        return ArrivalTime;
    }

    // 接駁車　人數
    @Override
    public long getShuttleBusPeopleCnt() {
        return Quantity;
    }

    // 備註
    @Override
    public String getComment() {
        return Remark;
    }

    /**
     * 移除眼镜的方式
     */
    @Override
    public int getRemovalOfGlassesWay() {
        return GlassProtectionRS;
    }

    /**
     * handoverFeederVehicleBeanList中的id
     */
    @Override
    public int getHandoverFeederVehicleId() {
        return HandoverFeederVehicleId;
    }

    /**
     * 移除眼镜的方式
     */
    private int GlassProtectionRS;


    /**
     * WaitingTime, like GlassProtectionRS and HandoverFeederVehicleId, is an int that reads 0 when
     * never assigned; only getWaitingTime reads it.
     */
    private int WaitingTime;

    /**
     * handoverFeederVehicleBeanList中的id
     */
    private int HandoverFeederVehicleId;

    public int getWaitingTime() {
        return WaitingTime;
    }

}
