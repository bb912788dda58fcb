/*
 * Ties the shared paging logic to the company directory page: each hook forwards to the matching
 * Sample-named method of CompanyMultiListView. It never sets mKeyword, so every request carries
 * the empty-string default.
 */
package com.welbelia.fun.companyList.presenter;

import com.welbelia.fun.companyList.model.bean.CompanyListBean;
import com.welbelia.fun.companyList.view.inter.CompanyMultiListView;

/**
 * All companies of the estate, page by page.
 */
public class CompanyMultiListPresenter extends BaseCompanyListPresenter<CompanyMultiListView> {

    @Override
    void showListUi() {
        // getView is used without a check because the base class calls each hook only after
        // isViewAttached succeeds.
        getView().showSampleListUi();
    }

    @Override
    void showLoadingListUi(boolean isFirstPage, boolean needMultipleRefreshing, boolean isNextPage) {
        getView().showLoadingSampleListUi(isFirstPage, needMultipleRefreshing, isNextPage);
    }

    @Override
    void showEmptyListUi() {
        getView().showEmptySampleListUi();
    }

    @Override
    void showFailListUi() {
        getView().showFailSampleListUi();
    }

    @Override
    void showSelectedUiAction(CompanyListBean company) {
        getView().showSelectedSampleUiAction(company);
    }
}
