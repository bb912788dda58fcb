/*
 * View hooks of the search page, called by CompanySearchMultiListPresenter; the three loading
 * flags pass through unchanged from BaseCompanyListPresenter.
 */
package com.welbelia.fun.companyList.view.inter;

import com.welbelia.fun.companyList.model.bean.CompanyListBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The company search page.
 */
public interface CompanySearchMultiListView extends BaseView {

    void showSearchListUi();

    void showLoadingSearchListUi(boolean isFirstPage, boolean needMultipleRefreshing, boolean isNextPage);

    void showEmptySearchListUi();

    void showFailSearchListUi();

    void showSelectedSearchUiAction(CompanyListBean company);
}
