/*
 * Id-and-name value for a place a matter is reported for, with no setters. The one-argument
 * constructor leaves the id as an empty string, and toString returns the name alone.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import java.io.Serializable;

/**
 * A place (malfunction class of type 2) a matter is reported for.
 */
public class FulPlace implements Serializable {
    private String MalfunctionClassId;
    private String Name;

    public FulPlace(String name) {
        this("", name);
    }

    public FulPlace(String id, String name) {
        MalfunctionClassId = id;
        Name = name;
    }

    public String getMatterPlaceId() {
        return MalfunctionClassId;
    }

    public String getMatterPlaceName() {
        return Name;
    }

    @Override
    public String toString() {
        return Name;
    }
}
