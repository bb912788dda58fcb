/*
 * Base view fragment that delegates user lookup and every bad-authority UI event to its host
 * activity, which must be an AppBaseActivity. The host is cast and stored in onAttach and is also
 * exposed to subclasses through getContainerView. Neither the delegating methods nor that getter
 * hold a usable host before attach.
 */
package com.welbelia.basic.pub.view.base;

import android.app.Activity;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.basic.pub.model.bean.UserBean;

import rx.Observable;

public abstract class AppBaseViewFragment extends CaBaseViewFragment implements  HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface>{

    private AppBaseActivity mContainerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Any other host type fails at attach with a ClassCastException whose message starts
            // with the host's class name.
            mContainerView = (AppBaseActivity) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.getClass().getName() +
                    "\u5fc5\u987b\u7ee7\u627f\u81eacom.cardapp.hongkong.wheelock.theIcon.pub.view.base.AppBaseActivity");
        }
    }

    /**
     * Returns null until onAttach has run.
     */
    public AppBaseActivity getContainerView() {
        return mContainerView;
    }

    @Override
    public UserBean getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_3();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public void showIdentityInvalidationUi(String identityInvalidationMessage) {
        mContainerView.showIdentityInvalidationUi(identityInvalidationMessage);
    }

    @Override
    public void showPermissionRejectUi(String permissionRejectMessage) {
        mContainerView.showPermissionRejectUi(permissionRejectMessage);
    }

    @Override
    public void showKickOutUi(String kickOutMessage) {
        mContainerView.showKickOutUi(kickOutMessage);
    }

    @Override
    public void showUserLoginUi() {
        mContainerView.showUserLoginUi();
    }

    @Override
    public void showIdentityInvalidationUiAction(String identityInvalidationMessage) {
        mContainerView.showIdentityInvalidationUiAction(identityInvalidationMessage);
    }

    @Override
    public void showKickOutUiAction(String kickOutMessage) {
        mContainerView.showKickOutUiAction(kickOutMessage);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showPermissionRejectUiAction(String permissionRejectMessage) {
        mContainerView.showPermissionRejectUiAction(permissionRejectMessage);
    }
}
