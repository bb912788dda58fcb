package com.welbelia.basic.pc_hk.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * The view of ForgetPasswordPresenter: after the user agrees, opens the reset-by-e-mail page.
 */
public interface ForgetPasswordView extends BaseView {

    void showFindPassword8EmailUiAction();
}
