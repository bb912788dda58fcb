/*
 * Holds a person's display name and user name together with the building, floor and unit strings
 * of their location, as a serializable bean with a setter and getter for each field. Every field
 * is null until its setter is called.
 */
package com.welbelia.AnnounceModule.model.bean;

import java.io.Serializable;

public class AnnounceSignerInfoBean implements Serializable {

    private String Building;
    private String Name;
    private String UserName;
    private String Floor;
    private String Unit;

    public void setName(String name) {
        Name = name;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }


    public void setBuilding(String building) {
        Building = building;
    }


    public void setFloor(String floor) {
        Floor = floor;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getBuilding() {
        return Building;
    }

    public String getName() {
        return Name;
    }

    public String getFloor() {
        return Floor;
    }

    public String getUnit() {
        return Unit;
    }
}
