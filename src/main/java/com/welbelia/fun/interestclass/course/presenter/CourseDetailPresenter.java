/*
 * Loads one course's details for a CourseDetailView. updateCourseDetail first waits for a user
 * from the view's login observable, then uses flatMap to turn that user into a detail request
 * carrying it. The loaded course is stored in mCourseBean, which getCourseBean and
 * getCourseFee8Position read. An optional listener hears each success or failure whether or not a
 * view is attached, while view updates happen only while attached. detachView cancels the request
 * kept in mSubscription.
 */
package com.welbelia.fun.interestclass.course.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.course.model.CourseDataManager;
import com.welbelia.fun.interestclass.course.model.CourseServerInterface;
import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.fun.interestclass.course.view.inter.CourseDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 课程详情次类用于实现系统详情获取功能
 */

public class CourseDetailPresenter extends BasePresenter<CourseDetailView> {

    private Subscription mSubscription;
    /**
     * Set through setListener, which returns the presenter so calls can be chained. It may stay
     * null.
     */
    private OnCourseDetailListener mListener;
    /**
     * Null until the first success that arrives while a view is attached. A later failure leaves
     * the previous course in place.
     */
    CourseBean mCourseBean;
    private String mCourseId;

    public CourseDetailPresenter(String courseId) {
        mCourseId = courseId;
    }

    public void updateCourseDetail() {
        if (!isViewAttached()) {
            return;
        }

        // The loading UI appears before any earlier request is cancelled or a new one starts.
        getView().showLoadingCourseDetailUi();
        // A fresh argument is built on each call. It is final because the anonymous Func1 below
        // captures it to attach the user.
        final CourseServerInterface.GetCourseDetailArg arg
                = new CourseServerInterface.GetCourseDetailArg(mCourseId);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The detail request starts only when the login observable emits a user. flatMap starts
        // one request per emitted user and merges their results into this subscription.
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<CourseBean>>() {
                    @Override
                    public Observable<CourseBean> call(UserInterface userInterface) {
                        arg.setUser(userInterface);
                        return CourseDataManager.sCourseDataModel.getBuzObjDetailObservable(arg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<CourseBean>() {
                    @Override
                    public void call(CourseBean courseBean) {
                        // The listener is told before the attach check, so it receives the course
                        // even when the view is not attached. The course is not stored in that
                        // case.
                        if (mListener != null) {
                            mListener.onGetCourseDetailSucc(courseBean);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        mCourseBean = courseBean;
                        getView().showCourseDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetCourseDetailFail(throwable);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Unlike the creator presenter, a commonly handled error still shows the
                        // failure UI. A NoSuchElementException shows the empty state instead of
                        // the failure state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailCourseDetailUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyCourseDetailUi();
                        } else {
                            getView().showFailCourseDetailUi();
                            // An error code goes to the authority helper first, and its status
                            // message is toasted only when that helper returns false. Any other
                            // error shows a generic failure toast and prints the stack trace.
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus status = ((ErrorCodeException) throwable)
                                        .getRequestStatus();
                                if (CommonBadAuthorityErrorCodeViewUtils
                                        .dealErrorCodeNeedView(getView(), status)) {

                                } else {
                                    status.getStateCode();
                                    String attach = status.getStateMsg();
                                    showInfo(attach);
                                }
                            } else {
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Cancelling here stops the login wait or the detail request from calling back after the view
     * has left.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public CourseBean getCourseBean() {
        return mCourseBean;
    }

    public CourseDetailPresenter setListener(OnCourseDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Delegates to the stored course. It throws NullPointerException if no course has loaded yet,
     * and fails as CourseBean does for a bad position or a null fee list.
     */
    public CourseBean.CourseFeeBean getCourseFee8Position(int position){
      return mCourseBean.getCourseFee8Position(position);
    }

    /**
     * Lets a caller outside the view observe the detail load. Exactly one method runs per result
     * or error delivered to the subscription.
     */
    public interface OnCourseDetailListener {
        void onGetCourseDetailSucc(CourseBean courseBean);

        void onGetCourseDetailFail(Throwable throwable);
    }

}
