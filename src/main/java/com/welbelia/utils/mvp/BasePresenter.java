package com.welbelia.utils.mvp;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.utils.R;

import java.lang.ref.WeakReference;

/**
 * Base of every presenter. The view is held weakly between attachView and detachView; the helpers
 * below (messages, dialogs, loading dialog, strings) go to the attached view and do nothing once it
 * is gone, so callbacks that arrive after detach are harmless.
 * <p>
 * The helpers have BaseView's signatures, so a presenter can itself serve as the view of an inner
 * presenter (implement a view interface) and pass these calls on to its own view.
 */
public class BasePresenter<V extends BaseView> {

    private WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    /**
     * @param retainInstance whether the view keeps its instance (subclasses may use it); the view
     *                       reference is dropped either way
     */
    public void detachView(boolean retainInstance) {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * Null when no view is attached: check isViewAttached() first.
     */
    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    public Context getContext() {
        V view = getView();
        return view == null ? null : view.getContext();
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean isShow) {
        V view = getView();
        if (view != null) view.showLoadingDialog(isShow);
    }

    public void dismissLoadingDialog() {
        V view = getView();
        if (view != null) view.dismissLoadingDialog();
    }

    public void showInfo(String message) {
        V view = getView();
        if (view != null) view.showInfo(message);
    }

    public void showWarning(String message) {
        V view = getView();
        if (view != null) view.showWarning(message);
    }

    public void showError(String message) {
        V view = getView();
        if (view != null) view.showError(message);
    }

    public void showInfo(int stringResId) {
        V view = getView();
        if (view != null) view.showInfo(view.getResourceString(stringResId));
    }

    /**
     * Empty string when no view is attached.
     */
    public String getResourceString(int stringResId) {
        V view = getView();
        return view == null ? "" : view.getResourceString(stringResId);
    }

    public String getResourceString(int stringResId, Object... formatArgs) {
        V view = getView();
        return view == null ? "" : view.getResourceString(stringResId, formatArgs);
    }

    public void showDialog(String message) {
        V view = getView();
        if (view != null) view.showDialog(message);
    }

    public void showDialog(AlertDialog.Builder builder) {
        V view = getView();
        if (view != null) view.showDialog(builder);
    }

    public void showDialog(String title, String message) {
        V view = getView();
        if (view != null) view.showDialog(title, message);
    }

    public void hideDialog() {
        V view = getView();
        if (view != null) view.hideDialog();
    }

    /**
     * A message with one confirm button that runs the listener.
     */
    public void showDialog(String message, DialogInterface.OnClickListener onConfirm) {
        V view = getView();
        if (view == null) return;
        view.showDialog(new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setPositiveButton(R.string.util_text_confirm, onConfirm));
    }

    /**
     * A message with confirm and cancel buttons, each running its listener.
     */
    public void showDialog(String message, DialogInterface.OnClickListener onConfirm,
                           DialogInterface.OnClickListener onCancel) {
        showDialog(message, onConfirm, onCancel, true);
    }

    public void showDialog(String message, DialogInterface.OnClickListener onConfirm,
                           DialogInterface.OnClickListener onCancel, boolean cancelable) {
        V view = getView();
        if (view == null) return;
        view.showDialog(new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.util_text_confirm, onConfirm)
                .setNegativeButton(R.string.util_text_cancel, onCancel));
    }

    /**
     * A message with confirm and cancel buttons; only confirm runs the listener.
     */
    public void showDialogWithCancel(String message, DialogInterface.OnClickListener onConfirm) {
        showDialog(message, onConfirm, null, true);
    }
}
