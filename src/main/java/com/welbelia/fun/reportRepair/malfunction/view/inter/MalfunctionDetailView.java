package com.welbelia.fun.reportRepair.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * A page showing one repair request; the presenter holds the loaded request.
 */
public interface MalfunctionDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingMalfunctionDetailUi();

    void showEmptyMalfunctionDetailUi();

    void showFailMalfunctionDetailUi();

    void showMalfunctionDetailUi();
}
