/*
 * Pages through entries of one data type, "Poster" or "ActivityPreview", into a multi-page cache
 * held by a shared data model rather than by the presenter. Two static instances, one per type,
 * are kept for reuse. Each request waits for the view's login observable, puts the user on the
 * argument and subscribes to the model's single-list observable. The view then reads items back
 * from the cache through getTBCBeanList, getTBCBean8Position and getTBCBeanListSize. mSubscription
 * doubles as an in-flight flag, so a reload must cancel it before asking for page 1.
 */
package com.welbelia.fun.tbc.activityInformation.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.tbc.activityInformation.model.TBCDataManager;
import com.welbelia.fun.tbc.activityInformation.model.TBCDataModel;
import com.welbelia.fun.tbc.activityInformation.model.TBCServerInterface;
import com.welbelia.fun.tbc.activityInformation.model.bean.TBCBean;
import com.welbelia.fun.tbc.activityInformation.view.inter.TBCMultiListView;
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

public class TBCMultiListPresenter extends BasePresenter<TBCMultiListView> {

    public static final String DateType_Poster = "Poster";
    public static final String DateType_ActivityPreview = "ActivityPreview";
    /**
     * Shared instances created at class load with pRows 0, so every screen that uses one shares
     * its argument object and subscription.
     */
    public static TBCMultiListPresenter mTBCPosterPresenter = new TBCMultiListPresenter(DateType_Poster, 0);
    public static TBCMultiListPresenter mTBCActivityPreviewPresenter = new TBCMultiListPresenter(DateType_ActivityPreview, 0);


    public TBCMultiListPresenter(String dataType, int pRows) {
        lArg = new TBCServerInterface.GetTBCMultiListArg(dataType, pRows);
    }

    /**
     * Holds the data type, which picks the data model, and the user that is set before each
     * request.
     */
    TBCServerInterface.GetTBCMultiListArg lArg;

    private Subscription mSubscription;

