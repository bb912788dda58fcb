/*
 * Callbacks a presenter uses to report the remark and matter operations. Each success, whether
 * submitting or updating a remark, changing the long-lead item or the position class, or marking
 * or unmarking seriousness, has its own method. Only submitting a remark has a failure callback,
 * and closePage ends the page.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.utils.mvp.BaseView;

/**
 * View of DefectSubmitMatterRemarkOperatorPresenter: it gives the user and shows the operation's result.
 */
public interface DefectSubmitMatterRemarkOperatorView extends BaseView
        , UserBadAuthorityView<UserInterface>
        , FulUserView {

    void showSubmitMatterRemarkSuccUi();

    void showSubmitMatterRemarkFailUi();

    void showUpdateMatterRemarkSuccUi();

    void showChangeLongLeadItemSuccUi();

    void showChangePositionClassSuccUi();

    void showIdentifiedAsSeriousMattersSuccUi();

    void showSeriousChangeToBeConfirmedSuccUi();

    void closePage();
}
