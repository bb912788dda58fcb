/*
 * View states for a num list whose loading call tells apart which kind of load is running, plus a
 * callback carrying a chosen NumBean.
 */
package com.welbelia.fun.lease.num.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.num.model.bean.NumBean;
import com.welbelia.utils.mvp.BaseView;

public interface NumMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * The three flags distinguish a first load, a load-more and a refresh.
     */
    void showLoadingNumListUi(boolean isFirstLoad, boolean isLoadMore, boolean isRefresh);

    void showNumListUi();

    void showFailNumListUi();

    void showEmptyNumListUi();

    void showSelectedNumUiAction(NumBean numBean);
}
