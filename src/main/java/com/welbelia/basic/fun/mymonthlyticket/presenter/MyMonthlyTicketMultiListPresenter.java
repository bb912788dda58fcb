/*
 * Drives the view of the logged-in user's paged monthly-ticket list. Each load first waits for the
 * view to supply the logged-in user, then asks the shared data model for one page. The view reads
 * the pages gathered so far through the size and position accessors. At most one load runs at a
 * time, tracked by mSubscription. reLoadFirstPage clears the cache before loading page 1,
 * loadNextPage takes the next page number from the cache, and detachView cancels a running load.
 */
package com.welbelia.basic.fun.mymonthlyticket.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.mymonthlyticket.model.MyMonthlyTicketDataManager;
import com.welbelia.basic.fun.mymonthlyticket.model.MyMonthlyTicketDataModel;
import com.welbelia.basic.fun.mymonthlyticket.model.MyMonthlyTicketServerInterface;
import com.welbelia.basic.fun.mymonthlyticket.model.bean.MyMonthlyTicketBean;
import com.welbelia.basic.fun.mymonthlyticket.view.inter.MyMonthlyTicketMultiListView;
import com.welbelia.kwah.solaria.R;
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
 * The paged list of the logged-in user's monthly tickets. Loaded pages build up in the model's
 * multi-page cache, which the list accessors read.
 */
public class MyMonthlyTicketMultiListPresenter extends BasePresenter<MyMonthlyTicketMultiListView> {
    private final String mMyMonthlyTicketListId;
    /**
     * Replaced on each load. RxJava's subscribe wrapper unsubscribes it once the stream ends, by
     * completion or by error, and isLoading relies on that.
     */
    private Subscription mSubscription;

    public MyMonthlyTicketMultiListPresenter(String myMonthlyTicketListId) {
        mMyMonthlyTicketListId = myMonthlyTicketListId;
    }

    private MyMonthlyTicketDataModel getDataModel() {
        return MyMonthlyTicketDataManager.sMyMonthlyTicketDataModel;
    }

    private boolean isLoading() {
        return mSubscription != null && !mSubscription.isUnsubscribed();
    }

    /**
     * Loads the first page when nothing is loaded yet and no load is running.
     */
    public void checkRefresh() {
        if (isLoading()) {
            return;
        }
        // With 3 tickets already loaded nothing is requested; only an empty cache triggers page 1.
        if (getMyMonthlyTicketListSize() == 0) {
            reLoadFirstPage();
        }
    }

    /**
     * Forgets the loaded pages and loads from the first page.
     */
    public void reLoadFirstPage() {
        if (!isViewAttached() || isLoading()) {
            return;
        }
        // Clearing the cache first makes the size 0. getMyMonthlyTicketList8Page then sees a first
        // load, and the view redraws an empty list before the request goes out.
        getDataModel().destroyBuzObjMultiCache();
        getView().showMyMonthlyTicketListUi();
        getMyMonthlyTicketList8Page(1);
    }

    public void loadNextPage() {
        MyMonthlyTicketDataModel.MyMonthlyTicketMultiPageBuzObjCache cache = getDataModel().getMyMonthlyTicketMultiPageCache();
        // At the end of the list no request is made. The view only gets the loading state with its
        // third flag set, the same state an empty reply gives.
        if (cache.isReachEnd()) {
            if (isViewAttached()) {
                getView().showLoadingMyMonthlyTicketListUi(false, false, true);
            }
            return;
        }
        // The page number comes from the cache. The request is skipped inside if the view is gone
        // or a load is already running.
        getMyMonthlyTicketList8Page(cache.getNextPagination());
    }

    private void getMyMonthlyTicketList8Page(final int page) {
        if (!isViewAttached() || isLoading()) {
            return;
        }
        // For page 1 after a reset, isFirstLoad is true and the view gets (true, false, false).
        // For a later page over 20 loaded tickets it gets (false, true, false).
        final boolean isFirstLoad = getMyMonthlyTicketListSize() == 0;
        getView().showLoadingMyMonthlyTicketListUi(isFirstLoad, !isFirstLoad, false);

        final MyMonthlyTicketServerInterface.GetMyMonthlyTicketMultiListArg arg =
                new MyMonthlyTicketServerInterface.GetMyMonthlyTicketMultiListArg(mMyMonthlyTicketListId);
        // The list is the user's own: the request carries the logged-in user.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<MyMonthlyTicketBean>>>() {
                    @Override
                    public Observable<List<MyMonthlyTicketBean>> call(UserInterface user) {
                        // flatMap waits for the view's login step to emit a user, sets that user
                        // on the argument, and then switches to the model's page request for that
                        // user.
                        arg.setUser(user);
                        return getDataModel().getBuzObjMultiListObservable(page, arg).Observable();
                    }
                })
                .subscribe(new Action1<List<MyMonthlyTicketBean>>() {
                    @Override
                    public void call(List<MyMonthlyTicketBean> myMonthlyTicketBeans) {
                        // A reply can arrive after the view has left; the view is then not
                        // touched.
                        if (!isViewAttached()) return;
                        // The emitted list is not passed on; loading ends and the view's list is
                        // redrawn.
                        getView().showLoadingMyMonthlyTicketListUi(false, false, false);
                        getView().showMyMonthlyTicketListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        // The shared helper shows the errors it recognizes; here the list only
                        // ends loading and shows failure.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showLoadingMyMonthlyTicketListUi(false, false, false);
                            getView().showFailMyMonthlyTicketListUi();
                            return;
                        }
                        // No tickets: the empty page shows only when nothing was loaded before.
                        if (e instanceof NoSuchElementException) {
                            getView().showLoadingMyMonthlyTicketListUi(false, false, true);
                            if (getMyMonthlyTicketListSize() == 0) {
                                getView().showEmptyMyMonthlyTicketListUi();
                            }
                            return;
                        }
                        getView().showLoadingMyMonthlyTicketListUi(false, false, false);
                        // Authority errors go to the shared handler first. State code 2003 is then
                        // handled like an empty reply, with no message. Any other code shows
                        // failure with the server's message.
                        if (e instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) e).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), status)) {
                                return;
                            }
                            if (status.getStateCode() == 2003) {
                                if (getMyMonthlyTicketListSize() == 0) {
                                    getView().showEmptyMyMonthlyTicketListUi();
                                }
                                return;
                            }
                            getView().showFailMyMonthlyTicketListUi();
                            getView().showInfo(status.getStateMsg());
                        } else {
                            // Any other exception shows the generic failed-to-load text from
                            // resources.
                            getView().showFailMyMonthlyTicketListUi();
                            getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling stops a running load, so that its callbacks do not run after the view is gone
        // and a later attach can start a new load.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public int getMyMonthlyTicketListSize() {
        // Counts every ticket across all loaded pages, not just the last page.
        return getDataModel().getMyMonthlyTicketMultiPageCache().getPageBuzObjListSize();
    }

    public MyMonthlyTicketBean getMyMonthlyTicketBean8Position(int position) {
        return getDataModel().getMyMonthlyTicketMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectMyMonthlyTicket(int position) {
        // Positions outside 0 to size-1 are ignored, e.g. position 5 with 5 tickets loaded.
        if (!isViewAttached() || position < 0 || position >= getMyMonthlyTicketListSize()) {
            return;
        }
        MyMonthlyTicketBean bean = getMyMonthlyTicketBean8Position(position);
        if (bean == null) {
            return;
        }
        getView().showSelectedMyMonthlyTicketUiAction(bean);
    }
}
