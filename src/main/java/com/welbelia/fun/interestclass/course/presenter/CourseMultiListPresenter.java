/*
 * Pages through a course list filtered by one status id and gathers the pages in a cache held by
 * this presenter's own CourseDataModel. checkRefresh and reLoadFirstPage start from page 1, and
 * reLoadFirstPage clears the cache first. loadNextPage asks the cache for the next page number
 * until the cache reports the end. Every load waits on the view's login action for a user, sets
 * that user on the request argument and then fetches the page. The success callback ignores the
 * list it receives, so the view reads items through the cache accessors. mSubscription also acts
 * as a busy flag: while it is active, no new load or reload starts.
 */
package com.welbelia.fun.interestclass.course.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.course.model.CourseDataModel;
import com.welbelia.fun.interestclass.course.model.CourseServerInterface;
import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.fun.interestclass.course.view.inter.CourseMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CourseMultiListPresenter extends BasePresenter<CourseMultiListView> {
    
    private Subscription mSubscription;

    private CourseDataModel mCourseDataModel;


    /**
     * Status filter fixed at construction and placed in every page request argument.
     */
    private String mCourseStatusId;


    /**
     * Each presenter creates its own data model, so other instances do not share its page cache.
     */
    public CourseMultiListPresenter(String mCourseStatusId) {
        this.mCourseStatusId = mCourseStatusId;
        mCourseDataModel = new CourseDataModel();
    }

    /**
     * Does nothing while a load is running; otherwise it loads page 1 only if the cache is empty,
     * so a list that already has items is not fetched again.
     */
    public void checkRefresh(){
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }

        if (getCourseDataModel().getCourseMultiPageCache().isEmpty()){
            reLoadFirstPage();
        }
    }


    /**
     * Ignored while a load is running, so a request in flight is not undone; otherwise it clears
     * the cached pages and redraws before fetching page 1.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }
        getCourseDataModel().destroyBuzObjMultiCache();
        getView().showCourseListUi();
        loadFirstPage();

    }

    private CourseDataModel getCourseDataModel(){
        return mCourseDataModel;
    }

    private void loadFirstPage() {
        getCourseList8Page(1);
    }

    /**
     * Stops once the cache reports the end; the next page number comes from the cache, not from a
     * counter here.
     */
    public void loadNextPage(){
        CourseDataModel.CourseMultiPageBuzObjCache mCourseMultiPageBuzObjCache = getCourseDataModel().getCourseMultiPageCache();

        if (mCourseMultiPageBuzObjCache.isReachEnd()) {
            return;
        }

        getCourseList8Page(mCourseMultiPageBuzObjCache.getNextPagination());
    }


    public void getCourseList8Page(final int page) {


        if (!isViewAttached()) {
            return;
        }

        // Together with the view check above, this means at most one page request started here
        // runs at a time.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        CourseDataModel.CourseMultiPageBuzObjCache mCourseMultiPageBuzObjCache = getCourseDataModel().getCourseMultiPageCache();
        // The first flag passed to showLoadingCourseListUi says whether the cache is empty. The
        // callbacks below pass (false, false, true) when no more data is reported and (false,
        // false, false) in every other case.
        boolean isEmpty = mCourseMultiPageBuzObjCache.isEmpty();
        getView().showLoadingCourseListUi(isEmpty, true, false);
        // A new argument for each call, because the user is set on it only once the login action
        // emits.
        final CourseServerInterface.GetCourseMultiListArg lArg = new CourseServerInterface.GetCourseMultiListArg(mCourseStatusId);

        // The page fetch waits until the view's login action emits a user; flatMap starts a fetch
        // for each user emitted.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<CourseBean>>>() {
                    @Override
                    public Observable<List<CourseBean>> call(UserInterface userInterface) {
                        lArg.setUser(userInterface);
                        return getCourseDataModel().getBuzObjMultiListObservable(page, lArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<CourseBean>>() {
                               @Override
                               public void call(List<CourseBean> data) {
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // The list delivered here is not used; the view redraws from
                                   // the cache through the accessors.
                                   getView().showLoadingCourseListUi(false, false, false);
                                   getView().showCourseListUi();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showLoadingCourseListUi(false, false, false);
                                    getView().showFailCourseListUi();
                                    return;
                                }

                                CourseDataModel.CourseMultiPageBuzObjCache mCourseMultiPageBuzObjCache = getCourseDataModel().getCourseMultiPageCache();

                                // No more data sets the third loading flag. The empty state
                                // appears only when no earlier page is cached, so reaching the end
                                // after some pages keeps those items visible.
                                if (throwable instanceof NoSuchElementException) {
                                    getView().showLoadingCourseListUi(false, false, true);
                                    if (mCourseMultiPageBuzObjCache.isEmpty()) {
                                        getView().showEmptyCourseListUi();
                                    }
                                    return;
                                }

                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus mRequestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), mRequestStatus)) {
                                        return;
                                    }

                                    int mErrorCode = mRequestStatus.getStateCode();
                                    String mErrorMessage = mRequestStatus.getStateMsg();

                                    switch (mErrorCode) {
                                        // server reports no data
                                        case 2003:
                                            // Handled the same way as the NoSuchElementException
                                            // case above.
                                            getView().showLoadingCourseListUi(false, false, true);
                                            if (mCourseMultiPageBuzObjCache.isEmpty()) {
                                                getView().showEmptyCourseListUi();
                                            }
                                            break;


                                        // Any other code shows the failed state and the server's
                                        // message.
                                        default:
                                            getView().showLoadingCourseListUi(false, false, false);
                                            getView().showFailCourseListUi();
                                            showInfo(mErrorMessage);
                                            break;
                                    }

                                } else {
                                    // A throwable that is neither handled as common nor an
                                    // ErrorCodeException gets the failed state and a generic
                                    // toast.
                                    getView().showLoadingCourseListUi(false, false, false);
                                    getView().showFailCourseListUi();
                                    showInfo(R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }

                            }
                        }

                );


    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a page load still running; an absent or finished subscription is left alone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<CourseBean> getCourseBeanList() {
        return getCourseDataModel().getCourseMultiPageCache().getPageBuzObjList();
    }

    /**
     * Delegates to the cache; selectCourse below treats a null result as nothing to select.
     */
    public CourseBean getCourseBean8Position(int position) {

        return getCourseDataModel().getCourseMultiPageCache().getPageBuzObj8Position(position);
    }


    public void selectCourse(int position) {
        CourseBean mCourseBean =  getCourseBean8Position(position);
        // If the cache returns null, the view is not notified.
        if (mCourseBean == null) {
            return;
        }
        getView().showSelectedCourseUiAction(mCourseBean);
    }


    public int getCourseListSize() {
        return getCourseDataModel().getCourseMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Drops the cached pages without reloading and without checking for a load in progress.
     */
    public void clearCache(){
        getCourseDataModel().destroyBuzObjMultiCache();
    }
}
