/*
 * Runs the estate web-URL request for an attached view and reports the result back to it.
 * GetAppEstateListVJ shows a loading dialog and subscribes to the model's Observable. On success
 * or error it closes the dialog, then checks that the view is still attached before calling it.
 * detachView cancels a pending subscription so no result reaches a view that has gone.
 */
package com.welbelia.basic.fun.main.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.main.model.GetAppEstateDataModel;
import com.welbelia.basic.fun.main.model.GetAppEstateServerInterface;
import com.welbelia.basic.fun.main.model.bean.GetAppEstateBean;
import com.welbelia.basic.fun.main.view.inter.GetAppEstateListVJView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

public class GetAppEstateListVJPresenter extends BasePresenter<GetAppEstateListVJView> {

    /**
     * Holds only the latest subscription: a second request replaces it, and detachView cancels
     * only that one.
     */
    private Subscription mSubscription;

    public void GetAppEstateListVJ(UserInterface userObj) {
        // With no view attached, neither the dialog nor the request is started.
        if (!isViewAttached()) {
            return;
        }
        //显示loading
        showLoadingDialog();
        GetAppEstateServerInterface.GetAppEstateListVJArg addCardArg =
                new GetAppEstateServerInterface.GetAppEstateListVJArg(userObj);
        mSubscription = GetAppEstateDataModel.GetAppEstateListVJObservable(addCardArg)
                .subscribe(new Action1<GetAppEstateBean>() {
                    @Override
                    public void call(GetAppEstateBean data) {
                        // The dialog is dismissed before the attachment check, so it is closed on
                        // this path even when the view detached during the request.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showGetAppEstateListVJSuccUi(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The same order as on success: close the dialog first, then notify the
                        // view only if it is still attached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showGetAppEstateListVJFailUi();
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // A subscription that has already finished or been cancelled is skipped.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
