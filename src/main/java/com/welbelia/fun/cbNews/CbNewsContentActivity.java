/*
 * Shows the detail of one news item. The id from the starting intent goes to
 * CbNewsDetailPresenter, whose showNaDetailUi callback fills the title, the apply button and an
 * image ViewPager with a page counter. The phone, email and apply actions all read the bean held
 * by that presenter, so they expect the detail to have loaded. Email and the apply link are opened
 * through AppPageStarterPresenter. Both presenters are attached in onCreate and detached in
 * onDestroy.
 */
package com.welbelia.fun.cbNews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.cbNews.impl.view.adapter.CbNewsContentAdapter;
import com.welbelia.fun.cbNews.impl.view.base.CbNewsTitleBarManager;
import com.welbelia.fun.cbNews.model.bean.CbNewsContentBean;
import com.welbelia.fun.cbNews.presenter.CbNewsDetailPresenter;
import com.welbelia.fun.cbNews.view.inter.CbNewsBaseView;
import com.welbelia.fun.cbNews.view.inter.CbNewsContainerView;
import com.welbelia.fun.cbNews.view.inter.CbNewsDetailView;
import com.welbelia.fun.cbNews.view.inter.CbNewsTitleBarView;
import com.welbelia.utils.resource.SysRes;
import com.umeng.analytics.MobclickAgent;

import org.joda.time.DateTime;

/**
 * 新闻的信息
 */
public class CbNewsContentActivity extends AppBaseActivity implements CbNewsDetailView, CbNewsContainerView {
    /**
     * Intent extra key of the news id
     */
    public static final String EXTRA_NaId = "";

    public Toolbar mToolbar;
    private CbNewsTitleBarManager mToolBarManager;
    private CbNewsDetailPresenter mCbNewsDetailPresenter;
    private AppPageStarterPresenter mAppPageStarterPresenter;
    /**
     * Holds the activity itself and is passed as the adapter's context in showNaDetailUi.
     */
    private Context mContext = this;
    /**
     * Shows the 1-based image counter written by setImgNo.
     */
    private TextView mImgNoTv;

    /**
     * feeBox is stored under EXTRA_NaId and read back in onCreate as the news id, so both sides
     * must use that constant.
     */
    public static void start(Context context, String feeBox) {

        Intent intent = new Intent(context, CbNewsContentActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_NaId, feeBox);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("最新消息详情页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("最新消息详情页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cb_news_fragment_content);

        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, and the presenter receives the value
        // as it is.
        final String NaId = intent.getStringExtra(EXTRA_NaId);
        mCbNewsDetailPresenter = new CbNewsDetailPresenter(NaId);
        mCbNewsDetailPresenter.attachView(this);
        mCbNewsDetailPresenter.updateNaDetail();

        mAppPageStarterPresenter = new AppPageStarterPresenter();
        // Second presenter, used only to open app pages from sendEmail and applyActivity.
        mAppPageStarterPresenter.attachView(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_news_title_bar);
        mImgNoTv = findViewById(R.id.imgNoTv_news_fragment_content);
        mToolBarManager = new CbNewsTitleBarManager(this, mToolbar);
        // The title stays empty until showNaDetailUi sets the news name.
        mToolBarManager.init().setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are detached, matching the two attachView calls in onCreate.
        mCbNewsDetailPresenter.detachView(false);
        mAppPageStarterPresenter.detachView(false);
    }

