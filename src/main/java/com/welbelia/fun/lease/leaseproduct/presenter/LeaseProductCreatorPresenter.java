/*
 * Lets a view edit and submit one borrowing upload argument, built from a product id when the
 * presenter is created. updateLeaseProductEditor hands that same object to the view for in-place
 * editing. uploadEditedLeaseProduct first waits for a logged-in user from the view's login action,
 * stores the user on the argument and uploads it through the static data model. It then reports
 * the outcome with the server's message, or a default text when there is none. The argument
 * survives a failed upload, so the fail UI gets the edited values back for another try.
 */
package com.welbelia.fun.lease.leaseproduct.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductDataManager;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface;
import com.welbelia.fun.lease.leaseproduct.model.bean.ResultBean;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductCreatorView;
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

/**
 * Keeps one upload argument (a borrowing reservation of a product class) for the presenter's
 * lifetime. The view edits it in place and submits it with uploadEditedLeaseProduct.
 */
public class LeaseProductCreatorPresenter extends BasePresenter<LeaseProductCreatorView> {

    /**
     * Created once in the constructor and never replaced. The editor, the upload and both result
     * UIs all use this same instance.
     */
    private LeaseProductServerInterface.UploadLeaseProductArg mUploadBuzObjArg;
    private Subscription mSubscription;

    public LeaseProductCreatorPresenter(String leaseProductId) {
        mUploadBuzObjArg = new LeaseProductServerInterface.UploadLeaseProductArg(leaseProductId);
    }

    public void updateLeaseProductEditor() {
        if (!isViewAttached()) return;
        getView().showLeaseProductEditorUI(mUploadBuzObjArg);
    }

    /**
     * Each call replaces mSubscription, and detachView cancels only the latest one.
     */
    public void uploadEditedLeaseProduct() {
        if (!isViewAttached()) return;
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // The user from the login action is set on the argument on every upload,
                        // so the request always uses the user who is logged in at upload time.
                        mUploadBuzObjArg.setUser(userInterface);
                        return LeaseProductDataManager.sLeaseProductDataModel
                                .uploadBuzObjResultObservable(mUploadBuzObjArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // The dialog is dismissed before the attachment check, so it closes even
                        // when the view has gone.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        String resultMsgStr = resultBean.getResultMessage();
                        // Any ResultType other than 1 counts as a failure, for example 0 or -1. In
                        // both branches a server message wins over the default text only when
                        // SysRes.isNotNAstring accepts it.
                        if (resultBean.getResultType() != 1) {
                            if (SysRes.isNotNAstring(resultMsgStr))
                                getView().showInfo(resultMsgStr);
                            else
                                showInfo(R.string.utils_text_Submission_Failed);
                            getView().showUploadEditedLeaseProductFailUi(mUploadBuzObjArg);
                        } else {
                            if (SysRes.isNotNAstring(resultMsgStr))
                                getView().showInfo(resultMsgStr);
                            else
                                showInfo(R.string.utils_text_Submission_successfully);
                            getView().showUploadEditedLeaseProductSuccUi(mUploadBuzObjArg, resultBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) return;
                        // Returns without showing the fail UI or any message.
                        if (throwable instanceof NoSuchElementException) return;
                        // The fail UI is shown before the authority check, so it appears even when
                        // dealErrorCodeNeedView then takes over the error.
                        getView().showUploadEditedLeaseProductFailUi(mUploadBuzObjArg);
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) return;
                            showInfo(requestStatus.getStateMsg());
                        } else {
                            showInfo(R.string.utils_text_Submission_Failed);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public LeaseProductServerInterface.UploadLeaseProductArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
