/*
 * Requests the disclaimer for the type given to setType and passes the ResultBean, or a failure,
 * to the attached view. A loading dialog is shown while the request is open. The type is read when
 * GetFirstDisclaimer builds its argument, so setType must be called first. The subscription is
 * kept so that detachView can cancel it.
 */
package com.welbelia.basic.fun.other.presenter;

import com.welbelia.basic.fun.other.model.OtherDataModel;
import com.welbelia.basic.fun.other.model.OtherServerInterface;
import com.welbelia.basic.fun.other.model.bean.ResultBean;
import com.welbelia.basic.fun.other.view.inter.GetFirstDisclaimerView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

public class GetFirstDisclaimerPresenter extends BasePresenter<GetFirstDisclaimerView> {
    private Subscription mSubscription;
    private String mType;


    public GetFirstDisclaimerPresenter() {

    }


    public void setType(String type) {
        this.mType = type;
    }

    public String getType() {
        return this.mType;
    }



    public void GetFirstDisclaimer() {
        // Returns without showing the loading dialog when no view is attached, so a dialog is
        // never opened with nobody to close it.
        if (!isViewAttached()) return;
        showLoadingDialog();
        // The argument is final so both callbacks hand the same object to the view, letting it see
        // which type the reply answers.
        final OtherServerInterface.GetFirstDisclaimerArg arg = new OtherServerInterface.GetFirstDisclaimerArg(mType);

        mSubscription = OtherDataModel
                .GetFirstDisclaimerObservable(arg)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Dismissal comes before the attach check, so it runs on success even if
                        // the view has already detached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;

                        getView().showGetFirstDisclaimerSuccUi(arg, resultBean);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failure dismisses the dialog in the same place as success, so the dialog
                        // is closed on both outcomes.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;

                        getView().showGetFirstDisclaimerFailUi(arg);
                        throwable.printStackTrace();

                    }
                });

    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops a pending reply from reaching either callback after the view has
        // gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
}
