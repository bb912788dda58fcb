/*
 * Asks the user, in a confirm/cancel dialog, whether to recover the password through the
 * registered email. Confirming tells the view to show its email-recovery screen. Cancel has no
 * listener, so it only closes the dialog. The dialog is built here and shown through the inherited
 * showDialog.
 */
package com.welbelia.basic.pc_hk.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.basic.R;
import com.welbelia.basic.pc_hk.view.inter.ForgetPasswordView;
import com.welbelia.utils.mvp.BasePresenter;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {

    public void findPassword8Email() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getView().showFindPassword8EmailUiAction();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(R.string.login_lost_via_email_registered)
                .setPositiveButton(R.string.util_text_confirm, listener)
                .setNegativeButton(R.string.util_text_cancel, null);

        showDialog(builder);
    }
}
