/*
 * Drives the upload of an edited course for a CourseCreatorView. The constructor builds one
 * UploadCourseArg from the course id. That same object is given to the view by updateCourseEditor,
 * sent by uploadEditedCourse and returned by getUploadBuzObjArg, so whatever state it holds when
 * the upload starts is what is sent. The upload result arrives through an Rx subscription kept in
 * mSubscription, and detachView cancels it. Both result callbacks check that the view is still
 * attached before using it.
 */
package com.welbelia.fun.interestclass.course.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.course.model.CourseDataManager;
import com.welbelia.fun.interestclass.course.model.CourseServerInterface;
import com.welbelia.fun.interestclass.course.model.bean.ResultBean;
import com.welbelia.fun.interestclass.course.view.inter.CourseCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 该类为课程录入功能实现类
 */

public class CourseCreatorPresenter extends BasePresenter<CourseCreatorView> {

    /**
     * Tracks the single upload in flight, so a new upload or a detach can cancel it.
     */
    private Subscription mSubscription;
    /**
     * Created once per presenter and never replaced, so the editor UI, the upload and both result
     * UIs all receive the same instance.
     */
    private CourseServerInterface.UploadCourseArg mUploadBuzObjArg;

    public CourseCreatorPresenter(String courseId) {
        mUploadBuzObjArg = new CourseServerInterface.UploadCourseArg(courseId);
    }

    @Override
    public void attachView(CourseCreatorView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Does nothing while no view is attached. Otherwise it hands the shared argument to the view
     * to show.
     */
    public void updateCourseEditor() {
        if (!isViewAttached()) {
            return;
        }

        getView().showCourseEditorUI(mUploadBuzObjArg);
    }

    /**
     * Each call cancels the previous upload before replacing mSubscription, so detachView
     * unsubscribes the only pending upload.
     */
    public void uploadEditedCourse() {
        if (!isViewAttached()) {
            return;
        }
        // The loading dialog opens before the request starts. Both callbacks dismiss it before
        // their attach check, so it is closed even when the view has gone.
        showLoadingDialog();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Subscribing starts the upload. A ResultBean goes to the first action and any error to
        // the second.
        mSubscription = CourseDataManager.sCourseDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // A message accepted by SysRes.isNotNAstring is shown as sent by the
                        // server. Otherwise a fixed success or failure string is shown instead.
                        String message = resultBean.getResultMessage();
                        // result type 1 means the submission succeeded
                        if (resultBean.getResultType() == 1) {
                            if (SysRes.isNotNAstring(message)) {
                                getView().showInfo(message);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedCourseSuccUi(mUploadBuzObjArg, resultBean);
                        } else {
                            if (SysRes.isNotNAstring(message)) {
                                getView().showInfo(message);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedCourseFailUi(mUploadBuzObjArg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // dealCommonException returning true means the error was already handled,
                        // so nothing more happens. A NoSuchElementException also ends quietly
                        // without the failure UI. Every other error shows the failure UI first.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,
                                getView())){
                            return;
                        }else if (throwable instanceof NoSuchElementException) {
                            return;
                        }else{
                            getView().showUploadEditedCourseFailUi(mUploadBuzObjArg);
                            // For an error code, the authority helper gets the first chance. When
                            // it returns false, the status message text is shown as a toast. Any
                            // other throwable is only printed.
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus status = ((ErrorCodeException) throwable)
                                        .getRequestStatus();
                                if (CommonBadAuthorityErrorCodeViewUtils
                                        .dealErrorCodeNeedView(getView(), status)) {

                                }else {
                                    status.getStateCode();
                                    String attach = status.getStateMsg();
                                    showInfo(attach);
                                }
                            } else {
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Cancelling after the base detach stops a pending upload from calling back once the view has
     * left.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns the shared argument itself, so changes made through it affect the next upload.
     */
    public CourseServerInterface.UploadCourseArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }


}
