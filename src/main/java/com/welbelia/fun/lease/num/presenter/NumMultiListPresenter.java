/*
 * Pages through NumBean results for one status id, keeping the pages in a multi-page cache on
 * NumDataManager.sNumDataModel rather than in a field. reLoadFirstPage clears the cache and
 * requests page 1, and loadNextPage takes the next page number from the cache unless the cache
 * reports it has reached the end. checkRefresh reloads only when nothing is loading and the cache
 * is empty. Every page request goes through getNumList8Page, which allows one live subscription at
 * a time, and all list getters read the cache.
 */
package com.welbelia.fun.lease.num.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.num.model.NumDataManager;
import com.welbelia.fun.lease.num.model.NumDataModel;
import com.welbelia.fun.lease.num.model.NumServerInterface;
import com.welbelia.fun.lease.num.model.bean.NumBean;
import com.welbelia.fun.lease.num.view.inter.NumMultiListView;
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

public class NumMultiListPresenter extends BasePresenter<NumMultiListView> {

    public NumMultiListPresenter(String numStatusId) {
        mNumStatusId=numStatusId;
    }

        //region 网络请求-多页模式
        private Subscription mSubscription;
        /**
         * Passed into a new GetNumMultiListArg on every page request.
         */
        private String mNumStatusId;

        //可在需要刷新动画的时机调用
        public void checkRefresh() {
            // Returns early while a request is running, so a refresh check never interrupts a page
            // load.
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                return;
            }
            NumDataModel.NumMultiPageBuzObjCache numMultiPageBuzObjCache = NumDataManager.sNumDataModel.getNumMultiPageCache();

