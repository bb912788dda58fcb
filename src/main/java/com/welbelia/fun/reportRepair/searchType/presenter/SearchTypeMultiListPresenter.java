/*
 * Pages through the search types under one parent key, keeping the loaded pages in a page cache
 * that sits on the statically reached data model rather than in the presenter. reLoadFirstPage
 * empties that cache and fetches page 1. loadNextPage asks the cache for the next page number and
 * stops once the cache reports the end. Both go through getSearchTypeList8Page, which allows only
 * one request at a time. The success callback ignores the delivered list and only redraws, so the
 * list, item lookups and size are all read from the cache, and clearing it here affects any other
 * code that reads that model.
 */
package com.welbelia.fun.reportRepair.searchType.presenter;

import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.searchType.model.SearchTypeDataManager;
import com.welbelia.fun.reportRepair.searchType.model.SearchTypeDataModel;
import com.welbelia.fun.reportRepair.searchType.model.SearchTypeServerInterface;
import com.welbelia.fun.reportRepair.searchType.model.bean.SearchTypeBean;
import com.welbelia.fun.reportRepair.searchType.view.inter.SearchTypeMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SearchTypeMultiListPresenter extends BasePresenter<SearchTypeMultiListView> {
    private String mSearchTypeId;

    /**
     * This one field gates new requests, and reLoadFirstPage and detachView cancel it.
     */
    private Subscription mSubscription;

    public SearchTypeMultiListPresenter(String strKey) {
        mSearchTypeId = strKey;
    }

    /**
     * Does nothing while a request is still running; otherwise it reloads only when the cache is
     * empty, so returning to a list that is already filled keeps its pages.
     */
    public void checkRefresh() {
        // 1.是否正在进行更新操作
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;
        // 2.是否第一次初始化
        if (SearchTypeDataManager.sSearchTypeDataModel.getSearchTypeMultiPageCache().isEmpty()) reLoadFirstPage();
    }

    public void reLoadFirstPage() {
        // Any running request is cancelled first, because getSearchTypeList8Page would refuse to
        // start while that subscription is still active.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
        // 初始化数据状态到初始状态
        SearchTypeDataManager.sSearchTypeDataModel.destroyBuzObjMultiCache();
        // 显示内容列表
        getView().showSearchTypeListUi();
        // 开始获取数据
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Pages are numbered from 1.
        getSearchTypeList8Page(1);
    }

    public void loadNextPage() {
        SearchTypeDataModel.SearchTypeMultiPageBuzObjCache cache =
                SearchTypeDataManager.sSearchTypeDataModel.getSearchTypeMultiPageCache();
        // Once the cache reports the end, further calls make no request.
        if (cache.isReachEnd()) return;// 已经抵达了列表最后一页了

        getSearchTypeList8Page(cache.getNextPagination());
    }

    /**
     * Refuses to start when no view is attached or a previous request is unfinished, so a quick
     * second call cannot fetch the same page twice.
     */
    public void getSearchTypeList8Page(int nextPage) {
        if (!isViewAttached()) return;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;

        final SearchTypeServerInterface.GetSearchTypeMultiListArg getSearchTypeMultiListArg =
                new SearchTypeServerInterface.GetSearchTypeMultiListArg(mSearchTypeId);


        // True only when nothing is cached yet; for example, it is true on a fresh reload and
        // false when fetching page 2 after page 1 has loaded.
        boolean isLoadingEmpty = SearchTypeDataManager.sSearchTypeDataModel.getSearchTypeMultiPageCache().isEmpty();
        getView().showLoadingSearchTypeListUi(isLoadingEmpty, true, false);

        mSubscription = SearchTypeDataManager
                .sSearchTypeDataModel
                .getBuzObjMultiListObservable(nextPage, getSearchTypeMultiListArg)
                .Observable()
                .subscribe(new Action1<List<SearchTypeBean>>() {
                    @Override
                    public void call(List<SearchTypeBean> searchTypeBeanList) {
                        if (!isViewAttached()) return;

                        // All loading flags are cleared before the list is redrawn from the cache.
                        getView().showLoadingSearchTypeListUi(false, false, false);
                        getView().showSearchTypeListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            // Common errors that the helper has already handled clear the loading
                            // state and show the failure state.
                            getView().showLoadingSearchTypeListUi(false, false, false);
                            getView().showFailSearchTypeListUi();
                            return;
                        }

                        SearchTypeDataModel.SearchTypeMultiPageBuzObjCache cache =
                                SearchTypeDataManager.sSearchTypeDataModel.getSearchTypeMultiPageCache();

                        if (throwable instanceof NoSuchElementException) {// 空视图
                            // The third flag is set here, and the empty view appears only when no
                            // earlier page is cached; for example, on page 3 after two loaded
                            // pages, those pages stay visible.
                            getView().showLoadingSearchTypeListUi(false, false, true);
                            if (cache.isEmpty()) getView().showEmptySearchTypeListUi();
                            return;
                        }

                        // Other errors show the failure state whether or not some pages are
                        // already cached.
                        getView().showFailSearchTypeListUi();

                        if (throwable instanceof ErrorCodeException) {// 错误代码
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();

                            // Error-code failures show the server's status message and skip the
                            // generic text and the stack trace.
                            showInfo(errorMsg);
                            return;
                        }

                        // All remaining errors get the generic message, and their stack trace is
                        // printed.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Only the request is cancelled; the cache is kept, so checkRefresh can reuse it when a
        // view is attached again.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }

    public List<SearchTypeBean> getSearchTypeBeanList() {
        return SearchTypeDataManager.sSearchTypeDataModel.getSearchTypeMultiPageCache().getPageBuzObjList();
    }

    public SearchTypeBean getSearchTypeBean8Position(int position) {
        // Lookup and range handling for the position are left to the cache.
        return SearchTypeDataManager.sSearchTypeDataModel.getSearchTypeMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectSearchType(int position) {
        SearchTypeBean data = getSearchTypeBean8Position(position);
        // When the cache returns null, the selection is skipped and the view is not notified.
        if (data == null) return;

        getView().showSelectedSearchTypeUiAction(data);
    }

    public int getSearchTypeBeanListSize() {
        return SearchTypeDataManager.sSearchTypeDataModel.getSearchTypeMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        // Empties the shared cache without cancelling a running request or redrawing the view.
        SearchTypeDataManager.sSearchTypeDataModel.destroyBuzObjMultiCache();
    }
}
