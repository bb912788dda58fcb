package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

/**
 * Shows a tip of the follow-up appointment in a dialog with one confirm button.
 */
public interface HoaAndFulTipDialogView {
    void showFoaAndFulTipDialog(String tipText, FoaAndFulTipDialogListener listener);

    interface FoaAndFulTipDialogListener {
        void onConfirmBanClick();
    }
}
