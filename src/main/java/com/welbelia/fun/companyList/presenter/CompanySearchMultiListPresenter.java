/*
 * Ties the shared paging logic to the search page by forwarding each hook to the matching
 * Search-named method of CompanySearchMultiListView.
 */
package com.welbelia.fun.companyList.presenter;

import com.welbelia.fun.companyList.model.bean.CompanyListBean;
import com.welbelia.fun.companyList.view.inter.CompanySearchMultiListView;

/**
 * The companies whose name matches the keyword, page by page.
 */
public class CompanySearchMultiListPresenter extends BaseCompanyListPresenter<CompanySearchMultiListView> {

    /**
     * Only stores the keyword for the next request and triggers no reload, so a caller that wants
     * results for it must call reLoadFirstPage. A null keyword is passed on as it is.
     */
    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    @Override
    void showListUi() {
        getView().showSearchListUi();
    }

    @Override
    void showLoadingListUi(boolean isFirstPage, boolean needMultipleRefreshing, boolean isNextPage) {
        getView().showLoadingSearchListUi(isFirstPage, needMultipleRefreshing, isNextPage);
    }

    @Override
    void showEmptyListUi() {
        getView().showEmptySearchListUi();
    }

    @Override
    void showFailListUi() {
        getView().showFailSearchListUi();
    }

    @Override
    void showSelectedUiAction(CompanyListBean company) {
        getView().showSelectedSearchUiAction(company);
    }
}
