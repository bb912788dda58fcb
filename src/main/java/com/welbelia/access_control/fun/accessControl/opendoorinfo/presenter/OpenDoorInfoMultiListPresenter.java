/*
 * Drives a paged list of door-opening records for one status id, loading pages through the data
 * model's multi-page cache and pushing loading, list, empty and failure states to the attached
 * view. At most one load runs at a time: every load entry point checks the shared mSubscription,
 * so checkRefresh, reLoadFirstPage, loadNextPage and getOpenDoorInfoList8Page do nothing while a
 * request is in flight. The cache drives paging. An empty cache marks a first load, isReachEnd
 * stops further requests, and getNextPagination supplies the page number. The accessors read items
 * back from that same cache, and detachView cancels any running load.
 */
package com.welbelia.access_control.fun.accessControl.opendoorinfo.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.OpenDoorInfoDataModel;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.OpenDoorInfoServerInterface;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.view.inter.OpenDoorInfoMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class OpenDoorInfoMultiListPresenter extends BasePresenter<OpenDoorInfoMultiListView> {

    /**
     * Owns the paged cache that every load and list read goes through; created once per presenter,
     * so cached pages live as long as the presenter.
     */
    private OpenDoorInfoDataModel mOpenDoorInfoDataModel;
    /**
     * Fixed for the presenter's lifetime and placed into every list request argument.
     */
    private String mOpenDoorInfoStatusId;

    public OpenDoorInfoMultiListPresenter(String openDoorInfoStatusId) {
        mOpenDoorInfoStatusId = openDoorInfoStatusId;
        mOpenDoorInfoDataModel = new OpenDoorInfoDataModel();
    }

    /**
     * Loads page 1 only when no request is running and nothing is cached; once any page is cached,
     * a repeat call does nothing.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (getOpenDoorInfoDataModel().getOpenDoorInfoMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * The in-flight check comes before the cache is destroyed, so a running load never has its
     * cache cleared underneath it.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        getOpenDoorInfoDataModel().destroyBuzObjMultiCache();
        getView().showOpenDoorInfoListUi();
        loadFirstPage();
    }

    /**
     * Non-null and not unsubscribed means a load is in flight; every load entry point checks this
     * before starting.
     */
    private Subscription mSubscription;

    private OpenDoorInfoDataModel getOpenDoorInfoDataModel() {
        return mOpenDoorInfoDataModel;
    }

    private void loadFirstPage() {
        getOpenDoorInfoList8Page(1);
    }

    /**
     * After three cached pages, getNextPagination supplies the following page number; once the
     * cache reports its end, no request is made.
     */
    public void loadNextPage() {
        OpenDoorInfoDataModel.OpenDoorInfoMultiPageBuzObjCache openDoorInfoMultiPageCache = getOpenDoorInfoDataModel().getOpenDoorInfoMultiPageCache();
        if (openDoorInfoMultiPageCache.isReachEnd()) {
            return;
        }
        getOpenDoorInfoList8Page(openDoorInfoMultiPageCache.getNextPagination());
    }

    public void getOpenDoorInfoList8Page(int startPagination) {
        if (!isViewAttached()) {
            return;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // An empty cache means this is the first page, so the first flag is true only for that
        // load; success later resets all three flags to false.
        boolean pullToRefresh = getOpenDoorInfoDataModel().getOpenDoorInfoMultiPageCache().isEmpty();
        getView().showLoadingOpenDoorInfoListUi(pullToRefresh, true, false);

        OpenDoorInfoServerInterface.GetOpenDoorInfoMultiListArg openDoorInfoMultiListArg = new OpenDoorInfoServerInterface.GetOpenDoorInfoMultiListArg(mOpenDoorInfoStatusId);
        // Requests the given page with a default creator that yields an empty list and a
        // serializer that turns a list into JSON with Gson; mode 5 is passed through unchanged.
        mSubscription = getOpenDoorInfoDataModel().getBuzObjMultiListObservable(startPagination, openDoorInfoMultiListArg)
                .setDefaultCreator(new Func1<MutiPageRequester, Observable<List<OpenDoorInfoBean>>>() {
                    @Override
                    public Observable<List<OpenDoorInfoBean>> call(MutiPageRequester mutiPageRequester) {
                        return Observable.just(new ArrayList<OpenDoorInfoBean>());
                    }
                }, new Func1<List<OpenDoorInfoBean>, String>() {
                    @Override
                    public String call(List<OpenDoorInfoBean> list) {
                        return new Gson().toJson(list);
                    }
                }).setMode(5)
                .Observable()
                .subscribe(new Action1<List<OpenDoorInfoBean>>() {
                               @Override
                               public void call(List<OpenDoorInfoBean> newOpenDoorInfoBeanList) {
                                   // The response can arrive after the view detaches, so view
                                   // updates are skipped then.
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // The emitted list is not read here; list contents are read
                                   // back through getOpenDoorInfoBeanList and the other cache
                                   // accessors.
                                   getView().showLoadingOpenDoorInfoListUi(false, false, false);
                                   getView().showOpenDoorInfoListUi();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }

                                // The shared utility handles common exceptions first; when it
                                // returns true, this path only stops the loading indicator and
                                // shows the failure UI.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showLoadingOpenDoorInfoListUi(false, false, false);
                                    getView().showFailOpenDoorInfoListUi();
                                } else {
                                    OpenDoorInfoDataModel.OpenDoorInfoMultiPageBuzObjCache openDoorInfoMultiPageCache = getOpenDoorInfoDataModel().getOpenDoorInfoMultiPageCache();

                                    // Treated as no more data: loading ends with the third flag
                                    // true, and the empty UI appears only when no page was cached,
                                    // so reaching the end after earlier pages keeps the existing
                                    // list.
                                    if (throwable instanceof NoSuchElementException) {
                                        getView().showLoadingOpenDoorInfoListUi(false, false, true);
                                        if (openDoorInfoMultiPageCache.isEmpty()) {
                                            getView().showEmptyOpenDoorInfoListUi();
                                        }
                                        return;
                                    }

                                    if (throwable instanceof ErrorCodeException) {
                                        ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                                        RequestStatus requestStatus = errorCodeException.getRequestStatus();
                                        // When the shared utility handles an authority-related
                                        // status for the view, nothing else is shown.
                                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                            return;
                                        }
                                        int stateCode = requestStatus.getStateCode();
                                        String stateMsg = requestStatus.getStateMsg();
                                        switch (stateCode) {
                                            // the server reports an empty list with this code
                                            case 2003: {
                                                getView().showLoadingOpenDoorInfoListUi(false, false, true);
                                                if (openDoorInfoMultiPageCache.isEmpty()) {
                                                    getView().showEmptyOpenDoorInfoListUi();
                                                }
                                                break;
                                            }
                                            // Any other code shows the failure UI along with the
                                            // server's state message.
                                            default: {
                                                getView().showFailOpenDoorInfoListUi();
                                                showInfo(stateMsg);
                                            }
                                        }
                                        return;
                                    }
                                    // Unrecognized errors fall back to the failure UI, a generic
                                    // failed-to-get-data message and a printed stack trace.
                                    getView().showFailOpenDoorInfoListUi();
                                    showInfo(com.welbelia.access_control.R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * Unsubscribing after the detach stops callbacks for the pending load and also clears the
     * in-flight guard, so a later load can start.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<OpenDoorInfoBean> getOpenDoorInfoBeanList() {
        return getOpenDoorInfoDataModel().getOpenDoorInfoMultiPageCache().getPageBuzObjList();
    }

    /**
     * Delegates the position lookup to the cache; selectOpenDoorInfo treats a null result as
     * nothing to select.
     */
    public OpenDoorInfoBean getOpenDoorInfoBean8Position(int position) {
        return getOpenDoorInfoDataModel().getOpenDoorInfoMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * Positions with no bean are ignored, so the view is only told about real records.
     */
    public void selectOpenDoorInfo(int position) {
        OpenDoorInfoBean openDoorInfoBean8Position = getOpenDoorInfoBean8Position(position);
        if (openDoorInfoBean8Position == null) {
            return;
        }
        getView().showSelectedOpenDoorInfoUiAction(openDoorInfoBean8Position);
    }

    public int getOpenDoorInfoListSize() {
        return getOpenDoorInfoDataModel().getOpenDoorInfoMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Clears the cache only, without the in-flight check, view update or reload that
     * reLoadFirstPage performs.
     */
    public void clearCache() {
        getOpenDoorInfoDataModel().destroyBuzObjMultiCache();
    }
}
