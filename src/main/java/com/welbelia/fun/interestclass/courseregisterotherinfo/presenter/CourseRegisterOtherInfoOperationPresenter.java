/*
 * Submits one edit of the "other info" text. It builds an argument from the text, waits for the
 * view's login action to emit a user, attaches that user and then calls the shared data model's
 * modify request. The ResultBean's type decides between the success and fail UI, and errors are
 * mapped to messages. A new submission cancels any earlier one. The loading dialog is shown before
 * the request, and both callbacks dismiss it as their first step.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.CourseRegisterOtherInfoDataManager;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.CourseRegisterOtherInfoServerInterface;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.bean.ResultBean;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoOperationsView;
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

public class CourseRegisterOtherInfoOperationPresenter extends BasePresenter<CourseRegisterOtherInfoOperationsView> {
    private Subscription mSubscription;

    public CourseRegisterOtherInfoOperationPresenter() {
    }

    //---------------------------------------- Edit CourseRegisterOtherInfo----------------
    public void editCourseRegisterOtherInfo(String detailed) {
        // Wraps the raw text in the argument object that travels through the whole request.
        CourseRegisterOtherInfoServerInterface.EditCourseRegisterOtherInfoArg editCourseRegisterOtherInfoArg = new CourseRegisterOtherInfoServerInterface.EditCourseRegisterOtherInfoArg(detailed);
        editCourseRegisterOtherInfo(editCourseRegisterOtherInfoArg);
    }

    private void editCourseRegisterOtherInfo(final CourseRegisterOtherInfoServerInterface.EditCourseRegisterOtherInfoArg editCourseRegisterOtherInfoArg) {
        if (!isViewAttached()) {
            return;
        }
        // The dialog is shown before any early return below, and both callbacks dismiss it.
        showLoadingDialog();
        // Cancelling the earlier submission means only the latest edit's callbacks reach the view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // flatMap chains the modify request after the login observable, so nothing is sent until a
        // user is emitted.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // Mutates the shared argument, so the same instance, now carrying the
                        // user, reaches the success or fail UI.
                        editCourseRegisterOtherInfoArg.setUser(user);
                        return CourseRegisterOtherInfoDataManager.sCourseRegisterOtherInfoDataModel.modifyBuzObjResultObservable(editCourseRegisterOtherInfoArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // The server message is shown as-is when SysRes.isNotNAstring accepts it;
                        // otherwise a fixed success or failure string is used.
                        String resultMessage=resultBean.getResultMessage();
                        // result type 1 means success
                        if(resultBean.getResultType()!=1){
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            }else {
                                showInfo(com.welbelia.fun.interestclass.R.string.utils_text_Submission_Failed);
                            }
                            // The fail UI receives the exact argument that was submitted.
                            getView().showEditCourseRegisterOtherInfoFailUi(editCourseRegisterOtherInfoArg);
                        }else {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            }else {
                                showInfo(com.welbelia.fun.interestclass.R.string.utils_text_Submission_successfully);
                            }
                            getView().showEditCourseRegisterOtherInfoSuccUi(editCourseRegisterOtherInfoArg, resultBean);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the common handler takes the error, nothing more is shown.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            dismissLoadingDialog();
                            return;
                        }
                        // A NoSuchElementException only closes the dialog, with no message.
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                        } else if (throwable instanceof ErrorCodeException) {
                            dismissLoadingDialog();
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // When the authority helper handles the status, no message is shown
                            // here.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),requestStatus)){
                                return;
                            }
                            requestStatus.getStateCode();
                            // The server's message is shown whatever the state code is.
                            String adviceMsg = requestStatus.getStateMsg();
                            showInfo(adviceMsg);
                        } else {
                            dismissLoadingDialog();
                            // Any other error gets the generic failed-to-get-data string and a
                            // printed stack trace.
                            showInfo(com.welbelia.fun.interestclass.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling on detach keeps a pending submission from calling back into a view that is
        // gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
