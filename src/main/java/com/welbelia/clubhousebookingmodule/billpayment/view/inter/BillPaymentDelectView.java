/*
 * Callbacks of a page that drops a payment order: success gets the argument sent and the server
 * answer, and failure gets only the argument.
 */
package com.welbelia.clubhousebookingmodule.billpayment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentServerInterface;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * A page that drops an unpaid payment order (the user cancels the payment).
 */
public interface BillPaymentDelectView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showDelectOrderSuccUi(BillPaymentServerInterface.DeletePaymentOrderArg argument, ResultBean result);

    /**
     * Takes no result, so the page cannot show a server message through this call.
     */
    void showDelectOrderFailUi(BillPaymentServerInterface.DeletePaymentOrderArg argument);
}
