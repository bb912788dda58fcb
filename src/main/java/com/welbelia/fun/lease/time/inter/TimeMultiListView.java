/*
 * View states for a time list whose loading call tells apart which kind of load is running, plus a
 * callback carrying a chosen TimeBean.
 */
package com.welbelia.fun.lease.time.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.time.model.bean.TimeBean;
import com.welbelia.utils.mvp.BaseView;

public interface TimeMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * The three flags distinguish a first load, a load-more and a refresh.
     */
    void showLoadingTimeListUi(boolean isFirstLoad, boolean isLoadMore, boolean isRefresh);

    void showTimeListUi();

    void showFailTimeListUi();

    void showEmptyTimeListUi();

    void showSelectedTimeUiAction(TimeBean timeBean);
}
