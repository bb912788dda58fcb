/*
 * Contract the payment presenter calls back into: it shows the order's price and ticket info and
 * closes the screen with a success or a cancel result. It also takes activity-result and
 * bad-authority handling from its parent interfaces.
 */
package com.welbelia.fun.l_register_activity.PayModel.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.ActivityResultView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.l_register_activity.register.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.utils.mvp.BaseView;

public interface NaLibPaymentView extends BaseView, ActivityResultView, UserBadAuthorityView<UserInterface> {

    void updatePaymentInfoUiAction(SubmitApplyFormSuccBean mSubmitApplyFormSuccBean, boolean bool);

    void close4paySucc();

    void showAliPayFail();

}
