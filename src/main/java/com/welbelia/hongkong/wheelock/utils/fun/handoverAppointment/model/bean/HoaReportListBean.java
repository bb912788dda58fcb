/*
 * Serializable name and URL of one report; with no constructor or setter, the fields are filled
 * only by reflection that matches their names.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import java.io.Serializable;

/**
 * One report (document) of a handover booking (GetHandoverHouseBookedReport).
 */
public class HoaReportListBean implements Serializable {
    private String ReportName;
    private String ReportUrl;

    public String getReportName() {
        return ReportName;
    }

    public String getReportUrl() {
        return ReportUrl;
    }
}
