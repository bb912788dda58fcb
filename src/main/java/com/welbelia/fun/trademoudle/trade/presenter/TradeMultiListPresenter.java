/*
 * Loads a trade list for one platform and query type page by page, and can load the trade
 * categories before the first trade page. Every load waits for the view's login action to emit a
 * user, then asks the model for a page. The success and error handlers turn the outcome into view
 * states: loading, list, empty or failed. One shared subscription lets only one load run at a
 * time, and detachView cancels it. The getters and selectTrade read items from the model's page
 * cache, not from the lists the callbacks receive.
 */
package com.welbelia.fun.trademoudle.trade.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.trade.R;
import com.welbelia.fun.trademoudle.trade.model.TradeDataModel;
import com.welbelia.fun.trademoudle.trade.model.TradeServerInterface;
import com.welbelia.fun.trademoudle.trade.model.bean.TradeBean;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeMultiListView;
import com.welbelia.fun.trademoudle.tradecategory.model.TradeCategoryDataManager;
import com.welbelia.fun.trademoudle.tradecategory.model.TradeCategoryServerInterface;
import com.welbelia.fun.trademoudle.tradecategory.model.bean.TradeCategoryBean;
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

public class TradeMultiListPresenter extends BasePresenter<TradeMultiListView> {

    /**
     * Sent with every list request. Each load copies it into a new argument object, so
     * setTradePlatformId only affects loads started after the change.
     */
    private long mTradePlatformId;
    /**
     * The one in-flight load, shared by both list loaders. While it is not unsubscribed, every
     * load entry point returns early. RxJava marks it unsubscribed once the stream ends, and that
     * lets the next load through.
     */
    private Subscription mSubscription;

    private int mQueryType;

    /**
     * Reused by every category load. Only its user is set again on each call, so anything else it
     * carries stays the same between loads.
     */
    private final TradeCategoryServerInterface.GetTradeCategoryListArg mGetBuzObjListArg;
    /**
     * Owns the page cache. That cache decides the next page number, whether the end is reached,
     * and which items the getters return.
     */
    private TradeDataModel mTradeDataModel;


    public TradeMultiListPresenter(long tradePlatformId,int queryType) {
        mTradePlatformId = tradePlatformId;
        mQueryType = queryType;
        mGetBuzObjListArg = new TradeCategoryServerInterface.GetTradeCategoryListArg();
        mTradeDataModel = new TradeDataModel();
    }

    public void setTradePlatformId(long tradePlatformId) {
        mTradePlatformId = tradePlatformId;
    }

