package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaResultRecordView;
import com.welbelia.utils.mvp.BasePresenter;

import org.joda.time.DateTime;

/**
 * Shows the day and time of the handover being booked (the slot chosen in HoaSelection).
 */
public class HoaResultRecordInfoPresenter extends BasePresenter<HoaResultRecordView> {

    public void updateInfoUI() {
        if (!isViewAttached()) {
            return;
        }
        HoaSlotBean slot = HoaDataManager.sCache.getSelectedHoaSlotBean();
        String dateStr = slot == null ? "" : slot.getStartTime().toString("yyyy-MM-dd");
        String timeStr = slot == null ? "" : slot.getStartTime().toString("HH:mm") + "-" + slot.getEndTime().toString("HH:mm");
        getView().setHoaRecordInfoUi(dateStr, timeStr, "", "", "", "");
    }

    /**
     * The start of the chosen slot, or now when none is chosen.
     */
    public DateTime getHandoverHouseDateTime() {
        HoaSlotBean slot = HoaDataManager.sCache.getSelectedHoaSlotBean();
        return slot == null ? DateTime.now() : slot.getStartTime();
    }
}
