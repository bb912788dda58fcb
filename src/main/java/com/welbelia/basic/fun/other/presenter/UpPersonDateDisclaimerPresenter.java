/*
 * Sends the user's promotional-consent choice, with the user's id and token, and reports the
 * ResultBean or a failure to the attached view. A loading dialog stays up while the request runs.
 * The three setters are read only when UpPersonDateDisclaimer builds its argument, so they must be
 * called before it. The subscription is kept so that detachView can cancel it.
 */
package com.welbelia.basic.fun.other.presenter;

import com.welbelia.basic.fun.other.model.OtherDataModel;
import com.welbelia.basic.fun.other.model.OtherServerInterface;
import com.welbelia.basic.fun.other.model.bean.ResultBean;
import com.welbelia.basic.fun.other.view.inter.UpPersonDateDisclaimerView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

public class UpPersonDateDisclaimerPresenter extends BasePresenter<UpPersonDateDisclaimerView> {
    private Subscription mSubscription;
    /**
     * Stays 0 unless setAgreepromotional is called, and that 0 is what gets sent.
     */
    private int Agreepromotional;
    //用户id
    private String mUserId;
    //用户token
    private String mUserToken;


    public UpPersonDateDisclaimerPresenter() {

    }

    public void setAgreepromotional(int agreepromotional) {
        Agreepromotional = agreepromotional;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }



    public void UpPersonDateDisclaimer() {
        if (!isViewAttached()) return;
        showLoadingDialog();
        // Takes a snapshot of the fields, so setter calls made after this point do not change the
        // request already under way. An id or token that was never set is passed as null.
        final OtherServerInterface.UpPersonDateDisclaimerArg arg = new OtherServerInterface.UpPersonDateDisclaimerArg(Agreepromotional,mUserId,mUserToken);

        mSubscription = OtherDataModel
                .UpPersonDateDisclaimerObservable(arg)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Dismissal comes before the attach check, so the dialog call still
                        // happens when the view has detached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;

                        getView().showUpPersonDateDisclaimerSuccUi(arg, resultBean);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error path also dismisses the dialog before checking the view,
                        // matching the success path.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;

                        getView().showUpPersonDateDisclaimerFailUi(arg);
                        throwable.printStackTrace();

                    }
                });

    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here keeps a reply that arrives late from calling into a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
}
