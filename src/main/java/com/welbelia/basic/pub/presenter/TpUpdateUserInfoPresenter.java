/*
 * Drives a user-info refresh for a TpUpdateUserInfoView. updateUserInfo first asks the view for a
 * logged-in user, then hands the actual fetch to an inner UpdateUserInfoPresenter. This object
 * acts as that inner presenter's view, so results come back here. doAfterGetUserInfo saves the
 * returned string in AppConfiguration and shows success, and the forwarded auth callbacks are
 * passed straight to the outer view. attachView must run before updateUserInfo, since both the
 * inner presenter and getView depend on it.
 */
package com.welbelia.basic.pub.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.view.inter.TpUpdateUserInfoView;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.hkUtils.pc_hk.presenter.UpdateUserInfoPresenter;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TpUpdateUserInfoPresenter extends BasePresenter<TpUpdateUserInfoView> implements UpdateUserInfoView{

    /**
     * Inner presenter that performs the request; it is attached to this wrapper rather than to the
     * outer view, so its callbacks land here first.
     */
    private final UpdateUserInfoPresenter<UpdateUserInfoView> mUserInfoPresenter;

    public TpUpdateUserInfoPresenter() {
        mUserInfoPresenter = new UpdateUserInfoPresenter<>();
    }

    @Override
    public void attachView(TpUpdateUserInfoView view) {
        // Attaching the inner presenter to this wrapper first routes its view calls (getUser_2,
        // doAfterGetUserInfo, the show...UiAction methods) through here before they reach the
        // outer view.
        mUserInfoPresenter.attachView(this);
        super.attachView(view);
    }

    public void updateUserInfo(){
        // No isViewAttached check comes before getView here, so this must only be called while a
        // view is attached; results are moved to the main thread before any UI call.
        getView().showUserLoginUiAction()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        afterUser(userInterface);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error can arrive after the page is gone; the guard skips UI work when
                        // no view is attached.
                        if(!isViewAttached()){
                            return;
                        }
                        getView().showUserInfoFailUi();
                    }
                });
    }

    private void afterUser(UserInterface userInterface) {
        // A null user from the login flow ends the page instead of fetching info.
        if(userInterface == null){
            getView().closePage();
        } else {
            getView().showUserInfoLoadingUi();
            // Only failure is reported through this listener; success arrives through
            // doAfterGetUserInfo on this wrapper.
            mUserInfoPresenter
                    .setListener(new UpdateUserInfoPresenter.Listener() {
                        @Override
                        public void onUpdateUserInfoFail() {
                            if(!isViewAttached()){
                                return;
                            }
                            getView().showUserInfoFailUi();
                        }
                    }).updateCurrentUserInfoV3();
        }
    }

    @Override
    public void doAfterGetUserInfo(String userInfoStr) {
        // Saving happens before the attachment check, so the fetched info is kept even if the page
        // closed mid-request.
        AppConfiguration.getInstance()
                .setUserLoginBeanStr(userInfoStr)
                .commitSave();
        if(!isViewAttached()){
            return;
        }
        getView().showUpdateUserInfoSuccUi();
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return getView().getUser_2();
    }

    @Override
    public void showKickOutUiAction(String kickOutMessage) {
        getView().showKickOutUiAction(kickOutMessage);
    }

    @Override
    public void showPermissionRejectUiAction(String permissionRejectMessage) {
        getView().showPermissionRejectUiAction(permissionRejectMessage);
    }

    @Override
    public void showIdentityInvalidationUiAction(String identityInvalidationMessage) {
        getView().showIdentityInvalidationUiAction(identityInvalidationMessage);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return getView().showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        getView().showUserNoExistUiAction();
    }
}
