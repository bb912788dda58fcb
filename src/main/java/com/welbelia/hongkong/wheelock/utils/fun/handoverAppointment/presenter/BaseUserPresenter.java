package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;
import rx.functions.Func1;

/**
 * Presenter base of the handover and follow-up pages that act for the logged-in user. It finds
 * the user through the view, and offers the rest of BaseView by handing each call to the attached
 * view, so a presenter that is the view of an inner presenter (RepairEditorPresenter for
 * DefectDetailPresenter) is a whole BaseView.
 */
public class BaseUserPresenter<V extends BaseView> extends BasePresenter<V> {

    /**
     * The logged-in user: from a FulUserView, else through the login of a UserBadAuthorityView.
     */
    @SuppressWarnings("unchecked")
    protected Observable<UserInterface> getUserObservable() {
        V view = getView();
        if (view instanceof FulUserView) {
            return ((FulUserView) view).getFulUser().map(new Func1<FulUserInterface, UserInterface>() {
                @Override
                public UserInterface call(FulUserInterface fulUserInterface) {
                    return fulUserInterface;
                }
            });
        }
        if (view instanceof UserBadAuthorityView) {
            return ((UserBadAuthorityView<UserInterface>) view).showUserLoginUiAction();
        }
        return Observable.error(new UserNotLoginException("no user view"));
    }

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
