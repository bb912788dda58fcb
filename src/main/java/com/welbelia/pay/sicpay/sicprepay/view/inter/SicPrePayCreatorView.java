/*
 * Page side of the pre-payment flow. The presenter shows it the argument, gets the logged-in user
 * through the inherited login action, then reports success with the server's ResultBean, or
 * failure with the same argument.
 */
package com.welbelia.pay.sicpay.sicprepay.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.pay.sicpay.sicprepay.model.SicPrePayServerInterface;
import com.welbelia.pay.sicpay.sicprepay.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * A page that records a SicPay pre-payment.
 */
public interface SicPrePayCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showSicPrePayEditorUI(SicPrePayServerInterface.UploadSicPrePayArg argument);

    void showCreateSicPrePaySuccUi(SicPrePayServerInterface.UploadSicPrePayArg argument, ResultBean resultBean);

    void showCreateSicPrePayFailUi(SicPrePayServerInterface.UploadSicPrePayArg argument);
}
