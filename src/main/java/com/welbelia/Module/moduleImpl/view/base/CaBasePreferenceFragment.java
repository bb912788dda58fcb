/*
 * Makes a framework PreferenceFragment a presenter's BaseView: toasts and both dialogs are shown
 * in the hosting activity through CaBaseViewHelper, and strings come from the fragment's own
 * resources.
 */
package com.welbelia.Module.moduleImpl.view.base;

import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;

import com.welbelia.utils.mvp.BaseView;

/**
 * A settings page (preferences) that is a presenter's view: the BaseView of a preference fragment.
 */
public class CaBasePreferenceFragment extends PreferenceFragment implements BaseView {

    private final CaBaseViewHelper mViewHelper = new CaBaseViewHelper();

    @Override
    public void onDestroyView() {
        // Both dialogs are closed and the loading dialog dropped when the view goes, though the
        // fragment itself may live on; showing them after a new view builds them again.
        mViewHelper.release();
        super.onDestroyView();
    }

    @Override
    public void showInfo(String message) {
        CaBaseViewHelper.showToast(getActivity(), message);
    }

    @Override
    public void showWarning(String message) {
        CaBaseViewHelper.showToast(getActivity(), message);
    }

    @Override
    public void showError(String message) {
        CaBaseViewHelper.showToast(getActivity(), message);
    }

    @Override
    public void showDialog(String message) {
        // getActivity() is null once the fragment is detached; the helper then shows nothing,
        // because canShowDialog rejects a null context.
        mViewHelper.showDialog(getActivity(), null, message);
    }

    @Override
    public void showDialog(String title, String message) {
        mViewHelper.showDialog(getActivity(), title, message);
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
        mViewHelper.showLoadingDialog(getActivity(), isShow);
    }

    @Override
    public void dismissLoadingDialog() {
        mViewHelper.dismissLoadingDialog();
    }

    @Override
    public String getResourceString(int id) {
        // Fragment.getString throws IllegalStateException when the fragment is not attached to an
        // activity.
        return getString(id);
    }

    @Override
    public String getResourceString(int id, Object... formatArgs) {
        return getString(id, formatArgs);
    }
}
