package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

/**
 * Shows a tip in a dialog with one confirm button.
 */
public interface HoaAndFulTipDialogView {
    void showHoaAndFulTipDialog(String tipStr, HoaAndFulTipDialogListener listener);

    interface HoaAndFulTipDialogListener {
        void onConfirmBanClick();
    }
}
