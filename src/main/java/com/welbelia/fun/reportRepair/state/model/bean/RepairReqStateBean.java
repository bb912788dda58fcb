/*
 * Holds a repair request state's numeric id and the string resource id of its name, together with
 * the paging position fields that the paged-object interface requires. The eight STATE_ constants
 * are the fixed states. The no-argument constructor leaves both ids at 0.
 */
package com.welbelia.fun.reportRepair.state.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.reportRepair.R;

import java.io.Serializable;

/**
 * A state a repair request can be listed by (one tab of the history). The id is the list
 * request's SearchStatus (1 submitted, 2 assigned, 3 processing, 4 to check pass, 5 to follow up,
 * 6 completed, 7 cancelled, 8 waiting for review); the name is a string resource id.
 */
public class RepairReqStateBean implements PageBuzObj, Serializable {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_RepairReqState";// 添加项唯一ID

    /**
     * StateName holds R.string resource ids, not display text, so it must be resolved against
     * resources before it is shown.
     */
    public static final RepairReqStateBean STATE_Cancelled =
            new RepairReqStateBean(7, R.string.repair_history_cancelled);
    public static final RepairReqStateBean STATE_Submitted =
            new RepairReqStateBean(1, R.string.repair_history_submitted);
    public static final RepairReqStateBean STATE_Assigned =
            new RepairReqStateBean(2, R.string.repair_history_assigned);
    public static final RepairReqStateBean STATE_Processing =
            new RepairReqStateBean(3, R.string.repair_history_processing);
    public static final RepairReqStateBean STATE_ToFollowUp =
            new RepairReqStateBean(5, R.string.repair_history_to_follow_up);
    public static final RepairReqStateBean STATE_ToCheckPassd =
            new RepairReqStateBean(4, R.string.repair_history_to_check_passed);
    public static final RepairReqStateBean STATE_WaitingForReview =
            new RepairReqStateBean(8, R.string.repair_history_waiting_for_review);
    public static final RepairReqStateBean STATE_Completed =
            new RepairReqStateBean(6, R.string.repair_history_completed);

    /**
     * Gson uses these field names as JSON keys when the bean is serialized, e.g. by the upload
     * request.
     */
    private int RepairReqStateId;
    private int StateName;
    /**
     * Written only through setPagination and setRowNumber; this class stores them without deriving
     * anything.
     */
    private int mPagination;
    private int mRowNumber;

    public RepairReqStateBean() {
    }

    public RepairReqStateBean(int repairReqStateId, int stateName) {
        RepairReqStateId = repairReqStateId;
        StateName = stateName;
    }

    public int getRepairReqStateId() {
        return RepairReqStateId;
    }

    /**
     * @return the string resource id of the state's name
     */
    public int getStateName() {
        return StateName;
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
        return null;
    }

    @Override
    public String getIdStr() {
        // Converts the numeric id, e.g. STATE_Processing gives "3" and a bean from
        // newAdditionInstance gives "0".
        return String.valueOf(RepairReqStateId);
    }

    public static RepairReqStateBean newAdditionInstance() {
        // Both ids stay 0, a value none of the eight STATE_ constants use.
        return new RepairReqStateBean();
    }
}
