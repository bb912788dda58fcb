package com.welbelia.fun.reportRepair.malfuctionClass.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A repair type with the categories (MalfunctionClassBean) that belong to it. Field names match
 * the server's JSON keys.
 */
public class MalfunctionTypeBean implements Serializable {
    private String Name;
    private ArrayList<MalfunctionClassBean> MalfunctionClassList;

    public String getName() {
        return Name;
    }

    public ArrayList<MalfunctionClassBean> getMalfunctionClassList() {
        if (MalfunctionClassList == null) {
            MalfunctionClassList = new ArrayList<MalfunctionClassBean>();
        }
        return MalfunctionClassList;
    }
}
