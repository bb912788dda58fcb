/*
 * Settings screen that uses a shared title-bar layout and hosts the settings fragment in its
 * container. ARouter injects the routed page name into the public field. ButterKnife binds the
 * toolbar and title once the layout is set. The toolbar's back icon behaves like the system back
 * button.
 */
package com.welbelia.basic.fun.settings.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.basic.fun.settings.view.page.SettingsFragment;
import com.welbelia.basic.pub.view.base.AppBaseActivity;

public class SettingsActivity extends AppBaseActivity {

    @Bind(com.welbelia.fun.goShop.R.id.toolbar_pub_title_bar)
    Toolbar mToolbar;
    @Bind(com.welbelia.fun.goShop.R.id.pageTitleTv_pub_title_bar)
    TextView mTextView;

    public static void start(Context context) {
        Intent starter = new Intent(context, SettingsActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills mRouter_PageName from the extra named Router_PageName, which is why that
        // field is public rather than private.
        ARouter.getInstance().inject(this);
        setContentView(com.welbelia.fun.ciccoin.R.layout.pub_activity_base);
        // Binding must follow setContentView, since the bound views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);

        mToolbar.setNavigationIcon(com.welbelia.basic.fun.R.drawable.pub_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTextView.setText(com.welbelia.basic.R.string.hkUtils_home_title_setting);
        SettingsFragment settingsFragment = new SettingsFragment();
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in the container before adding this one. It uses
        // the framework FragmentManager, not the support library one.
        ft.replace(com.welbelia.fun.ciccoin.R.id.container_fragment, settingsFragment).commit();
    }

    @Autowired(name = "Router_PageName")
    public String mRouter_PageName;
}
