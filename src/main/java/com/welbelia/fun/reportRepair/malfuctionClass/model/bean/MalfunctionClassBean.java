package com.welbelia.fun.reportRepair.malfuctionClass.model.bean;

import java.io.Serializable;

/**
 * A repair category (the second level under a MalfunctionTypeBean). Field names match the
 * server's JSON keys.
 */
public class MalfunctionClassBean implements Serializable {
    private int MalfunctionClassId;
    private String Name;

    public int getMalfunctionClassId() {
        return MalfunctionClassId;
    }

    public String getName() {
        return Name;
    }
}
