/*
 * Wraps a Toolbar together with the title, settings and prize-record-clear text views found inside
 * it, and offers chainable calls for title, visibility, back icon and background. The constructor
 * looks up the child views and records the toolbar's current visibility and background drawable.
 * init then applies the default colours and back icon and hides both text buttons. showToolbar
 * slides and fades the bar, and setToolbarAlpha changes the alpha of whichever background drawable
 * was last recorded.
 */
package com.welbelia.access_control.fun.accessControl.view.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.welbelia.access_control.R;
import com.welbelia.access_control.fun.accessControl.view.inter.AcTitleBarView;
import com.welbelia.utils.resource.SysRes;

/**
 * Description：ToolBar统一封装类
 */

public class AcToolBarManager implements AcTitleBarView {

    private Toolbar mToolbar;
    private TextView mTitleTv;
    private Context mContext;

    /**
     * Length in milliseconds of the slide-and-fade animation in showToolbar.
     */
    private static final long HEADER_HIDE_ANIM_DURATION = 1000;
    /**
     * Last state requested through showToolbar. It starts from the real visibility, so the first
     * call animates only on an actual change.
     */
    private boolean mToolbarShow;
    /**
     * Drawable whose alpha setToolbarAlpha changes. It starts as the toolbar's own background and
     * is replaced by setTranBackground.
     */
    private Drawable mActionbarDrawable;
    private final TextView mSettingTv;
    private TextView mPrizeRecordClearTv;

    /**
     * The toolbar must not be null, because it is read at once. Any of the three ids missing from
     * it leaves the matching field null.
     */
    public AcToolBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mToolbarShow = mToolbar.getVisibility() == View.VISIBLE;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.title_tv_titlebar);
        mSettingTv = (TextView) mToolbar.findViewById(R.id.setting_tv_ac_include_titlebar);
        mActionbarDrawable = mToolbar.getBackground();
        mPrizeRecordClearTv = (TextView) mToolbar.findViewById(R.id.ac_prize_record_clear_tv);
    }

    /**
     * Resets to the default look: renew's colours and back icon, with the settings and clear
     * buttons hidden. Returns this so a title can follow in the same chain.
     */
    @Override
    public AcToolBarManager init() {
        renew();
        showSettingTv(false);
        showClearTv(false);
        return this;
    }


    @Override
    public AcToolBarManager showSettingTv(boolean isVisible) {
        SysRes.setVisibleOrGone(mSettingTv, isVisible);
        return this;
    }

    @Override
    public AcToolBarManager showClearTv(boolean isVisible) {
        SysRes.setVisibleOrGone(mPrizeRecordClearTv, isVisible);
        return this;
    }

    /**
     * Sets a white title colour, the main colour as background and the back arrow; showBack(false)
     * can later remove the arrow.
     */
    @Override
    public void renew() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        mToolbar.setBackgroundColor(mContext.getResources().getColor(R.color.kineer_main));
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public TextView getTitleView() {
        return mTitleTv;
    }

    @Override
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);

    }

    @Override
    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    /**
     * Resolves the string resource and goes through the String overload, so the null and
     * visibility rules are the same for both.
     */
    @Override
    public AcToolBarManager setTitle(int titleResId) {
        return setTitle(mContext.getString(titleResId));
    }

    /**
     * A null title hides the text view instead of showing empty text. Any non-null title,
     * including an empty one, makes it visible.
     */
    @Override
    public AcToolBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public AcTitleBarView clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public AcTitleBarView clickSave(View.OnClickListener onClickListener) {
        return this;
    }

    public void showToolbar(final boolean show) {
        // Does nothing when the state is already current, so repeated calls don't restart the
        // animation. mToolbarShow starts from the toolbar's visibility when this manager is created.
        if (show != mToolbarShow && mToolbar != null) {
            mToolbarShow = show;
            if (show) {
                // Returns the bar to its laid-out position at full opacity.
                mToolbar.animate().translationY(0).alpha(1)
                        .setDuration(HEADER_HIDE_ANIM_DURATION)
                        .setInterpolator(new DecelerateInterpolator());
            } else {
                // Moves the bar up by its bottom coordinate while fading alpha to 0; for example,
                // a bar spanning 0 to 56 px moves to -56 and leaves the screen. Visibility is not
                // changed, so the bar still takes its layout space.
                mToolbar.animate().translationY(-mToolbar.getBottom()).alpha(0)
                        .setDuration(HEADER_HIDE_ANIM_DURATION)
                        .setInterpolator(new DecelerateInterpolator());
            }
        }
    }

    @Override
    public AcToolBarManager setTranBackground() {
        mActionbarDrawable = new ColorDrawable(Color.parseColor("#00000000"));
        // setBackground exists only from API 16 (Jelly Bean); older devices use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mToolbar.setBackground(mActionbarDrawable);
        } else {
            mToolbar.setBackgroundDrawable(mActionbarDrawable);
        }
        return this;
    }

    @Override
    public AcTitleBarView showSave(boolean isShow) {
        return this;
    }

    /**
     * Scales a 0 to 1 fraction to the drawable's 0 to 255 alpha, truncating: 0.5 gives 127 and 1
     * gives 255. Values outside 0 to 1 are not clamped here.
     */
    public AcToolBarManager setToolbarAlpha(float alpha) {
        mActionbarDrawable.setAlpha((int) (alpha * 255));
        return this;
    }

    @Override
    public AcToolBarManager showBack(boolean isShow) {
        if (isShow) {
            mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        } else {
            // A null icon removes the navigation button, so there is nothing left to click.
            mToolbar.setNavigationIcon(null);
        }
        return this;
    }

    @Override
    public void clickSettingTv(View.OnClickListener onClickListener) {
        mSettingTv.setOnClickListener(onClickListener);
    }


    @Override
    public void clickClearTv(View.OnClickListener onClickListener) {
        mPrizeRecordClearTv.setOnClickListener(onClickListener);
    }
}
