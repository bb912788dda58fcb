/*
 * Home screen fragment that hosts a sliding-up panel menu and a set of tappable tiles inside
 * MainActivity. onAttach runs an empty argument step. onViewCreated creates and attaches four
 * presenters, then binds views against the activity's home layout and wires the listeners.
 * onResume asks the settings presenter for data, and the presenters call back into the view
 * methods further down, some of which are empty. Tile taps open other screens through the
 * activity's AppPageStarterPresenter or show a coming-soon message. Back presses and background
 * taps collapse or toggle the panel. The host activity must be a MainActivity, because several
 * paths cast getActivity() to it.
 */
package com.welbelia.basic.fun.main.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.easyLife.model.bean.EasyLifeUrlBean;
import com.welbelia.basic.easyLife.presenter.GetEasyLifeUrlPresenter;
import com.welbelia.basic.easyLife.view.inter.GetEasyLifeUrlView;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.main.view.base.MainBaseFragment;
import com.welbelia.basic.fun.main.view.base.MainFragmentBuilder;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.pub.view.page.activity.WebViewActivity;
import com.welbelia.basic.setting.modle.bean.SettingInfo;
import com.welbelia.basic.setting.presenter.GetUserSettingInfoPresenter;
import com.welbelia.basic.setting.view.inter.UserSettingInfoView;
import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.cbNews.CbNewsActivity;
import com.welbelia.fun.goShop.disclaimer.EcommerceDisclaimerPresenter;
import com.welbelia.fun.goShop.disclaimer.EcommerceDisclaimerView;
import com.welbelia.fun.oldAnnounce.AnnounceActivity;
import com.welbelia.kwah.solaria.R;
import com.welbelia.userDataTracker.presenter.GoogleAnalyticsPresenter;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

/**
 * Implements four presenter view interfaces, so the fragment itself is the object each presenter
 * calls back into.
 */
