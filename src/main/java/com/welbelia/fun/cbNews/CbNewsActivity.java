/*
 * Shows the news list as a horizontally paged ViewPager under two tabs, each of which reloads the
 * list through CbNewsListPresenter. onCreate attaches the presenter and requests the first tab's
 * list. When the presenter reports success, showNaListUi rebuilds a CbNewsAdapter from its beans
 * and fills mPublishDates in the same order, so the date label can follow the selected page. The
 * toolbar manager built in onCreate is reused in onResume for an item that starts
 * NaActivity.startNaActivityOrderMultiList, and back and home both close with RESULT_OK.
 */
package com.welbelia.fun.cbNews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.activityRegistion.NaActivity;
import com.welbelia.fun.cbNews.impl.view.adapter.CbNewsAdapter;
import com.welbelia.fun.cbNews.impl.view.base.CbNewsTitleBarManager;
import com.welbelia.fun.cbNews.model.bean.CbNewsListBean;
import com.welbelia.fun.cbNews.presenter.CbNewsListPresenter;
import com.welbelia.fun.cbNews.view.inter.CbNewsBaseView;
import com.welbelia.fun.cbNews.view.inter.CbNewsContainerView;
import com.welbelia.fun.cbNews.view.inter.CbNewsListView;
import com.welbelia.fun.cbNews.view.inter.CbNewsTitleBarView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class CbNewsActivity extends AppBaseActivity implements ViewPager.OnPageChangeListener, CbNewsListView, CbNewsContainerView {

    /**
     * Pattern for every publish date shown here, used both by Joda DateTime.toString in
     * showNaListUi and by the SimpleDateFormat check in processActivityPublishDate.
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd";
    public Toolbar mToolbar;
    private ViewPager mViewPager;//活动列表

    private TextView mPublishDateTv;//显示当前活动的发布时间
    private LinearLayout newsLinearLayout;
    private TabLayout mNewsTab;
    /**
     * One formatted date per adapter page, in the same order, so onPageSelected can index it by
     * page position; rebuilt on each non-empty load.
     */
    private ArrayList<String> mPublishDates;
    private CbNewsAdapter mNewsListAdapter;
    private CbNewsListPresenter mCbNewsListPresenter;

    private final String mChinaResourcesBuilding = "ChinaResourcesBuilding";
    private final String mBrim28 = "Brim28";
    private final String mKapokHotel = "KapokHotel";

    private CbNewsTitleBarManager mToolBarManager;

    /**
     * Starting an activity from a context that is not an activity, such as the application
     * context, requires FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {

        Intent intent = new Intent(context, CbNewsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("最新消息列表页");
        MobclickAgent.onResume(this);
        // mToolBarManager is built in onCreate, which always runs before onResume; the click
        // listener is set again on every resume.
        mToolBarManager.showActivityRegistionList(true).clickActivityRegistionList(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaActivity.startNaActivityOrderMultiList(getActivity());
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("最新消息列表页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cb_news_activity_main);
        mCbNewsListPresenter = new CbNewsListPresenter();
        mCbNewsListPresenter.attachView(this);

        /* 初始化工具条*/
        mToolbar = (Toolbar) findViewById(R.id.toolbar_news_title_bar);
        mToolBarManager = new CbNewsTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle(R.string.home_Information);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        /* Tab栏*/
        mNewsTab = findViewById(R.id.tab_news_home);
        mNewsTab.addTab(mNewsTab.newTab().setText(R.string.cbNews_list_tab_title_1_news));
        mNewsTab.addTab(mNewsTab.newTab().setText(R.string.cbNews_list_tab_title_2_activities));
        mNewsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 requests updateNaList(1) and position 1 requests updateNaList(2);
                // onCreate already requests 1, matching the first tab, which TabLayout selects
                // when it is added.
                int position = tab.getPosition();
                if (position == 0) {
                    mCbNewsListPresenter.updateNaList(1);
                } else if (1 == position) {
                    mCbNewsListPresenter.updateNaList(2);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The first child of a TabLayout is the strip holding the tab views; a middle divider on
        // it draws a white 5x5 px drawable between the tabs, inset by 20 px.
        final LinearLayout linearLayout = (LinearLayout) mNewsTab.getChildAt(0);
        if (linearLayout != null) {
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xFFFFFFFF);
            drawable.setSize(5, 5);
            linearLayout.setDividerPadding(20);
            linearLayout.setDividerDrawable(drawable);
        }

        /* 实例化控件*/
        mViewPager = findViewById(R.id.activity_class);//活动列表
        newsLinearLayout = findViewById(R.id.news_layout);
        mPublishDateTv = findViewById(R.id.activity_publish_time);//显示当前活动的发布时间
        mPublishDates = new ArrayList<String>();//每对活动适配器设置时间时候先清空数组，
        // Requested last, after every view that showNaListUi touches has been found.
        mCbNewsListPresenter.updateNaList(1);
    }

    /**
     * 必须实现的函数
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 必须实现的函数，设置当前的发布时间为第position个mPublishDates项
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // position indexes mPublishDates, which showNaListUi fills in adapter order; with three
        // news items, selecting page 2 shows the third item's date.
        mPublishDateTv.setText(mPublishDates.get(position));
    }

    /**
     * 实现ViewPager监听必须重写的函数
     *
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 处理publishTime，取出"T"之前的日期部分
     *
     * @param publishTime
     */
    public static String processActivityPublishDate(String publishTime) {
        // Keeps the text before the first "T", or the whole string when it has no "T". A
        // ParseException is only printed, and timeStr is returned either way.
        String[] timeArray = publishTime.split("T");
        String timeStr = timeArray[0];
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
        try {
            simpleDateFormat.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * 监听返回按钮
     */
    @Override
    public void onBackPressed() {
        // RESULT_OK is set before the superclass finishes the activity, so a caller that started
        // it for a result receives OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * 监听返回按钮
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item closes with RESULT_OK just like the back key; every item, handled
        // or not, is reported as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
                break;
        }
        return true;
    }

    @Override
    public void showLoadingNaListUi() {

    }

    @Override
    public void showNaListUi() {
        // Called by the presenter once its list is loaded. The adapter and dates are rebuilt only
        // when the list has items; otherwise the pager below gets whatever adapter
        // mNewsListAdapter already holds.
        ArrayList<CbNewsListBean> newsListBeen = mCbNewsListPresenter.getNewsListBeen();
        if (newsListBeen.size() > 0) {
            if (mPublishDates != null) {
                mPublishDates.clear();
            }
            mNewsListAdapter = new CbNewsAdapter(getSupportFragmentManager());//设置适配器
            /* 首页AcList中发布时间*/
            mPublishDateTv.setText(new DateTime(newsListBeen.get(0).getPubDate()).toString(DATE_TIME_FORMAT));
            for (CbNewsListBean newsListBean : newsListBeen) {
                if (mNewsListAdapter != null) {
                    mNewsListAdapter.add(newsListBean.getActivityId(),
                            newsListBean.getName(),
                            newsListBean.getIndexImage(),
                            newsListBean.getEmail(),
                            newsListBean.getTelephone(),
                            newsListBean.getRegistrationStartTime(),
                            newsListBean.getRegistrationEndTime(),
                            newsListBean.getRegistrationNum(),
                            newsListBean.getActivityClassId(),
                            newsListBean.isNotice()
                    );
                }
                // Added in the same loop pass as its page, which keeps each date's index equal to
                // its page index.
                mPublishDates.add(new DateTime(newsListBean.getPubDate()).toString(DATE_TIME_FORMAT));
            }
        }
        //设置适配器
        mViewPager.setAdapter(mNewsListAdapter);
        //设置viewpager保留界面不被回收的数量，避免重复加载
        mViewPager.setOffscreenPageLimit(2);
        //设置监听
        mViewPager.setOnPageChangeListener(this);
        // 显示mViewpager旁边还有一截page+40代表页间距是40px
        mViewPager.setPageMargin(40);
        //触摸到新闻分页，进行ViewPage跳转
        newsLinearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Forwards each touch on the news layout to the pager so that swipes there move
                // it, and returns whether the pager consumed the event.
                return mViewPager.dispatchTouchEvent(motionEvent);
            }
        });
    }

    @Override
    public void showEmptyNaListUi() {

    }

    @Override
    public void showFailNaListUi() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCbNewsListPresenter != null) {
            mCbNewsListPresenter.detachView(false);
        }
    }


    @Override
    public void setCurrentFragment(CbNewsBaseView cbMerchantBaseView) {


    }


    public void exitNewsModule() {
    }

    @Override
    public void pageBack() {

    }

    @Override
    public void goBackPage(int pageIndex) {

    }

    @Override
    public CbNewsTitleBarView getNewsToolBarView() {
        // Returns the manager built in onCreate; it is null before onCreate runs.
        return mToolBarManager;
    }

    @Override
    public void showCbNewsDetailPage(Context context, String type) {
        // type becomes the detail activity's intent extra, which that activity hands to its
        // presenter as the news id.
        CbNewsContentActivity.start(context, type);
    }
}
