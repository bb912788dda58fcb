/*
 * Keeps the signed-in user's booking records in one growing list that the view reads by position,
 * fetching them PAGE_SIZE at a time, and cancels a chosen record. Every fetch and cancel first
 * goes through the view's showUserLoginUiAction, and the user it emits is passed on to
 * ClubHouseBookingDataManager. Page loads share mLoadedPage, mIsReachEnd and mIsLoading:
 * reLoadFirstPage resets the paging and replaces the rows, while loadNextPage appends the
 * following page. A successful cancel reloads from page 1, and detachView drops both pending
 * requests.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ClubHouseBookingDataManager;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookFacilityResultBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ChbRecordListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * My booking records, page by page (newest first), and cancelling one of them.
 */
public class ClubHouseRecordListPresenter extends BasePresenter<ChbRecordListView> {

    /**
     * A page with fewer items than this counts as the last one; for example, 7 items on page 3 set
     * mIsReachEnd.
     */
    public static final int PAGE_SIZE = 10;

    private final ArrayList<RecordListItem> mRecordList = new ArrayList<>();
    /**
     * The last page number merged into mRecordList; 0 means nothing is loaded yet, so the next
     * request asks for page 1.
     */
    private int mLoadedPage = 0;
    private boolean mIsReachEnd = false;
    /**
     * Blocks loadNextPage while a page request is in flight; reLoadFirstPage does not check it and
     * replaces the pending request instead.
     */
    private boolean mIsLoading = false;
    /**
     * Kept so that a newer request of the same kind, or detachView, can unsubscribe the older one.
     */
    private Subscription mListSubscription;
    private Subscription mCancelSubscription;

    /**
     * The rows are not cleared here, only when page 1 arrives, so the view can still read the old
     * rows until then.
     */
    public void reLoadFirstPage() {
        mLoadedPage = 0;
        mIsReachEnd = false;
        loadPage(1);
    }

    public void loadNextPage() {
        if (mIsReachEnd || mIsLoading) return;
        loadPage(mLoadedPage + 1);
    }

    private void loadPage(final int page) {
        if (!isViewAttached()) return;
        mIsLoading = true;
        // Passes true only for page 1, when the whole list is being loaded again rather than
        // extended.
        getView().showLoadingRecordListUi(page == 1);
        // Only one list request runs at a time, so a reload drops a pending next-page request
        // before its rows can be appended after page 1.
        unsubscribe(mListSubscription);
        mListSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<RecordListItem>>>() {
                    @Override
                    public Observable<List<RecordListItem>> call(UserInterface user) {
                        return ClubHouseBookingDataManager.getRecordListObservable(user, page, PAGE_SIZE);
                    }
                })
                .subscribe(new Action1<List<RecordListItem>>() {
                    @Override
                    public void call(List<RecordListItem> list) {
                        // Reset before the attach check, so paging is unblocked even when the
                        // result is not shown.
                        mIsLoading = false;
                        if (!isViewAttached()) return;
                        // Page 1 replaces the rows and later pages append; for example, pages of
                        // 10, 10 and 4 give 24 rows and set mIsReachEnd after page 3.
                        if (page == 1) mRecordList.clear();
                        mRecordList.addAll(list);
                        mLoadedPage = page;
                        mIsReachEnd = list.size() < PAGE_SIZE;
                        // The empty state depends on the total row count, not on the size of this
                        // page.
                        if (mRecordList.isEmpty()) {
                            getView().showEmptyRecordListUi();
                        } else {
                            getView().showRecordListUi(mIsReachEnd);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mIsLoading = false;
                        if (!isViewAttached()) return;
                        // Rows loaded earlier stay in mRecordList; dealError then adds a message.
                        getView().showFailRecordListUi();
                        dealError(e);
                    }
                });
    }

    public int getRecordCount() {
        return mRecordList.size();
    }

    /**
     * position must be below getRecordCount(), or ArrayList.get throws.
     */
    public RecordListItem getRecord8Position(int position) {
        return mRecordList.get(position);
    }

    public boolean isReachEnd() {
        return mIsReachEnd;
    }

    public void cancelBooking(final RecordListItem item) {
        if (!isViewAttached()) return;
        showLoadingDialog();
        unsubscribe(mCancelSubscription);
        mCancelSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<BookFacilityResultBean>>() {
                    @Override
                    public Observable<BookFacilityResultBean> call(UserInterface user) {
                        return ClubHouseBookingDataManager.cancelBookingObservable(user, item.getBookId());
                    }
                })
                .subscribe(new Action1<BookFacilityResultBean>() {
                    @Override
                    public void call(BookFacilityResultBean result) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // A resultType of 1 counts as success. Any other value shows resultMessage
                        // if SysRes.isNotNAstring accepts it, and a generic submission-failed text
                        // otherwise.
                        if (result.getResultType() == 1) {
                            getView().showCancelBookingSuccUi(result.getResultMessage());
                            // The list is fetched again from page 1 instead of removing the
                            // cancelled row from the cached list.
                            reLoadFirstPage();
                        } else if (SysRes.isNotNAstring(result.getResultMessage())) {
                            getView().showInfo(result.getResultMessage());
                        } else {
                            showInfo(R.string.utils_text_Submission_Failed);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        dealError(e);
                    }
                });
    }

    /**
     * Tries the handlers in order and stops at the first one that takes the error: common
     * exception handling, then bad-authority handling of a server error code, then a message. That
     * message is the server's state message for an ErrorCodeException and a generic load-failure
     * text for anything else, including cancel errors.
     */
    private void dealError(Throwable e) {
        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
        if (e instanceof ErrorCodeException) {
            RequestStatus rs = ((ErrorCodeException) e).getRequestStatus();
            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), rs)) {
                return;
            }
            showInfo(rs.getStateMsg());
        } else {
            e.printStackTrace();
            showInfo(R.string.util_toast_failed_get_data);
        }
    }

    /**
     * Accepts null, so it can be called before the first request exists.
     */
    private static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Both pending requests are dropped after the base detach; the callbacks also check
        // isViewAttached.
        unsubscribe(mListSubscription);
        unsubscribe(mCancelSubscription);
    }
}
