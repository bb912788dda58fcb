/*
 * Hosts the weather pages in one portrait activity that shows a single fragment, chosen by a page
 * tag carried in the launching intent. The static start methods build that intent through ABuilder
 * and either start it directly or return an RxActivityResult observable for a calling fragment.
 * onCreate reads the tag, binds the toolbar and the view animator, then takes the matching
 * parcelable fragment builder from the extras and displays its page. Back presses and activity
 * results are first offered to the fragment last registered through setCurrentFragment, which is
 * held only weakly. If that fragment does not handle a back press, the activity finishes once the
 * fragment back stack is down to the threshold.
 */
package com.welbelia.fun.weather.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.weather.view.base.WeatherFragmentBuilder;
import com.welbelia.fun.weather.view.base.WeatherTitleBarManager;
import com.welbelia.fun.weather.view.inter.WeatherBaseView;
import com.welbelia.fun.weather.view.inter.WeatherContainerView;
import com.welbelia.fun.weather.view.inter.WeatherTitleBarView;
import com.welbelia.fun.weather.view.page.WeatherDetailFragment;
import com.welbelia.fun.weather.view.page.WeatherMultiListFragment;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class WeatherActivity extends AppBaseActivity implements WeatherContainerView {

    public Toolbar mToolbar;
    private WeatherTitleBarManager mToolBarManager;
    public ViewAnimator mViewAnimator;

    /**
     * Collects the page tag and up to one fragment builder of each kind, then turns them into the
     * intent that launches WeatherActivity. The setters return this, so calls can be chained
     * before displayActivity or getIntent.
     */
    public static class ABuilder {
        String mPageTag;
        private Context mContext;
        private boolean mFlagActivityNewTask;
        /**
         * These extra keys are shared with showFragmentUi, which reads only the key that matches
         * the page tag.
         */
        public static final String EXTRA_WeatherListFragmentBuilder = "EXTRA_WeatherListFragmentBuilder";
        public static final String EXTRA_WeatherDetailFragmentBuilder = "EXTRA_WeatherDetailFragmentBuilder";

        private WeatherMultiListFragment.Builder mWeatherListFragmentBuilder;
        private WeatherDetailFragment.Builder mWeatherDetailFragmentBuilder;

        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * Forces FLAG_ACTIVITY_NEW_TASK even when the context is an Activity.
         */
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, WeatherActivity.class);
            // A non-Activity context, such as an application context, has no task for the new
            // activity to join, so startActivity needs FLAG_ACTIVITY_NEW_TASK. setFlags also
            // replaces any other flags on the intent.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Both builders are always put, so the one that was never set travels as null. Only
            // the one matching the tag is read back.
            intent.putExtra(EXTRA_WeatherListFragmentBuilder, mWeatherListFragmentBuilder);
            intent.putExtra(EXTRA_WeatherDetailFragmentBuilder, mWeatherDetailFragmentBuilder);

            return intent;
        }

        public ABuilder setWeatherListFragmentBuilder(WeatherMultiListFragment.Builder weatherListFragmentBuilder) {
            mWeatherListFragmentBuilder = weatherListFragmentBuilder;
            return this;
        }

        public ABuilder setWeatherDetailFragmentBuilder(WeatherDetailFragment.Builder weatherDetailFragmentBuilder) {
            mWeatherDetailFragmentBuilder = weatherDetailFragmentBuilder;
            return this;
        }
    }

    private String mPageTag;

    /**
     * Decoded from the intent in showFragmentUi. It stays unassigned when the page tag matches
     * neither known tag.
     */
    private WeatherFragmentBuilder mWeatherFragmentBuilder;

    /**
     * Starts the list page with a default list builder and gets no result back.
     */
    public static void startWeatherListPage(Context context) {
        ABuilder aBuilder = new ABuilder(context, WeatherMultiListFragment.PAGE_TAG);
        aBuilder
                .setWeatherListFragmentBuilder(new WeatherMultiListFragment.Builder())
                .displayActivity();
    }

    /**
     * Opens the same list page, but launches it through RxActivityResult on the given fragment, so
     * the returned Observable carries the started activity's Result. Here the context only decides
     * whether the NEW_TASK flag is set.
     */
    public static <T extends Fragment> Observable<Result<T>> startWeatherListPage(Context context, T fragmentOperating) {
        ABuilder aBuilder = new ABuilder(context, WeatherMultiListFragment.PAGE_TAG);
        Intent intent = aBuilder
                .setWeatherListFragmentBuilder(new WeatherMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(fragmentOperating).startIntent(intent);
    }

    /**
     * weatherIndex is handed to WeatherDetailFragment.Builder together with the context.
     */
    public static void startWeatherDetailPage(Context context, String weatherIndex) {
        ABuilder aBuilder = new ABuilder(context, WeatherDetailFragment.PAGE_TAG);
        aBuilder
                .setWeatherDetailFragmentBuilder(new WeatherDetailFragment.Builder(context,weatherIndex ))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startWeatherDetailPage(Context context, T fragmentOperating, String weatherIndex) {
        ABuilder aBuilder = new ABuilder(context, WeatherDetailFragment.PAGE_TAG);
        Intent intent = aBuilder
                .setWeatherDetailFragmentBuilder(new WeatherDetailFragment.Builder(context,weatherIndex))
                .getIntent();
        return RxActivityResult.on(fragmentOperating).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity checks this when another activity already sits below it in the task. If it
        // was launched as the launcher entry (ACTION_MAIN with CATEGORY_LAUNCHER), it finishes
        // before any layout is set. Any other non-root launch only logs and carries on.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test","Main Activity is not the root. "+intent.hasCategory(Intent.CATEGORY_LAUNCHER)+"  "+action);
        }
        // setContentView must come before initView, because findViewById has no views to find
        // until then. initData must run before AfterViews, because showFragmentUi branches on
        // mPageTag.
        setContentView(R.layout.weather_activity_main);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData();
        initView();

        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = findViewById(R.id.toolbar_weather_title_bar);
        mViewAnimator = findViewById(R.id.ViewAnimator_weather_activity_main);
    }


    /**
     * Clears the toolbar title and makes its navigation icon act like the back key, so it goes
     * through the same fragment-first path.
     */
    void AfterViews() {
        mToolBarManager = new WeatherTitleBarManager(this, mToolbar);
        mToolBarManager
                .init()
                .setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showFragmentUi();
    }

    /**
     * Shows child index 1 of the ViewAnimator. The extra key is chosen by the page tag: for
     * example, a tag equal to WeatherDetailFragment.PAGE_TAG reads
     * EXTRA_WeatherDetailFragmentBuilder. The tag must equal one of the two known tags for a
     * builder to be assigned.
     */
    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);

        if (WeatherMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mWeatherFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_WeatherListFragmentBuilder);
        }
        if (WeatherDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mWeatherFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_WeatherDetailFragmentBuilder);
        }
        mWeatherFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        // The registered fragment gets the first chance at the press. If it returns true, the
        // press is consumed here.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    // Fragment的当前页面计数
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     * 退出当前页面
     */
    public void closeCurrentPage() {
        // With the default threshold of 1, a count of 0 or 1 finishes the activity. A count of 3
        // instead hands the press to the base class's back handling.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        //当表内只有一个Fragment时，finish当前页面
        if (count <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the current fragment only after the base class has handled them.
        callOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * Held as a weak reference so the activity does not keep a fragment alive. A cleared reference
     * is treated the same as no fragment.
     */
    private WeakReference<WeatherBaseView> mCurrentFragmentWeakRef;

    @Override
    public void setCurrentFragment(WeatherBaseView weatherBaseView) {
        // Each call replaces the previous registration, so only the latest fragment receives back
        // presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(weatherBaseView);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        WeatherBaseView currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @return true 表示处理了onBackPressed
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            WeatherBaseView baseFragment = mCurrentFragmentWeakRef.get();
            if (baseFragment != null && baseFragment.onBackPressed()) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void pageBack() {
        this.closeCurrentPage();
    }

    @Override
    public WeatherTitleBarView getWeatherToolBarView() {
        return mToolBarManager;
    }

    /**
     * Starts MainActivity to leave the weather pages. This activity itself is not finished here.
     */
    @Override
    public void exitWeatherModule() {
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int count) {
        // count is passed unchanged to AppApplication.goBackPage.
        AppApplication.goBackPage(count);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showWeatherListPage(Context context,
                                                                          T fragmentOperating) {
        // These instance forms delegate to the static starters, so fragments can open pages
        // through the WeatherContainerView interface.
        return startWeatherListPage(context, fragmentOperating);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showWeatherDetailPage(Context context,
                                                                            T fragmentOperating, String weatherIndex) {
        return startWeatherDetailPage(context, fragmentOperating,weatherIndex);
    }
}
