/*
 * Loads a flat list of search types of one numeric type for the logged-in user, and tracks which
 * entry is selected. initSearchTypeList first waits on the view's user-login observable, puts that
 * user into the shared list argument, and then fetches from the shared data model. The first
 * successful result also selects the entry whose key matches the default id. The list and the
 * selection are held in this presenter and read back by position, and detachView cancels any
 * pending request.
 */
package com.welbelia.fun.reportRepair.searchType.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.searchType.model.SearchTypeDataManager;
import com.welbelia.fun.reportRepair.searchType.model.SearchTypeServerInterface;
import com.welbelia.fun.reportRepair.searchType.model.bean.SearchTypeBean;
import com.welbelia.fun.reportRepair.searchType.view.inter.SearchTypeListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchTypeListPresenter extends BasePresenter<SearchTypeListView> {
    /**
     * Null until the first successful load; each later load replaces it entirely.
     */
    List<SearchTypeBean> mSearchTypeBeanList;// 当前用于显示的数据集
    /**
     * Set only by selectSearchType, and null until a selection is made.
     */
    private SearchTypeBean mSelectedSearchTypeBean;
    // 网络数据访问所需要的参数
    private SearchTypeServerInterface.GetSearchTypeListArg mGetSearchTypeListArg;

    private Subscription mSubscription;

    /**
     * Each factory fixes the type code sent with the list argument: 3, 5 and 6 respectively.
     */
    public static SearchTypeListPresenter newPriority() {
        return new SearchTypeListPresenter(3);
    }

    public static SearchTypeListPresenter newRequestPosition() {
        return new SearchTypeListPresenter(5);
    }

    public static SearchTypeListPresenter newRequestSection() {
        return new SearchTypeListPresenter(6);
    }

    public SearchTypeListPresenter(int searchTypeType) {
        mGetSearchTypeListArg = new SearchTypeServerInterface.GetSearchTypeListArg(searchTypeType);
    }

    public void updateSearchTypeList() {
        // Passes an empty default id and asks for the list to be shown as soon as it arrives.
        initSearchTypeList("", true);
    }

    public void initSearchTypeList(String defaultSelectedId, boolean isDirectShow) {
        if (!isViewAttached()) return;

        // The stored subscription covers both the login step and the fetch, so detachView cancels
        // whichever of them is still running.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<SearchTypeBean>>>() {
                    @Override
                    public Observable<List<SearchTypeBean>> call(UserInterface userInterface) {
                        // The shared argument object is updated with the current user before each
                        // fetch.
                        mGetSearchTypeListArg.setUser(userInterface);
                        return SearchTypeDataManager.sSearchTypeDataModel
                                .getBuzObjListObservable(mGetSearchTypeListArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<SearchTypeBean>>() {
                    @Override
                    public void call(List<SearchTypeBean> searchTypeBeanList) {
                        if (!isViewAttached()) return;

                        // Only the first load applies defaultSelectedId; later loads replace the
                        // list but leave mSelectedSearchTypeBean as it was.
                        if (mSearchTypeBeanList == null) {
                            mSearchTypeBeanList = searchTypeBeanList;
                            // 初始化默认选中项
                            for (int i = 0; i < searchTypeBeanList.size(); i++) {
                                SearchTypeBean tempSearchTypeBean = searchTypeBeanList.get(i);
                                if (tempSearchTypeBean.getStrKey().equals(defaultSelectedId)) {
                                    // selectSearchType runs for each match, so with duplicate keys
                                    // the last match wins and the view is notified once per match;
                                    // for example, keys [a, b, a] with default a select index 0
                                    // and then index 2.
                                    selectSearchType(i);
                                }
                            }
                        } else mSearchTypeBeanList = searchTypeBeanList;// 强制刷新

                        // When isDirectShow is false the list is still stored and the default
                        // selection is still made, but the view is not asked to show the list.
                        if (isDirectShow) getView().showSearchTypeListUi(mGetSearchTypeListArg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailSearchTypeListUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {// 空视图
                            getView().showEmptySearchTypeListUi();
                            return;
                        }

                        getView().showFailSearchTypeListUi();

                        if (throwable instanceof ErrorCodeException) {// 错误代码
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();

                            // A status code of 2003 shows the empty state without a message, while
                            // any other code, for example 500, shows the server's message.
                            if (errorCode == 2003) getView().showEmptySearchTypeListUi();
                            else showInfo(errorMsg);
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

        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }

    public List<SearchTypeBean> getSearchTypeBeanList() {
        // Never returns null; before the first load it returns a new empty list, and adding to
        // that list does not change the stored data.
        if (mSearchTypeBeanList == null) return new ArrayList<>();
        else return mSearchTypeBeanList;
    }

    public SearchTypeBean getSearchTypeBean8Position(int position) {
        // Returns null before loading or when the list is empty; otherwise List.get throws for any
        // position outside 0 to size-1.
        if (mSearchTypeBeanList == null || mSearchTypeBeanList.size() == 0) return null;
        return mSearchTypeBeanList.get(position);
    }

    public void selectSearchType(int position) {
        mSelectedSearchTypeBean = getSearchTypeBean8Position(position);
        // The view is notified even when the bean is null, and getView is called without an
        // attachment check, so this needs an attached view.
        getView().showSelectedSearchTypeUiAction(mGetSearchTypeListArg, mSelectedSearchTypeBean);
    }

    public SearchTypeBean getSelectedSearchTypeBean() {
        return mSelectedSearchTypeBean;
    }

    public int getSearchTypeListSize() {
        // Unlike getSearchTypeBeanList, this reads the field directly, so it requires a completed
        // load.
        return mSearchTypeBeanList.size();
    }
}
