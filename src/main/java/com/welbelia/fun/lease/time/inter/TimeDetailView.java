/*
 * View states for a time detail screen: loading, shown, failed and empty; none of the methods
 * takes a data argument.
 */
package com.welbelia.fun.lease.time.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface TimeDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingTimeDetailUi();

    void showTimeDetailUi();

    void showFailTimeDetailUi();

    void showEmptyTimeDetailUi();
}
