/*
 * Loads one other-info record for a declaration screen and moves a detail view through loading,
 * content, empty and failure states. updateCourseRegisterOtherInfoDetail builds a request for the
 * id given at construction, waits for the view's login observable to yield a user, then flatMaps
 * that user into the data manager's detail observable. Results go first to an optional listener
 * and then, only while a view is attached, into the cached bean and the view. detachView cancels
 * the running request. getCourseRegisterOtherInfoBean returns the last bean stored while a view
 * was attached, or null before any.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.CourseRegisterOtherInfoDataManager;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.CourseRegisterOtherInfoServerInterface;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.bean.CourseRegisterOtherInfoBean;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CourseRegisterDeclarationPresenter extends BasePresenter<CourseRegisterOtherInfoDetailView> {
    /**
     * The one running detail request; it is replaced on each update and cancelled on detach.
     */
    private Subscription mSubscription;
    private String mCourseRegisterOtherInfoId;
    /**
     * Left unchanged when a result arrives with no view attached, so it may lag behind what the
     * listener received.
     */
    CourseRegisterOtherInfoBean mCourseRegisterOtherInfoBean;

    public interface OnCourseRegisterOtherInfoDetailListener {
        void onGetCourseRegisterOtherInfoDetailFail(Throwable e);
        void onGetCourseRegisterOtherInfoDetailSucc(CourseRegisterOtherInfoBean courseRegisterOtherInfoBean);
    }

    private OnCourseRegisterOtherInfoDetailListener mListener;


    public CourseRegisterDeclarationPresenter(String courseRegisterOtherInfoId) {
        mCourseRegisterOtherInfoId=courseRegisterOtherInfoId;
    }

    /**
     * Returns at once when no view is attached, so no request starts and the listener is never
     * called for that attempt.
     */
    public void updateCourseRegisterOtherInfoDetail(final String type) {
        if (! isViewAttached()){
            return;
        }
        getView().showLoadingCourseRegisterOtherInfoDetailUi();

        final CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoDetailArg mGetCourseRegisterOtherInfoDetailArg =new CourseRegisterOtherInfoServerInterface.GetCourseRegisterOtherInfoDetailArg(mCourseRegisterOtherInfoId);
        mGetCourseRegisterOtherInfoDetailArg.setType(type);
        // Cancelling the previous request first means only the newest call's callbacks can reach
        // the view and listener.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<CourseRegisterOtherInfoBean>>() {
            @Override
            public Observable<CourseRegisterOtherInfoBean> call(UserInterface userInterface) {
                // The argument gets its user only here, so the request is completed only after
                // login yields a user.
                mGetCourseRegisterOtherInfoDetailArg.setUser(userInterface);
                return CourseRegisterOtherInfoDataManager.sCourseRegisterOtherInfoDataModel.getBuzObjDetailObservable(mGetCourseRegisterOtherInfoDetailArg)
                        .Observable();
            }
        })
                .subscribe(new Action1<CourseRegisterOtherInfoBean>() {
                    @Override
                    public void call(CourseRegisterOtherInfoBean courseRegisterOtherInfoBean) {
                        // The listener hears every outcome, even after the view detaches, because
                        // it runs before the attachment check.
                        if (mListener != null) {
                            mListener.onGetCourseRegisterOtherInfoDetailSucc(courseRegisterOtherInfoBean);
                        }

                        if (! isViewAttached()){
                            return;
                        }
                        mCourseRegisterOtherInfoBean =courseRegisterOtherInfoBean;
                        getView().showCourseRegisterOtherInfoDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                        if (mListener != null) {
                            mListener.onGetCourseRegisterOtherInfoDetailFail(e);
                        }


                        if (! isViewAttached()){
                            return;
                        }
                        // When dealCommonException returns true, the common error counts as
                        // already shown, and only the fail state is set here.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailCourseRegisterOtherInfoDetailUi();
                            return;
                        }

                        // An empty result maps to the empty state rather than to failure, with no
                        // message.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyCourseRegisterOtherInfoDetailUi();
                            return;
                        }

                        // From here on, the fail state is shown before any message is chosen.
                        getView().showFailCourseRegisterOtherInfoDetailUi();

                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                            // Authority errors handled here stop without the server message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),requestStatus)) {
                                return;
                            }

                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                            return;
                        }
                        // Errors without a request status fall back to the generic
                        // failed-to-get-data message and a stack trace.
                        showInfo(R.string.util_toast_failed_get_data);
                        e.printStackTrace();
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling after the base detach stops the callbacks of an in-flight request.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public CourseRegisterOtherInfoBean getCourseRegisterOtherInfoBean() {
        return mCourseRegisterOtherInfoBean;
    }

    public CourseRegisterDeclarationPresenter setListener(OnCourseRegisterOtherInfoDetailListener listener) {
        mListener = listener;
        return this;
    }
}
