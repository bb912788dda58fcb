package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * Presenter base of the follow-up list pages. Besides BasePresenter's members it offers the rest
 * of BaseView by handing each call to the attached view, so a presenter that is itself the view of
 * an inner presenter (as FulMatterEditionPresenter is for FulMatterDetailPresenter) is a whole
 * BaseView.
 */
public class AppBasePresenter<V extends BaseView> extends BasePresenter<V> {

    public void showWarning(String message) {
        if (isViewAttached()) {
            getView().showWarning(message);
        }
    }

    public void showError(String message) {
        if (isViewAttached()) {
            getView().showError(message);
        }
    }

    public void showDialog(String title, String message) {
        if (isViewAttached()) {
            getView().showDialog(title, message);
        }
    }

    public void hideDialog() {
        if (isViewAttached()) {
            getView().hideDialog();
        }
    }

    public void showLoadingDialog(boolean isShow) {
        if (isViewAttached()) {
            getView().showLoadingDialog(isShow);
        }
    }
}