    /**
     * Reloads the first page when nothing is loading and the cache is empty.
     */
    public void checkRefresh() {
        // Copied to a local so the null check and the isUnsubscribed call look at the same object.
        Subscription subscription = mSubscription;
        if ( subscription!= null && !subscription.isUnsubscribed() ) {
            return;
        }
        // With a non-empty cache nothing happens, so pages already loaded are kept and no request
        // is made.
        if (getmTradeDataModel().getTradeMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }
    private TradeDataModel getmTradeDataModel(){
        return mTradeDataModel;
    }

    /**
     * Clears the cache and loads the first page again, unless a load is running.
     */
    public void reLoadFirstPage() {
        Subscription subscription = mSubscription;
        // The busy check runs before the cache is destroyed. A running load therefore never has
        // its pages dropped under it, and a reload asked for while busy is ignored entirely.
        if ( subscription != null && !subscription.isUnsubscribed() ) {
            return;
        }
        getmTradeDataModel().destroyBuzObjMultiCache();
        getView().showTradeListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getTradeList8Page(1);
    }

    public void loadTradeCategoryFirstPage() {
        getTradeCategoryAndList1Page(1);
    }

    /**
     * Loads the next page unless the end of the list has been reached.
     */
    public void loadNextPage() {
        TradeDataModel.TradeMultiPageBuzObjCache tradeMultiPageBuzObjCache = getmTradeDataModel().getTradeMultiPageCache();
        // Once the cache reports the end, calls do nothing. Otherwise the page number comes from
        // the cache, not from a counter kept here.
        if (tradeMultiPageBuzObjCache.isReachEnd()) {
            return;
        }

        getTradeList8Page(tradeMultiPageBuzObjCache.getNextPagination());
    }

    /**
     * Loads the given page of trades.
     *
     * @param page page number, starting at 1
     */
    public void getTradeList8Page(int page) {

        // Without a view there is nowhere to report progress, so no request starts and
        // mSubscription is left as it was.
        if (!isViewAttached()) {
            return;
        }

        Subscription subscription = mSubscription;
        if ( subscription != null && !subscription.isUnsubscribed() ) {
            return;
        }

        // True only when nothing is cached yet, for example page 1 right after reLoadFirstPage.
        // Later pages pass false.
        boolean showRefreshView = getmTradeDataModel().getTradeMultiPageCache().isEmpty();
        getView().showLoadingTradeListUi(showRefreshView, true, false);

        // Built before login finishes. The user is filled in inside flatMap, because the login
        // action only supplies it when it emits.
        final TradeServerInterface.GetTradeMultiListArg lArg = new TradeServerInterface.GetTradeMultiListArg(mTradePlatformId, page,mQueryType);

        // The login action's user feeds the page request through flatMap. An error from either
        // step goes to the second Action1, so the page request never starts if login fails.
        mSubscription = getView()
                .showUserLoginUiAction()

                .flatMap(new Func1<UserInterface, Observable<List<TradeBean>>>() {
                    @Override
                    public Observable<List<TradeBean>> call(UserInterface user) {
                        lArg.setUser(user);
                        return getmTradeDataModel()
                                .getBuzObjMultiListObservable(page, lArg)
                                .Observable();
                    }
                })

                .subscribe(new Action1<List<TradeBean>>() {
                    @Override
                    public void call(List<TradeBean> buzObjs) {
                        // Checked again because the view may detach while the request is running.
                        // The emitted list is not used; the view reads the items through the
                        // getters.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoadingTradeListUi(false, false, false);
                        getView().showTradeListUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) {
                            return;
                        }

                        // When the common handler has already dealt with the error, only the
                        // loading and failed states are set here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingTradeListUi(false, false, false);
                            getView().showFailTradeListUi();
                            return;
                        }
                        TradeDataModel.TradeMultiPageBuzObjCache userMultiPageBuzObjCache = getmTradeDataModel().getTradeMultiPageCache();
                        // NoSuchElementException is treated as the end of the list, and the third
                        // loading flag is set to true. The empty state appears only if no page was
                        // cached before, so reaching the end after several pages keeps the list on
                        // screen.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingTradeListUi(false, false, true);
                            if (userMultiPageBuzObjCache.isEmpty()) {
                                getView().showEmptyTradeListUi();
                            }
                            return;
                        } else if (throwable instanceof ErrorCodeException) {

                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // If the authority handler takes the error, this returns without
                            // changing the loading state.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            // Apart from 2003, every code shows the failed state and the server's
                            // own state message instead of the generic toast.
                            switch (stateCode) {
                                case 2003://treated like the end of the list
                                    getView().showLoadingTradeListUi(false, false, true);
                                    if (userMultiPageBuzObjCache.isEmpty()) {
                                        getView().showEmptyTradeListUi();
                                    }
                                    break;
                                default:

                                    getView().showLoadingTradeListUi(false, false, false);
                                    getView().showFailTradeListUi();
                                    showInfo(stateMsg);
                                    break;
                            }
                            return;
                        }
                        // Any other throwable shows the failed state and the generic data toast,
                        // and prints the stack trace.
                        getView().showLoadingTradeListUi(false, false, false);
                        getView().showFailTradeListUi();
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * Loads the trade categories, then the given page of trades.
     *
     * @param page page number, starting at 1
     */
    public void getTradeCategoryAndList1Page(int page) {

        if (!isViewAttached()) {
            return;
        }

        Subscription subscription = mSubscription;
        if ( subscription != null && !subscription.isUnsubscribed() ) {
            return;
        }

        // Uses the same busy gate and the same first loading flag as getTradeList8Page.
        boolean showRefreshView = getmTradeDataModel().getTradeMultiPageCache().isEmpty();
        getView().showLoadingTradeListUi(showRefreshView, true, false);

        final TradeServerInterface.GetTradeMultiListArg lArg = new TradeServerInterface.GetTradeMultiListArg(mTradePlatformId, page,mQueryType);

        mSubscription = getView()
                .showUserLoginUiAction()

                .flatMap(new Func1<UserInterface, Observable<List<TradeCategoryBean>>>() {
                    @Override
                    public Observable<List<TradeCategoryBean>> call(UserInterface user) {

                        // The user goes into both arguments here. The trade page request, which
                        // runs only after the categories arrive, therefore already carries it.
                        mGetBuzObjListArg.setUser(user);
                        lArg.setUser(user);
                        return TradeCategoryDataManager
                                .sTradeCategoryDataModel
                                .getBuzObjListObservable(mGetBuzObjListArg)
                                .Observable();
                    }
                })

                .flatMap(new Func1<List<TradeCategoryBean>, Observable<List<TradeBean>>>() {
                    @Override
                    public Observable<List<TradeBean>> call(List<TradeCategoryBean> tradeCategoryBeans) {

                        // Categories are shown before the trade page is requested. If the category
                        // request fails, the trade request never starts and the same error handler
                        // runs.
                        getView().showTradeCategory(tradeCategoryBeans);

                        return getmTradeDataModel().getBuzObjMultiListObservable(page, lArg)
                                .Observable();
                    }
                })

                .subscribe(new Action1<List<TradeBean>>() {
                    @Override
                    public void call(List<TradeBean> buzObjs) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoadingTradeListUi(false, false, false);
                        getView().showTradeListUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) {
                            return;
                        }

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingTradeListUi(false, false, false);
                            getView().showFailTradeListUi();
                            return;
                        }
                        TradeDataModel.TradeMultiPageBuzObjCache userMultiPageBuzObjCache = getmTradeDataModel().getTradeMultiPageCache();
                        // Same end-of-list handling as in getTradeList8Page: the empty state
                        // appears only when nothing is cached.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingTradeListUi(false, false, true);
                            if (userMultiPageBuzObjCache.isEmpty()) {
                                getView().showEmptyTradeListUi();
                            }
                            return;
                        } else if (throwable instanceof ErrorCodeException) {

                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            switch (stateCode) {
                                case 2003://treated like the end of the list
                                    getView().showLoadingTradeListUi(false, false, true);
                                    if (userMultiPageBuzObjCache.isEmpty()) {
                                        getView().showEmptyTradeListUi();
                                    }
                                    break;
                                default:

                                    getView().showFailTradeListUi();
                                    showInfo(stateMsg);
                                    break;
                            }
                            return;
                        }
                        getView().showFailTradeListUi();
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });

    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        Subscription subscription = mSubscription;
        // Unsubscribing stops the callbacks of whichever load is running. It also opens the busy
        // gate, so a view attached later can start a new load.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public List<TradeBean> getTradeBeanList() {
        // These getters read the model's cache directly, never a list passed to a load callback.
        return getmTradeDataModel().getTradeMultiPageCache().getPageBuzObjList();
    }


    public TradeBean getTradeBean8Position(int position) {
        return getmTradeDataModel().getTradeMultiPageCache().getPageBuzObj8Position(position);
    }

    public int getTradeListSize() {
        return getmTradeDataModel().getTradeMultiPageCache().getPageBuzObjListSize();
    }

    public void selectTrade(int position) {

        TradeBean tradeBean = getTradeBean8Position(position);

        // A null bean for this position means there is nothing to select, and the view is not
        // told.
        if (tradeBean == null) {
            return;
        }

        getView().showSelectedTradeUiAction(tradeBean);

    }


    public void clearCache() {
        // Unlike reLoadFirstPage, this clears the cache even while a load is running, and it
        // starts no new load.
        getmTradeDataModel().destroyBuzObjMultiCache();
    }

}
