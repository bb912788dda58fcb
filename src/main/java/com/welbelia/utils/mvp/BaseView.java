package com.welbelia.utils.mvp;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * What every MVP view offers its presenter: messages, dialogs, a loading dialog, strings and its
 * context. Activities, fragments and dialogs implement it (see CaBaseActivity, CaBaseViewFragment).
 */
public interface BaseView {

    Context getContext();

    /**
     * Shows a short message that needs no answer (a toast).
     */
    void showInfo(String message);

    void showWarning(String message);

    void showError(String message);

    /**
     * Shows a dialog with the message and one confirm button.
     */
    void showDialog(String message);

    void showDialog(String title, String message);

    /**
     * Shows the dialog the builder describes; a null builder shows nothing.
     */
    void showDialog(AlertDialog.Builder dialogBuilder);

    /**
     * Closes the dialog shown by showDialog, if any.
     */
    void hideDialog();

    /**
     * @param isShow kept for the callers' wording: the loading dialog is shown either way
     */
    void showLoadingDialog(boolean isShow);

    void dismissLoadingDialog();

    String getResourceString(int id);

    String getResourceString(int id, Object... formatArgs);
}
