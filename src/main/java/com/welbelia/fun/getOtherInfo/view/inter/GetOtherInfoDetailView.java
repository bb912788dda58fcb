/*
 * Contract for the detail page's four display states: content, loading, empty and failure. Callers
 * switch between them, and it inherits the base view and user-authority contracts.
 */
package com.welbelia.fun.getOtherInfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface GetOtherInfoDetailView extends BaseView,
        UserBadAuthorityView<UserInterface> {

    void showGetOtherInfoDetailUi();

    void showLoadingGetOtherInfoDetailUi();

    void showEmptyGetOtherInfoDetailUi();

    void showFailGetOtherInfoDetailUi();

}
