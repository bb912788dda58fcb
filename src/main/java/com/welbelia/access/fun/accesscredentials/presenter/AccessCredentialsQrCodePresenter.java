/*
 * Fetches an access QR code for the logged-in user and moves the view through its loading, image,
 * empty and fail states. updateAccessCredentialsQr waits for the view's login observable to
 * deliver a user. It puts that user into the request argument and asks the shared data model for
 * the code, and QrHelper turns the reply into a bitmap. Only one subscription is stored: a newer
 * refresh cancels the older request, and so does detachView, so only the latest request can reach
 * an attached view.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import android.graphics.Bitmap;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsQrView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessQrBean;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Fetches the access QR code of one credential (a null id: the user's e-card, which covers all
 * the user's credentials) and shows it as an image.
 */
public class AccessCredentialsQrCodePresenter extends BasePresenter<AccessCredentialsQrView> {
    /**
     * Fixed for the presenter's life, so every refresh asks for the same credential.
     */
    private final String mAccessCredentialsId;
    /**
     * The request in flight; it is cancelled by the next refresh or by detachView.
     */
    private Subscription mSubscription;

    public AccessCredentialsQrCodePresenter(String accessCredentialsId) {
        mAccessCredentialsId = accessCredentialsId;
    }

    public void updateAccessCredentialsQr() {
        // The login observable comes from the view, so without a view the request cannot start and
        // nothing could be shown.
        if (!isViewAttached()) return;
        getView().showLoadingAccessCredentialsQrUi();
        final AccessCredentialsServerInterface.AccessGetAccessQRCodeArg arg =
                new AccessCredentialsServerInterface.AccessGetAccessQRCodeArg(mAccessCredentialsId);
        arg.setDoType(1);
        // Cancel the previous request first so that a slow older reply cannot overwrite the state
        // of this one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<AccessQrBean>>() {
                    @Override
                    public Observable<AccessQrBean> call(UserInterface user) {
                        // The argument is built once per refresh and gets its user only here,
                        // after login has produced one.
                        arg.setUser(user);
                        return AccessCredentialsDataManager.sAccessCredentialsDataModel.getAccessGetAccessQrCodeObservable(arg);
                    }
                })
                .subscribe(new Action1<AccessQrBean>() {
                    @Override
                    public void call(AccessQrBean bean) {
                        // A reply may arrive after the view was detached, and it is then dropped.
                        if (!isViewAttached()) return;
                        // A result type of 2 shows the empty state even when a code is present,
                        // and so does a missing code.
                        if (bean.getResultType() == 2 || bean.getQRCode() == null) {
                            getView().showEmptyAccessCredentialsQrUi();
                            return;
                        }
                        Bitmap qrImage = QrHelper.createQrBitmap(bean.getQRCode());
                        getView().showAccessCredentialsQrUi(qrImage);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // The helper reports common failures to the view itself, so the pane only
                        // switches to its fail state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailAccessCredentialsQrUi();
                            return;
                        }
                        // A NoSuchElementException counts as having no code, so it shows the empty
                        // state and no error.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyAccessCredentialsQrUi();
                            return;
                        }
                        // From here the pane always shows the fail state, and the remaining steps
                        // only choose the message.
                        getView().showFailAccessCredentialsQrUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // When the helper handles the status as an authority case on the view,
                            // no toast is shown; otherwise the server's own message is toasted.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }
                            showInfo(requestStatus.getStateMsg());
                        } else {
                            // Any other error gets the generic failed-to-load toast plus its stack
                            // trace.
                            showInfo(com.welbelia.access.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling stops replies for a page that is gone, and callbacks already queued see
        // isViewAttached as false.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
