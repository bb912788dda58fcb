/*
 * Uses the same state calls as the single list view, except that the loading call passes three
 * flags: whether a header item and a footer item are present, and an empty-data preload flag. A
 * chosen user is delivered as one OpenDoorUserBean.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 开门用户页面所实现的view
 */

public interface OpenDoorUserMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    public void showLoadingOpenDoorUserListUi(boolean containHeaderItem, boolean containFooterItem, boolean emptyDataPreloadFlag);

    public void showEmptyOpenDoorUserListUi();

    public void showFailOpenDoorUserListUi();

    public void showOpenDoorUserListUi();

    public void showSelectedOpenDoorUserUiAction(OpenDoorUserBean openDoorUserBean);
}
