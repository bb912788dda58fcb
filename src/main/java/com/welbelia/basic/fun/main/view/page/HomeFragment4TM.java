/*
 * Shows the main screen's home page: a weather card, five entry tiles, shortcut icons and an
 * auto-switching image carousel, and routes taps on them to other pages, mostly behind a login
 * check. Views are found in onCreateView, partly by hand and partly through the generated binder.
 * Presenters are created and attached in onViewCreated and detached in onDestroyView. Each
 * onResume re-skins the tiles for the screen shape, rebinds views, installs click listeners and
 * asks the presenters for user info, settings and, when logged in, the banner list. Url_Type
 * carries which web link was asked for from the click to the success callback.
 */
package com.welbelia.basic.fun.main.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.access.fun.AccessControlAppPage;
import com.welbelia.basic.easyLife.model.bean.EasyLifeUrlBean;
import com.welbelia.basic.easyLife.presenter.GetEasyLifeUrlPresenter;
import com.welbelia.basic.easyLife.view.inter.GetEasyLifeUrlView;
import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.basic.fun.login.view.base.UserActivity;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.main.view.base.MainBaseFragment;
import com.welbelia.basic.fun.main.view.base.MainFragmentBuilder;
import com.welbelia.basic.fun.other.model.OtherServerInterface;
import com.welbelia.basic.fun.other.model.bean.GetBannerListBean;
import com.welbelia.basic.fun.other.presenter.GetBannerListPresenter;
import com.welbelia.basic.fun.other.view.inter.GetBannerListView;
import com.welbelia.basic.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.basic.fun.pushMsg.model.AppJpushManager;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.pub.view.page.activity.WebViewActivity;
import com.welbelia.basic.setting.modle.bean.SettingInfo;
import com.welbelia.basic.setting.presenter.GetUserSettingInfoPresenter;
import com.welbelia.basic.setting.view.inter.UserSettingInfoView;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.clubhouseBooking.ClubHouseBookingActivity;
import com.welbelia.fun.feedback.FeedbackActivity;
import com.welbelia.fun.goShop.disclaimer.EcommerceDisclaimerPresenter;
import com.welbelia.fun.goShop.disclaimer.EcommerceDisclaimerView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgGetUnReadMsgCountView;
import com.welbelia.fun.oldAnnounce.AnnounceActivity;
import com.welbelia.fun.weather.view.page.WeatherWrapperCv;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.hkUtils.pc_hk.presenter.UpdateUserInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.kwah.solaria.R;
import com.welbelia.userDataTracker.presenter.GoogleAnalyticsPresenter;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Implements one view interface per presenter it attaches, so each presenter reports back into
 * this fragment; several of these callbacks are left empty.
 */
