/*
 * Binds the view fields of HomeFragment4TM to views in an inflated layout and clears them again.
 * bind looks up twenty resource IDs under the given source, each as a required view. It casts each
 * view to the field's declared type and stores it on the target. unbind sets the same twenty
 * fields back to null. The fragment calls ButterKnife.bind after inflating, again from initUI, and
 * ButterKnife.unbind in onDestroyView, so the fields hold the views from the latest bind until
 * unbind.
 */
package com.welbelia.basic.fun.main.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.weather.view.page.WeatherWrapperCv;
import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;

/**
 * The type parameter is bounded by HomeFragment4TM, so the binder writes the fragment's
 * package-visible fields directly; it must stay in the same package for those assignments to
 * compile.
 */
public class HomeFragment4TM$$ViewBinder<T extends HomeFragment4TM> implements ButterKnife.ViewBinder<T> {

    /**
     * For each field, findRequiredView searches source for the ID and fails, naming the field
     * through the quoted description, if no such view exists. castView then casts to the field
     * type with the same ID and description, so a wrong widget type in the layout is reported
     * against that field. A single missing ID stops the whole bind: fields assigned before it keep
     * their new views and those after keep their old values.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Cast to WeatherWrapperCv, which the fragment asks to refresh on every resume and to
        // build its icon views in initUI.
        target.mWeatherWrapperCv = (WeatherWrapperCv) finder.castView((View) finder.findRequiredView(source,
                R.id.WeatherWrapperCv_main_fragment_home_4_the_icon, "field 'mWeatherWrapperCv'"), R.id.WeatherWrapperCv_main_fragment_home_4_the_icon, "field 'mWeatherWrapperCv'");
        target.mFollowUpListTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.FollowUpListTv_main_fragment_left_menu,
                "field 'mFollowUpListTv'"),R.id.FollowUpListTv_main_fragment_left_menu, "field 'mFollowUpListTv'");
        target.mClubhouseBookingChiTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.clubhouseBookingChiTv_main_fragment_home,
                "field 'mClubhouseBookingChiTv'"),R.id.clubhouseBookingChiTv_main_fragment_home, "field 'mClubhouseBookingChiTv'");
        target.mEstatesInfoChiTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.estatesInfoChiTv_main_fragment_home,
                "field 'mEstatesInfoChiTv'"),R.id.estatesInfoChiTv_main_fragment_home, "field 'mEstatesInfoChiTv'");
        target.increadserverTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.increadserverTv_main_fragment_home,
                "field 'increadserverTv'"),R.id.increadserverTv_main_fragment_home, "field 'increadserverTv'");
        target.MySolariaTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.MySolariaTv_main_fragment_home,
                "field 'MySolariaTv'"),R.id.MySolariaTv_main_fragment_home, "field 'MySolariaTv'");
        // Ten image views follow as background and icon pairs, one pair per main entry tile;
        // setViewSize swaps their drawables by screen shape.
        target.mEstateInfoRoundIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.estateInfoRound_main_fragment_home,
                "field 'mEstateInfoRoundIv'"),R.id.estateInfoRound_main_fragment_home, "field 'mEstateInfoRoundIv'");
        target.mEstateInfoIconIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.estateInfoIcon_main_fragment_home, "field 'mEstateInfoIconIv'"),
                R.id.estateInfoIcon_main_fragment_home, "field 'mEstateInfoIconIv'");
        target.mFollowUpListCircleIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.FollowUpListCircle_main_fragment_left_menu,
                "field 'mFollowUpListCircleIv'"),R.id.FollowUpListCircle_main_fragment_left_menu, "field 'mFollowUpListCircleIv'");
        target.mFollowUpListIconIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.FollowUpListIcon_main_fragment_left_menu, "field 'mFollowUpListIconIv'"),
                R.id.FollowUpListIcon_main_fragment_left_menu, "field 'mFollowUpListIconIv'");
        target.mClubhouseBookingCircleIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.clubhouseBookingCircle_main_fragment_home, "field 'mClubhouseBookingCircleIv'"),
                R.id.clubhouseBookingCircle_main_fragment_home, "field 'mClubhouseBookingCircleIv'");
        target.mClubhouseBookingIconIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.clubhouseBookingIcon_main_fragment_home, "field 'mClubhouseBookingIconIv'"),
                R.id.clubhouseBookingIcon_main_fragment_home, "field 'mClubhouseBookingIconIv'");
        target.mIncreadserverCircleIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.increadserverCircle_main_fragment_home, "field 'mIncreadserverCircleIv'"),
                R.id.increadserverCircle_main_fragment_home, "field 'mIncreadserverCircleIv'");
        target.mIncreadserverIconIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.increadserverIcon_main_fragment_home, "field 'mIncreadserverIconIv'"),
                R.id.increadserverIcon_main_fragment_home, "field 'mIncreadserverIconIv'");
        target.mMySolariaCircleIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.MySolariaCircle_main_fragment_home, "field 'mMySolariaCircleIv'"),
                R.id.MySolariaCircle_main_fragment_home, "field 'mMySolariaCircleIv'");
        target.mMySolariaIconIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.MySolariaIcon_main_fragment_home, "field 'mMySolariaIconIv'"),
                R.id.MySolariaIcon_main_fragment_home, "field 'mMySolariaIconIv'");
        // The last four fields make up the banner area: a news container, the carousel's
        // RelativeLayout wrapper, the pager and its indicator, which the fragment links together
        // once the banner list arrives.
        target.mNewsBannerLl= (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.news_bannerlist_main_fragment_home_4_tm, "field 'mNewsBannerLl'"),
                R.id.news_bannerlist_main_fragment_home_4_tm, "field 'mNewsBannerLl'");
        target.mImageCarouselViewPagerLl= (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ImageCarouselViewPagerLl_main_fragment_banner_list, "field 'mImageCarouselViewPagerLl'"),
                R.id.ImageCarouselViewPagerLl_main_fragment_banner_list, "field 'mImageCarouselViewPagerLl'");
        target.mBannerPager =(ImageCarouselViewPager)finder.castView((View)finder.findRequiredView(source, R.id.ImageCarouselViewPager_main_fragment_banner_list, "field 'mBannerPager'"),
                R.id.ImageCarouselViewPager_main_fragment_banner_list, "field 'mBannerPager'");
        target.mPagerIndicator = (ImageCarouselIndicator)finder.castView((View)finder.findRequiredView(source, R.id.ImageCarouselIndicator_main_fragment_banner_list, "field 'mPagerIndicator'"),
                R.id.ImageCarouselIndicator_main_fragment_banner_list, "field 'mPagerIndicator'");
    }

    /**
     * Clears exactly the twenty fields that bind sets, in the same order. The container and icon
     * views the fragment finds by hand in onCreateView are left untouched.
     */
    @Override
    public void unbind(T target) {
        target.mWeatherWrapperCv = null;
        target.mFollowUpListTv = null;
        target.mClubhouseBookingChiTv = null;
        target.mEstatesInfoChiTv = null;
        target.increadserverTv = null;
        target.MySolariaTv = null;
        target.mEstateInfoRoundIv = null;
        target.mEstateInfoIconIv = null;
        target.mFollowUpListCircleIv = null;
        target.mFollowUpListIconIv = null ;
        target.mClubhouseBookingCircleIv = null;
        target.mClubhouseBookingIconIv = null;
        target.mIncreadserverCircleIv = null ;
        target.mIncreadserverIconIv = null;
        target.mMySolariaCircleIv = null;
        target.mMySolariaIconIv = null;
        target.mNewsBannerLl = null;
        target.mImageCarouselViewPagerLl = null;
        target.mBannerPager = null;
        target.mPagerIndicator = null;
    }
}
