package com.welbelia.basic.fun.model.bean;

/**
 * The user as the basic functions see it: where the user lives.
 */
public interface BasicFunUserInterface {

    BasicFunUserInterface setBuilding(String building);

    BasicFunUserInterface setUnit(String unit);

    BasicFunUserInterface setFloor(String floor);
}
