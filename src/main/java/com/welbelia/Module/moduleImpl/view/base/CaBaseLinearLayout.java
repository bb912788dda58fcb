/*
 * Makes a LinearLayout a presenter's BaseView. Each message, dialog and string call uses the
 * layout's own context. Toasts go through CaBaseViewHelper's static showToast, and the message and
 * loading dialogs go through one helper instance owned by this layout.
 */
package com.welbelia.Module.moduleImpl.view.base;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welbelia.utils.mvp.BaseView;

/**
 * A LinearLayout that is a presenter's view (a self-contained widget with its own presenter): the
 * BaseView of a layout, shown in the activity it lives in.
 */
public class CaBaseLinearLayout extends LinearLayout implements BaseView {

    /**
     * Holds at most one message dialog and one loading dialog for this layout, apart from the
     * dialogs of other views, which each create their own helper.
     */
    private final CaBaseViewHelper mViewHelper = new CaBaseViewHelper();

    public CaBaseLinearLayout(Context context) {
        super(context);
    }

    public CaBaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching closes both dialogs and drops the loading dialog, so none outlives the
        // layout's window; if the layout is attached again, the next showLoadingDialog builds a
        // fresh one.
        mViewHelper.release();
        super.onDetachedFromWindow();
    }

    @Override
    public void showInfo(String message) {
        CaBaseViewHelper.showToast(getContext(), message);
    }

    @Override
    public void showWarning(String message) {
        CaBaseViewHelper.showToast(getContext(), message);
    }

    @Override
    public void showError(String message) {
        CaBaseViewHelper.showToast(getContext(), message);
    }

    @Override
    public void showDialog(String message) {
        mViewHelper.showDialog(getContext(), null, message);
    }

    @Override
    public void showDialog(String title, String message) {
        mViewHelper.showDialog(getContext(), title, message);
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
        mViewHelper.showLoadingDialog(getContext(), isShow);
    }

    @Override
    public void dismissLoadingDialog() {
        mViewHelper.dismissLoadingDialog();
    }

    @Override
    public String getResourceString(int id) {
        return getContext().getString(id);
    }

    @Override
    public String getResourceString(int id, Object... formatArgs) {
        return getContext().getString(id, formatArgs);
    }
}
