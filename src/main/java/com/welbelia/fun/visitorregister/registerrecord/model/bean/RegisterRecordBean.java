/*
 * Plain mutable holder of one visitor registration, filled through its setters and read field by
 * field by UploadRegisterRecord, which formats the date and times and sends every other field as
 * it is.
 */
package com.welbelia.fun.visitorregister.registerrecord.model.bean;

import org.joda.time.DateTime;

/**
 * One visitor registration being filled in: the visit date and times, the place (building, floor,
 * unit) and the visitors joined into VisitorItemStr. The same bean holds one visitor row of the
 * form (name, ID type 1 = ID card / 2 = other, ID number, phone).
 */
public class RegisterRecordBean {

    /**
     * Place of the visit; sent unchanged under the keys Building, FLOOR and Unit.
     */
    private String Building;
    private String FLOOR;
    private String Unit;
    /**
     * An int, so it reads 0 until it is set.
     */
    private int IDType;
    private String UserName;
    private String IdCardNumber;
    private String TelPhone;
    /**
     * Only the day of VisitorDate and only the hour and minute of the start and end times reach
     * the server; any of them left null is sent as null.
     */
    private DateTime VisitorDate;
    private DateTime VisitorStartTime;
    private DateTime VisitorEndTime;
    /**
     * Sent unchanged as VisitorItemStr; for two visitors it holds two comma-separated groups
     * joined by one "|".
     */
    private String VisitorItemStr;

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public String getFLOOR() {
        return FLOOR;
    }

    public void setFLOOR(String FLOOR) {
        this.FLOOR = FLOOR;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public int getIDType() {
        return IDType;
    }

    public void setIDType(int IDType) {
        this.IDType = IDType;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getIdCardNumber() {
        return IdCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        IdCardNumber = idCardNumber;
    }

    public String getTelPhone() {
        return TelPhone;
    }

    public void setTelPhone(String telPhone) {
        TelPhone = telPhone;
    }

    public DateTime getVisitorDate() {
        return VisitorDate;
    }

    public void setVisitorDate(DateTime visitorDate) {
        VisitorDate = visitorDate;
    }

    public DateTime getVisitorStartTime() {
        return VisitorStartTime;
    }

    public void setVisitorStartTime(DateTime visitorStartTime) {
        VisitorStartTime = visitorStartTime;
    }

    public DateTime getVisitorEndTime() {
        return VisitorEndTime;
    }

    public void setVisitorEndTime(DateTime visitorEndTime) {
        VisitorEndTime = visitorEndTime;
    }

    public String getVisitorItemStr() {
        return VisitorItemStr;
    }

    public void setVisitorItemStr(String visitorItemStr) {
        VisitorItemStr = visitorItemStr;
    }
}
