/*
 * Drives the upload of an edited entry, with the upload argument built once from the id and type
 * and reused for every call. uploadEditedTBC waits for the view's login observable and then
 * flat-maps to the data manager's upload observable. It routes the ResultBean or the error to
 * success, failure or info UI. The subscription is kept so that detachView can cancel a pending
 * upload.
 */
package com.welbelia.fun.tbc.activityInformation.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.tbc.activityInformation.model.TBCDataManager;
import com.welbelia.fun.tbc.activityInformation.model.TBCServerInterface;
import com.welbelia.fun.tbc.activityInformation.model.bean.ResultBean;
import com.welbelia.fun.tbc.activityInformation.view.inter.TBCCreatorView;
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

public class TBCCreatorPresenter extends BasePresenter<TBCCreatorView> {
    /**
     * Assigned only in the constructor, so the editor UI, every upload and both result callbacks
     * see the same object.
     */
    private TBCServerInterface.UploadTBCArg mUploadBuzObjArg;
    private Subscription mSubscription;

    public TBCCreatorPresenter(String tbcId, String tbcType) {
        mUploadBuzObjArg = new TBCServerInterface.UploadTBCArg(tbcId, tbcType);
    }

    @Override
    public void attachView(TBCCreatorView TBCsDetailView) {
        super.attachView(TBCsDetailView);
    }

    public void updateTBCEditor() {
        if (!isViewAttached()) {
            return;
        }
        // Does nothing when no view is attached, so a call before attachView has no effect.
        getView().showTBCEditorUI(mUploadBuzObjArg);
    }


    public void uploadEditedTBC() {
        if (!isViewAttached()) {
            return;
        }
        // Both callbacks dismiss the dialog before the attached check, so it is closed even when
        // the view left during the upload.
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface lUser) {
                        // The emitted user is not used; login only has to complete before the
                        // upload starts.
                        return TBCDataManager.sTBCDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable();
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean lResultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Any type other than 1 counts as failure, so 0 and 2 both lead to
                        // showUploadEditedTBCFailUi; in either branch a non-empty message is shown
                        // first.
                        if (lResultBean.getResultType() != 1) {
                            String lMessage = lResultBean.getResultMessage();
                            if (SysRes.isNotNAstring(lMessage)) {
                                getView().showInfo(lMessage);
                            }
                            getView().showUploadEditedTBCFailUi(mUploadBuzObjArg);
                        } else {
                            String lMessage = lResultBean.getResultMessage();
                            if (SysRes.isNotNAstring(lMessage)) {
                                getView().showInfo(lMessage);
                            }
                            getView().showUploadEditedTBCSuccUi(mUploadBuzObjArg, lResultBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors handled by the shared helper end here with no failure UI, and a
                        // NoSuchElementException also ends silently.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        }
                        if (e instanceof NoSuchElementException) {
                            return;
                        }
                        getView().showUploadEditedTBCFailUi(mUploadBuzObjArg);
                        // Server error codes show the server's state message; any other error is
                        // only printed to standard error.
                        if (e instanceof ErrorCodeException) {
                            RequestStatus lRequestStatus = ((ErrorCodeException) e).getRequestStatus();
                            lRequestStatus.getStateCode();
                            String lMsg = lRequestStatus.getStateMsg();
                            showInfo(lMsg);
                        } else {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a still-running upload so that no callback reaches a view that has gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public TBCServerInterface.UploadTBCArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
