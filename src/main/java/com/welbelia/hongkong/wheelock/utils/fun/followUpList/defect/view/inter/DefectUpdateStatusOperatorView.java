package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.utils.mvp.BaseView;

/**
 * View of DefectUpdateStatusOperatorPresenter: it gives the user and shows the operation's result.
 */
public interface DefectUpdateStatusOperatorView extends BaseView
        , UserBadAuthorityView<UserInterface>
        , FulUserView {

    void showUpdateStatusSuccUi(int doType);
}
