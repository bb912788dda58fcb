/*
 * View states for a time list screen (loading, shown, failed, empty), plus a callback that carries
 * a chosen TimeBean.
 */
package com.welbelia.fun.lease.time.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.time.model.bean.TimeBean;
import com.welbelia.utils.mvp.BaseView;

public interface TimeListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingTimeListUi();

    void showTimeListUi();

    void showFailTimeListUi();

    void showEmptyTimeListUi();

    void showSelectedTimeUiAction(TimeBean timeBean);
}
