/*
 * Models a malfunction type: a name, an id and its list of malfunction classes, where each class
 * has its own class id, type id and name. It implements PageBuzObj, so types can sit in a
 * MultiPageBuzObjDataSet, and it stores the page and row stamps that set writes.
 */
package com.welbelia.fun.feedback.model.bean;

import com.welbelia.fun.feedback.model.PageBuzObj;

import java.util.ArrayList;

/**
 * 功能：故障处理大类
 */
public class MalTypeBean implements PageBuzObj {

    /**
     * Slot indexes used by MalfunctionBean.setMalfunctionClassId and getMalfunctionClassId: 0
     * selects slot 1, 1 selects slot 2, and 2 selects slot 3.
     */
    public static final int TYPE_POSITION_INT_TYPE = 2;
    public static final int TYPE_POSITION_INT_CLASS = 0;
    public static final int TYPE_POSITION_INT_POSITION = 1;
    /**
     * Name : 故障类型名
     * MalfunctionTypeId : 1
     * MalfunctionClass : [{"MalfunctionTypeId":1,"MalfunctionClassId":1,"Name":"现场PDA联机故障"},{"MalfunctionTypeId":1,"MalfunctionClassId":2,"Name":"现场PDA脱机故障"},{"MalfunctionTypeId":1,"MalfunctionClassId":3,"Name":"遥控板联机故障"},{"MalfunctionTypeId":1,"MalfunctionClassId":4,"Name":"遥控板脱机故障"},{"MalfunctionTypeId":1,"MalfunctionClassId":5,"Name":"门禁联机故障"},{"MalfunctionTypeId":1,"MalfunctionClassId":6,"Name":"门禁脱机故障"},{"MalfunctionTypeId":1,"MalfunctionClassId":7,"Name":"电源故障"}]
     */

    private String Name;
    /**
     * Field names match the keys in the sample record above.
     */
    private int MalfunctionTypeId;
    private ArrayList<MalClassBean> MalfunctionClass;

    /**
     * Paging stamps written by MultiPageBuzObjDataSet when the item is appended.
     */
    private int mRowNumber;
    private int mPagination;

    public MalTypeBean() {
    }

    public MalTypeBean(int malfunctionTypeId, String name, ArrayList<MalClassBean> malfunctionClass) {
        MalfunctionTypeId = malfunctionTypeId;
        Name = name;
        MalfunctionClass = malfunctionClass;
    }

    public int getMalfunctionTypeId() {
        return MalfunctionTypeId;
    }

    public String getName() {
        return Name;
    }

    public ArrayList<MalClassBean> getMalfunctionClass() {
        return MalfunctionClass;
    }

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

    @Override
    public String getStartTag() {
        // Because this returns null, getRequester8page passes null to setDtNow for a list of this
        // type.
        return null;
    }

    /**
     * One class under a type. MalfunctionBean holds up to three of these as its chosen classes.
     */
    public static class MalClassBean {
        /**
         * MalfunctionTypeId : 1
         * MalfunctionClassId : 1
         * Name : 现场PDA联机故障
         */

        private int MalfunctionTypeId;
        private int MalfunctionClassId;
        private String Name;

        public MalClassBean() {
        }

        /**
         * Argument order is class id first, then type id, which is the reverse of the field order.
         */
        public MalClassBean(int malfunctionClassId, int malfunctionTypeId, String name) {
            MalfunctionClassId = malfunctionClassId;
            MalfunctionTypeId = malfunctionTypeId;
            Name = name;
        }

        public int getMalfunctionClassId() {
            return MalfunctionClassId;
        }

        public String getName() {
            return Name;
        }
    }
}
