/*
 * Lets a view edit and submit one other-info record through a single upload argument, created from
 * the id at construction and kept for the presenter's life. updateCourseRegisterOtherInfoEditor
 * hands that argument to the view to fill. uploadEditedCourseRegisterOtherInfo sends it through
 * the data manager and reports the ResultBean or the error back. The same argument object travels
 * to the success and fail view calls, and getUploadBuzObjArg exposes it, so edits made through any
 * of these references land in the next upload.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.CourseRegisterOtherInfoDataManager;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.CourseRegisterOtherInfoServerInterface;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.bean.ResultBean;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class CourseRegisterOtherInfoCreatorPresenter extends BasePresenter<CourseRegisterOtherInfoCreatorView> {

    private Subscription mSubscription;
    /**
     * Shared mutable state: the view writes into it and the upload reads it, and the presenter
     * passes the same object every time.
     */
    private CourseRegisterOtherInfoServerInterface.UploadCourseRegisterOtherInfoArg mUploadBuzObjArg;

    public CourseRegisterOtherInfoCreatorPresenter(String courseRegisterOtherInfoId){
        mUploadBuzObjArg =new CourseRegisterOtherInfoServerInterface.UploadCourseRegisterOtherInfoArg(courseRegisterOtherInfoId);
    }


    /**
     * Only delegates to the base class; no editor refresh happens on attach.
     */
    @Override
    public void attachView(CourseRegisterOtherInfoCreatorView view) {
        super.attachView(view);
    }

    /**
     * Does nothing when no view is attached; otherwise the view shows the current argument for
     * editing.
     */
    public void updateCourseRegisterOtherInfoEditor() {
        if (! isViewAttached()){
            return;
        }
        getView().showCourseRegisterOtherInfoEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedCourseRegisterOtherInfo() {
        if (! isViewAttached()){
            return;
        }

        // Both callbacks dismiss the dialog before checking attachment, so it closes even if the
        // view has gone.
        showLoadingDialog();
        mSubscription = CourseRegisterOtherInfoDataManager.sCourseRegisterOtherInfoDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();

                        if (! isViewAttached()){
                            return;
                        }
                        String resultMessage = resultBean.getResultMessage();
                        // Any result type other than 1 counts as failure; for example, 0 or 2 both
                        // lead to the fail UI.
                        if (resultBean.getResultType() != 1) {
                            // When SysRes.isNotNAstring accepts the server message, it wins over
                            // the built-in submission text, both here and on success.
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }

                            getView().showUploadEditedCourseRegisterOtherInfoFailUi(mUploadBuzObjArg);
                            return;
                        }

                        if (SysRes.isNotNAstring(resultMessage)) {
                            getView().showInfo(resultMessage);
                        } else {
                            showInfo(R.string.utils_text_Submission_successfully);
                        }


                        // Success passes both the sent argument and the server result to the view.
                        getView().showUploadEditedCourseRegisterOtherInfoSuccUi(mUploadBuzObjArg,resultBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();

                        if (! isViewAttached()){
                            return;
                        }
                        // A common error that the utility reports as handled ends here, without
                        // the fail UI.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())){
                            return;
                        }

                        // An empty result also ends silently, with no fail UI and no message.
                        if (e instanceof NoSuchElementException){
                            return;
                        }

                        // Every other error shows the fail UI before any message is chosen.
                        getView().showUploadEditedCourseRegisterOtherInfoFailUi(mUploadBuzObjArg);

                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                            // Handled authority errors show no server message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),requestStatus)) {
                                return;
                            }

                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                            return;
                        }

                        // Errors without a request status get only a stack trace, unlike the
                        // generic message in the detail presenters.
                        e.printStackTrace();
                    }
                });

    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancels a pending upload so its result no longer reaches the presenter after detach.
        if (mSubscription != null&&!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public CourseRegisterOtherInfoServerInterface.UploadCourseRegisterOtherInfoArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
