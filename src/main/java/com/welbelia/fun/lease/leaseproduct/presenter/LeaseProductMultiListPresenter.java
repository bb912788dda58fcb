/*
 * Gives the list view a paged lease product list whose rows live in the static data model's page
 * cache. This presenter only drives loading: each page request first gets a user from the view's
 * login action and then asks the model for that page. The view reads rows back by position from
 * the cache. The subscription field allows only one request at a time. When the request ends,
 * RxJava unsubscribes it, which frees the field for the next page. End of data, reported either as
 * NoSuchElementException or as status code 2003, stops loading and shows the empty UI only when
 * the cache holds nothing.
 */
package com.welbelia.fun.lease.leaseproduct.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductDataManager;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductDataModel;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductMultiListView;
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

/**
 * Paged lease product list. Pages live in the static model's page cache, so they are shared with
 * every user of LeaseProductDataManager.
 */
public class LeaseProductMultiListPresenter extends BasePresenter<LeaseProductMultiListView> {

    /**
     * One argument object reused for every page. Only its user is updated on each request.
     */
    private LeaseProductServerInterface.GetLeaseProductMultiListArg mListArg;
    private Subscription mSubscription;

    public LeaseProductMultiListPresenter(String leaseProductId) {
        mListArg = new LeaseProductServerInterface.GetLeaseProductMultiListArg(leaseProductId);
    }

    //可在需要刷新动画的时机调用
    public void checkRefresh() {
        // Does nothing while a request is still running, and reloads only when the cache is empty,
        // so rows already loaded are kept.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (LeaseProductDataManager.sLeaseProductDataModel.getLeaseProductMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        // The running request must be cancelled first. Otherwise the in-flight check in
        // getLeaseProductList8Page would return and page 1 would never be requested.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        LeaseProductDataManager.sLeaseProductDataModel.destroyBuzObjMultiCache();
        // Shown right after the cache is destroyed, so the list is drawn with the now-empty cache
        // before page 1 arrives.
        getView().showLeaseProductListUi();
        getLeaseProductList8Page(1);
    }

    // 拉取下一页
    public void loadNextPage() {
        LeaseProductDataModel.LeaseProductMultiPageBuzObjCache cache = LeaseProductDataManager.sLeaseProductDataModel.getLeaseProductMultiPageCache();
        // Once the cache reports the end, no further request is made. Otherwise the page number
        // asked for comes from the cache's getNextPagination.
        if (cache.isReachEnd()) {
            return;
        }
        getLeaseProductList8Page(cache.getNextPagination());
    }

    public void getLeaseProductList8Page(final int page) {
        if (!isViewAttached()) {
            return;
        }
        // One page request at a time.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // Passed as the first flag, so the loading UI knows whether any rows are already on
        // screen.
        boolean isEmptyList = LeaseProductDataManager.sLeaseProductDataModel.getLeaseProductMultiPageCache().isEmpty();
        getView().showLoadingLeaseProductListUi(isEmptyList, true, false);

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<LeaseProductBean>>>() {
                    @Override
                    public Observable<List<LeaseProductBean>> call(UserInterface userInterface) {
                        mListArg.setUser(userInterface);
                        return LeaseProductDataManager.sLeaseProductDataModel
                                .getBuzObjMultiListObservable(page, mListArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<LeaseProductBean>>() {
                    @Override
                    public void call(List<LeaseProductBean> leaseProductBeans) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The emitted list itself is ignored. The view redraws from the page
                        // cache, which it reads through getLeaseProductBean8Position and
                        // getLeaseProductListSize.
                        getView().showLoadingLeaseProductListUi(false, false, false);
                        getView().showLeaseProductListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // An error handled by the common handler still stops the loading UI and
                        // shows the fail UI.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingLeaseProductListUi(false, false, false);
                            getView().showFailLeaseProductListUi();
                            return;
                        }
                        LeaseProductDataModel.LeaseProductMultiPageBuzObjCache cache = LeaseProductDataManager.sLeaseProductDataModel.getLeaseProductMultiPageCache();
                        // No more rows: the empty UI shows only when nothing was loaded before.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingLeaseProductListUi(false, false, true);
                            if (cache.isEmpty()) {
                                getView().showEmptyLeaseProductListUi();
                            }
                        } else if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // When the authority helper takes over the error, only the loading
                            // indicator is stopped, and no fail UI or message is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                getView().showLoadingLeaseProductListUi(false, false, false);
                                return;
                            }
                            // Example: page 3 answers with 2003 while pages 1 and 2 are cached.
                            // Loading ends with the third flag true, but the cache is not empty,
                            // so the existing rows stay and no empty UI is shown.
                            switch (requestStatus.getStateCode()) {
                                case 2003: // empty case
                                    getView().showLoadingLeaseProductListUi(false, false, true);
                                    if (cache.isEmpty()) {
                                        getView().showEmptyLeaseProductListUi();
                                    }
                                    break;
                                // Any other code is a real failure: the fail UI is shown with the
                                // server's status message.
                                default:
                                    getView().showLoadingLeaseProductListUi(false, false, false);
                                    getView().showFailLeaseProductListUi();
                                    showInfo(requestStatus.getStateMsg());
                                    break;
                            }
                        } else {
                            getView().showLoadingLeaseProductListUi(false, false, false);
                            getView().showFailLeaseProductListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Reads directly from the shared cache, so the rows reflect the last page that was loaded, by
     * this presenter or by any other user of the model.
     */
    public LeaseProductBean getLeaseProductBean8Position(int position) {
        return LeaseProductDataManager.sLeaseProductDataModel.getLeaseProductMultiPageCache().getPageBuzObj8Position(position);
    }

    public int getLeaseProductListSize() {
        return LeaseProductDataManager.sLeaseProductDataModel.getLeaseProductMultiPageCache().getPageBuzObjListSize();
    }
}
