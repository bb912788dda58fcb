package com.welbelia.basic.fun.main.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.welbelia.basic.R;
import com.welbelia.basic.fun.main.view.page.HomeFragment4TM;
import com.welbelia.basic.fun.main.view.page.MenuLeftFragment;
import com.welbelia.basic.fun.settings.view.page.SettingsFragment;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.setting.presenter.DisclaimerPresenter;
import com.welbelia.basic.setting.view.inter.DisclaimerView;

/**
 * The app's main page: the home page (HomeFragment4TM, with its tiles) in the container that
 * MainFragmentBuilder names, and the left menu (MenuLeftFragment) in a drawer opened from the
 * title bar's "Menu".
 */
public class MainActivity extends AppBaseActivity implements DisclaimerView {

    /**
     * The container the main pages (MainFragmentBuilder) are shown in.
     */
    public static int mContainerResID = R.id.containerFl_main_activity_main;

    private DrawerLayout mDrawerLayout;
    private View mHomeRl;
    private DisclaimerPresenter<DisclaimerView> mDisclaimerPresenter;

    /**
     * Opens the main page, closing the pages above it when it is already open.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_main);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout_main_activity_main);
        mHomeRl = findViewById(R.id.homeRl_main_activity_main);

        findViewById(R.id.menuTv_main_activity_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLeftMenu();
            }
        });

        mDisclaimerPresenter = new DisclaimerPresenter<>();
        mDisclaimerPresenter.attachView(this);

        if (savedInstanceState == null) {
            new HomeFragment4TM.Builder(this).display();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.leftMenuFl_main_activity_main, new MenuLeftFragment())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        mDisclaimerPresenter.detachView(false);
        super.onDestroy();
    }

    /**
     * The view the home page's views are found under.
     */
    public View getHomeRl() {
        return mHomeRl;
    }

    public void openLeftMenu() {
        mDrawerLayout.openDrawer(GravityCompat.START, false);
    }

    public void closeLeftMenu() {
        mDrawerLayout.closeDrawer(GravityCompat.START, false);
    }

    /**
     * Shows the estate's full disclaimer.
     */
    public void showDisclaimer() {
        mDisclaimerPresenter.showDisclaimer();
    }

    @Override
    public void showDisclaimerUi(String title, String content) {
        SettingsFragment.showDisclaimerDialog(this, title, content, false, null);
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeLeftMenu();
            return;
        }
        // The home page is the first page of the container; going back from it leaves the app.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
            return;
        }
        super.onBackPressed();
    }
}
