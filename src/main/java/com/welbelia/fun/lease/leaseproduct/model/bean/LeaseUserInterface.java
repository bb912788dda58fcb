/*
 * Extends UserInterface with String getters for a user's building, unit, floor, first and last
 * name, phone and company name.
 */
package com.welbelia.fun.lease.leaseproduct.model.bean;

import com.welbelia.Module.bean.UserInterface;

public interface LeaseUserInterface extends UserInterface {

    /**
     *  分段
     */
    String getBuilding();
    /*
    *  单元
     */
    String getUnit();
    /*
    *  姓
    */
    String getFirstName();
    /*
    *  名
    */
    String getLastName();
    /*
    *  楼层
    */
    String getFloor();
    /*
    *  手机号
    */
    String getTel();
    /*
    *  公司名称
    */
    String getCompanyName();



}
