package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean;

import java.io.Serializable;

/**
 * One state a list of defects can be filtered by. Id 0 is "all defects"; ids 1-7 are the defect
 * statuses (see DefectBeanHelper).
 */
public class RepairStateBean implements Serializable {
    public static final int ID_ALL = 0;

    private final int mRepairStateId;
    private final String mRepairStateName;

    public RepairStateBean(int repairStateId, String repairStateName) {
        mRepairStateId = repairStateId;
        mRepairStateName = repairStateName;
    }

    public int getRepairStateId() {
        return mRepairStateId;
    }

    public String getRepairStateName() {
        return mRepairStateName;
    }
}
