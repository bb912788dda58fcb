/*
 * Submits a course edit for the logged-in user and reports the result to the view. The public
 * editCourse wraps the description in an EditCourseArg and passes it to the private overload. That
 * overload shows a loading dialog, waits on the view's login action for a user, sets the user on
 * the argument and sends the change through the shared course data model. A result whose type is
 * not 1 takes the fail path and any other result takes the success path. Each path shows the
 * server's message when SysRes accepts it, otherwise a fixed string, and detachView cancels a
 * submission still running.
 */
package com.welbelia.fun.interestclass.course.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.course.model.CourseDataManager;
import com.welbelia.fun.interestclass.course.model.CourseServerInterface;
import com.welbelia.fun.interestclass.course.model.bean.ResultBean;
import com.welbelia.fun.interestclass.course.view.inter.CourseOperationsView;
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

public class CourseOperationPresenter extends BasePresenter<CourseOperationsView> {
    
    private Subscription mSubscription;

    public CourseOperationPresenter() {
    }
    /**
     * The argument built here is the same one later passed to the view's success or fail callback.
     */
    public void editCourse(String desc){
        CourseServerInterface.EditCourseArg mEditCourseArg = new CourseServerInterface.EditCourseArg(desc);
        editCourse(mEditCourseArg);

    }

    /**
     * With no view attached, no dialog is shown and no request is sent.
     */
    private void editCourse(final CourseServerInterface.EditCourseArg editArg) {
        if (!isViewAttached()){
            return;
        }

        showLoadingDialog();

        // Each user emitted by the login action sends one modify request, and every request reuses
        // the same argument object.
        mSubscription =  getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        editArg.setUser(userInterface);
                        return CourseDataManager.sCourseDataModel.modifyBuzObjResultObservable(editArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean mEditCourseResultBean) {
                        // Dismissed before the attachment check so the dialog closes even when the
                        // view has gone.
                        dismissLoadingDialog();
                        if (!isViewAttached()){
                            return;
                        }
                        // The message comes from the server when SysRes.isNotNAstring accepts it;
                        // otherwise a fixed failure or success string from resources is shown.
                        String mResultMessage = mEditCourseResultBean.getResultMessage();
                        // result type 1 means success
                        if (mEditCourseResultBean.getResultType() != 1) {
                            if (SysRes.isNotNAstring(mResultMessage)) {
                                getView().showInfo(mResultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            // Hands the submitted argument back to the view along with the
                            // failure.
                            getView().showEditCourseFailUi(editArg);
                        } else {
                            if (SysRes.isNotNAstring(mResultMessage)) {
                                getView().showInfo(mResultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            // The success callback receives the result bean as well as the
                            // argument.
                            getView().showEditCourseSuccUi(editArg, mEditCourseResultBean);

                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Dismissing first closes the dialog on every error path below, including
                        // the early returns.
                        dismissLoadingDialog();
                        if (!isViewAttached()){
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }

                        // A NoSuchElementException ends the call quietly, with no message shown.
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }
                        dismissLoadingDialog();

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus mRequestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            // When the utility handles an authority error code with the view,
                            // nothing more is shown here.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), mRequestStatus)) {
                                return;
                            }

                            mRequestStatus.getStateCode();
                            String mErrorMessage = mRequestStatus.getStateMsg();


                            // Other error codes show only the server's message; no error path
                            // calls the view's fail callback.
                            showInfo(mErrorMessage);


                        } else {
                            // A throwable that is neither handled as common nor an
                            // ErrorCodeException gets a generic toast, and its stack trace is
                            // printed.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a submission still running; an absent or finished subscription is left alone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
