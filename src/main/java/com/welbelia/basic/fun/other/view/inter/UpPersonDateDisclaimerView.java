/*
 * Defines the callbacks the consent-update presenter uses. Both callbacks carry the request
 * argument, so the view can see the consent value and user it sent.
 */
package com.welbelia.basic.fun.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.other.model.OtherServerInterface;
import com.welbelia.basic.fun.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface UpPersonDateDisclaimerView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * The ResultBean's message and content may be null.
     */
    void showUpPersonDateDisclaimerSuccUi(OtherServerInterface.UpPersonDateDisclaimerArg arg, ResultBean getCheckListBean);

    void showUpPersonDateDisclaimerFailUi(OtherServerInterface.UpPersonDateDisclaimerArg arg);
}
