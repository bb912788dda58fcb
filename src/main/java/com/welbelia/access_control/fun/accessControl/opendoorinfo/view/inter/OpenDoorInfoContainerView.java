package com.welbelia.access_control.fun.accessControl.opendoorinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access_control.R;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

/**
 * 该fragment所在的activity必须继承自FragmentActivity，且实现OpenDoorInfoContainerView接口
 */
public interface OpenDoorInfoContainerView extends CaBaseContainerView, OpenDoorInfoPageStarterView,
      UserBadAuthorityView<UserInterface>, DateTimePickerView
      , DateTimePickerView1, AppPageContainerView {

   /**
    * 该fragment所在的activity必须继承自FragmentActivity，且实现OpenDoorInfoContainerView接口
    */
   String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现" +
         "OpenDoorInfoContainerView接口";
   /**
    * OpenDoorInfoFragment的容器
    */
   int mContainerResID = R.id.containerFl_opendoorinfo_activity_main;

   /**
    * 设置当前的显示fragment页（一个容器上只有一个当前fragment在显示）
    */
   void setCurrentFragment(OpenDoorInfoBaseView currentFragment);

   /**
    * 获取开门信息模块的带标题栏的显示区域的标题栏view
    */
   OpenDoorInfoTitleBarView getOpenDoorInfoToolBarView();

}
