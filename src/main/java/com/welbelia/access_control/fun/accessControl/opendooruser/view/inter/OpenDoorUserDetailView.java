/*
 * The signed-up user's detail page is moved through four display states: loading, empty, failed
 * and loaded. None of these calls carries data, and authority errors arrive through
 * UserBadAuthorityView.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 签约人详情页面所实现的view
 */

public interface OpenDoorUserDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    public void showLoadingOpenDoorUserDetailUi();

    public void showEmptyOpenDoorUserDetailUi();

    public void showFailOpenDoorUserDetailUi();

    public void showOpenDoorUserDetailUi();
}
