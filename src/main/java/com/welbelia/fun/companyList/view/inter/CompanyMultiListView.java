/*
 * View hooks of the directory page, called by CompanyMultiListPresenter; the three loading flags
 * pass through unchanged from BaseCompanyListPresenter.
 */
package com.welbelia.fun.companyList.view.inter;

import com.welbelia.fun.companyList.model.bean.CompanyListBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The company directory page.
 */
public interface CompanyMultiListView extends BaseView {

    void showSampleListUi();

    void showLoadingSampleListUi(boolean isFirstPage, boolean needMultipleRefreshing, boolean isNextPage);

    void showEmptySampleListUi();

    void showFailSampleListUi();

    void showSelectedSampleUiAction(CompanyListBean company);
}
