/*
 * Fills the booking summary with the date and time range of the slot that the selection step
 * stored in FoaDataManager.sCache; the other four fields are always passed as empty strings.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaResultRecordView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Shows the day and time of the follow-up visit being booked (the slot chosen in FoaSelection).
 */
public class FoaResultRecordInfoPresenter extends BasePresenter<FoaResultRecordView> {

    public void updateInfoUI() {
        if (!isViewAttached()) {
            return;
        }
        FoaSlotBean slot = FoaDataManager.sCache.getSelectedFoaSlotBean();
        // Without a stored slot, the date and the time are both empty strings; otherwise the date
        // is the slot's start formatted as yyyy-MM-dd.
        String dateStr = slot == null ? "" : slot.getStartTime().toString("yyyy-MM-dd");
        String timeStr = slot == null ? "" : slot.getStartEndTimePeriod();
        getView().setFoaRecordInfoUi(dateStr, timeStr, "", "", "", "");
    }
}
