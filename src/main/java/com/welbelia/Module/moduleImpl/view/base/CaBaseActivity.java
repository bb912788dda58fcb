package com.welbelia.Module.moduleImpl.view.base;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.welbelia.utils.mvp.BaseView;

/**
 * Base of the app's activities: the BaseView of an activity (toasts, one message dialog, one
 * loading dialog, strings) plus phone calls. Module activities hold their pages (fragments) in a
 * container and drive them with FragmentBuilder.
 */
public class CaBaseActivity extends AppCompatActivity implements BaseView {

    private final CaBaseViewHelper mViewHelper = new CaBaseViewHelper();

    @Override
    protected void onDestroy() {
        mViewHelper.release();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showInfo(String message) {
        CaBaseViewHelper.showToast(this, message);
    }

    public void showInfo(int stringResId) {
        showInfo(getString(stringResId));
    }

    @Override
    public void showWarning(String message) {
        CaBaseViewHelper.showToast(this, message);
    }

    @Override
    public void showError(String message) {
        CaBaseViewHelper.showToast(this, message);
    }

    @Override
    public void showDialog(String message) {
        mViewHelper.showDialog(this, null, message);
    }

    @Override
    public void showDialog(String title, String message) {
        mViewHelper.showDialog(this, title, message);
    }

    @Override
    public void showDialog(AlertDialog.Builder dialogBuilder) {
        mViewHelper.showDialog(dialogBuilder);
    }

    @Override
    public void hideDialog() {
        mViewHelper.hideDialog();
    }

    @Override
    public void showLoadingDialog(boolean isShow) {
        mViewHelper.showLoadingDialog(this, isShow);
    }

    @Override
    public void dismissLoadingDialog() {
        mViewHelper.dismissLoadingDialog();
    }

    @Override
    public String getResourceString(int id) {
        return getString(id);
    }

    @Override
    public String getResourceString(int id, Object... formatArgs) {
        return getString(id, formatArgs);
    }

    /**
     * Opens the dialer with the number.
     */
    public void callPhone(String tel) {
        CaBaseViewHelper.callPhone(this, tel);
    }

    /**
     * The server said the user is offline (logged out there): the message is shown.
     */
    public void showUserOffLineView(String message) {
        showInfo(message);
    }
}
