/*
 * One page contract for both steps. Tray list states and the picked tray come from this interface,
 * and issue list callbacks come from WorkIssueListView. UserBadAuthorityView adds its methods for
 * UserInterface, so a single page implements all three.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Lets the user pick a work tray, then its issues.
 */
public interface WorkTrayListView extends BaseView, UserBadAuthorityView<UserInterface>, WorkIssueListView {
    void showWorkTrayListUi();

    void showLoadingWorkTrayListUi();

    void showEmptyWorkTrayListUi();

    void showFailWorkTrayListUi();

    void showSelectedWorkTrayUiAction(WorkTrayBean workTrayBean);
}
