package com.welbelia.clubhousebookingmodule.billpayment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentServerInterface;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * The page that pays a payment order: once the order exists it lets the user pick a way to pay
 * (each pick is emitted), then starts that payment with the server's answer.
 */
public interface BillPaymentOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    Observable<BillPaymentServerInterface.UploadBillPaymentArg> showChoosePaymentMethodUI(
            BillPaymentServerInterface.UploadBillPaymentArg argument, ResultBean createBillResult);

    void showEditBillPaymentSuccUi(BillPaymentServerInterface.EditBillPaymentArg argument,
                                   BillPaymentServerInterface.UploadBillPaymentArg paymentArgument, ResultBean result);

    void showEditBillPaymentFailUi(BillPaymentServerInterface.EditBillPaymentArg argument,
                                   BillPaymentServerInterface.UploadBillPaymentArg paymentArgument);
}
