/*
 * Drives a paged lease record list whose pages live in a cache held by the shared static data
 * model, so the presenter keeps no list of its own. Each page request first goes through the
 * view's login observable, sets the user on the list argument, then asks the model for that page.
 * The view is told through three flags of showLoadingLeaseRecordListUi: the first is whether the
 * cache was empty, the second is true only while a request is starting, and the third is true only
 * after an empty result. One request runs at a time: a live subscription blocks new page loads,
 * while reLoadFirstPage cancels it, clears the cache and starts again from page 1.
 */
package com.welbelia.fun.lease.leaserecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordMultiListView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordDataManager;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordDataModel;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;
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

public class LeaseRecordMultiListPresenter
        extends BasePresenter<LeaseRecordMultiListView> {

    /**
     * Its type stays fixed after construction; the user is set on it before each request, so it
     * holds the most recent logged-in user.
     */
    private LeaseRecordServerInterface.GetLeaseRecordMultiListArg mListArg;
    private Subscription mSubscription;

    public LeaseRecordMultiListPresenter(int type) {
        mListArg = new LeaseRecordServerInterface.GetLeaseRecordMultiListArg(type);
    }

    /**
     * Factory that passes type 0 to the list argument.
     */
    public static LeaseRecordMultiListPresenter newClientInstance() {
        return new LeaseRecordMultiListPresenter(0);
    }

    /**
     * Factory that passes type 1 to the list argument.
     */
    public static LeaseRecordMultiListPresenter newStaffInstance() {
        return new LeaseRecordMultiListPresenter(1);
    }

    /**
     * Refresh
     */
    public void checkRefresh() {
        // Does nothing while a request is running; otherwise it reloads only when the shared cache
        // holds no records, so a list that is already filled is kept.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        } else if (LeaseRecordDataManager.sLeaseRecordDataModel.getLeaseRecordMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        // Cancelling first lets the guard in getLeaseRecordList8Page pass; with a request still
        // live, the reload would clear the cache and then load nothing.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Clearing before the view refresh means the view redraws from an empty cache, and the
        // following load sees an empty cache and passes true as the first loading flag.
        LeaseRecordDataManager.sLeaseRecordDataModel.destroyBuzObjMultiCache();
        getView().showLeaseRecordListUi();
        loadFirstPage();
    }

    /**
     * Page Loader
     */
    private void loadFirstPage() {
        // Pages are numbered from 1.
        getLeaseRecordList8Page(1);
    }

    public void loadNextPage() {
        LeaseRecordDataModel.LeaseRecordMultiPageBuzObjCache cache = LeaseRecordDataManager.sLeaseRecordDataModel.getLeaseRecordMultiPageCache();
        // Once the cache reports the end, further load requests are ignored; otherwise the cache
        // supplies the page number to ask for.
        if (cache.isReachEnd()) {
            return;
        } else {
            getLeaseRecordList8Page(cache.getNextPagination());
        }
    }

    public void getLeaseRecordList8Page(final int page) {
        if (!isViewAttached()) {
            return;
        }
        // A second call while a request is live is dropped, not queued, so scrolling quickly
        // cannot start overlapping page loads.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }
        LeaseRecordDataModel.LeaseRecordMultiPageBuzObjCache cache = LeaseRecordDataManager.sLeaseRecordDataModel.getLeaseRecordMultiPageCache();
        // Read before the request starts, so the loading call reflects the list as it was at that
        // moment.
        final boolean isEmptyList = cache.isEmpty();
        getView().showLoadingLeaseRecordListUi(isEmptyList, true, false);

        // The page request starts only after the view's login observable emits a user, which the
        // flatMap then sets on the shared argument.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<LeaseRecordBean>>>() {
                    @Override
                    public Observable<List<LeaseRecordBean>> call(UserInterface userInterface) {
                        mListArg.setUser(userInterface);
                        return LeaseRecordDataManager.sLeaseRecordDataModel
                                .getBuzObjMultiListObservable(page, mListArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<LeaseRecordBean>>() {
                    @Override
                    public void call(List<LeaseRecordBean> leaseRecordBeen) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoadingLeaseRecordListUi(false, false, false);
                        getView().showLeaseRecordListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingLeaseRecordListUi(false, false, false);
                            getView().showFailLeaseRecordListUi();
                        } else {
                            LeaseRecordDataModel.LeaseRecordMultiPageBuzObjCache cache = LeaseRecordDataManager.sLeaseRecordDataModel.getLeaseRecordMultiPageCache();
                            if (throwable instanceof NoSuchElementException) {
                                // Running out of elements sets the third flag; the empty screen
                                // appears only if the cache holds nothing, so an empty page 3
                                // leaves pages 1 and 2 on screen.
                                getView().showLoadingLeaseRecordListUi(false, false, true);
                                if (cache.isEmpty()) {
                                    getView().showEmptyLeaseRecordListUi();
                                }
                            }
                            else if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException)throwable).getRequestStatus();
                                // If the authority helper handles the code, reset the loading UI
                                // and return.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                    // The loading flags are reset before returning, so the list
                                    // does not stay in its loading state.
                                    getView().showLoadingLeaseRecordListUi(false, false, false);
                                    return;
                                }
                                int errorCode = requestStatus.getStateCode();
                                String errorMsg = requestStatus.getStateMsg();
                                // Code 2003 is handled the same way as NoSuchElementException; any
                                // other code resets loading, shows the fail screen and then the
                                // server message.
                                switch (errorCode) {
                                    case 2003: // empty case
                                        getView().showLoadingLeaseRecordListUi(false, false, true);
                                        if (cache.isEmpty()) {
                                            getView().showEmptyLeaseRecordListUi();
                                        }
                                        break;
                                    default:
                                        getView().showLoadingLeaseRecordListUi(false, false, false);
                                        getView().showFailLeaseRecordListUi();
                                        showInfo(errorMsg);
                                        break;
                                }
                            } else {
                                // Any other error resets loading, shows the fail screen and a
                                // generic toast, and prints the stack trace.
                                getView().showLoadingLeaseRecordListUi(false, false, false);
                                getView().showFailLeaseRecordListUi();
                                showInfo(com.welbelia.fun.lease.R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription!=null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    /**
     * LeaseRecord List
     */

    public List<LeaseRecordBean> getLeaseRecordBeanList() {
        // These accessors all read the shared cache, so data cleared by clearCache or
        // reLoadFirstPage disappears from them at once.
        return LeaseRecordDataManager.sLeaseRecordDataModel.getLeaseRecordMultiPageCache().getPageBuzObjList();
    }

    public LeaseRecordBean getLeaseRecordBean8Position(int position) {
        return LeaseRecordDataManager.sLeaseRecordDataModel.getLeaseRecordMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectLeaseRecord(int position) {
        LeaseRecordBean selectedLeaseRecord = getLeaseRecordBean8Position(position);
        // If the cache returns null for the position, nothing is passed to the view.
        if (selectedLeaseRecord == null) {
            return;
        }
        getView().showSelectedLeaseRecordUiAction(selectedLeaseRecord);
    }

    public int getLeaseRecordListSize() {
        return LeaseRecordDataManager.sLeaseRecordDataModel.getLeaseRecordMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        // Unlike reLoadFirstPage, this neither cancels a running request nor refreshes the view.
        LeaseRecordDataManager.sLeaseRecordDataModel.destroyBuzObjMultiCache();
    }

    public LeaseRecordServerInterface.GetLeaseRecordMultiListArg getListArg() {
        // Returns the shared argument, including the user set on the last request.
        return mListArg;
    }



}
