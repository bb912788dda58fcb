/*
 * View contract for the report-owner screen: base, authority and user behaviour plus one callback
 * each for a successful or failed report.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.utils.mvp.BaseView;

public interface FulReportOwnerOpsView extends BaseView
        , UserBadAuthorityView<UserInterface>
        , FulUserView {


    void showReportOwnerSuccUi();

    void showReportOwnerFailUi();

}
