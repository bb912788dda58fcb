/*
 * Drives the screen that creates a door record. The constructor builds one upload argument from
 * the estate id, and updateOpenDoorInfoEditor hands that argument to the view to fill in.
 * uploadEditedOpenDoorInfo then sends the same object and reports the outcome through messages and
 * the success or fail UI, both of which receive that argument. Both methods return silently until
 * a view is attached, and detachView cancels a pending upload.
 */
package com.welbelia.access_control.fun.accessControl.opendoorinfo.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access_control.R;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.OpenDoorInfoDataManager;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.OpenDoorInfoServerInterface;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.ResultBean;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.view.inter.OpenDoorInfoCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class OpenDoorInfoCreatorPresenter extends BasePresenter<OpenDoorInfoCreatorView> {


    /**
     * A single argument object is reused for every upload. After a failed upload it still holds
     * the user's edits, so a retry sends them again.
     */
    private OpenDoorInfoServerInterface.UploadOpenDoorInfoArg mUploadBuzObjArg;
    /**
     * Holds the subscription of the most recent upload, which is the one detachView cancels.
     */
    private Subscription mSubscription;

    public OpenDoorInfoCreatorPresenter(String est_id) {
        this.mUploadBuzObjArg = new OpenDoorInfoServerInterface.UploadOpenDoorInfoArg(est_id);
    }

    @Override
    public void attachView(OpenDoorInfoCreatorView view) {
        super.attachView(view);
    }

    /**
     * Gives the view the live argument, not a copy, so whatever the editor writes into it is what
     * the next upload sends.
     */
    public void updateOpenDoorInfoEditor() {
        if (!isViewAttached()) return;
        getView().showOpenDoorInfoEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedOpenDoorInfo() {
        if (!isViewAttached()) return;
        // Each callback dismisses this dialog first, before checking the view, so the dialog is
        // closed even when the view has detached in the meantime.
        showLoadingDialog();

        mSubscription = OpenDoorInfoDataManager.sOpenDoorInfoDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean rb) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        String resultDsc = rb.getResultMessage();
                        // result type 1 means the upload succeeded
                        if (rb.getResultType() != 1) {
                            // A message from the server takes priority over the stock text. Only
                            // when SysRes.isNotNAstring rejects it is the fallback string resource
                            // shown.
                            if (SysRes.isNotNAstring(resultDsc)) {
                                getView().showInfo(resultDsc);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedOpenDoorInfoFailUi(mUploadBuzObjArg);
                        } else {
                            if (SysRes.isNotNAstring(resultDsc)) {
                                getView().showInfo(resultDsc);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            // Unlike the fail UI, the success UI also receives the server's
                            // ResultBean.
                            getView().showUploadEditedOpenDoorInfoSuccUi(mUploadBuzObjArg, rb);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // A true result means the shared handler has already dealt with the error,
                        // so the fail UI is not shown.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView()))
                            return;
                        // A NoSuchElementException ends the upload with no message and no fail UI.
                        // Only the dialog dismissal above takes effect.
                        if (e instanceof NoSuchElementException) {
                            // nothing to report
                        } else {
                            // The fail UI is shown before the error code is examined, so authority
                            // errors handled by dealErrorCodeNeedView still get it.
                            getView().showUploadEditedOpenDoorInfoFailUi(mUploadBuzObjArg);
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus))
                                    return;
                                requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                showInfo(stateMsg);
                            } else {
                                // Any other throwable shows the fail UI but no message; its stack
                                // trace is only printed.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * Unsubscribing stops a response that arrives later from reaching the callbacks. Those
     * callbacks also check isViewAttached as a second guard.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * Returns the live argument, so changes made through it go into the next upload.
     */
    public OpenDoorInfoServerInterface.UploadOpenDoorInfoArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