            // Reloads only when the cache holds nothing, for example on first show or after
            // clearCache. A filled cache is left as it is.
            if (numMultiPageBuzObjCache.isEmpty()) {
                reLoadFirstPage();
            }
        }

        public void reLoadFirstPage() {
            // A reload cancels the running request first. Without this, getNumList8Page would see
            // the live subscription and return without loading page 1.
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            // The cache is cleared before the request, so getNumList8Page finds it empty and
            // passes true as the first flag of showLoadingNumListUi.
            NumDataManager.sNumDataModel.destroyBuzObjMultiCache();
            getView().showNumListUi();

            loadFirstPage();
        }

        private void loadFirstPage() {
            getNumList8Page(1);
        }

        // 拉取下一页
        public void loadNextPage() {
            NumDataModel.NumMultiPageBuzObjCache numMultiPageBuzObjCache = NumDataManager.sNumDataModel.getNumMultiPageCache();
            // Once the cache reports the end, no request is made. Otherwise the page number comes
            // from the cache, so paging follows what the cache already holds.
            if (numMultiPageBuzObjCache.isReachEnd()) {
                return;
            }
            getNumList8Page(numMultiPageBuzObjCache.getNextPagination());
        }

        public void getNumList8Page(int what) {
            if (!isViewAttached()) {
                return;
            }
            // While another page is loading, the call is dropped rather than queued. For example,
            // a second loadNextPage during the same load is ignored.
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                return;
            }
            // True only when the cache is empty, which is the first page after a reload. For page
            // 2 and later it is false.
            boolean isSwipeRefresh = NumDataManager.sNumDataModel.getNumMultiPageCache().isEmpty();
            // 重置界面状态
            getView().
                    showLoadingNumListUi(isSwipeRefresh, true, false);

            // A new argument is built per call and carries only the status id. The page number is
            // passed to the model separately as what.
            final NumServerInterface.GetNumMultiListArg getNumMultiListArg = new NumServerInterface.GetNumMultiListArg(mNumStatusId);

                mSubscription = NumDataManager.sNumDataModel.getBuzObjMultiListObservable(what,getNumMultiListArg).setDefaultCreator
                        (new Func1<MutiPageRequester, Observable<List<NumBean>>>() {
                            @Override
                            public Observable<List<NumBean>> call
                                    (MutiPageRequester mutiPageRequester) {
                                List all = new ArrayList ();
                                for (int i=0;i<20; i++){
                                    all.add(new NumBean(i+"","Num "+i));
                                }
                                return Observable.just(all);
                            }
                        }, new Func1<
                                List<NumBean>, String>() {
                            @Override
                            public String call(List<NumBean> numBeans) {
                                return new Gson().toJson(numBeans);
                            }
                        }).setMode(5).Observable()

                        .subscribe(new Action1<List<NumBean>>() {
                            @Override
                            public void call(List<NumBean> numBeanList) {
                                // The received list is not stored here. The view reads items back
                                // through the getters below, which go to the shared cache.
                                if (!isViewAttached()) {
                                    return;
                                }
                                // All three loading flags are cleared before the list UI is shown.
                                getView().showLoadingNumListUi(false, false, false);
                                getView().showNumListUi();
                            }
                        }, new Action1<Throwable>() {
                            public void call(Throwable error) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                if (ModelSourceExceptionUtils.
                                        dealCommonException(error, getView())) {
                                    getView().showLoadingNumListUi(false, false, false);
                                    getView().showFailNumListUi();
                                    return;
                                }

                                NumDataModel.NumMultiPageBuzObjCache numMultiPageBuzObjCache = NumDataManager.sNumDataModel.getNumMultiPageCache();
                                // NoSuchElementException and state code 2003 are handled the same
                                // way, and the third loading flag is true only on these two paths.
                                // The empty UI appears only if the cache holds no earlier page, so
                                // an empty later page keeps the list already shown.
                                if (error instanceof NoSuchElementException) {
                                    getView().showLoadingNumListUi(false, false, true);
                                    if (numMultiPageBuzObjCache.isEmpty()) {
                                        getView().showEmptyNumListUi();
                                    }
                                    return;
                                }
                                if (error instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) error).getRequestStatus();
                                    // When the bad-authority helper reports that it handled the
                                    // status, the helper owns the view's response and nothing more
                                    // is done here.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                        return;
                                    }
                                    int code = requestStatus.getStateCode();
                                    String msg = requestStatus.getStateMsg();
                                    switch (code) {
                                        case 2003:
                                            getView().showLoadingNumListUi(false, false, true);
                                            if (numMultiPageBuzObjCache.isEmpty()) {
                                                getView().showEmptyNumListUi();
                                            }
                                            break;
                                        default:
                                            // Any other server code clears the loading flags,
                                            // shows the failure UI, then shows the server message.
                                            getView().showLoadingNumListUi(false, false, false);
                                            getView().showFailNumListUi();
                                            showInfo(msg);
                                            break;
                                    }
                                } else {
                                    // An error without a request status clears the loading flags,
                                    // shows the failure UI and a generic toast, and prints the
                                    // stack trace.
                                    getView().showLoadingNumListUi(false, false, false);
                                    getView().showFailNumListUi();
                                    showInfo(R.string.util_toast_failed_get_data);
                                    error.printStackTrace();
                                }
                            }
                        });

        }

        @Override
        public void detachView(boolean retainInstance) {
            super.detachView(retainInstance);
            // Cancels a page load still running after detach, so its callbacks no longer reach the
            // view.
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }

        //endregion

        // region 业务

    public List<NumBean> getNumBeanList() {
        // Reads the shared cache on every call, so the result follows reloads and clearCache
        // without any list state in this presenter.
        return NumDataManager.sNumDataModel.getNumMultiPageCache().getPageBuzObjList();
    }

    public NumBean getNumBean8Position(int position) {
        return NumDataManager.sNumDataModel.
                getNumMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectNum(int position) {
        NumBean numBean = getNumBean8Position(position);
        // A null bean from the cache is ignored, so the view never receives a null selection.
        if (numBean == null) {
            return;
        }
        getView().showSelectedNumUiAction(numBean);
    }

    public int getNumListSize() {
        // Size and items come from the same cache, so a position below this size is meant to match
        // getNumBean8Position.
        return NumDataManager.sNumDataModel.getNumMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Empties the shared cache. Once no request is running, a later checkRefresh finds the cache
     * empty and reloads page 1.
     */
    public void clearCache() {
        NumDataManager.sNumDataModel.destroyBuzObjMultiCache();
    }
    //endregion
}
