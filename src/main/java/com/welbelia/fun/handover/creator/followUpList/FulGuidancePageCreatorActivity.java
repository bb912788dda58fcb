/*
 * Shows a guide as a ViewPager filled by FulImageViewPageGuidanceAdapter, with a circle page
 * indicator and a back view that finishes the activity. onCreate sets the layout, binds the three
 * views with ButterKnife and then builds the pager in initUI, which relies on those bound fields.
 * Page events are forwarded from the pager's listener to the indicator by hand. onResume and
 * onPause report the same page name to Umeng analytics, so each page start has a matching end.
 */
package com.welbelia.fun.handover.creator.followUpList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.handover.creator.followUpList.view.adapter.FulImageViewPageGuidanceAdapter;
import com.welbelia.kwah.solaria.R;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;

public class FulGuidancePageCreatorActivity extends AppBaseActivity {

    /**
     * These fields are package-private because the ViewBinder in this package assigns them
     * directly; making them private would break that assignment.
     */
    @Bind(R.id.backView_ful_fragment_guidance_page)
    View mBackView;
    @Bind(R.id.pagerVp_pub_layout_viewpager)
    ViewPager mPagerVp;
    @Bind(R.id.indicator_pub_layout_viewpager)
    CirclePageIndicator mCirclePageIndicator;

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so startingContext needs to be an Activity.
     */
    public static void start(Context startingContext) {
        Intent starter = new Intent(startingContext, FulGuidancePageCreatorActivity.class);
        startingContext.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ful_creator_fragment_guidance_page);

        // Binding must follow setContentView, because the lookups search the inflated layout. It
        // must also come before initUI, which dereferences mPagerVp, mCirclePageIndicator and
        // mBackView.
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {

        FulImageViewPageGuidanceAdapter mImageViewAdapter = new FulImageViewPageGuidanceAdapter(getSupportFragmentManager());
        mPagerVp.setAdapter(mImageViewAdapter);
        // Keeps up to six pages on each side of the current one alive. A guide of up to seven
        // pages therefore never rebuilds a page while swiping.
        mPagerVp.setOffscreenPageLimit(6);

        // The dots are useful only for two or more pages. With a single page the indicator is
        // hidden and never attached to the pager.
        if (mImageViewAdapter.getCount()>1) {
            mCirclePageIndicator.setViewPager(mPagerVp);
        }else {
            mCirclePageIndicator.setVisibility(View.GONE);
        }


        try {
            Field leftEdgeField;
            Field rightEdgeField;
            EdgeEffectCompat leftEdge;
            EdgeEffectCompat rightEdge;

            leftEdgeField = mPagerVp.getClass().getDeclaredField("mLeftEdge");
            rightEdgeField = mPagerVp.getClass().getDeclaredField("mRightEdge");

            if (leftEdgeField != null && rightEdgeField != null) {
                leftEdgeField.setAccessible(true);
                rightEdgeField.setAccessible(true);
                leftEdge = (EdgeEffectCompat) leftEdgeField.get(mPagerVp);
                rightEdge = (EdgeEffectCompat) rightEdgeField.get(mPagerVp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        // CirclePageIndicator.setViewPager registers the indicator as the pager's listener, and
        // this call replaces it. Each callback is therefore forwarded by hand to keep the dots in
        // step with scrolling and selection.
        mPagerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mCirclePageIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                mCirclePageIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCirclePageIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        });


        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onResume(){
        super.onResume();

        // onPause uses the same constant; onPageStart and onPageEnd must use matching names for
        // the page visit to be recorded.
        final String umengPageName = "\u6267\u6f0f\u4f7f\u7528\u8bf4\u660e";
        MobclickAgent.onPageStart(umengPageName);
        // The page call comes first, and then the session call is made with the activity.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause(){
        super.onPause();

        final String umengPageName = "\u6267\u6f0f\u4f7f\u7528\u8bf4\u660e";
        MobclickAgent.onPageEnd(umengPageName);
        MobclickAgent.onPause(getActivity());
    }
}
