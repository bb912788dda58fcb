/*
 * Loads one unpaged course list through the shared course data model and keeps the last list it
 * received so the view can read items by position. updateCourseList builds the request from one
 * reused argument object and subscribes. On success it stores the list in mCourseBeanList and
 * tells the view to redraw. Errors are sorted into empty, failed or authority-handled states. The
 * subscription is kept so detachView can cancel a request still running, and the accessors read
 * mCourseBeanList directly, so they need a finished load first.
 */
package com.welbelia.fun.interestclass.course.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.course.model.CourseDataManager;
import com.welbelia.fun.interestclass.course.model.CourseServerInterface;
import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.fun.interestclass.course.view.inter.CourseListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CourseListPresenter extends BasePresenter<CourseListView> {

    /**
     * Null until the first successful load; each later result replaces it, and the accessors below
     * read it.
     */
    List<CourseBean> mCourseBeanList;

    private Subscription mSubscription;

    /**
     * Created once with the presenter and passed unchanged to every request.
     */
    private CourseServerInterface.GetCourseListArg mGetBuzObjListArg = new CourseServerInterface.GetCourseListArg();

    public void updateCourseList(){

        // With no attached view there is nothing to update, so no request starts.
        if (!isViewAttached()){
            return;
        }


        // The full loading state appears only before any list has arrived; a refresh over an
        // existing list leaves that list on screen.
        if (mCourseBeanList == null) {
            getView().showLoadingCourseListUi();
        }

        // The new subscription overwrites mSubscription, and detachView cancels whichever one the
        // field holds.
        mSubscription = CourseDataManager.sCourseDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<CourseBean>>>() {

                    @Override
                    public Observable<List<CourseBean>> call(HttpRequestable httpRequestable) {
                        // A local list that shadows the field. It gets twenty beans with ids "0"
                        // to "19" and matching names; for example, i = 3 gives id "3" and name
                        // "Course 3".
                        List<CourseBean> mCourseBeanList = new ArrayList<>();
                        for (int i = 0; i < 20; i++){
                            mCourseBeanList.add(new CourseBean("" + i, "Course " + i));
                        }

                        return Observable.just(mCourseBeanList);
                    }
                }, new Func1<List<CourseBean>, String>() {
                    @Override
                    public String call(List<CourseBean> mCourseBeanList) {
                        // Serializes a course list to a JSON string with Gson and is passed to the
                        // model together with the creator above.
                        return new Gson().toJson(mCourseBeanList);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<CourseBean>>() {
                               @Override
                               public void call(List<CourseBean> mCourseBeanList) {
                                   // The view may have detached while the request ran, so a late
                                   // result is dropped.
                                   if (!isViewAttached()){
                                       return;
                                   }
                                   // Stored before showCourseListUi so that view reads through
                                   // getCourseBeanList and getCourseListSize see the new list.
                                   CourseListPresenter.this.mCourseBeanList = mCourseBeanList;
                                   getView().showCourseListUi();

                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   if (!isViewAttached()){
                                       return;
                                   }
                                   // The utility, given the view, handles common exceptions first;
                                   // when it returns true the presenter only switches to the
                                   // failed state.
                                   if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                       getView().showFailCourseListUi();
                                       return;
                                   }

                                   // A NoSuchElementException is treated as no data, so the view
                                   // shows the empty state, not a failure.
                                   if (throwable instanceof NoSuchElementException) {
                                       getView().showEmptyCourseListUi();
                                       return;
                                   }

                                   if (throwable instanceof ErrorCodeException) {
                                       RequestStatus mRequestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                                       // When the utility handles an authority error code with the
                                       // view, nothing more is shown here.
                                       if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), mRequestStatus)) {
                                           return;
                                       }

                                       int mErrorCode = mRequestStatus.getStateCode();
                                       String mErrorMessage = mRequestStatus.getStateMsg();

                                       switch (mErrorCode) {
                                           // server reports no data
                                           case 2003:
                                               getView().showEmptyCourseListUi();
                                               break;

                                           // Any other code shows the server's message and then
                                           // the failed state.
                                           default:
                                               showInfo(mErrorMessage);
                                               getView().showFailCourseListUi();
                                               break;
                                       }

                                   } else {
                                       // A throwable that is neither handled as common nor an
                                       // ErrorCodeException gets a generic toast and the failed
                                       // state.
                                       showInfo(R.string.util_toast_failed_get_data);
                                       getView().showFailCourseListUi();
                                       throwable.printStackTrace();
                                   }
                               }
                           }

                );
    }
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a request still running; a subscription that is absent or already finished is
        // left alone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<CourseBean> getCourseBeanList() {
        return mCourseBeanList;
    }

    /**
     * Throws before the first successful load, because mCourseBeanList is still null, and also for
     * a position outside the list.
     */
    public CourseBean getCourseBean8Position(int position) {
        return mCourseBeanList.get(position);
    }

    /**
     * Hands the bean at this position to the view; it has the same preconditions as
     * getCourseBean8Position.
     */
    public void selectCourse(int position) {
        CourseBean mCourseBean = getCourseBean8Position(position);
        getView().showSelectedCourseUiAction(mCourseBean);
    }

    /**
     * Needs a finished load; before that mCourseBeanList is null.
     */
    public int getCourseListSize() {
        return mCourseBeanList.size();
    }
}
