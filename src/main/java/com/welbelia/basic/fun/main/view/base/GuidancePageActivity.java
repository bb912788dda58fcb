/*
 * Shows a full-screen set of guide pages in a ViewPager with a circle page indicator. onCreate
 * first lets ARouter fill mRouter_PageName from the intent. It then inflates the layout and binds
 * the pager and indicator through ButterKnife. Only after that does it build the screen in ininUI,
 * which needs both views. The indicator is attached only when the adapter has more than one page,
 * and a page-change listener passes pager events on to it.
 */
package com.welbelia.basic.fun.main.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.basic.fun.main.view.adapter.ImageViewPageGuidanceAdapter;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.kwah.solaria.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;

public class GuidancePageActivity extends AppBaseActivity {

    @Bind(R.id.pagerVp_pub_layout_viewpager)
    ViewPager mPagerVp;
    @Bind(R.id.indicator_pub_layout_viewpager)
    CirclePageIndicator mCirclePageIndicator;

    /**初始化startActivity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GuidancePageActivity.class);
        // The intent carries no extras, so an activity opened this way gets a null
        // mRouter_PageName from injection.
        context.startActivity(intent);

    }


    @Autowired(name = "Router_PageName")
    public String mRouter_PageName;


    /*填充视图*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, reading the Router_PageName extra from getIntent into
        // mRouter_PageName.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.main_fragment_guidance_page);
        // Must come after setContentView, because the required-view lookups search the inflated
        // layout and fail if the ids are not yet present.
        ButterKnife.bind(this);
        ininUI();


    }


    /**
     *初始化视图
     */
    private void ininUI() {
        // The flag removes the status bar for this window, giving the guide pages the whole
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /*填充ViewPager的数据适配器*/
        ImageViewPageGuidanceAdapter adapter = new ImageViewPageGuidanceAdapter(
                getSupportFragmentManager()
        );

        /*数据填充*/
        mPagerVp.setAdapter(adapter);
        // Keeps up to six pages on each side of the current one alive instead of the default one,
        // so swiping back does not recreate nearby fragments.
        mPagerVp.setOffscreenPageLimit(6);
        // With a count of 0 or 1 the else branch hides the indicator, since a single dot would
        // show nothing useful.
        if (adapter.getCount() > 1) {
            mCirclePageIndicator.setViewPager(mPagerVp);
        } else {
            mCirclePageIndicator.setVisibility(View.GONE);
        }

        // Reads the pager's edge effects via reflection; the values are not used further
        try {
            Field leftEdge = mPagerVp.getClass().getDeclaredField("mLeftEdge");
            Field rightEdge = mPagerVp.getClass().getDeclaredField("mRightEdge");

            if (leftEdge != null && rightEdge != null) {
                leftEdge.setAccessible(true);
                rightEdge.setAccessible(true);
                EdgeEffectCompat leftEdgeE = (EdgeEffectCompat) leftEdge.get(mPagerVp);
                EdgeEffectCompat rightEdgeE = (EdgeEffectCompat) rightEdge.get(mPagerVp);
            }
        } catch (Exception e) {
            // Any reflection failure, such as a missing field, is only printed, so setup goes on
            // to register the listener below.
            e.printStackTrace();
        }

        // Each pager callback is forwarded unchanged to the indicator, so its dots follow
        // scrolling and selection.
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

    }




}
