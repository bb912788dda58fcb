/*
 * Hosts the company directory pages as fragments in one activity with a shared toolbar. onCreate
 * builds the title bar manager, routes the toolbar's navigation tap to back handling and displays
 * the company list with the fragment stack cleared. Fragments register themselves through
 * setCurrentFragment. Back is offered to the current fragment first, and otherwise it pops the
 * fragment back stack or finishes the activity. The search and detail pages are opened through
 * their builders.
 */
package com.welbelia.fun.companyList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.companyList.impl.R;
import com.welbelia.fun.companyList.impl.view.page.CompanyDetailFragment;
import com.welbelia.fun.companyList.impl.view.page.CompanyMultiListFragment;
import com.welbelia.fun.companyList.impl.view.page.CompanySearchMultiListFragment;
import com.welbelia.fun.companyList.view.base.CompanyBaseFragment;
import com.welbelia.fun.companyList.view.base.CompanyTitleBarManager;
import com.welbelia.fun.companyList.view.inter.CompanyContainerView;

import java.lang.ref.WeakReference;

/**
 * Hosts the company directory: the list, the search and a company's detail. Back goes to the
 * previous page, and leaves from the first one.
 */
public class CompanyListActivity extends AppBaseActivity implements CompanyContainerView {

    public static void showCompanyMultiList(Context context) {
        Intent intent = new Intent(context, CompanyListActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private CompanyTitleBarManager mToolBarManager;
    /**
     * Weak, so the activity does not keep a removed fragment alive; a cleared reference just skips
     * the fragment's own back handling.
     */
    private WeakReference<CompanyBaseFragment> mCurrentFragmentWeakRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_company_title_bar);
        mToolBarManager = new CompanyTitleBarManager(this, toolbar).init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        new CompanyMultiListFragment.Builder(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            CompanyBaseFragment fragment = mCurrentFragmentWeakRef.get();
            // A fragment that returns true has consumed back itself, and the page stays as it is.
            if (fragment != null && fragment.onBackPressed()) {
                return;
            }
        }
        pageBack();
    }

    @Override
    public void pageBack() {
        // With one back stack entry or none, the first page is showing, so back leaves the
        // activity. With two entries, e.g. list then detail, popping returns to the list.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public CompanyTitleBarManager getCompanyToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void setCurrentFragment(CompanyBaseFragment fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public void showSearchMultiList(Activity activity, Fragment fragment) {
        // The calling fragment is not used; only the activity is passed to the builder.
        new CompanySearchMultiListFragment.Builder(activity).display();
    }

    @Override
    public void showCompanyDetailPage(Activity activity, Fragment fragment, long companyId) {
        new CompanyDetailFragment.Builder(activity, companyId).display();
    }
}
