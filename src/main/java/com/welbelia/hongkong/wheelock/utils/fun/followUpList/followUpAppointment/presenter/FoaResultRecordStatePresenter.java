/*
 * Fills the record-state screen from the shared FoaDataManager.sCache. The constructor fixes the
 * result type at 2 when the cache's date result is booked and at 1 otherwise. updateDetailUI picks
 * the state text through FoaResult.getObj8FoaState and shows it. It shows a tip dialog once per
 * result type when the cache allows dialogs, then refreshes user info for types 3 and 4. The
 * dialog's date and time come from either the unsaved selection or the saved record, as the cache
 * chooses.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.hkUtils.pc_hk.presenter.UpdateUserInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaResult;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaResultRecordStateView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.HoaAndFulTipDialogView;

import java.util.ArrayList;

/**
 * 在这里使用了MVP方式，其中包含两个类
 * <ul><li>{@link FoaResultRecordStatePresenter}</li></ul>
 * <ul><li>{@link FoaResultRecordStateView}
 */
public class FoaResultRecordStatePresenter extends UpdateUserInfoPresenter<FoaResultRecordStateView> {

    /**
     * Shared cache, read on every update and written through setShowed.
     */
    private FoaDataManager.FoaCache mCache;
    int mArgs;
    ArrayList<String> mDatas;
    /**
     * Fixed at construction, so later changes to the cache's booked flag need a new presenter.
     */
    private final int mResultType;

    public FoaResultRecordStatePresenter() {
        mCache = FoaDataManager.sCache;
        mResultType = mCache.getDateFoaResult().isBooked() ? 2 : 1;
    }

    public void updateDetailUI() {
        FoaDataManager.FoaCache cache = mCache;
        cache.getFoaBookInfo();
        // 显示操作提示
        int stateResId =
                FoaResult.getObj8FoaState(mResultType,
                        R.string.handover_Reservation_success,
                        R.string.handover_Reservation_success,
                        R.string.handover_Reservation_success,
                        R.string.handover_Handover_is_successful,
                        R.string.handover_evaluation_succ)
                        .intValue();
        // Needs an attached view to resolve and show the text.
        String stateText = getView().getResourceString(stateResId);
        getView().setFoaStateUi(stateText);

        // 如果这个状态没有显示过，并且允许显示对话框，就显示对话框
        if (!cache.isShowed(mResultType) && cache.isIfShowDialogInRecordStatePage()) {
            // All four getters run before the cache picks one, and each returns "" when its source
            // is missing.
            String dialogDateStr = cache.getObj8ResultType(getUnCommittedDialogDateStr()
                    , getCommittedDialogDateStr());
            String dialogTimeStr = cache.getObj8ResultType(getUnCommittedDialogTimeStr()
                    , getCommittedDialogTimeStr());
            // The first message takes the date and time, the second only the date.
            String tipMessage1
                    = String.format(getView().getResourceString(R.string.handover_You_have_successfully_handover_appointment),
                    dialogDateStr, dialogTimeStr);
            String tipMessage2
                    = String.format(getView().getResourceString(R.string.handover_You_have_completed_the_handover),
                    dialogDateStr);
            String tipMessage3 = getView().getResourceString(R.string.handover_evaluation_succ);

            // One slot is null, so the dialog text for the state mapped to it is null.
            String tipMessage = FoaResult.getObj8FoaState(mResultType, tipMessage1, null, tipMessage1, tipMessage2, tipMessage3);

            final HoaAndFulTipDialogView.FoaAndFulTipDialogListener listener = new HoaAndFulTipDialogView.FoaAndFulTipDialogListener() {
                @Override
                public void onConfirmBanClick() {
                    // Confirm dials the number only for type 4; for other types it does nothing
                    // here.
                    if (mResultType == 4) {
                        getView().callPhone("55501234");
                    }
                }
            };

            // 显示提示对话框
            getView().showFoaAndFulTipDialog(tipMessage, listener);
            // Marked after the dialog is shown, so later updates for the same type skip it.
            cache.setShowed(mResultType);
        }

        // Types 3 and 4 refresh user info, and type 4 also opens the evaluate UI.
        switch (mResultType) {
            case 3:
                updateCurrentUserInfo();
                break;
            case 4:
                updateCurrentUserInfo();
                getView().showFoaEvaluateUi();
                break;
            default:
                break;
        }
    }

    /**
     * The committed getters read the saved booking record and give "" when there is none.
     */
    private String getCommittedDialogDateStr() {
        FoaRecord foaRecord = mCache.getHandoverHouseRecord();
        if (foaRecord == null) {
            return "";
        }
        return foaRecord.getFoaDateStr();
    }

    private String getCommittedDialogTimeStr() {
        FoaRecord foaRecord = mCache.getHandoverHouseRecord();
        if (foaRecord == null) {
            return "";
        }
        return foaRecord.getFoaTimeStr();
    }

    private String getUnCommittedDialogDateStr() {
        FoaDate foaDate = mCache.getSelectedFoaDate();
        if (foaDate == null) {
            return "";
        }
        // The joda pattern yyyy-MM-dd gives a four-digit year, then a two-digit month and day,
        // joined by hyphens.
        return foaDate.getHandoverHouseDateTime().toString("yyyy-MM-dd");
    }

    private String getUnCommittedDialogTimeStr() {
        FoaSlotBean slotBean = mCache.getSelectedFoaSlotBean();
        if (slotBean == null) {
            return "";
        }
        // 通过SlotBean得到时间
        String foaTime
                = String.format("%1$s-%2$s", slotBean.getStartTime().toString("HH:mm"),
                slotBean.getEndTime().toString("HH:mm"));
        // Example: a slot running from 9:05 to 10:30 gives "09:05-10:30".
        return foaTime;
    }
}
