/*
 * Base AlertDialog that also serves as a BaseView, so a dialog can be handed to a presenter as its
 * view. Info, warning and error messages all become the same short toast, shown through the
 * dialog's context. Resource strings are resolved through that same context. The dialog and
 * loading methods have empty bodies, so presenter calls to them do nothing here.
 */
package com.welbelia.fun.handover.creator.followUpList.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.resource.Toast;

public class CaBaseAlertDialog extends AlertDialog implements BaseView {
    /**
     * Constructors are protected, so only subclasses can create these dialogs.
     */
    protected CaBaseAlertDialog(Context context) {
        super(context);
    }

    protected CaBaseAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CaBaseAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void showDialog(String message) {

    }

    @Override
    public void showDialog(AlertDialog.Builder dialogBuilder) {

    }

    @Override
    public void showDialog(String title, String message) {

    }

    /**
     * All three message levels lead to the same short toast; the level itself is not shown.
     */
    @Override
    public void showInfo(String message) {
        Toast.Short(getContext(), message);
    }

    @Override
    public void showWarning(String message) {
        Toast.Short(getContext(), message);
    }

    @Override
    public void showError(String message) {
        Toast.Short(getContext(), message);
    }

    @Override
    public String getResourceString(int id) {
        return getContext().getString(id);
    }

    /**
     * formatArgs fill the placeholders of the resource string the way String.format does.
     */
    @Override
    public String getResourceString(int id, Object... formatArgs) {
        return getContext().getString(id, formatArgs);
    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showLoadingDialog(boolean isShow) {

    }

    @Override
    public void dismissLoadingDialog() {

    }
}
