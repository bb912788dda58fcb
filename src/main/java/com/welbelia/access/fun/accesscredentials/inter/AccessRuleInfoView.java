/*
 * Page contract for the access rules: shown, loading, empty and failed states.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * View of AccessRuleInfoPresenter: the access rules text.
 */
public interface AccessRuleInfoView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showAccessRuleInfoUi();

    void showLoadingAccessRuleInfoUi();

    void showEmptyAccessRuleInfoUi();

    void showFailAccessRuleInfoUi();
}