    /**
     * Reloads only when no request is running and the cache is empty; a non-empty cache is kept as
     * it is.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        TBCDataModel lTBCDataModel = getTBCDataModel();
        TBCDataModel.TBCMultiPageBuzObjCache lTBCMultiPageCache = lTBCDataModel.getTBCMultiPageCache();
        if (lTBCMultiPageCache.isEmpty()) {
            reLoadFirstPage();
        }
    }


    public void reLoadFirstPage() {
        // The running request must be cancelled first, because getTBCList8Page returns early while
        // a subscription is still active.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        TBCDataModel lTBCDataModel = getTBCDataModel();
        // Clears the cached pages and redraws the list from the now empty cache before page 1 is
        // requested.
        lTBCDataModel.destroyBuzObjMultiCache();
        getView().showTBCListUi();

        loadFirstPage();
    }

    //需要确保先destroy cache
    private void loadFirstPage() {
        getTBCList8Page(1);
    }

    public void loadNextPage() {
        TBCDataModel lTBCDataModel = getTBCDataModel();
        TBCDataModel.TBCMultiPageBuzObjCache lTBCMultiPageCache = lTBCDataModel.getTBCMultiPageCache();
        // Stops once the cache reports its end; the next page number is taken from the cache
        // rather than tracked here.
        if (lTBCMultiPageCache.isReachEnd()) {
            return;
        }
        int lNextPagination = lTBCMultiPageCache.getNextPagination();
        getTBCList8Page(lNextPagination);
    }

    public void getTBCList8Page(int pagination) {
        if (!isViewAttached()) {
            return;
        }
        // 已有请求进行中则不重复发起
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        TBCDataModel lTBCDataModel = getTBCDataModel();
        TBCDataModel.TBCMultiPageBuzObjCache lTBCMultiPageCache = lTBCDataModel.getTBCMultiPageCache();
        // The first-page flag follows cache emptiness, so after reLoadFirstPage the loading UI is
        // told this is the first page.
        boolean isFirstPage = lTBCMultiPageCache.isEmpty();
        getView().showLoadingTBCListUi(isFirstPage, true, false);

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<TBCBean>>>() {
                    @Override
                    public Observable<List<TBCBean>> call(UserInterface lUser) {
                        lArg.setUser(lUser);
                        // The model is looked up again from the data type, which does not change
                        // after construction, so it is the same model as outside.
                        return getTBCDataModel().getBuzObjSingleListObservable(lArg).Observable();
                    }
                }).subscribe(new Action1<List<TBCBean>>() {
                    @Override
                    public void call(List<TBCBean> alLoadMoreVeriRecordResult) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The emitted list is not used; the view redraws from the model's cache.
                        getView().showLoadingTBCListUi(false, false, false);
                        getView().showTBCListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors handled by the shared helper end loading and show the failure UI.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showLoadingTBCListUi(false, false, false);
                            getView().showFailTBCListUi();
                            return;
                        }
                        TBCDataModel lTBCDataModel = getTBCDataModel();
                        TBCDataModel.TBCMultiPageBuzObjCache lMPSAllBalanceBuzObjCache = lTBCDataModel.getTBCMultiPageCache();

                        // NoSuchElementException and code 2003 both end loading with the third
                        // flag true and show the empty UI only when the cache holds nothing, so a
                        // later page that runs out keeps the items already loaded.
                        if (e instanceof NoSuchElementException) {
                            getView().showLoadingTBCListUi(false, false, true);
                            if (lMPSAllBalanceBuzObjCache.isEmpty()) {
                                getView().showEmptyTBCListUi();
                            }
                            return;
                        }

                        if (e instanceof ErrorCodeException) {
                            RequestStatus lRequestStatus = ((ErrorCodeException) e).getRequestStatus();
                            int lCode = lRequestStatus.getStateCode();
                            String lMsg = lRequestStatus.getStateMsg();
                            switch (lCode) {
                                case 2003:
                                    getView().showLoadingTBCListUi(false, false, true);
                                    if (lMPSAllBalanceBuzObjCache.isEmpty()) {
                                        getView().showEmptyTBCListUi();
                                    }
                                    break;
                                default:
                                    getView().showLoadingTBCListUi(false, false, false);
                                    getView().showFailTBCListUi();
                                    showInfo(lMsg);
                                    break;
                            }

                        } else {
                            // Other errors end loading, show the failure UI with the generic load
                            // text, and are printed.
                            getView().showLoadingTBCListUi(false, false, false);
                            getView().showFailTBCListUi();
                            showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here also clears the in-flight flag for these shared instances, so a later
        // attach can request again.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<TBCBean> getTBCBeanList() {
        TBCDataModel lTBCDataModel = getTBCDataModel();
        TBCDataModel.TBCMultiPageBuzObjCache lTBCMultiPageCache = lTBCDataModel.getTBCMultiPageCache();
        List<TBCBean> pageBuzObjList = lTBCMultiPageCache.getPageBuzObjList();
        return pageBuzObjList;
    }

    public TBCBean getTBCBean8Position(int position) {
        TBCDataModel lTBCDataModel = getTBCDataModel();
        TBCDataModel.TBCMultiPageBuzObjCache lTBCMultiPageCache = lTBCDataModel.getTBCMultiPageCache();
        TBCBean pageBuzObj8Position = lTBCMultiPageCache.getPageBuzObj8Position(position);
        return pageBuzObj8Position;
    }


    public void selectTBC(int position) {
        TBCBean lTBCBean = getTBCBean8Position(position);
        // A null bean from the cache for that position is ignored and no selection is shown.
        if (lTBCBean == null) {
            return;
        }
        getView().showSelectedTBCUiAction(lTBCBean);
    }

    public int getTBCBeanListSize() {
        TBCDataModel lTBCDataModel = getTBCDataModel();
        TBCDataModel.TBCMultiPageBuzObjCache lTBCMultiPageCache = lTBCDataModel.getTBCMultiPageCache();
        int size = lTBCMultiPageCache.getPageBuzObjListSize();
        return size;
    }

    private TBCDataModel getTBCDataModel() {
        TBCDataModel lTBCDataModel;
        String dataType = getlArg().getDataType();
        // Only "ActivityPreview" uses sTBCDataModel; "Poster" and any other type use
        // sTBCTypeDataModel.
        if (dataType.equals(DateType_ActivityPreview)) {
            lTBCDataModel = TBCDataManager.sTBCDataModel;
        } else {
            lTBCDataModel = TBCDataManager.sTBCTypeDataModel;
        }
        return lTBCDataModel;
    }

    public TBCServerInterface.GetTBCMultiListArg getlArg() {
        return lArg;
    }


    /**
     * Drops the cached pages of this type's model without touching the view or a running request.
     */
    public void clearCache() {
        TBCDataModel lTBCDataModel = getTBCDataModel();
        lTBCDataModel.destroyBuzObjMultiCache();
    }
}