public class HomeFragment4TM extends MainBaseFragment
implements UserSettingInfoView<UserInterface>,
EcommerceDisclaimerView,GoogleAnalyticsView,
GetEasyLifeUrlView,
InboxMsgGetUnReadMsgCountView,UpdateUserInfoView
,GetBannerListView{
    /**
     * Returned by Builder.getPageTag; it is the simple class name.
     */
    public static final String PAGE_TAG = HomeFragment4TM.class.getSimpleName();

    /**
     * A failed banner load leaves the carousel as it was.
     */
    @Override
    public void showGetBannerListFailUi(OtherServerInterface.GetBannerListArg par) {

    }

    /**
     * 是否显示活动亮点图标
     */
    boolean isActivityHighlights = false;

    /**
     * Follow-up list entry container, found by hand in onCreateView. showSettingUiAction shows it
     * or removes it from the layout, and it shares the main click listener.
     */
    LinearLayout mFollowUpListRl;

    /**
     * Refreshed on every resume; initUI has it build its icon views.
     */
    WeatherWrapperCv mWeatherWrapperCv;



    //Five main functions of users
    TextView mFollowUpListTv;

    TextView mClubhouseBookingChiTv;

    TextView mEstatesInfoChiTv;

    TextView increadserverTv;

    TextView MySolariaTv;

    ImageView mEstateInfoRoundIv;

    ImageView mEstateInfoIconIv;

    ImageView mFollowUpListCircleIv;

    ImageView mFollowUpListIconIv;

    ImageView mClubhouseBookingCircleIv;

    ImageView mClubhouseBookingIconIv;

    ImageView mIncreadserverCircleIv;

    ImageView mIncreadserverIconIv;

    ImageView mMySolariaCircleIv;

    ImageView mMySolariaIconIv;

    LinearLayout mNewsBannerLl;

    RelativeLayout mImageCarouselViewPagerLl;

    ImageCarouselViewPager mBannerPager;

    ImageCarouselIndicator mPagerIndicator;

    private UserBean mUserBean ;


    /**
     * Type code of the web link last requested. Click handlers set it to 2 or 3 just before
     * getWebUrl, and showGetWebUrlSuccUi reads it to choose the page title.
     */
    long Url_Type;

    /**
     * Built lazily by the first showDialog4Logout call and reused afterwards.
     */
    private AlertDialog mLogoutDialog;
    private EcommerceDisclaimerPresenter mEcommerceDisclaimerPresenter;
    private GoogleAnalyticsPresenter<GoogleAnalyticsView> mGoogleAnalyticsPresenter;
    private GetUserSettingInfoPresenter<UserInterface> mGetSettingInfoPresenter;
    private GetEasyLifeUrlPresenter mGetEasyLifeUrlPresenter;
    private UpdateUserInfoPresenter mUpdateUserInfoPresenter;
    private GetBannerListPresenter mGetBannerListPresenter;
    /** display banner
     */
    private void initBannerListImageViews(){
          // Height is one third of the screen width in pixels. For example, a 1080 px wide screen
          // gives a 360 px high carousel at full width.
          int h_pic_size = getResources().getDisplayMetrics().widthPixels;
          h_pic_size = h_pic_size /3;
          LinearLayout.LayoutParams li = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h_pic_size);
          // The layout params are replaced on every call, so any height given in the layout file
          // is overridden.
          mImageCarouselViewPagerLl.setLayoutParams(li);
    }
    @Override
    public void showGetBannerListSuccUi(OtherServerInterface.GetBannerListArg arg, final List<GetBannerListBean> BannerListBeans) {
        // The carousel is resized before it is filled, on every successful load.
        initBannerListImageViews();
        ArrayList<String> imageUrlArrayList = new ArrayList<>();
        // One URL is added per bean, in list order, so a pager position maps back to the same bean
        // in the click handler.
        for (GetBannerListBean bl_bean :  BannerListBeans){
            imageUrlArrayList.add(bl_bean.getImageURL());
        }
        // An empty list hides the wrapper, but the pager below is still given the empty list and
        // started.
        if (imageUrlArrayList.size() <=0) {
            mImageCarouselViewPagerLl.setVisibility(View.GONE);
        } else {
            mImageCarouselViewPagerLl.setVisibility(View.VISIBLE);
        }
        ImagesViewPageAdpater.OnImageClickListener listener = new ImagesViewPageAdpater.OnImageClickListener() {
            @Override
            public void onItemClick(ImageView view,int position) {
                // Opens the tapped banner's title and mobile content in the PDF viewer.
                GetBannerListBean getBannerListBean = BannerListBeans.get(position);
                PdfViewerActivity.start(getContext(),getBannerListBean.getTitle(),getBannerListBean.getMobileContent());
            }
        };
        /** default Loading
         */
        ImageBuilder imageBuilder = new ImageBuilder();
        imageBuilder.setDefaultImageRes(com.welbelia.basic.fun.R.drawable.loading_bg_cn_2_1);

        // Paging starts at index 0, with centre-crop scaling and the loading image as placeholder.
        // The indicator is attached before auto-switching starts; onPause stops the switching.
        mBannerPager.setImgUrlArrayList(imageUrlArrayList,0,listener, ImageView.ScaleType.CENTER_CROP,imageBuilder);
        mBannerPager.setIndicator(mPagerIndicator);
        mBannerPager.startSwitchBanner();
    }

    /**
     * Picks one of two drawable and text-size sets from the screen height divided by the width,
     * times 100, truncated by int division. For 1920x1080 the ratio is 192000 / 1080 = 177, which
     * is at most 188, so the 1016 drawables, smaller text and narrower labels apply. For 2160x1080
     * the ratio is 200 and the 125 set applies. uiAction runs this on every resume.
     */
    public void setViewSize(){

        if((getResources().getDisplayMetrics().heightPixels*100/getResources().getDisplayMetrics().widthPixels)<=188)
        {
            mEstateInfoRoundIv.setImageResource(R.drawable.main_tab2_property_information_bg1016);
            mEstateInfoIconIv.setImageResource(R.drawable.main_tab2_property_information_ic1016);
            mFollowUpListCircleIv.setImageResource(R.drawable.main_tab1_follow_up_checklist_bg1016);
            mFollowUpListIconIv.setImageResource(R.drawable.main_tab1_follow_up_checklist_ic1016);
            mClubhouseBookingCircleIv.setImageResource(R.drawable.main_tab3_clubhouse_booking_bg1016);
            mClubhouseBookingIconIv.setImageResource(R.drawable.main_tab3_clubhouse_booking_ic1016);
            mIncreadserverCircleIv.setImageResource(R.drawable.main_tab4_services_bg1016);
            mIncreadserverIconIv.setImageResource(R.drawable.main_tab4_services_ic1016);
            mMySolariaCircleIv.setImageResource(R.drawable.main_tab5_solaria_bg1016);
            mMySolariaIconIv.setImageResource(R.drawable.main_tab5_solaria_ic1016);
            // chooseContentAccordingToLanguageMode picks one of the three sizes by the current
            // language mode. The four entry labels get 10, 10 or 8 dp, while the fifth label gets
            // 8 dp in every mode.
            this.mFollowUpListTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,SysRes.chooseContentAccordingToLanguageMode(AppConfiguration.getInstance().getLanguageMode(),10,10,8));
            this.mClubhouseBookingChiTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,SysRes.chooseContentAccordingToLanguageMode(AppConfiguration.getInstance().getLanguageMode(),10,10,8));
            this.mEstatesInfoChiTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,SysRes.chooseContentAccordingToLanguageMode(AppConfiguration.getInstance().getLanguageMode(),10,10,8));
            this.increadserverTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,SysRes.chooseContentAccordingToLanguageMode(AppConfiguration.getInstance().getLanguageMode(),10,10,8));
            this.MySolariaTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,SysRes.chooseContentAccordingToLanguageMode(AppConfiguration.getInstance().getLanguageMode(),8,8,8));
            ViewGroup.LayoutParams layoutParams2 = mEstatesInfoChiTv.getLayoutParams();
            // Width is the pixel size of the 1 dp dimension times 62, so it scales with screen
            // density; the follow-up label below uses 51.
            layoutParams2.width = getContext().getResources().getDimensionPixelSize(com.welbelia.basic.fun.R.dimen.dp_1) * 62;
            mEstatesInfoChiTv.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParamsFULTv = mFollowUpListTv.getLayoutParams();
            layoutParamsFULTv.width = getContext().getResources().getDimensionPixelSize(com.welbelia.basic.fun.R.dimen.dp_1) * 51;
            mFollowUpListTv.setLayoutParams(layoutParamsFULTv);
        }
        else
        {
            // Tall screens get the 125 drawable set and larger text: 13 or 11 dp for four labels
            // and 11 dp for the fifth.
            mEstateInfoRoundIv.setImageResource(R.drawable.main_tab2_property_information_bg125);
            mEstateInfoIconIv.setImageResource(R.drawable.main_tab2_property_information_ic125);
            mFollowUpListCircleIv.setImageResource(R.drawable.main_tab1_follow_up_checklist_bg125);
            mFollowUpListIconIv.setImageResource(R.drawable.main_tab1_follow_up_checklist_ic125);
            mClubhouseBookingCircleIv.setImageResource(R.drawable.main_tab3_clubhouse_booking_bg125);
            mClubhouseBookingIconIv.setImageResource(R.drawable.main_tab3_clubhouse_booking_ic125);
            mIncreadserverCircleIv.setImageResource(R.drawable.main_tab4_services_bg125);
            mIncreadserverIconIv.setImageResource(R.drawable.main_tab4_services_ic125);
            mMySolariaCircleIv.setImageResource(R.drawable.main_tab5_solaria_bg125);
            mMySolariaIconIv.setImageResource(R.drawable.main_tab5_solaria_ic125);
            this.mFollowUpListTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,SysRes.chooseContentAccordingToLanguageMode(AppConfiguration.getInstance().getLanguageMode(),13,13,11));
            this.mClubhouseBookingChiTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,SysRes.chooseContentAccordingToLanguageMode(AppConfiguration.getInstance().getLanguageMode(),13,13,11));
            this.mEstatesInfoChiTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,SysRes.chooseContentAccordingToLanguageMode(AppConfiguration.getInstance().getLanguageMode(),13,13,11));
            this.increadserverTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,SysRes.chooseContentAccordingToLanguageMode(AppConfiguration.getInstance().getLanguageMode(),13,13,11));
            this.MySolariaTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,SysRes.chooseContentAccordingToLanguageMode(AppConfiguration.getInstance().getLanguageMode(),11,11,11));
            ViewGroup.LayoutParams layoutParams2 = mEstatesInfoChiTv.getLayoutParams();
            // Labels are wider here: 88 and 57 times the 1 dp size.
            layoutParams2.width = getContext().getResources().getDimensionPixelSize(com.welbelia.basic.fun.R.dimen.dp_1) * 88;
            mEstatesInfoChiTv.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParamsFULTv = mFollowUpListTv.getLayoutParams();
            layoutParamsFULTv.width = getContext().getResources().getDimensionPixelSize(com.welbelia.basic.fun.R.dimen.dp_1) * 57;
            mFollowUpListTv.setLayoutParams(layoutParamsFULTv);
        }
    }

    /**
     * a / b is evaluated in int arithmetic, so the fraction is dropped before Math.round receives
     * the value. For example, a = 750 and b = 4 give 187, which is returned as 1.87. A zero b
     * throws ArithmeticException.
     */
    public double getProportionDouble( int a, int b )
    {
        long roundResult = Math.round( a / b );
        return roundResult / 100.0 ;
    }

    /**
     * Parses the response text as a UserBean with Gson and saves it as the logged-in user.
     * Malformed JSON makes fromJson throw before anything is saved.
     */
    @Override
    public void doAfterGetUserInfo(String respMsg) {
        UserBean user = new Gson().fromJson(respMsg, new TypeToken<UserBean>(){}.getType());
        AppConfiguration.getInstance().setUserLoginBean(user).commitSave();

    }

    /**
     * Fragment method stack
     */
    // ----------------------------------------------------------------------------------------------------------------------------
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists and only reaches the empty initArgs.
        dataAction();
    }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The containers and the three shortcut icons are not in the binder, so they are looked up
        // here by hand; ButterKnife.bind then fills the twenty binder fields from the same root.
        View root_view = inflater.inflate(R.layout.main_fragment_home_4_tm, container, false);
        mEstatesInfoLl = (LinearLayout) root_view.findViewById(R.id.estatesInfoCv_main_fragment_home);
        mClubhouseBookingLl = (LinearLayout) root_view.findViewById(R.id.clubhouseBookingCv_main_fragment_home);
        mMySolariaLl = (LinearLayout) root_view.findViewById(R.id.MySolariaCv_main_fragment_home);
        mServices = (LinearLayout) root_view.findViewById(R.id.increadserver_main_fragment_home);
        mFollowUpListRl = (LinearLayout) root_view.findViewById(R.id.FollowUpListCv_main_fragment_left_menu);
        mECardLl= (ImageView) root_view.findViewById(R.id.eCardLl_main_fragment_home);
        mBussIv = (ImageView) root_view.findViewById(R.id.bussIV_main_fragment_home);
        mAccessIv = (ImageView) root_view.findViewById(R.id.accessIV_main_fragment_home);
        ButterKnife.bind(this, root_view);
        return root_view;
    }
    @Override public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Each presenter is created once the view exists and attaches this fragment as its view,
        // so its callbacks can reach the bound widgets; onDestroyView detaches all six.
        mEcommerceDisclaimerPresenter = new EcommerceDisclaimerPresenter();
        mEcommerceDisclaimerPresenter.attachView(this);
        mGoogleAnalyticsPresenter = new GoogleAnalyticsPresenter<>();
        mGoogleAnalyticsPresenter.attachView(this);
        mGetSettingInfoPresenter = new GetUserSettingInfoPresenter<>();
        mGetSettingInfoPresenter.attachView(this);
        mGetEasyLifeUrlPresenter = new GetEasyLifeUrlPresenter();
        mGetEasyLifeUrlPresenter.attachView(this);
        mGetBannerListPresenter = new GetBannerListPresenter();
        mGetBannerListPresenter.attachView(this);

        mUpdateUserInfoPresenter = new UpdateUserInfoPresenter<>();
        mUpdateUserInfoPresenter.attachView(this);
    }
    @Override public void onDestroyView() {
        super.onDestroyView();
        mEcommerceDisclaimerPresenter.detachView(false);
        mGetSettingInfoPresenter.detachView(false);
        mGoogleAnalyticsPresenter.detachView(false);
        mGetEasyLifeUrlPresenter.detachView(false);
        mUpdateUserInfoPresenter.detachView(false);
		mGetBannerListPresenter.detachView(false);
        // Unbinding comes last, after every presenter is detached, and it nulls only the binder
        // fields.
        ButterKnife.unbind(this);
    }
    @Override public void onDestroy(){
        super.onDestroy();
    }
    @Override public void onDetach() {
        super.onDetach();
    }
    @Override public void onResume() {
        super.onResume();
        // uiAction runs on every resume, not only the first, and relies on the views and
        // presenters set up in onCreateView and onViewCreated.
        uiAction();
        // User info and settings are re-requested on every resume.
        mUpdateUserInfoPresenter.updateCurrentUserInfoV3();
        mGetSettingInfoPresenter.reqSettingInfo();
		// The banner list is requested only when logged in; otherwise the carousel keeps whatever
		// it shows.
		if(AppConfiguration.getInstance().ifIsLogin()){
		    mGetBannerListPresenter.GetBannerList();
        }
        // Paired with onPageEnd in onPause, which uses the same page name.
        MobclickAgent.onPageStart("主页");
        MobclickAgent.onResume(getActivity());

        // When getUser_2 throws UserNotLoginException, the user view step is skipped and the
        // exception is ignored, so the rest of onResume still runs.
        try {
            UserBean user = getUser_2();
            initUserView(user);
        } catch (UserNotLoginException e) {

        }

        mWeatherWrapperCv.updateWeatherDetail();
        // Sets the app-wide default placeholder for later image loads; the shop menu actions
        // switch it to the shop loading image.
        ImageBuilder.setGlobalDefaultImgRes(com.welbelia.basic.fun.R.drawable.loading_bg_cn_1_1);
        // Listeners are set again after initUI already set them; setOnClickListener replaces the
        // previous listener, so each view keeps one.
        setOnInteractListener();
    }

    /**
     * config some view
     */
    private void initUserView(UserBean user) {

        user.getUserType();
    }

    @Override public boolean onBackPressed() {
        return super.onBackPressed();
    }
    @Override public void onPause() {
        super.onPause();
        // Stops the auto-switching that showGetBannerListSuccUi started, so the carousel does not
        // page while the fragment is paused.
        mBannerPager.stopSwitchBanner();
        MobclickAgent.onPageEnd("主页");
        MobclickAgent.onPause(getActivity());
    }
    //    ----------------------------------------------------------------------------------------------------------------------------
    /**
     * Page behavior
     */
    private void dataAction(){
        initArgs();
    }
    /**
     * setViewSize runs first, on the widgets currently bound; initUI then rebinds the fields under
     * the activity's home view.
     */
    void uiAction(){
        setViewSize();
        initUI();
    }
    //    ----------------------------------------------------------------------------------------------------------------------------
    /** One Initialization method
     */
    LinearLayout mEstatesInfoLl;
    LinearLayout mClubhouseBookingLl;
    LinearLayout mMySolariaLl;
    LinearLayout mServices;

    ImageView mBussIv;
    ImageView mAccessIv;
    ImageView  mECardLl;


    private void initArgs(){}


    /**
     * all initView Operation .
     */
    private void initUI(){
        // Rebinds the binder fields under the view returned by mActivity.getHomeRl(), so that view
        // must contain every required ID. It then has the weather card build its icons and sets
        // the click listeners.
        findViews(mActivity.getHomeRl());
        initViews();
        mWeatherWrapperCv.initWeatherIconListViews();
        setOnInteractListener();
    }
    
    private void findViews(View rootView){ ButterKnife.bind(this,rootView); }
    private void initViews(){ }


    /**
     * One shared listener serves the four main tiles and the follow-up entry by switching on the
     * view ID; the e-card, bus and access icons get their own listeners. Most branches go through
     * showUserLoginUiAction: the success action opens the target page, and the error action prints
     * the trace and, for some entries, opens LoginActivity.
     */
    private void setOnInteractListener(){
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override public void onClick(View view) {
                AppPageStarterPresenter presenter = getAppPageStarterPresenter();
                switch (view.getId()){
                    case R.id.FollowUpListCv_main_fragment_left_menu:
                        // The follow-up list opens without a login check, through the activity's
                        // page starter presenter.
                        AppBaseActivity.startMalfunctionList(((MainActivity)getActivity()).getAppPageStarterPresenter());
                        break;
                    case R.id.MySolariaCv_main_fragment_home:
                        // As with the clubhouse and services tiles, success opens the page and an
                        // error sends the user to LoginActivity.
                        HomeFragment4TM.this.showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                UserActivity.startMySolaria(HomeFragment4TM.this.getContext());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                LoginActivity.start(getContext());
                            }
                        });
                        break;
                    case R.id.clubhouseBookingCv_main_fragment_home:
                        HomeFragment4TM.this.showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                ClubHouseBookingActivity.startChbFacility(getActivity());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                LoginActivity.start(getContext());
                            }
                        });
                        break;
                    case R.id.estatesInfoCv_main_fragment_home:
                        HomeFragment4TM.this.showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                // The class list opens only for a non-null user, and an error here
                                // only prints the trace.
                                if (userInterface !=null){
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
                    case R.id.increadserver_main_fragment_home:
                        HomeFragment4TM.this.showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                // Url_Type is set before the request so that showGetWebUrlSuccUi
                                // knows which link came back.
                                Url_Type = 2L;
                                mGetEasyLifeUrlPresenter.getWebUrl(Url_Type,false);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                LoginActivity.start(getContext());
                            }
                        });

                        break;

                }
            }
        };
        mEstatesInfoLl.setOnClickListener(onClickListener);
        mClubhouseBookingLl.setOnClickListener(onClickListener);
        mMySolariaLl.setOnClickListener(onClickListener);
        mServices.setOnClickListener(onClickListener);
        mFollowUpListRl.setOnClickListener(onClickListener);
        // The e-card opens the member detail page after login; an error only prints the trace.
        mECardLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment4TM.this.showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        PersonalCenterActivity.startCicMemberDetail(HomeFragment4TM.this.getActivity());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

            }
        });


        // Requests link type 3 after login; showGetWebUrlSuccUi then titles the web page with the
        // shuttle bus string.
        mBussIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                HomeFragment4TM.this.showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        Url_Type= 3L;
                        mGetEasyLifeUrlPresenter.getWebUrl(Url_Type,false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

            }
        });

        // Opens the access control home page through the container view's page starter, with no
        // login check.
        mAccessIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                String path = AccessControlAppPage.AccessControlHome.newAppLocalInstance();
                HomeFragment4TM.this.getContainerView().getAppPageStarterPresenter().startAppPage(path);
            }
        });
    }

    /**
     * The dialog is built once, with the first context passed, and reused afterwards. Confirming
     * runs rea2ConfirmLogout; cancelling only closes the dialog.
     */
    private void showDialog4Logout(Context context) {
        if(mLogoutDialog == null) mLogoutDialog = new AlertDialog.Builder(context)
                .setTitle(com.welbelia.basic.R.string.personCenter_Confirm_Logout).setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) { rea2ConfirmLogout(); }
                }).setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null).create();	mLogoutDialog.show();
    }

    /**
     * Logs out by saving a null login bean. It then re-registers push, clears the locally cached
     * follow-up items, starts MainActivity and finishes the current activity.
     */
    private void rea2ConfirmLogout(){
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        AppJpushManager.registerJpushManager();
        FulDataManager.sCache.clearLocalFulMatter();
        MainActivity.start(getActivity());
        mActivity.finish();
    }

    // ----------------------------------------------------------------------------------------------------------------------------

    /**
     * Other method
     */
    // ---------------------------------------------------------------Manager--------------------------------------------------------
    private AppPageStarterPresenter getAppPageStarterPresenter(){
        // Casts the host activity to MainActivity, so hosting this fragment in any other activity
        // throws ClassCastException here.
        return ((MainActivity)getActivity()).getAppPageStarterPresenter();
    }
    // --------------------------------------------------------------UI---------------------------------------------------------------
    private View.OnClickListener getMenuItemOnClickListener(){
        // Builds a listener for the menu item list IDs. Login-gated entries open their page only
        // for a non-null user and, on error, just print the trace.
        return new View.OnClickListener() {  @Override public void onClick(View v) {
            AppPageStarterPresenter presenter = getAppPageStarterPresenter();
            switch (v.getId()){
                case R.id.estatesInfoLl_main_fragment_menu_item_list:
                    HomeFragment4TM.this.showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {

                            if (userInterface!=null){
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

                case R.id.clubhouseBookingLl_main_fragment_menu_item_list:
                    HomeFragment4TM.this.showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            if (userInterface!=null){
                                ClubHouseBookingActivity.startChbHome(getActivity());
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });

                    break;

                case R.id.d1ShopLl_main_fragment_menu_item_list:
                    // Both shop entries switch the global placeholder to the shop loading image
                    // and copy the selected estate into the e-commerce configuration before
                    // handing over to the disclaimer presenter. Any exception is printed and the
                    // tap does nothing more.
                    ImageBuilder.setGlobalDefaultImgRes(com.welbelia.fun.goShop.R.drawable.ec_loading_bg_cn_1_1);
                    try {
                        ECommerce.getConfiguration().setEstate(AppConfiguration.getInstance().getCurrentSelectedEstate());
                        mEcommerceDisclaimerPresenter.enterFlashSaleWithDisclaimer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.goShopLl_main_fragment_menu_item_list:
                    ImageBuilder.setGlobalDefaultImgRes(com.welbelia.fun.goShop.R.drawable.ec_loading_bg_cn_1_1);
                    try {
                        ECommerce.getConfiguration().setEstate(AppConfiguration.getInstance().getCurrentSelectedEstate());
                        mEcommerceDisclaimerPresenter.enterEcommerceHomeWithDisclaimer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.EnquiryRl_main_fragment_menu_item_list:
                    /** You need login to operate it*/
                    HomeFragment4TM.this.showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            if (userInterface!=null){
                                FeedbackActivity.startMalfunctionEditor(getActivity());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });

                    break;
                case R.id.HandoverAppointmentRl_main_fragment_menu_item_list:
                    /** You need login to operate it*/
                    HomeFragment4TM.this.showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            if (userInterface!=null){
                                AppBaseActivity.startHandoverHomePage(getAppPageStarterPresenter());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });

                    break;
                case R.id.serviceLl_main_fragment_menu_item_list:
                    // Builds a page URI by appending two path segments to a fresh presenter's URI
                    // builder, then starts it through the activity's presenter.
                    presenter.startAppPage(new AppPageStarterPresenter().getAppUriBuilder().appendPath("hkOldMerchant").appendPath("merchantList").build().toString());
                    break;
            }
        }};
    }
    /**
     * Hiding uses INVISIBLE, not GONE, so the view keeps its space in the layout.
     */
    public static void setVisibleOrInvisible(View view, boolean isVisible){ view.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE); }
    
    //    ----------------------------------------------------------------------------------------------------------------------------
    /**
     * the interface method implementation
     */
    /** Flash Sale UI action */
    @Override public void showFlashSaleUiAction() {
        // Both e-commerce callbacks build an app-local page URL and start it through the
        // activity's page starter.
        String url = AppPageUrls.GoShopEcommerce.EcFlashSale.newAppLocalInstance();
        getAppPageStarterPresenter().startAppPage(url);
    }
    @Override public void showEcommerceHomeUiAction() {
        String url = AppPageUrls.GoShopEcommerce.EcHome.newAppLocalInstance();
        getAppPageStarterPresenter().startAppPage(url);
    }
    /** Disclaimer UI view */
    @Override public void showEcommerceDisclaimerUi(EcommerceDisclaimerView.ViewLister viewLister, int flag) {  }
    /**
     * The host activity shows the full disclaimer.
     */
    @Override public void showFullDisclaimerUiAction() {
        mActivity.showDisclaimer();
    }
    /** User Settings UI view */
    @Override public void showSettingUiAction(SettingInfo data) {
        // follow-up list entry visibility by app permission
        String []appPermissions=data.getAppPermission();
        // The entry is visible only when the permission array holds the string "1"; otherwise it
        // is GONE and takes no space.
        mFollowUpListRl.setVisibility(java.util.Arrays.asList(appPermissions).contains("1") ? View.VISIBLE : View.GONE);
        // app logo
        ImageBuilder imageBuilder = new ImageBuilder();
        imageBuilder.setDefaultImageRes(android.R.color.transparent).display(null,data.getAndroidAppLogo());
    }
    @Override public void showFailSettingUiAction() { }
    @Override public void sendTracker(String category, String action, String label, int modeValue) {}

    /** easy life get web url*/
    @Override
    public void showLoadingGetWebUrlUi() {

    }

    @Override
    public void showEmptyGetWebUrlUi() {

    }

    @Override
    public void showGetWebUrlSuccUi() {
        // Reads the link the presenter stored rather than a callback argument; a null result opens
        // nothing.
        EasyLifeUrlBean webUrl = mGetEasyLifeUrlPresenter.getWebUrlString();
        if (webUrl !=null){
            String title = null;
            // Only type 3 gets a title; every other type passes a null title.
            if (Url_Type==3){
                title = getString(R.string.shuttle_bus_info);
            }
            WebViewActivity.start(this.getActivity(),webUrl.getWebUrl(),"",title,true);
        }

    }

    @Override
    public void showFailGetWebUrlUi() {

    }

    @Override
    public void showServerUiAction() {
    }

    /**
     * create returns a new fragment with an empty argument Bundle, and getPageTag reports PAGE_TAG
     * for it.
     */
    public static class Builder extends MainFragmentBuilder<HomeFragment4TM> {
        public Builder(Context context){ super(context); }
        @Override public HomeFragment4TM create() {
            HomeFragment4TM homeFragment = new HomeFragment4TM();
            Bundle bundle = new Bundle();
            homeFragment.setArguments(bundle);
            return homeFragment;
        }
        @Override public String getPageTag() {
            return HomeFragment4TM.PAGE_TAG;
        }
    }
}
