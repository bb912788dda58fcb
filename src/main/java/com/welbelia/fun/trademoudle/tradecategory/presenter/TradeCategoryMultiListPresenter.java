/*
 * Runs a paged list of trade categories for one status id. It requests pages from the shared
 * static data model, and the view reads items back through getters that query that model's
 * multi-page cache. One Subscription field allows one page request at a time: checkRefresh and
 * getTradeCategoryList8Page return early while a request is active, and reLoadFirstPage cancels
 * it, clears the cache and restarts from page 1. loadNextPage takes the next page number from the
 * cache and stops once the cache reports the end. The callbacks set the view's loading, list,
 * empty and failure states, and detachView cancels any request still running.
 */
package com.welbelia.fun.trademoudle.tradecategory.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.trade.R;
import com.welbelia.fun.trademoudle.tradecategory.model.TradeCategoryDataManager;
import com.welbelia.fun.trademoudle.tradecategory.model.TradeCategoryDataModel;
import com.welbelia.fun.trademoudle.tradecategory.model.TradeCategoryServerInterface;
import com.welbelia.fun.trademoudle.tradecategory.model.bean.TradeCategoryBean;
import com.welbelia.fun.trademoudle.tradecategory.view.inter.TradeCategoryMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class TradeCategoryMultiListPresenter extends BasePresenter<TradeCategoryMultiListView> {
    /**
     * The request in flight. While it is non-null and not unsubscribed, it blocks new page loads.
     */
    private Subscription mSubscription;
    /**
     * Set once at construction and put into the argument of every list request.
     */
    private String mTradeCategoryStatusId;


    public TradeCategoryMultiListPresenter(String tradeCategoryStatusId){
        mTradeCategoryStatusId = tradeCategoryStatusId;
    }

    /**
     * Loads page 1 only when no request is running and the shared cache is empty, so items already
     * cached are kept instead of fetched again.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        boolean isEmpty = TradeCategoryDataManager.sTradeCategoryDataModel.getTradeCategoryMultiPageCache().isEmpty();
        if (!isEmpty) {
            return;
        } else {
            reLoadFirstPage();
        }
    }
    public void reLoadFirstPage() {
        // Cancelling first is required, because otherwise the busy guard in
        // getTradeCategoryList8Page would drop the fresh page-1 load.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The cache is cleared before the list UI is shown, so the view draws from an empty list
        // while page 1 loads.
        TradeCategoryDataManager.sTradeCategoryDataModel.destroyBuzObjMultiCache();
        getView().showTradeCategoryListUi();

        loadFirstPage();
    }

    private void loadFirstPage() {
        getTradeCategoryList8Page(1);
    }

    /**
     * Does nothing once the cache reports that the end is reached. Otherwise the page number comes
     * from the cache, not from a counter in this presenter.
     */
    public void loadNextPage() {
        TradeCategoryDataModel.TradeCategoryMultiPageBuzObjCache tradeCategoryMultiPageBuzObjCache = TradeCategoryDataManager.sTradeCategoryDataModel.getTradeCategoryMultiPageCache();
        boolean reachEnd = tradeCategoryMultiPageBuzObjCache.isReachEnd();
        if (reachEnd) {
            return;
        }

        int nextPage = tradeCategoryMultiPageBuzObjCache.getNextPagination();

        getTradeCategoryList8Page(nextPage);
    }

    /**
     * Returns silently when the view is detached or a request is already running. A call for any
     * page made during a load is dropped, not queued.
     */
    public void getTradeCategoryList8Page(int nextPage) {
        if (!isViewAttached()){
            return;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        TradeCategoryDataModel.TradeCategoryMultiPageBuzObjCache tradeCategoryMultiPageBuzObjCache = TradeCategoryDataManager.sTradeCategoryDataModel.getTradeCategoryMultiPageCache();
        boolean isEmpty = tradeCategoryMultiPageBuzObjCache.isEmpty();

        // The emptiness passed here is read before the request starts. The callbacks later pass
        // false for the first two flags.
        getView().showLoadingTradeCategoryListUi(isEmpty, true,false);

        TradeCategoryServerInterface.GetTradeCategoryMultiListArg arg = new TradeCategoryServerInterface.GetTradeCategoryMultiListArg(mTradeCategoryStatusId);

        // The assignment makes the busy guard active until this request finishes or is cancelled.
        mSubscription = TradeCategoryDataManager.sTradeCategoryDataModel.getBuzObjMultiListObservable(nextPage, arg)
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<TradeCategoryBean>>() {
                    @Override
                    public void call(List<TradeCategoryBean> buzObjList) {
                        // The response can arrive after the view has gone, so every view call here
                        // is guarded.
                        if (!isViewAttached()){
                            return;
                        }
                        getView().showLoadingTradeCategoryListUi(false, false,false);
                        getView().showTradeCategoryListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()){
                            return;
                        }
                        // Failures are checked in a fixed order. First come common exceptions,
                        // then NoSuchElementException as end of data, then ErrorCodeException
                        // (authority codes, 2003, other codes), and finally any other throwable.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            getView().showLoadingTradeCategoryListUi(false, false,false);
                            getView().showFailTradeCategoryListUi();
                            return;
                        }
                        TradeCategoryDataModel.TradeCategoryMultiPageBuzObjCache tradeCategoryMultiPageBuzObjCache1 = TradeCategoryDataManager.sTradeCategoryDataModel.getTradeCategoryMultiPageCache();

                        // This is read as running out of pages, and it is the only place besides
                        // code 2003 that passes true as the third flag. The empty UI appears only
                        // if nothing is cached, so a later page with no data keeps the items
                        // already loaded on screen.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingTradeCategoryListUi(false, false,true);
                            boolean isEmpty = tradeCategoryMultiPageBuzObjCache1.isEmpty();
                            if (isEmpty) {
                                getView().showEmptyTradeCategoryListUi();
                            }
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority codes handled here end the callback.
                            boolean isHandle = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus);
                            if (isHandle) {
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String errorReason = requestStatus.getStateMsg();

                            switch (errorCode) {
                                // 2003: no more entries, treated like the end of the list
                                case 2003:
                                    getView().showLoadingTradeCategoryListUi(false,
                                            false,
                                            true);
                                    boolean isEmpty = tradeCategoryMultiPageBuzObjCache1.isEmpty();
                                    if (isEmpty) {
                                        getView().showEmptyTradeCategoryListUi();
                                    }
                                    return;
                                default:
                                    // Any other server code shows the failure UI and the server's
                                    // own message.
                                    getView().showFailTradeCategoryListUi();
                                    showInfo(errorReason);
                            }
                        } else {
                            // Other throwables get a stock failure message, and the stack trace is
                            // printed.
                            getView().showFailTradeCategoryListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }

                    }
                });
    }




    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels after the base detach so a pending request delivers no more results. The
        // callbacks also check attachment.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns the cache's list as the cache gives it, and nothing is kept in this presenter.
     */
    public List<TradeCategoryBean> getTradeCategoryBeanList() {
        TradeCategoryDataModel.TradeCategoryMultiPageBuzObjCache tradeCategoryMultiPageBuzObjCache = TradeCategoryDataManager.sTradeCategoryDataModel.getTradeCategoryMultiPageCache();
        List<TradeCategoryBean> buzObjList = tradeCategoryMultiPageBuzObjCache
                .getPageBuzObjList();
        return buzObjList;
    }

    public TradeCategoryBean getTradeCategoryBean8Position(int position) {
        TradeCategoryDataModel.TradeCategoryMultiPageBuzObjCache tradeCategoryMultiPageBuzObjCache = TradeCategoryDataManager.sTradeCategoryDataModel.getTradeCategoryMultiPageCache();
        TradeCategoryBean tradeCategoryBean = tradeCategoryMultiPageBuzObjCache
                .getPageBuzObj8Position(position);
        return tradeCategoryBean;
    }

    /**
     * A null bean for the position is ignored, so the view gets no selection.
     */
    public void selectTradeCategory(int position) {
        TradeCategoryBean tradeCategoryBean = getTradeCategoryBean8Position(position);
        if (tradeCategoryBean == null) {
            return;
        }
        getView().showSelectedTradeCategoryUiAction(tradeCategoryBean);
    }

    public int getTradeCategoryListSize() {
        TradeCategoryDataModel.TradeCategoryMultiPageBuzObjCache tradeCategoryMultiPageCache = TradeCategoryDataManager.sTradeCategoryDataModel.getTradeCategoryMultiPageCache();
        int listSize = tradeCategoryMultiPageCache.getPageBuzObjListSize();
        return listSize;
    }

    /**
     * Unlike reLoadFirstPage, this leaves a running request and the view untouched.
     */
    public void clearCache() {
        TradeCategoryDataManager.sTradeCategoryDataModel.destroyBuzObjMultiCache();
    }

}
