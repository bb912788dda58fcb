/*
 * Contract the activity hosting the company pages must meet: it supplies the shared title bar,
 * tracks the page on screen and opens the search and detail pages.
 */
package com.welbelia.fun.companyList.view.inter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.fun.companyList.view.base.CompanyBaseFragment;
import com.welbelia.fun.companyList.view.base.CompanyTitleBarManager;

/**
 * The activity that hosts the company directory pages (CompanyListActivity).
 */
public interface CompanyContainerView extends CaBaseContainerView {

    /**
     * May return null; CompanyBaseFragment then skips the title bar reset.
     */
    CompanyTitleBarManager getCompanyToolBarView();

    void setCurrentFragment(CompanyBaseFragment fragment);

    void showSearchMultiList(Activity activity, Fragment fragment);

    void showCompanyDetailPage(Activity activity, Fragment fragment, long companyId);
}
