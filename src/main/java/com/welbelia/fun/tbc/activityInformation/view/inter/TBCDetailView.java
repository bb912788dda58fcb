/*
 * View contract for a TBC detail screen with content, loading, empty and failed states, plus
 * handling of bad user authority.
 */
package com.welbelia.fun.tbc.activityInformation.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface TBCDetailView extends BaseView ,UserBadAuthorityView<UserInterface>{
    void showTBCDetailUi();

    void showLoadingTBCDetailUi();

    void showEmptyTBCDetailUi();

    void showFailTBCDetailUi();
}
