/*
 * Maps the server's reply to a create or edit call through Gson. It implements
 * BaseBuzObjDataManager.ResultType, so the generic upload and modify paths of the data model can
 * return it.
 */
package com.welbelia.fun.lease.leaseproduct.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    /**
     * ReservationRecordId : f013421b-baa8-420c-bd8b-3ae952ca94a3
     * ResultType : 1
     * ResultMessage : 预订成功
     */

    private String ReservationRecordId;
    /**
     * An int, so a reply without ResultType leaves 0.
     */
    private int ResultType;
    private String ResultMessage;
    public String getReservationRecordId() {
        return ReservationRecordId;
    }

    public void setReservationRecordId(String ReservationRecordId) {
        this.ReservationRecordId = ReservationRecordId;
    }

    public void setResultMessage(String ResultMessage) {
        this.ResultMessage = ResultMessage;
    }

    public void setResultType(int ResultType) {
        this.ResultType = ResultType;
    }

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
