/*
 * Base MVP fragment whose user-related and bad-authority methods are all forwarded to the
 * AppBaseActivity that hosts it. It is typed to UserBean rather than UserInterface, so the host's
 * login observable is mapped to UserBean with a cast. The host is captured in onAttach, so none of
 * the forwarding methods can be used before then.
 */
package com.welbelia.basic.pub.view.base;

import android.app.Activity;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;
import rx.functions.Func1;

public abstract class AppBaseMvpFragment1<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
implements  HkBadAuthorityHandlerView, UserBadAuthorityView<UserBean>{


    private AppBaseActivity mContainerActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host of any other type is rejected at attach with a ClassCastException whose
            // message begins with the host's class name.
            mContainerActivity = (AppBaseActivity) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.getClass().getName() +
                    "\u5fc5\u987b\u7ee7\u627f\u81eacom.cardapp.hongkong.wheelock.theIcon.pub.view.base.AppBaseActivity");
        }
    }


    @Override
    public UserBean getUser_2() throws UserNotLoginException {
        return mContainerActivity.getUser_3();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerActivity.showUserNoExistUiAction();
    }

    @Override
    public void showIdentityInvalidationUi(String identityInvalidationMessage) {
        mContainerActivity.showIdentityInvalidationUi(identityInvalidationMessage);
    }

    @Override
    public void showPermissionRejectUi(String permissionRejectMessage) {
        mContainerActivity.showPermissionRejectUi(permissionRejectMessage);
    }

    @Override
    public void showKickOutUi(String kickOutMessage) {
        mContainerActivity.showKickOutUi(kickOutMessage);
    }

    @Override
    public void showUserLoginUi() {
        mContainerActivity.showUserLoginUi();
    }

    @Override
    public void showIdentityInvalidationUiAction(String identityInvalidationMessage) {
        mContainerActivity.showIdentityInvalidationUiAction(identityInvalidationMessage);
    }

    @Override
    public void showKickOutUiAction(String kickOutMessage) {
        mContainerActivity.showKickOutUiAction(kickOutMessage);
    }

    @Override
    public Observable<UserBean> showUserLoginUiAction() {
        return mContainerActivity.showUserLoginUiAction()
                .map(new Func1<UserInterface, UserBean>() {
                    @Override
                    public UserBean call(UserInterface userInterface) {
                        return (UserBean) userInterface;
                    }
                });
    }

    @Override
    public void showPermissionRejectUiAction(String permissionRejectMessage) {
        mContainerActivity.showPermissionRejectUiAction(permissionRejectMessage);
    }
}
