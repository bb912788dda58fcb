/*
 * Submits an edit of one trade category. The view's login Observable supplies a user, flatMap sets
 * that user on the edit argument, and the chain continues into the shared data model's modify
 * call. A loading dialog is shown before subscribing and dismissed in both callbacks. The result
 * type picks the view's success or failure UI, and the server message is shown when
 * SysRes.isNotNAstring accepts it, with a stock string otherwise. Errors pass through common
 * handling and authority codes, then show the server message or a generic toast, and detachView
 * cancels the stored subscription.
 */
package com.welbelia.fun.trademoudle.tradecategory.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.trade.R;
import com.welbelia.fun.trademoudle.tradecategory.model.TradeCategoryDataManager;
import com.welbelia.fun.trademoudle.tradecategory.model.TradeCategoryServerInterface;
import com.welbelia.fun.trademoudle.tradecategory.model.bean.ResultBean;
import com.welbelia.fun.trademoudle.tradecategory.view.inter.TradeCategoryOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class TradeCategoryOperationPresenter extends BasePresenter<TradeCategoryOperationsView> {

    /**
     * Latest edit request, kept so detachView can cancel it.
     */
    private Subscription mSubscription;


    /**
     * Wraps the id in an argument. The user is attached later, once login emits.
     */
    public void editTradeCategory(final String tradeCategoryId) {
        final TradeCategoryServerInterface.EditTradeCategoryArg editTradeCategoryArg = new TradeCategoryServerInterface.EditTradeCategoryArg(tradeCategoryId);

        editTradeCategory(editTradeCategoryArg);
    }

    /**
     * When the view is detached, this returns before any dialog is shown.
     */
    private void editTradeCategory(final TradeCategoryServerInterface.EditTradeCategoryArg editTradeCategoryArg) {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // The login Observable comes first, so the modify request starts only after a user is
        // emitted.
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // The same argument object is later handed to the success or failure UI,
                        // so the view receives it with the user set.
                        editTradeCategoryArg.setUser(user);
                        return TradeCategoryDataManager.sTradeCategoryDataModel.modifyBuzObjResultObservable(editTradeCategoryArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                               @Override
                               public void call(ResultBean requestStatus) {
                                   // Dismissed before the attachment check, so this call runs
                                   // whether or not the view is still there.
                                   dismissLoadingDialog();
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   String errorReason = requestStatus.getResultMessage();
                                   // Any value other than 1, such as 0 or -1, takes the failure
                                   // branch.
                                   int errorCode = requestStatus.getResultType();
                                   // result type 1 means success
                                   if (errorCode != 1) {

                                       // An accepted server message takes the place of the stock
                                       // submission-failed text.
                                       if (SysRes.isNotNAstring(errorReason)) {
                                           getView().showInfo(errorReason);
                                       } else {
                                           showInfo(R.string.utils_text_Submission_Failed);
                                       }
                                       getView().showEditTradeCategoryFailUi(editTradeCategoryArg);
                                   } else {
                                       if (SysRes.isNotNAstring(errorReason)) {
                                           getView().showInfo(errorReason);
                                       } else {
                                           showInfo(R.string.utils_text_Submission_successfully);
                                       }

                                       // On success the view gets both the argument it sent and
                                       // the result bean.
                                       getView().showEditTradeCategorySuccUi(editTradeCategoryArg,requestStatus);

                                   }
                                   dismissLoadingDialog();
                               }
                           }
                        ,
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissLoadingDialog();
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Common exceptions end here, after their own handling.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    dismissLoadingDialog();
                                    return;
                                }
                                // Ends with no message shown to the user.
                                if (throwable instanceof NoSuchElementException) {
                                    dismissLoadingDialog();
                                    return;
                                }
                                dismissLoadingDialog();

                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    // Authority codes handled here end the callback without any
                                    // further message.
                                    boolean isHandle = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus);
                                    if (isHandle) {
                                        return;
                                    }
                                    int errorCode = requestStatus.getStateCode();
                                    String errorReason = requestStatus.getStateMsg();

                                    // Only a default case exists, so every code not handled above
                                    // shows the server message.
                                    switch (errorCode) {
                                        default:
                                            showInfo(errorReason);
                                    }
                                } else {
                                    // Any throwable that is not an ErrorCodeException shows the
                                    // generic failure string, and its stack trace is printed.
                                    showInfo(R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }
                            }
                        });
    }




    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels after the base detach, so the callbacks are not run for a view that has gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }



}
