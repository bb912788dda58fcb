/*
 * Defines the callbacks the first-disclaimer presenter uses. Each callback receives the request
 * argument, so the view can tell which disclaimer type succeeded or failed.
 */
package com.welbelia.basic.fun.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.other.model.OtherServerInterface;
import com.welbelia.basic.fun.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetFirstDisclaimerView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * The ResultBean's strings may be null.
     */
    void showGetFirstDisclaimerSuccUi(OtherServerInterface.GetFirstDisclaimerArg arg, ResultBean getCheckListBean);

    void showGetFirstDisclaimerFailUi(OtherServerInterface.GetFirstDisclaimerArg arg);
}
