/*
 * View states for a num list screen (loading, shown, failed, empty), plus a callback that carries
 * a chosen NumBean.
 */
package com.welbelia.fun.lease.num.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.num.model.bean.NumBean;
import com.welbelia.utils.mvp.BaseView;

public interface NumListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingNumListUi();

    void showNumListUi();

    void showFailNumListUi();

    void showEmptyNumListUi();

    void showSelectedNumUiAction(NumBean numBean);
}
