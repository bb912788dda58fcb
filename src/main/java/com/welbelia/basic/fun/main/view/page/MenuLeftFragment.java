package com.welbelia.basic.fun.main.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.AnnounceModule.model.AnnounceDataManager;
import com.welbelia.AnnounceModule.model.AnnounceServerInterface;
import com.welbelia.AnnounceModule.model.AnnounceServerInterfaceV2;
import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.fun.contactUs.view.base.ContactUsActivity;
import com.welbelia.basic.fun.inboxMsg.view.base.InboxMsgActivity;
import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.basic.fun.login.view.page.UserDisclaimerFragment;
import com.welbelia.basic.fun.main.model.bean.GetAppEstateBean;
import com.welbelia.basic.fun.main.presenter.GetAppEstateListVJPresenter;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.main.view.base.MainBaseFragment;
import com.welbelia.basic.fun.main.view.inter.GetAppEstateListVJView;
import com.welbelia.basic.fun.mymonthlyticket.impl.MyMonthlyTicketActivity;
import com.welbelia.basic.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.basic.fun.pushMsg.model.AppJpushManager;
import com.welbelia.basic.fun.qrScanner.view.page.QrCodeResultActivity;
import com.welbelia.basic.fun.settings.view.base.SettingsActivity;
import com.welbelia.basic.fun.webUrl.bean.WebUrlBean;
import com.welbelia.basic.fun.webUrl.presenter.WebUrlFwPresenter;
import com.welbelia.basic.fun.webUrl.view.inter.WebUrlFwView;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.view.page.activity.WebViewActivity;
import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.ciccoin.impl.CICCoinStartActivity;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgGetUnReadMsgCountPresenter;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgGetUnReadMsgCountView;
import com.welbelia.fun.oldAnnounce.AnnounceActivity;
import com.welbelia.fun.visitorregister.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.kwah.solaria.R;
import com.welbelia.userDataTracker.presenter.SidePullGAPresenter;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MenuLeftFragment extends MainBaseFragment implements InboxMsgGetUnReadMsgCountView, WebUrlFwView , GetAppEstateListVJView {

    @Bind(R.id.booking_record_tv_main_fragment_left_menu)
    TextView mBookingRecordTv;//查看預約記錄
    @Bind(R.id.contact_us_tv_main_fragment_left_menu)
    TextView mContactUsTv;//聯係我們
    @Bind(R.id.linearLayout2)
    LinearLayout mLinearLayout2;
    @Bind(R.id.scrollView2)
    ScrollView mScrollView2;//ScrollView
    @Bind(R.id.layout_menu)
    RelativeLayout mLayoutMenu;//menu

    @Bind(R.id.InboxMsgRl_main_fragment_home)
    LinearLayout mInboxMsgLl;
    @Bind(R.id.InboxMsgCountRl_main_fragment_home)
    RelativeLayout mInboxMsgCountRl;
    @Bind(R.id.InboxMsgTv_main_fragment_home)
    TextView mInboxMsgTv;
    @Bind(R.id.userAvatarIv_main_fragment_left_menu)
    ImageView mUserPictureMenu;
    @Bind(R.id.uriRl_main_fragment_left_menu)
    RelativeLayout mUriRl;
    @Bind(R.id.CicMemberBtn_main_layout_home)
    RelativeLayout mCicMemberDetailBtn;

    @Bind(R.id.qrScanRl_main_fragment_left_menu)
    RelativeLayout mQrScanRl;
    @Bind(R.id.shoppingCartRl_main_fragment_left_menu)
    RelativeLayout mShoppingCartRl;
    @Bind(R.id.orderCenterRl_main_fragment_left_menu)
    RelativeLayout mOrderCenterRl;
    @Bind(R.id.MyIntegralRl_main_fragment_left_menu)
    RelativeLayout mMyIntegralRl;
    @Bind(R.id.voucherRl_main_fragment_left_menu)
    RelativeLayout mVoucherRl;

    @Bind(R.id.booking_record_main_fragment_left_menu)
    RelativeLayout mBookingRecord;

    @Bind(R.id.VisitorRegistration_main_fragment_left_menu)
    RelativeLayout mVisitorRegistration;
    @Bind(R.id.contact_us_main_fragment_left_menu)
     RelativeLayout mContactUs;
    @Bind(R.id.monthly_pass_main_fragment_left_menu)
     RelativeLayout mmonthly_pass;
    @Bind(R.id.survey_record_main_fragment_left_menu)
     RelativeLayout msurvey_record;
    @Bind(R.id.setting_main_fragment_left_menu)
     TextView mSetting;
    @Bind(R.id.logoutTv_main_fragment_left_menu)
     TextView mLogout;
    @Bind(R.id.My_MonthlyTicket_tv_main_fragment_left_menu)
     TextView mMonthtypass;
    @Bind(R.id.survey_tv_main_fragment_left_menu)
     TextView mSurvey;


    @Bind(R.id.sinoGroup_main_fragment_left_menu)
     View mSinoGroup;
    @Bind(R.id.my_monthlyticket_main_fragment_left_menu)
     View mMyMonthlyticket;



    private InboxMsgGetUnReadMsgCountPresenter mInboxMsgGetUnReadMsgCountPresenter;
    private WebUrlFwPresenter mWebUrlFwPresenter;
    private GetAppEstateListVJPresenter mGetAppEstateListVJPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mSidePullGAPresenter =  new SidePullGAPresenter(AppConfiguration.getInstance().getCurrentSelectedEstate().getEstateCode4Old());
        mSidePullGAPresenter.attachView(this);
    }

    private SidePullGAPresenter mSidePullGAPresenter;

    @Override
    public void onDetach() {
        super.onDetach();
        mSidePullGAPresenter.detachView(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_left_menu, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mWebUrlFwPresenter=new WebUrlFwPresenter(1);
        mWebUrlFwPresenter.attachView(this);

        mGetAppEstateListVJPresenter = new GetAppEstateListVJPresenter();
        mGetAppEstateListVJPresenter.attachView(this);

        initView(view);
        initUi();
        

        mInboxMsgGetUnReadMsgCountPresenter = new InboxMsgGetUnReadMsgCountPresenter();
        mInboxMsgGetUnReadMsgCountPresenter.attachView(this);
        mInboxMsgGetUnReadMsgCountPresenter.setListener(new InboxMsgGetUnReadMsgCountPresenter.Listener() {
            @Override
            public void getUnReadMsgCount() {
                updateUnReadMsgCountUI();

            }
        });

    }

    private void initView(View view) {
        ButterKnife.bind(this,view);
    }

    @Override
    public void onResume() {
        super.onResume();
        initUi();

        MobclickAgent.onPageStart("SlideMenu"); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长

        updateUnReadMsgCountUI();
        if (AppConfiguration.getInstance().ifIsLogin())
            mInboxMsgGetUnReadMsgCountPresenter.getUnReadMsgCount();
    }

    private void updateUnReadMsgCountUI() {
        if (mInboxMsgCountRl == null)
            return;
        
        long SysLastId = InboxMsgDataManager.sInboxMsgDataModel.getUnReadMsgCount();
        boolean ifShouldDisplayInboxMsgCount = SysLastId > 0 && AppConfiguration.getInstance().ifIsLogin();
        SysRes.setVisibleOrGone(mInboxMsgTv, ifShouldDisplayInboxMsgCount);
        SysRes.setVisibleOrGone(mInboxMsgLl, false);

        String newMsgCountTxt = SysLastId > 99 ? "99+" : "" + SysLastId;
        mInboxMsgTv.setText(newMsgCountTxt);

        final int txtLen = newMsgCountTxt.length();
        final int textSizeJustFullCircle_2_11px = 11 - txtLen;
        mInboxMsgTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeJustFullCircle_2_11px);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("SlideMenu");
        MobclickAgent.onPause(getActivity());

    }

    private void initUi() {

        mLayoutMenu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            }
        });

        mInboxMsgLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        InboxMsgActivity.start(getActivity());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });

        mBookingRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 查看預約記錄
                String url = AppPageUrls.ClubBooking.CbRecordList.newAppLocalInstance();
                getAppPageStarterPresenter().startAppPage(url);
                mActivity.closeLeftMenu();
            }
        });
        mMyMonthlyticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {

                        MyMonthlyTicketActivity.startMyMonthlyTicketListPage(getContext());

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

                mActivity.closeLeftMenu();
            }
        });

        mVisitorRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        RegisterRecordActivity.startRegisterRecordHomePage(getActivity(),null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });


                mActivity.closeLeftMenu();
            }
        });


        mCicMemberDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {

                        PersonalCenterActivity.startCicMemberDetail(getActivity());

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });


                mActivity.closeLeftMenu();
            }
        });

        mContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSidePullGAPresenter.sendSidePullTracker_ContactusSidePullEnter();

                ContactUsActivity.start(getActivity());
                mActivity.closeLeftMenu();
            }
        });
        mSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSidePullGAPresenter.sendSidePullTracker_SettingSidePullEnter();

                SettingsActivity.start(getActivity());
                mActivity.closeLeftMenu();
            }
        });

        mmonthly_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfo(R.string.coming_soon);
            }
        });

        msurvey_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        getSurveylist();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

                mActivity.closeLeftMenu();

            }
        });

        mLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 登出
                if (AppConfiguration.getInstance().ifIsLogin()){
                    showDialog4Logout(getActivity());
                } else {
                    LoginActivity.start(getActivity());
                    mActivity.closeLeftMenu();
                }

            }
        });



        mUserPictureMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {

                        PersonalCenterActivity.startPersonalCenterHome(getActivity());

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

                mActivity.closeLeftMenu();
            }
        });

        mUriRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "file:///android_asset/appPageDemo_IdealGroupTheIcon.html";
                WebViewActivity.start(getActivity(),url);
            }
        });

        RxView
                .clicks(mQrScanRl)
                .throttleFirst(5, TimeUnit.SECONDS)// Limits clicks to no more than 1 per 5 second.
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        QrCodeResultActivity.startQrScanner(getActivity());
                    }
                });

        mShoppingCartRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfiguration.getInstance().ifIsLogin()){
                    try {
                        mGetAppEstateListVJPresenter.GetAppEstateListVJ(AppConfiguration.getInstance().getUserLoginBean());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LoginActivity.start(getActivity());
                    mActivity.closeLeftMenu();
                }

            }
        });

        mOrderCenterRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfiguration.getInstance().ifIsLogin()){
                    ImageBuilder.setGlobalDefaultImgRes(com.welbelia.fun.goShop.R.drawable.ec_loading_bg_cn_1_1);
                    final String url = AppPageUrls.GoShopEcommerce.EcOrderCenterList.newAppLocalInstance();
                    getAppPageStarterPresenter().startAppPage(url);
                }else{
                    LoginActivity.start(getActivity());

                }
                mActivity.closeLeftMenu();

            }
        });
        mMyIntegralRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfiguration.getInstance().ifIsLogin()) {
                    ImageBuilder.setGlobalDefaultImgRes(com.welbelia.fun.goShop.R.drawable.ec_loading_bg_cn_1_1);
                    CICCoinStartActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity());

                }

                mActivity.closeLeftMenu();
            }
        });


        //我的優惠券
        mVoucherRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfiguration.getInstance().ifIsLogin()) {
                    ImageBuilder.setGlobalDefaultImgRes(com.welbelia.fun.goShop.R.drawable.ec_loading_bg_cn_1_1);
                    final String url = AppPageUrls.GoShopEcommerce.EcMyVoucherList.newAppLocalInstance();
                    getAppPageStarterPresenter().startAppPage(url);
                } else {
                    LoginActivity.start(getActivity());

                }

                mActivity.closeLeftMenu();
            }
        });

        mSinoGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebUrlFwPresenter.updateWebUrlDetail();
            }
        });

        SysRes.setVisibleOrGone(mUriRl,false);


    }

    public void getSurveylist() {
        UserInterface userInterface;
        try {
            userInterface = getUser_2();
        } catch (UserNotLoginException e) {
            showUserNoExistUiAction();
            return;
        }

        String mEstateId = AnnounceMvpModule.getInstance().getEstateId();
        Object mGetNoticeClassList;

        final int get_swich = AnnounceMvpModule.getInstance().getHttpRequestableArgsType();
        if (get_swich == 1){
            mGetNoticeClassList = new AnnounceServerInterface.GetNoticeClassList(
                    userInterface.getUserId(),
                    userInterface.getUserToken(),
                    2,
                    AnnounceMvpModule.getInstance().getLanguageType(),
                    mEstateId);
        }else {
            mGetNoticeClassList = new AnnounceServerInterfaceV2.GetNoticeClassList(
                    userInterface.getUserId(),
                    userInterface.getUserToken(),
                    2,
                    AnnounceMvpModule.getInstance().getLanguageType(),
                    mEstateId,
                    5);
        }
        Observable<ArrayList<AnnounceClassListBean>> getItemListForClass
                = AnnounceDataManager.GetAnnounceClassList(mGetNoticeClassList
                ,new Func1<String, ArrayList<AnnounceClassListBean>>() {
                    @Override
                    public ArrayList<AnnounceClassListBean> call(String bodyData) {
                        Gson gson = new Gson();
                        ArrayList<AnnounceClassListBean> mAnnounceClassListBean_s = gson.fromJson(bodyData,new TypeToken<ArrayList<AnnounceClassListBean>>(){}.getType());
                        return mAnnounceClassListBean_s;
                    }
                },ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());

        getItemListForClass
                .subscribe(new Action1<ArrayList<AnnounceClassListBean>>() {
                    @Override
                    public void call(ArrayList<AnnounceClassListBean> mAnnounceClassListBean_s) {
                        AnnounceClassListBean item = mAnnounceClassListBean_s.get(0);
                        AnnounceActivity.startAnnounceItemList(getContext(),item.getNoticeClassName()
                                ,item.getNoticeClassId(),5);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof NoSuchElementException){
                            return;
                        }
                        if (throwable instanceof ErrorCodeException){
                            final RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            final int stateCode = requestStatus.getStateCode();
                            final String stateMsg = requestStatus.getStateMsg();
                            if (stateCode == 1004){
                                return;
                            }

                        }

                        throwable.printStackTrace();
                    }
                });
    }

    private AppPageStarterPresenter getAppPageStarterPresenter() {
        return ((MainActivity)getActivity()).getAppPageStarterPresenter();
    }

    private AlertDialog mLogoutDialog;
    private void showDialog4Logout(Context context) {
        if (mLogoutDialog == null){
            mLogoutDialog = new AlertDialog.Builder(context)
                    .setTitle(com.welbelia.basic.R.string.personCenter_Confirm_Logout)
                    .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rea2ConfirmLogout();

                        }
                    }).setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel,null).create();
        }

        mLogoutDialog.show();
    }

    private void rea2ConfirmLogout() {

        mSidePullGAPresenter.sendSidePullTracker_LogoutSidePullEnter();

        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();

        AppJpushManager.registerJpushManager();
        FulDataManager.sCache.clearLocalFulMatter();

        UserDisclaimerFragment.mAgreepromotional = 0 ;
        LoginActivity.start(getActivity());
        Runnable postDelayTask = new Runnable() {
            @Override
            public void run() {
            }
        };
        Handler uiHandler =  new Handler();
        uiHandler.postDelayed(postDelayTask,500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    @Override
    public void showEmptyWebUrlDetailUi() {

    }

    @Override
    public void showLoadingWebUrlDetailUi() {

    }

    @Override
    public void showFailWebUrlDetailUi() {

    }

    @Override
    public void showWebUrlDetailUi(WebUrlBean webUrlDetail) {
        getContainerView().getAppPageStarterPresenter().startAppPage(webUrlDetail.getWebUrl());
    }

    @Override
    public void showGetAppEstateListVJFailUi() {

    }

    @Override
    public void showGetAppEstateListVJSuccUi(GetAppEstateBean data) {
        getAppPageStarterPresenter().startAppPage(data.getWebUrl());
        mActivity.closeLeftMenu();
    }

}
