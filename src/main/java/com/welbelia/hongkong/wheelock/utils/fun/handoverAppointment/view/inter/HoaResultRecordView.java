package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * Shows the booking being made: day, time, unit and shuttle bus.
 */
public interface HoaResultRecordView extends BaseView {
    void setHoaRecordInfoUi(String hoaDateStr, String hoaTimeStr, String houseAddStr, String comment,
                            String unitInfo, String feederVehicleStr);
}