public class HomeFragment extends MainBaseFragment implements
        UserSettingInfoView<UserInterface>,
        EcommerceDisclaimerView,
        GoogleAnalyticsView,
        GetEasyLifeUrlView {

    /**
     * Holds the simple class name, "HomeFragment". The Builder returns it as the page tag.
     */
    public static final String PAGE_TAG = HomeFragment.class.getSimpleName();
    // Views are bound by HomeFragment$$ViewBinder
    SlidingUpPanelLayout mSlidingUpPanelLayout;
    ImageView mBgIv;
    LinearLayout mEasyLivingLl;
    TextView mEasyLivingChiTv;
    LinearLayout mGoShopLl;
    TextView mGoShopChiTv;
    LinearLayout mD1ShopLl;
    TextView mD1ShopChiTv;
    LinearLayout mServiceLl;
    TextView mServiceChiTv;
    RelativeLayout mEstatesInfoLl;
    TextView mEstatesInfoChiTv;
    RelativeLayout mClubhouseBookingLl;
    TextView mClubhouseBookingChiTv;
    RelativeLayout mHandoverAppointmentRl;
    TextView mHandoverAppointmentTv;
    RelativeLayout mFollowUpListRl;
    TextView mFollowUpListTv;
    TextView mMenuTv;
    LinearLayout mMenuLayout;
    RelativeLayout mMenuItem;

    /**
     * The four presenters are created in onViewCreated and detached in onDestroyView. They are
     * null before the view exists, so onResume and the callbacks depend on that ordering.
     */
    private EcommerceDisclaimerPresenter mEcommerceDisclaimerPresenter;
    private GoogleAnalyticsPresenter<GoogleAnalyticsView> mGoogleAnalyticsPresenter;
    private GetUserSettingInfoPresenter<UserInterface> mGetSettingInfoPresenter;
    private GetEasyLifeUrlPresenter mGetEasyLifeUrlPresenter;

    /**
     * Only runs initArgs through dataAction, and initArgs has an empty body.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the inflated tree without adding it to container,
        // leaving that to the fragment framework.
        return inflater.inflate(R.layout.main_fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each presenter is attached to this fragment before uiAction runs, so callbacks triggered
        // by user taps already have a view to report to.
        mEcommerceDisclaimerPresenter = new EcommerceDisclaimerPresenter();
        mEcommerceDisclaimerPresenter.attachView(this);
        mGoogleAnalyticsPresenter = new GoogleAnalyticsPresenter<>();
        mGoogleAnalyticsPresenter.attachView(this);
        mGetSettingInfoPresenter = new GetUserSettingInfoPresenter<>();
        mGetSettingInfoPresenter.attachView(this);

        mGetEasyLifeUrlPresenter = new GetEasyLifeUrlPresenter();
        mGetEasyLifeUrlPresenter.attachView(this);

        // Binding and listener setup happen only after all four presenters exist.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each presenter attached in onViewCreated is detached here with false, matching the four
        // attachView calls one for one.
        mEcommerceDisclaimerPresenter.detachView(false);
        mGetSettingInfoPresenter.detachView(false);
        mGoogleAnalyticsPresenter.detachView(false);
        mGetEasyLifeUrlPresenter.detachView(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the process-wide default placeholder image every time this page comes to the
        // foreground.
        ImageBuilder.setGlobalDefaultImgRes(com.welbelia.basic.fun.R.drawable.loading_bg_cn_1_1);
        // Triggers the settings request whose result arrives in showSettingUiAction or
        // showFailSettingUiAction. This relies on onViewCreated having already created the
        // presenter.
        mGetSettingInfoPresenter.reqSettingInfo();
        // Umeng page tracking starts on resume and is paired with onPageEnd in onPause, using the
        // same page name string.
        MobclickAgent.onPageStart("主页"); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主页"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(getActivity());
    }

    // 与UI相关的初始化操作可以放到该方法
    void uiAction() {
        initUI();

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Binds against the view returned by mActivity.getHomeRl() rather than the view passed to
     * onViewCreated, so every bound id must exist in that activity view.
     */
    private void initViews() {
        //控件绑定
        ButterKnife.bind(this, mActivity.getHomeRl());
    }

    private void setOnInteractListener() {
        // Tapping the dimmed area outside the open panel collapses it.
        mSlidingUpPanelLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        // One shared handler serves all eight tiles and picks its action by view id.
        View.OnClickListener onClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taken from the host MainActivity on every click; the cast fails if the fragment
                // is hosted elsewhere.
                AppPageStarterPresenter presenter = getAppPageStarterPresenter();

                switch (v.getId()) {
                    case R.id.estatesInfoLl_main_fragment_home: //屋苑信息
                        // Runs the base-class login flow and opens the announcement list only when
                        // it emits a non-null user. Errors are just printed.
                        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                if (userInterface != null) {
                                    AnnounceActivity.startClassList(getActivity());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });

                        break;
                    // The four coming-soon tiles return instead of breaking, so the panel state is
                    // left untouched for them.
                    case R.id.easyLivingLl_main_fragment_home:             //欢乐人生
                        showInfo(com.welbelia.basic.fun.R.string.utils_Coming_Soon);
                        return;
                    case R.id.goShopLl_main_fragment_home:                //GoShop
                        showInfo(com.welbelia.basic.fun.R.string.utils_Coming_Soon);
                        return;
                    case R.id.d1ShopLl_main_fragment_home:                //D1限时购
                        showInfo(com.welbelia.basic.fun.R.string.utils_Coming_Soon);
                        return;
                    case R.id.serviceLl_main_fragment_home:               //共融生活
                        showInfo(com.welbelia.basic.fun.R.string.utils_Coming_Soon);
                        return;
                    // Opens the clubhouse news screen directly, with no login step.
                    case R.id.clubhouseBookingLl_main_fragment_home:      //会所预约
                        CbNewsActivity.start(getActivity());
                        break;
                    case R.id.HandoverAppointmentRl_main_fragment_left_menu:    //交楼预约
                        AppBaseActivity.startHandoverHomePage(presenter);
                        break;
                    case R.id.FollowUpListRl_main_fragment_left_menu:           //后续跟进
                        // Fetches the same activity presenter again by the same cast before
                        // starting the malfunction list.
                        presenter = ((MainActivity) getActivity()).getAppPageStarterPresenter();
                        AppBaseActivity.startMalfunctionList(presenter);
                        break;
                    default:
                        break;
                }

                // Reached by every case that breaks rather than returns, including unknown ids, so
                // navigating away also closes the side menu.
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);//侧拉菜单
            }
        };
        mEstatesInfoLl.setOnClickListener(onClick);

        mEstatesInfoLl.setOnClickListener(onClick);
        mClubhouseBookingLl.setOnClickListener(onClick);
        mEasyLivingLl.setOnClickListener(onClick);
        mGoShopLl.setOnClickListener(onClick);
        mD1ShopLl.setOnClickListener(onClick);
        mServiceLl.setOnClickListener(onClick);
        mHandoverAppointmentRl.setOnClickListener(onClick);
        mFollowUpListRl.setOnClickListener(onClick);

        // Gives press feedback on each tile by recolouring the caption TextView that belongs to
        // the touched container.
        View.OnTouchListener touchListen = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TextView textView;
                switch (v.getId()) {
                    case R.id.easyLivingLl_main_fragment_home:
                        textView = mEasyLivingChiTv;
                        break;
                    case R.id.goShopLl_main_fragment_home:
                        textView = mGoShopChiTv;
                        break;
                    case R.id.d1ShopLl_main_fragment_home:
                        textView = mD1ShopChiTv;
                        break;
                    case R.id.serviceLl_main_fragment_home:
                        textView = mServiceChiTv;
                        break;
                    case R.id.estatesInfoLl_main_fragment_home:
                        textView = mEstatesInfoChiTv;
                        break;
                    case R.id.clubhouseBookingLl_main_fragment_home:
                        textView = mClubhouseBookingChiTv;
                        break;
                    case R.id.HandoverAppointmentRl_main_fragment_left_menu:
                        textView = mHandoverAppointmentTv;
                        break;
                    case R.id.FollowUpListRl_main_fragment_left_menu:
                        textView = mFollowUpListTv;
                        break;
                    default:
                        // Ids not listed fall back to the service caption, so textView is never
                        // left unassigned.
                        textView = mServiceChiTv;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Down turns the caption red. Up or cancel restores the home_text colour,
                        // so a press that slides off the tile still resets it. Moves leave the
                        // colour as it is.
                        textView.setTextColor(Color.parseColor("#fc5051"));
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        textView.setTextColor(getResources().getColor(com.welbelia.fun.ciccoin.R.color.home_text));
                        break;
                    }
                }

                // Returning false leaves the event unconsumed, so the click listener on the same
                // view still fires after the colour change.
                return false;
            }
        };
        mEasyLivingLl.setOnTouchListener(touchListen);
        mGoShopLl.setOnTouchListener(touchListen);
        mD1ShopLl.setOnTouchListener(touchListen);
        mServiceLl.setOnTouchListener(touchListen);
        mEstatesInfoLl.setOnTouchListener(touchListen);
        mClubhouseBookingLl.setOnTouchListener(touchListen);
        mHandoverAppointmentRl.setOnTouchListener(touchListen);
        mFollowUpListRl.setOnTouchListener(touchListen);

        int iconId = AppConfiguration.chooseObj8LanguageMode(
                R.mipmap.home_ic_car_lift_sim_chi,
                R.mipmap.home_ic_car_lift_chi,//chi end
                R.mipmap.home_ic_car_lift_en//en
        );
        // Toggles the panel. For example, when the panel is ANCHORED, isMenuOpen is true and the
        // panel collapses; when it is COLLAPSED, the panel expands.
        mBgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlidingUpPanelLayout.PanelState state = isMenuOpen() ? SlidingUpPanelLayout.PanelState.COLLAPSED
                        : SlidingUpPanelLayout.PanelState.EXPANDED;
                mSlidingUpPanelLayout.setPanelState(state);
            }
        });
    }

    /**
     * Requires the host activity to be a MainActivity and to still be attached; otherwise the cast
     * or call fails.
     */
    private AppPageStarterPresenter getAppPageStarterPresenter() {
        return ((MainActivity) getActivity()).getAppPageStarterPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * When the menu is open, back closes the menu and reports the press as handled; otherwise the
     * base class decides.
     */
    @Override
    public boolean onBackPressed() {
        if (isMenuOpen()) {
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Checks for null so that it is callable before binding or after unbinding. Both EXPANDED and
     * ANCHORED count as open.
     */
    private boolean isMenuOpen() {
        return mSlidingUpPanelLayout != null &&
                (mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                        mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED);
    }

    /**
     * These presenter callbacks have empty bodies here, so those results cause no UI change on
     * this page.
     */
    @Override
    public void showServerUiAction() {

    }

    @Override
    public void showFailSettingUiAction() {

    }

    /**
     * Builds an app-local shop URL and hands it to the activity's page starter instead of opening
     * a screen directly.
     */
    @Override
    public void showEcommerceHomeUiAction() {
        String url = AppPageUrls.GoShopEcommerce.EcHome.newAppLocalInstance();
        getAppPageStarterPresenter().startAppPage(url);
    }

    @Override
    public void showFlashSaleUiAction() {
        String url = AppPageUrls.GoShopEcommerce.EcFlashSale.newAppLocalInstance();
        getAppPageStarterPresenter().startAppPage(url);
    }

    /**
     * Delegates to the host activity, which shows the full disclaimer.
     */
    @Override
    public void showFullDisclaimerUiAction() {
        mActivity.showDisclaimer();
    }

    @Override
    public void showEcommerceDisclaimerUi(ViewLister lister, int actionCode) {

    }

    @Override
    public void sendTracker(String category, String action, String label, int value) {

    }

    /**
     * Sets the default image to transparent before requesting display of the logo from the
     * settings result.
     */
    @Override
    public void showSettingUiAction(SettingInfo settingInfo) {
        //顶部欢迎
        ImageBuilder imageBuilder = new ImageBuilder();
        imageBuilder.setDefaultImageRes(android.R.color.transparent)
                .display(null, settingInfo.getAndroidAppLogo());
    }

    @Override
    public void showLoadingGetWebUrlUi() {

    }

    @Override
    public void showEmptyGetWebUrlUi() {

    }

    @Override
    public void showFailGetWebUrlUi() {

    }

    /**
     * Pulls the URL from the presenter rather than receiving it as a parameter. A null bean means
     * nothing is opened.
     */
    @Override
    public void showGetWebUrlSuccUi() {
        EasyLifeUrlBean urlBean = mGetEasyLifeUrlPresenter.getWebUrlString();
        if (urlBean != null) {
            WebViewActivity.start(getActivity(), urlBean.getWebUrl());
        }
    }

    /**
     * Factory the main screen uses to create this page and identify it by PAGE_TAG.
     */
    public static class Builder extends MainFragmentBuilder<HomeFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Each call returns a new instance with an empty argument Bundle attached, so
         * getArguments() is non-null once it is created.
         */
        @Override
        public HomeFragment create() {
            HomeFragment f = new HomeFragment();
            Bundle arg = new Bundle();
            f.setArguments(arg);
            return f;
        }
    }

    /**
     * Has an empty body, so the onAttach path currently reads no arguments.
     */
    private void initArgs() {
    }
}