    //联系电话
    public void phone(View v) {
        // Reads the loaded bean, so the presenter must already have delivered the detail; the
        // contact_activity message is formatted with the number, and confirm dials through
        // callPhone.
        final String phone = mCbNewsDetailPresenter.getCbNewsContentBean().getTelephone();
        String implicit = getResources().getString(R.string.contact_activity);
        //AlertDialog，提示是否拨打电话
        new AlertDialog.Builder(this)
                .setMessage(String.format(implicit, phone))
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callPhone(phone);
                    }
                })
                .setNegativeButton(com.welbelia.access.R.string.cancel, null)
                .show();
    }

    //发送邮件
    public void sendEmail(View v) {
        // Opens a local email page addressed to the item's email; the other two arguments are
        // passed as null.
        final String email = mCbNewsDetailPresenter.getCbNewsContentBean().getEmail();
        mAppPageStarterPresenter.startAppPage(AppPageUrls.Common.Email.newAppLocalInstance(email, null, null));
    }

    //报名活动
    public void applyActivity(View v) {
        CbNewsContentBean mNewsContentBean = mCbNewsDetailPresenter.getCbNewsContentBean();
        DateTime startTime = mNewsContentBean.getRegistrationStartTime();
        DateTime endTime = mNewsContentBean.getRegistrationEndTime();
        DateTime nowTime = DateTime.now();
        // The checks run in order: before the window, after it, then inside it with an app URL.
        // isBefore and isAfter are strict, so a time equal to the start or end counts as inside.
        // Inside the window with no app URL, nothing happens.
        if(nowTime.isBefore(startTime)){
            showInfo(R.string.before_begin_date);
        }else if(nowTime.isAfter(endTime)){
            showInfo(R.string.over_end_date);
        }else if(mNewsContentBean.isHasAppUrl()){//是否有AppUrl
            String AppUrl = mNewsContentBean.getAppUrl();
            mAppPageStarterPresenter.startAppPage(AppUrl);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes without setting a result, unlike CbNewsActivity; every item is reported as
        // handled.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
            }
        }
        return true;
    }


    @Override
    public void showLoadingNaDetailUi() {

    }

    @Override
    public void showNaDetailUi() {
        CbNewsContentBean mNewsContentBean = mCbNewsDetailPresenter.getCbNewsContentBean();
        //申請活動按钮是否显示
        FrameLayout applyLayout = (FrameLayout) findViewById(R.id.apply);
        // The apply area is visible only when the item is not a notice.
        SysRes.setVisibleOrGone(applyLayout, !mNewsContentBean.isNotice());

        mToolBarManager.setTitle(mNewsContentBean.getName());
        FragmentManager fragmentManager = getSupportFragmentManager();
        ImageView mNewsContentNone = findViewById(R.id.news_content_none_img);
        //获得活动介绍图片(String[])
        final String[] imageStrList = mNewsContentBean.getImageStrList();
        // lSize is final so that the page listener below can capture it.
        final int lSize = imageStrList.length;
        //如果活动详情图片为0，显示none_activity_image，否则。。。
        if (lSize > 0) {
            mNewsContentNone.setVisibility(View.GONE);
            //新闻内容adapter
            CbNewsContentAdapter adapter = new CbNewsContentAdapter(
                    mContext,
                    fragmentManager,
                    lSize,
                    imageStrList
            );
            //显示APPUrl
            if (mNewsContentBean.isHasAppUrl()) {
                adapter.setAppUrl(mNewsContentBean.getAppUrl());
            }
            // Sets the counter for the first page before any swipe, since onPageSelected fires
            // only on later page changes; with four images this reads 1/4.
            setImgNo(0, lSize);
            ViewPager imgPager = (ViewPager) findViewById(R.id.content_pager);
            imgPager.setAdapter(adapter);
            /*set监听器*/
            imgPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    // i is 0-based; for the third of four images setImgNo writes 3/4.
                    setImgNo(i, lSize);
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            // With no images, only the placeholder image is shown, and the pager and counter are
            // left as they are.
            mNewsContentNone.setVisibility(View.VISIBLE);
        }
    }

    private void setImgNo(int nowNo, int lSize) {
        // Turns the 0-based page into a 1-based label: nowNo 0 with lSize 5 gives "1/5".
        String imgNo = (nowNo + 1) + "/" + lSize;
        mImgNoTv.setText(imgNo);
    }

    @Override
    public void showEmptyNaDetailUi() {

    }

    @Override
    public void showFailNaDetailUi() {

    }


    @Override
    public void exitNewsModule() {

    }

    @Override
    public void goBackPage(int index) {

    }

    @Override
    public void pageBack() {

    }

    @Override
    public void setCurrentFragment(CbNewsBaseView cbNewsBaseView) {


    }

    @Override
    public CbNewsTitleBarView getNewsToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void showCbNewsDetailPage(Context context, String type) {
        // Starts another instance of this activity for the given id.
        start(context, type);
    }
}
