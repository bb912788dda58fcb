/*
 * Keeps one growing list of companies and fills it a page at a time from CompanyListDataManager,
 * sending PAGE_SIZE and the current keyword. reLoadFirstPage and loadNextPage both go through
 * loadPage, which cancels any request still running. Its callbacks update the list and the paging
 * flags, then call the abstract show hooks that subclasses route to their own view. A failed load
 * sets a flag that checkRefresh later turns into a fresh first-page load.
 */
package com.welbelia.fun.companyList.presenter;

import com.welbelia.fun.companyList.impl.R;
import com.welbelia.fun.companyList.model.CompanyListDataManager;
import com.welbelia.fun.companyList.model.bean.CompanyListBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Pages through the company directory (optionally filtered by a keyword) for the list and search
 * pages. A page shorter than PAGE_SIZE is the last one.
 */
abstract class BaseCompanyListPresenter<V extends BaseView> extends BasePresenter<V> {

    static final int PAGE_SIZE = 10;

    private final ArrayList<CompanyListBean> mCompanyList = new ArrayList<>();
    /**
     * Last page that loaded; 0 means none yet, so loadNextPage waits until the first load
     * succeeds.
     */
    private int mLoadedPage = 0;
    /**
     * Set once a page comes back shorter than PAGE_SIZE: 23 companies give pages of 10, 10 and 3,
     * and page 3 sets it.
     */
    private boolean mIsReachEnd = false;
    private boolean mIsLoading = false;
    private boolean mNeedRefresh = false;
    private Subscription mSubscription;
    protected String mKeyword = "";

    abstract void showListUi();

    abstract void showLoadingListUi(boolean isFirstPage, boolean needMultipleRefreshing, boolean isNextPage);

    abstract void showEmptyListUi();

    abstract void showFailListUi();

    abstract void showSelectedUiAction(CompanyListBean company);

    /**
     * Old rows stay until page 1 succeeds; its callback then clears them before adding the new
     * ones.
     */
    public void reLoadFirstPage() {
        mLoadedPage = 0;
        mIsReachEnd = false;
        mNeedRefresh = false;
        loadPage(1);
    }

    public void loadNextPage() {
        if (mIsReachEnd || mIsLoading || mLoadedPage == 0) return;
        loadPage(mLoadedPage + 1);
    }

    /**
     * Reloads when a change was flagged while the page was away (e.g. a failed load).
     */
    public void checkRefresh() {
        if (mNeedRefresh && !mIsLoading) {
            reLoadFirstPage();
        }
    }

    private void loadPage(final int page) {
        if (!isViewAttached()) return;
        mIsLoading = true;
        showLoadingListUi(page == 1, true, page > 1);
        // Cancelling the old request keeps a slow earlier response from being applied after this
        // one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = CompanyListDataManager.getCompanyListObservable(page, PAGE_SIZE, mKeyword)
                .subscribe(new Action1<List<CompanyListBean>>() {
                    @Override
                    public void call(List<CompanyListBean> list) {
                        // Cleared before the view check, so a response that arrives after detach
                        // doesn't block later loads.
                        mIsLoading = false;
                        if (!isViewAttached()) return;
                        showLoadingListUi(false, false, false);
                        if (page == 1) mCompanyList.clear();
                        if (list != null) mCompanyList.addAll(list);
                        mLoadedPage = page;
                        mIsReachEnd = list == null || list.size() < PAGE_SIZE;
                        if (mCompanyList.isEmpty()) {
                            showEmptyListUi();
                        } else {
                            showListUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mIsLoading = false;
                        if (!isViewAttached()) return;
                        showLoadingListUi(false, false, false);
                        // Treated as no data rather than a failure: page 1 empties the list, a
                        // later page only marks the end, and no refresh is flagged.
                        if (e instanceof NoSuchElementException) {
                            if (page == 1) {
                                mCompanyList.clear();
                                showEmptyListUi();
                            } else {
                                mIsReachEnd = true;
                            }
                            return;
                        }
                        // A failed later page keeps the rows already shown and leaves mLoadedPage
                        // unchanged, so the next loadNextPage retries that page.
                        mNeedRefresh = true;
                        if (page == 1) showFailListUi();
                        // A true result means the error was handled there, and no message is shown
                        // here.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                        if (e instanceof ErrorCodeException) {
                            showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                        } else {
                            e.printStackTrace();
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }
                });
    }

    /**
     * Unlike selectCompany, this does no bounds check: a position outside 0 to count minus 1
     * throws.
     */
    public CompanyListBean getCompanyListBean8Position(int position) {
        return mCompanyList.get(position);
    }

    public int getCompanyListBeanListCount() {
        return mCompanyList.size();
    }

    public void selectCompany(int position) {
        if (!isViewAttached() || position < 0 || position >= mCompanyList.size()) return;
        showSelectedUiAction(mCompanyList.get(position));
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // An unsubscribed request never calls back, so mIsLoading is reset here or later loads
        // would stay blocked.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mIsLoading = false;
    }
}
