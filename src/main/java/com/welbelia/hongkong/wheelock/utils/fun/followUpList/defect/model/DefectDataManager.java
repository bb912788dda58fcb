/*
 * Holds static defect and remark data models shared across the app, and keeps one DefectDataModel
 * per repair state id. destroyAllCache clears only the shared defect model; the remark model and
 * the per-state models are left as they are.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model;

import android.util.SparseArray;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;

public class DefectDataManager {
    public static DefectDataModel sDefectDataModel = new DefectDataModel();
    public static RemarkDataModel sRemarkDataModel = new RemarkDataModel();

    private static SparseArray<DefectDataModel> sRepairDataModelSparseArray = new SparseArray<>();
    public static void destroyAllCache() {
        sDefectDataModel.destroyAllCache();
    }

    /**
     * The first call for a given repair state id creates and stores a model, and later calls with
     * the same id return that same instance.
     */
    public static DefectDataModel getRepairDataModel8State(RepairStateBean repairStateBean) {
        DefectDataModel repairDataModel = sRepairDataModelSparseArray.get(repairStateBean.getRepairStateId());
        if (repairDataModel == null) {
            repairDataModel = new DefectDataModel();
            sRepairDataModelSparseArray.put(repairStateBean.getRepairStateId(), repairDataModel);
        }
        return repairDataModel;
    }
}
