/*
 * Holds one door record returned by the server as plain fields with getters and setters, and fits
 * it into the paging framework through PageBuzObj. getIdStr gives the numeric id as text and
 * getStartTag gives the server time stored with the record, while pagination and row number are
 * extra counters that callers set on each object. Because the class is Serializable, every field
 * goes through Java serialization with it, including those paging counters.
 */
package com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

public class OpenDoorInfoBean implements Serializable,PageBuzObj {

    /**
     * Known values for GateType. setGateType does not check against them, so any long is stored as
     * given.
     */
    public final static long GateType_1_Shop_Door = 1;
    public final static long GateType_2_Classroom_Door = 2;


    /**
     * Package-private, unlike most fields. getIdStr renders it with String.valueOf, so an id of 42
     * becomes "42", and an id that was never set gives "0".
     */
    long OpenDoorInfoId;
    private String GateName;
    private long GateType;
    private String AccessName;
    private String ChiName;
    private String LocationAddr;
    private String ModuleMacAddr;
    long Threshold;
    private String AddTime;
    /**
     * No setter for this field exists in this class, and getStartTag returns it unchanged. It
     * therefore stays null unless it is filled in without going through a setter.
     */
    private String CurrentServerTime;


    /**
     * Package-private like OpenDoorInfoId. Code in the same package can read them directly as well
     * as through the getters and setters below.
     */
    String EstateName;
    String Remark;

    public String getGateName() {
        return GateName;
    }

    public long getGateType() {
        return GateType;
    }

    public String getAccessName() {
        return AccessName;
    }

    public String getChiName() {
        return ChiName;
    }

    public String getLocationAddr() {
        return LocationAddr;
    }

    public String getModuleMacAddr() {
        return ModuleMacAddr;
    }

    public long getThreshold() {
        return Threshold;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public void setGateName(String gateName) {
        GateName = gateName;
    }

    public void setGateType(long gateType) {
        GateType = gateType;
    }

    public void setAccessName(String accessName) {
        AccessName = accessName;
    }

    public void setChiName(String chiName) {
        ChiName = chiName;
    }

    public void setLocationAddr(String locationAddr) {
        LocationAddr = locationAddr;
    }

    public void setModuleMacAddr(String moduleMacAddr) {
        ModuleMacAddr = moduleMacAddr;
    }

    public void setThreshold(long threshold) {
        Threshold = threshold;
    }

    public long getOpenDoorInfoId() {
        return OpenDoorInfoId;
    }

    public void setOpenDoorInfoId(long openDoorInfoId) {
        OpenDoorInfoId = openDoorInfoId;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return String.valueOf(OpenDoorInfoId);
    }

    /**
     * Paging bookkeeping for the PageBuzObj contract. Both are ints that start at 0 and change
     * only through the setters below.
     */
    private int mPagination;
    private int mRowNumber;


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



}
