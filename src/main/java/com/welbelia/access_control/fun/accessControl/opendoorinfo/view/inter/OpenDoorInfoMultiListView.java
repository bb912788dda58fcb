/*
 * Display states of a paged list screen. They match the single-request list, except that the
 * loading callback takes three flags so the implementer can tell a first load, a pull-to-refresh
 * and a load-more apart and show the matching indicator. Selecting an item hands over its bean,
 * and base-view and bad-authority callbacks are inherited.
 */
package com.welbelia.access_control.fun.accessControl.opendoorinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.utils.mvp.BaseView;

public interface OpenDoorInfoMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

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
    *
    * @param isFirstLoading 是否为首次加载显示
    * @param isRefresh      是否为下拉刷新显示
    * @param isLoadMore     是否为加载更多显示
    */
   void showLoadingOpenDoorInfoListUi(boolean isFirstLoading, boolean isRefresh, boolean isLoadMore);

   /**
    * 显示开门信息列表
    */
   void showOpenDoorInfoListUi();

   /**
    * 显示选择的具体Item后的操作界面响应
    *
    * @param openDoorInfoBean 选择的开门信息对象
    */
   void showSelectedOpenDoorInfoUiAction(OpenDoorInfoBean openDoorInfoBean);

}
