/*
 * Hosts the contact-us fragment under a toolbar. onCreate injects router extras, sets the shared
 * layout, binds the toolbar, and builds a toolbar manager that fragments later read through
 * getToolBarManager. It then shows ContactUsFragment in the container id that the fragment builder
 * reads from mContainerResID. A back press finishes the screen instead of popping the last
 * back-stack entry.
 */
package com.welbelia.basic.fun.contactUs.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.basic.fun.contactUs.view.page.ContactUsFragment;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.pub.view.base.PubToolBarManager;

public class ContactUsActivity extends AppBaseActivity {

    public static int BACKSTACKENTRYCOUNT = 1;
    private PubToolBarManager mToolBarManager;
    public String mRouter_PageName;

    Toolbar mToolbar;
    /**
     * ContactUsFragmentBuilder reads this id as the container for the contact-us fragments.
     */
    public static int mContainerResID=com.welbelia.fun.ciccoin.R.id.container_fragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactUsActivity.class);
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // The layout must be set before ButterKnife.bind, which looks the toolbar up in it; initUi
        // then depends on mToolbar being bound.
        setContentView(com.welbelia.fun.ciccoin.R.layout.pub_activity_base);
        ButterKnife.bind(this);
        initArgs();
        initUi();
    }

    private void initArgs(){

    }

    private void initUi() {
        mToolBarManager = new PubToolBarManager(this, mToolbar);
        mToolBarManager.init();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        goToFragment();
    }

    private void goToFragment(){
        new ContactUsFragment.Builder(this).display();
    }

    @Override
    public void onBackPressed() {
        // With the threshold of 1, a back stack of one entry finishes the activity rather than
        // popping to an empty container; two entries pop down to one.
        if(getSupportFragmentManager().getBackStackEntryCount()==BACKSTACKENTRYCOUNT){finish();}else{
            super.onBackPressed();
        }
    }

    public PubToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

}
