/*
 * Drives editing and submitting one monthly ticket. The constructor builds an upload argument from
 * the ticket id, updateMyMonthlyTicketEditor hands that argument to the view, and
 * uploadEditedMyMonthlyTicket sends it through the shared data model and routes the ResultBean or
 * the error back to the view. Both public actions return at once when no view is attached, so
 * attachView must come first. The upload subscription is kept so that detachView can cancel a
 * pending request.
 */
package com.welbelia.basic.fun.mymonthlyticket.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.R;
import com.welbelia.basic.fun.mymonthlyticket.model.MyMonthlyTicketDataManager;
import com.welbelia.basic.fun.mymonthlyticket.model.MyMonthlyTicketServerInterface;
import com.welbelia.basic.fun.mymonthlyticket.model.bean.ResultBean;
import com.welbelia.basic.fun.mymonthlyticket.view.inter.MyMonthlyTicketCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MyMonthlyTicketCreatorPresenter extends BasePresenter<MyMonthlyTicketCreatorView> {
    /**
     * Holds the subscription of the latest upload so that detachView can cancel it.
     */
    private Subscription mSubscription;
    /**
     * One instance is shared by the editor UI, the upload call and both result callbacks, and
     * getUploadBuzObjArg exposes it too.
     */
    private MyMonthlyTicketServerInterface.UploadMyMonthlyTicketArg mUploadBuzObjArg;

    public MyMonthlyTicketCreatorPresenter(String myMonthlyTicketId) {
        mUploadBuzObjArg = new MyMonthlyTicketServerInterface.UploadMyMonthlyTicketArg(myMonthlyTicketId);
    }

    @Override
    public void attachView(MyMonthlyTicketCreatorView view) {
        super.attachView(view);
    }

    public void updateMyMonthlyTicketEditor() {
        if(!isViewAttached()) return;
        getView().showMyMonthlyTicketEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedMyMonthlyTicket() {
        if(!isViewAttached()) return;
        showLoadingDialog();

        mSubscription = MyMonthlyTicketDataManager.sMyMonthlyTicketDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Closed before the attachment check, so the loading dialog does not stay
                        // up even when the view went away mid-request.
                        dismissLoadingDialog();
                        if(!isViewAttached()) return;
                        String msg = resultBean.getResultMessage();

                        // A ResultType of 1 is success, and any other value takes the failure
                        // branch. In both branches a message that SysRes.isNotNAstring accepts is
                        // shown as sent; otherwise a default success or failure text is shown.
                        if (resultBean.getResultType() == 1) {
                            if(SysRes.isNotNAstring(msg)) {
                                getView().showInfo(msg);
                            }else{
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedMyMonthlyTicketSuccUi(mUploadBuzObjArg, resultBean);
                        }else {
                            if(SysRes.isNotNAstring(msg)) {
                                getView().showInfo(msg);
                            }else{
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedMyMonthlyTicketFailUi(mUploadBuzObjArg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        dismissLoadingDialog();
                        if(!isViewAttached()) return;
                        // Errors that ModelSourceExceptionUtils handles end here, as does
                        // NoSuchElementException, and neither shows the failure UI.
                        if(ModelSourceExceptionUtils.dealCommonException(t, getView())) return;
                        if(t instanceof NoSuchElementException) return;

                        // Shown before the error-code check, so the failure UI appears even when
                        // the authority handler then takes the status.
                        getView().showUploadEditedMyMonthlyTicketFailUi(mUploadBuzObjArg);

                        if(t instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) t).getRequestStatus();
                            // When the authority handler takes the status, the server's state
                            // message is not shown.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), status)) return;

                            status.getStateCode();
                            String msg = status.getStateMsg();
                            showInfo(msg);
                        }else {
                            // Other errors reach the user only through the failure UI; the error
                            // itself is printed as a stack trace.
                            t.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Null until the first upload, and skipped when the upload has already finished or been
        // cancelled.
        if(mSubscription != null && !mSubscription.isUnsubscribed() ) {
            mSubscription.unsubscribe();
        }
    }

    public MyMonthlyTicketServerInterface.UploadMyMonthlyTicketArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
