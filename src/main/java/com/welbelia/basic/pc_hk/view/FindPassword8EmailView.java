package com.welbelia.basic.pc_hk.view;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * The view of FindPassword8EmailPresenter (reset the password by e-mail).
 */
public interface FindPassword8EmailView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * Calls the property office.
     */
    void callPsPhone();

    /**
     * The account has no e-mail address to send the new password to.
     */
    void showNotProvideEmailUiAction();

    /**
     * Leaves the reset page.
     */
    void closePage();
}
