/*
 * Display states of a list screen loaded in one request: empty, failed, loading and loaded, none
 * of them carrying data. Selecting a row passes its OpenDoorInfoBean to
 * showSelectedOpenDoorInfoUiAction for the follow-up action. Base-view and bad-authority callbacks
 * are inherited.
 */
package com.welbelia.access_control.fun.accessControl.opendoorinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.utils.mvp.BaseView;

public interface OpenDoorInfoListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 显示开门信息列表无效UI
     */
    void showEmptyOpenDoorInfoListUi();

    /**
     * 显示加载开门信息列表失败UI
     */
    void showFailOpenDoorInfoListUi();

    /**
     * 显示加载开门信息列表的加载UI
     */
    void showLoadingOpenDoorInfoListUi();

    /**
     * 显示开门信息列表
     */
    void showOpenDoorInfoListUi();

    /**
     * 显示选择的具体Item后的操作界面响应
     */
    void showSelectedOpenDoorInfoUiAction(OpenDoorInfoBean openDoorInfoBean);

}
