/*
 * Fetches access settings for the user supplied by the view and reports the outcome through a
 * Listenner callback. The view's showUserLoginUiAction Observable provides the user. flatMap
 * stores that user in a shared argument object and switches to the old-estate or JSON request. The
 * subscriber then shows success or failure. A loading dialog opens before the request and is
 * dismissed on both outcomes, and detachView cancels the request still in flight.
 */
package com.welbelia.access.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.access.other.OtherModule;
import com.welbelia.access.other.model.OtherDataModel;
import com.welbelia.access.other.model.OtherServerInterface;
import com.welbelia.access.other.model.bean.AccessSettingsInfoBean;
import com.welbelia.access.other.view.inter.GetAccessSettingsInfoView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetAccessSettingsInfoPresenter extends BasePresenter<GetAccessSettingsInfoView> {

    /**
     * Holds the subscription from the latest call, which replaces any earlier one; detachView
     * cancels whatever this holds.
     */
    private Subscription mSubscription;

    public void GetAccessSettingsInfo(final Listenner listenner) {
        // Without an attached view, neither the dialog nor the request starts, since the user
        // Observable comes from the view.
        if (!isViewAttached())
            return;

        showLoadingDialog();
        // The three callbacks capture this one argument object, so the listener receives it with
        // the user already set by flatMap.
        final OtherServerInterface.GetAccessSettingsInfoArg lArg = new OtherServerInterface.GetAccessSettingsInfoArg("");
        this.mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<AccessSettingsInfoBean>>() {
            @Override
            public Observable<AccessSettingsInfoBean> call(UserInterface u) {
                lArg.setUser(u);

                // Old estates use the flat argument request; all others use the JSON request.
                if (OtherModule.getInstance().isOldEstate()){
                    return OtherDataModel.GetAccessSettingsInfoObservable(lArg);
                }else {
                    return OtherDataModel.GetAccessSettingsInfoVJObservable(lArg);
                }


            }
        }).subscribe(new Action1<AccessSettingsInfoBean>() {
            @Override
            public void call(AccessSettingsInfoBean result) {
                // The dialog is dismissed before the attached-view check, so the dismissal runs
                // even after the view has gone.
                dismissLoadingDialog();
                if (!isViewAttached())
                    return;

                listenner.showGetAccessSettingsInfoSuccUi(lArg, result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // The error path closes the dialog in the same order as the success path, and the
                // listener only receives the argument object, not the error.
                dismissLoadingDialog();
                if (!isViewAttached())
                    return;

                listenner.showGetAccessSettingsInfoFailUi(lArg);
                e.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The null check covers a detach before any fetch has run; unsubscribing stops callbacks
        // from reaching a detached view.
        if (this.mSubscription != null && !this.mSubscription.isUnsubscribed()) {
            this.mSubscription.unsubscribe();
        }

    }

    public interface Listenner {

        void showGetAccessSettingsInfoFailUi(OtherServerInterface.GetAccessSettingsInfoArg lArg);

        void showGetAccessSettingsInfoSuccUi(OtherServerInterface.GetAccessSettingsInfoArg lArg, AccessSettingsInfoBean result);
    }
}
