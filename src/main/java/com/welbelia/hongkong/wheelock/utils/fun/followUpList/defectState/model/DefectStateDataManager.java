/*
 * Builds the list of states a role can filter defects by and hands it out as an Observable that
 * emits at once. The strings come from the context held by FulModule, so that module must have its
 * context before the list is asked for.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model;

import android.content.Context;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole.HoaFulRole;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The states a role can list defects by. An owner lists all own defects; a staff role lists them
 * by status.
 */
public class DefectStateDataManager {
    /**
     * Shared model instance that presenters call. It is replaced nowhere in this class.
     */
    public static DefectStateDataModel sDefectStateDataModel = new DefectStateDataModel();

    public static class DefectStateDataModel {

        public Observable<List<RepairStateBean>> getRepairStateListObservable(String appStaffRole) {
            Context context = FulModule.getInstance().getContext();
            List<RepairStateBean> list = new ArrayList<>();
            // A null role is treated like an owner, so it gets only the single "all" entry,
            // labelled with the owner's title.
            if (appStaffRole == null || HoaFulRole.ROLE_TYPE_Owner.equals(appStaffRole)) {
                list.add(new RepairStateBean(RepairStateBean.ID_ALL, context.getString(R.string.home_follow_up_list)));
                return Observable.just(list);
            }
            // The array order fixes the ids: the loop gives names[0] (SubmitWaiting) id 1 and
            // names[6] (CheckOver) id 7, matching the ids 1-7 that RepairStateBean documents.
            // Inserting or reordering a string here shifts the id of every later state.
            int[] names = {R.string.ful_defect_State_SubmitWaiting, R.string.ful_defect_state_SubmitOver,
                    R.string.ful_defect_state_CheckWaiting, R.string.ful_defect_state_EvaluateWaiting,
                    R.string.ful_defect_state_ProcessWaiting, R.string.ful_defect_state_AcceptanceWaiting,
                    R.string.ful_defect_state_CheckOver};
            // Staff lists open with the "all" entry (id 0) under the staff title, followed by the
            // seven statuses.
            list.add(new RepairStateBean(RepairStateBean.ID_ALL, context.getString(R.string.home_follow_up_list_staff)));
            for (int i = 0; i < names.length; i++) {
                list.add(new RepairStateBean(i + 1, context.getString(names[i])));
            }
            return Observable.just(list);
        }
    }
}
