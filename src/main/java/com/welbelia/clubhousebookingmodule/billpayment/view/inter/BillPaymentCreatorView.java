/*
 * Callbacks of a page that checks a payment order: the success call gets the server answer with
 * the argument that was sent, and the fail call gets only the argument.
 */
package com.welbelia.clubhousebookingmodule.billpayment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentServerInterface;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * A page that asks whether a payment order has been paid.
 */
public interface BillPaymentCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showPaymentPayResultSuccUi(BillPaymentServerInterface.GetPaymentPayResultArg argument, ResultBean result);

    /**
     * Also called when the request itself failed.
     */
    void showPaymentPayResultFailUi(BillPaymentServerInterface.GetPaymentPayResultArg argument);
}
