/*
 * Loads one search type's detail by id and moves a view through its loading, content, empty and
 * failure states. updateSearchTypeDetail builds a detail argument from the id given to the
 * constructor and subscribes to the shared data model's detail observable. On success it stores
 * the bean for getSearchTypeBean. An optional listener is told about each success and failure.
 * detachView cancels the pending request, so updateSearchTypeDetail is meant to be called while a
 * view is attached.
 */
package com.welbelia.fun.reportRepair.searchType.presenter;

import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.searchType.model.SearchTypeDataManager;
import com.welbelia.fun.reportRepair.searchType.model.SearchTypeServerInterface;
import com.welbelia.fun.reportRepair.searchType.model.bean.SearchTypeBean;
import com.welbelia.fun.reportRepair.searchType.view.inter.SearchTypeDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SearchTypeDetailPresenter extends BasePresenter<SearchTypeDetailView> {
    private String mSearchTypeId;
    SearchTypeBean mSearchTypeBean;
    private OnSearchTypeDetailListener mListener;

    private Subscription mSubscription;

    public SearchTypeDetailPresenter(String searchTypeId) {
        mSearchTypeId = searchTypeId;
    }

    public void updateSearchTypeDetail() {
        // With no view attached the method does nothing at all: no request is made and the
        // listener is not called.
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingSearchTypeDetailUi();
        final SearchTypeServerInterface.GetSearchTypeDetailArg argObj =
                new SearchTypeServerInterface.GetSearchTypeDetailArg(mSearchTypeId);
        // Keeping the subscription lets detachView cancel the request if the view goes away before
        // it finishes.
        mSubscription = SearchTypeDataManager.sSearchTypeDataModel
                .getBuzObjDetailObservable(argObj)
                .Observable()
                .subscribe(new Action1<SearchTypeBean>() {
                    @Override
                    public void call(SearchTypeBean searchType) {
                        // The listener is told before the view check, so it receives the result
                        // even when no view is attached at that moment.
                        if (mListener != null) mListener.onGetSearchTypeDetailSucc(searchType);

                        if (!isViewAttached()) return;

                        // The bean is stored only while a view is attached; otherwise
                        // getSearchTypeBean keeps returning its previous value, or null.
                        mSearchTypeBean = searchType;
                        getView().showSearchTypeDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) mListener.onGetSearchTypeDetailFail(throwable);

                        if (!isViewAttached()) return;

                        // Errors that the common helper has already handled for this view end
                        // here, with only the failure state shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailSearchTypeDetailUi();
                            return;
                        }

                        // A NoSuchElementException is shown as the empty state rather than as a
                        // failure.
                        if (throwable instanceof NoSuchElementException) {// 空视图
                            getView().showEmptySearchTypeDetailUi();
                            return;
                        }

                        // Every remaining error shows the failure state first; the branches below
                        // only choose which message to show.
                        getView().showFailSearchTypeDetailUi();

                        if (throwable instanceof ErrorCodeException) {// 错误代码
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();

                            // Error-code failures show the server's status message instead of the
                            // generic text and do not print a stack trace.
                            showInfo(errorMsg);
                            return;
                        }

                        // All other errors get the generic failed-to-get-data message, and their
                        // stack trace is printed.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Unsubscribing stops the callbacks from running after the view leaves; the check skips a
        // request that never started or has already finished.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the presenter.
     */
    public SearchTypeDetailPresenter setListener(OnSearchTypeDetailListener listener) {
        mListener = listener;
        return this;
    }

    public SearchTypeBean getSearchTypeBean() {
        return mSearchTypeBean;
    }

    /**
     * Lets code other than the view react to the detail load; one of the two methods runs on each
     * outcome, whether or not a view is attached.
     */
    public interface OnSearchTypeDetailListener {
        void onGetSearchTypeDetailSucc(SearchTypeBean searchTypeBean);
        void onGetSearchTypeDetailFail(Throwable throwable);
    }
}
