/*
 * Describes one announcement category with its id, display name and notice count. It also carries
 * a QR code, a name and a list of building, floor and unit entries, each exposed only through
 * getters.
 */
package com.welbelia.AnnounceModule.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AnnounceClassListBean implements Serializable {

    private String QRCode;
    private long NoticeClassId;
    private long NoticeCounts;
    private String NoticeClassName;
    private String Name;
    private ArrayList<BuildingBean> OCEmpowermentList;

    public String getName() {
        return Name;
    }

    public String getQRCode() {
        return QRCode;
    }

    /**
     * Returns the stored list itself; the constructor never sets it, so it is null unless it was
     * filled some other way.
     */
    public ArrayList<BuildingBean> getOCEmpowermentList() {
        return OCEmpowermentList;
    }

    public AnnounceClassListBean(long noticeClassId, String noticeClassName, long noticeCounts) {
        NoticeClassId = noticeClassId;
        NoticeClassName = noticeClassName;
        NoticeCounts = noticeCounts;
    }

    public long getNoticeClassId() {
        return NoticeClassId;
    }

    public void setNoticeClassId(long noticeClassId) {
        NoticeClassId = noticeClassId;
    }

    public long getNoticeCounts() {
        return NoticeCounts;
    }

    public void setNoticeCounts(long noticeCounts) {
        NoticeCounts = noticeCounts;
    }

    public String getNoticeClassName() {
        return NoticeClassName;
    }

    public void setNoticeClassName(String noticeClassName) {
        NoticeClassName = noticeClassName;
    }

    /**
     * BuildingBean is a non-static inner class, so each instance holds a reference to an enclosing
     * AnnounceClassListBean and needs one to be created. Serializing a BuildingBean also writes
     * that enclosing object.
     */
    public class BuildingBean implements Serializable {

        private String Building;
        private String Floor;
        private String Unit;

        public String getBuilding() {
            return Building;
        }

        public String getFloor() {
            return Floor;
        }

        public String getUnit() {
            return Unit;
        }
    }
}
