/*
 * Serializable holder of one parking space: its id, floor, space number and floor plan. No
 * constructor or setter sets the fields, so they can only be filled by reflection, such as a
 * parser whose keys match these names.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import java.io.Serializable;

/**
 * A car parking space of the owner's unit (UserBean.CarParkingSpaceInfo).
 */
public class HoaParkingPlaceBean implements Serializable {
    private String CarParkingSpaceInfoId;
    private String CarParkingFloor;
    private String SpaceNo;
    private String CarParkingSpaceFloorPlan;

    public String getCarParkingSpaceInfoId() {
        return CarParkingSpaceInfoId;
    }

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
