package com.welbelia.fun.reportRepair.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The paged list of repair requests of one state.
 */
public interface MalfunctionMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showMalfunctionListUi();

    /**
     * @param showLoadingView whether the loading page covers the list (nothing cached yet)
     * @param isRefreshing    whether a request is still running
     * @param cacheReturn     whether the answer came from the cache
     */
    void showLoadingMalfunctionListUi(boolean showLoadingView, boolean isRefreshing, boolean cacheReturn);

    void showEmptyMalfunctionListUi();

    void showFailMalfunctionListUi();

    void showSelectedMalfunctionUiAction(MalfunctionBean malfunctionBean);
}
