/*
 * Drives the screen that creates a Num. One UploadNumArg, built from the project id, is handed to
 * the view to fill in through updateNumEditor and is then sent by uploadEditedNum through the
 * shared data model while a loading dialog shows. A ResultBean of type 1 leads to the success UI,
 * and any other type or a failure leads to the fail UI. Detaching the view cancels a pending
 * upload.
 */
package com.welbelia.fun.lease.num.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.num.model.NumDataManager;
import com.welbelia.fun.lease.num.model.NumServerInterface;
import com.welbelia.fun.lease.num.model.bean.ResultBean;
import com.welbelia.fun.lease.num.view.inter.NumCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class NumCreatorPresenter extends BasePresenter<NumCreatorView> {


    /**
     * The same argument object is used for the whole life of the presenter, so edits the view
     * makes to it are what uploadEditedNum sends.
     */
    private NumServerInterface.UploadNumArg mUploadBuzObjArg;
    private Subscription mSubscription;
    public NumCreatorPresenter(String projectId) {
        mUploadBuzObjArg =new NumServerInterface.UploadNumArg(projectId);
    }

    @Override
    public void attachView(NumCreatorView view) {
        super.attachView(view);
    }

    public void updateNumEditor() {
        if (!isViewAttached()) return;
        getView().showNumEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedNum() {
        if (!isViewAttached()) return;

        showLoadingDialog();
        // Each call replaces mSubscription, so detachView can cancel only the latest upload.
        mSubscription =NumDataManager.sNumDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable().subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                // The dialog is dismissed before the attachment check, so it is closed even when
                // the view has gone by the time the reply arrives.
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                String resultMsgStr =resultBean.getResultMessage();
                // judge whether success
                if(resultBean.getResultType()!= 1){
                    // The server's message takes priority over the generic text. When the message
                    // is empty, a failed reply shows the Submission_Failed string and a successful
                    // one shows Submission_successfully.
                    if(SysRes.isNotNAstring(resultMsgStr))
                        getView().showInfo(resultMsgStr);
                    else
                        showInfo(R.string.utils_text_Submission_Failed);

                    getView().showUploadEditedNumFailUi(mUploadBuzObjArg);
                }else{
                    if(SysRes.isNotNAstring(resultMsgStr))
                        getView().showInfo(resultMsgStr);
                    else
                        showInfo(R.string.utils_text_Submission_successfully);
                    getView().showUploadEditedNumSuccUi(mUploadBuzObjArg,resultBean);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                // Order matters. Common exceptions are handled by the shared utility.
                // NoSuchElementException then ends quietly without the fail UI. Every other error
                // shows the fail UI, and then either the authority handling or the server's state
                // message.
                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())) return;
                if(throwable instanceof NoSuchElementException) return;
                getView().showUploadEditedNumFailUi(mUploadBuzObjArg);
                if(throwable instanceof ErrorCodeException){
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    // Authority errors stop here, and other error codes show the server's state
                    // message.
                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),requestStatus)) return;
                    requestStatus.getStateCode();
                    String msg = requestStatus.getStateMsg();
                    showInfo(msg);
                }else{
                    // Errors without an error code only get a stack trace; the user sees the fail
                    // UI but no message.
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription!=null&&!mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public NumServerInterface.UploadNumArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
