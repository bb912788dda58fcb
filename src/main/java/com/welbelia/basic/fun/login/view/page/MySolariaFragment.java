/*
 * Builds the "My SOLARIA" menu page, where each tapped entry either starts a feature activity
 * directly or first goes through a presenter. Shop and service entries go through
 * EcommerceDisclaimerPresenter, which reports back through showEcommerceDisclaimerUi and the
 * show*UiAction callbacks to open the target page. The Easy Living, Activity Highlights and
 * Solaria Channel entries ask GetEasyLifeUrlPresenter for a web URL and remember the request in
 * Url_Type and isActivityHighlights. showGetWebUrlSuccUi reads those fields back to pick the web
 * view title. Presenters are attached in createPresenter and onCreateView, views are found in
 * onViewCreated, and the two onCreateView presenters are detached in onDestroyView.
 */
package com.welbelia.basic.fun.login.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.easyLife.model.bean.EasyLifeUrlBean;
import com.welbelia.basic.easyLife.presenter.GetEasyLifeUrlPresenter;
import com.welbelia.basic.easyLife.view.inter.GetEasyLifeUrlView;
import com.welbelia.basic.fun.login.presenter.UserLocalAccountListPresenter;
import com.welbelia.basic.fun.login.view.base.UserActivity;
import com.welbelia.basic.fun.login.view.base.UserBaseFragment;
import com.welbelia.basic.fun.login.view.base.UserFragmentBuilder;
import com.welbelia.basic.fun.login.view.inter.UserLocalAccountListView;
import com.welbelia.basic.fun.settings.view.page.SettingsFragment;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.view.page.activity.WebViewActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.fun.clubhouseBooking.ClubHouseBookingActivity;
import com.welbelia.fun.goShop.disclaimer.EcommerceDisclaimerDialog;
import com.welbelia.fun.goShop.disclaimer.EcommerceDisclaimerPresenter;
import com.welbelia.fun.goShop.disclaimer.EcommerceDisclaimerView;
import com.welbelia.fun.interestclass.course.impl.CourseActivity;
import com.welbelia.fun.lease.leaseproduct.impl.LeaseProductActivity;
import com.welbelia.fun.trademoudle.trade.impl.TradeActivity;
import com.welbelia.hkUtils.setting.presenter.DisclaimerPresenter;
import com.welbelia.hkUtils.setting.view.inter.DisclaimerView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class MySolariaFragment extends UserBaseFragment<UserLocalAccountListView, UserLocalAccountListPresenter> implements EcommerceDisclaimerView
                                                                                                                        ,DisclaimerView,GetEasyLifeUrlView {


    /**
     * Simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = MySolariaFragment.class.getSimpleName();

    private DisclaimerPresenter<DisclaimerView> mDisclaimerPresenter;
    private EcommerceDisclaimerPresenter mEcommerceDisclaimerPresenter;
    private GetEasyLifeUrlPresenter mGetEasyLifeUrlPresenter;
    /**
     * Set by the Easy Living (false) and Activity Highlights (true) clicks, and read in
     * showGetWebUrlSuccUi only when Url_Type is 1, so it separates those two requests that share
     * type 1.
     */
    boolean isActivityHighlights=false;
    /**
     * Runs from createPresenter, so mDisclaimerPresenter exists only after the base class has
     * asked for the main presenter; showFullDisclaimerUiAction relies on that.
     */
    private void createDisclaimerPresenter() {
        this.mDisclaimerPresenter = new DisclaimerPresenter<>();
        this.mDisclaimerPresenter.attachView(this);
    }

    private void detachDisclaimerPresenter() {
        this.mDisclaimerPresenter.detachView(false);
    }

    @Override
    public void showDisclaimerUi(String s, String s1) {
        // Shows the settings disclaimer dialog on the host activity; when the dialog's button is
        // clicked, the saved configuration clears the first-warning flag, marks the estate as
        // shown and saves.
        SettingsFragment.showDisclaimerDialog(getActivity(), s, s1, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfiguration.getInstance()
                        .setFirstWarning(false)
                        .setEstateShowedTag()
                        .commitSave();
            }
        });
    }

    @Override
    public void showEcommerceHomeUiAction() {
        // Builds the local app-page URL for the shop home and hands it to the host activity's page
        // starter, the same route showFlashSaleUiAction uses with the flash-sale URL.
        String url = AppPageUrls.GoShopEcommerce.EcHome.newAppLocalInstance();
        final AppPageStarterPresenter appPageStarterPresenter = getAppPageStarterPresenter();
        appPageStarterPresenter.startAppPage(url);
    }

    @Override
    public void showFlashSaleUiAction() {
        String url = AppPageUrls.GoShopEcommerce.EcFlashSale.newAppLocalInstance();
        final AppPageStarterPresenter appPageStarterPresenter = getAppPageStarterPresenter();
        appPageStarterPresenter.startAppPage(url);
    }

    @Override
    public void showServerUiAction() {
        RouterManger.MerchantModuleAppPage.MerchantStart.routerNavigation();
    }



    @Override
    public void showEcommerceDisclaimerUi(EcommerceDisclaimerView.ViewLister viewLister, int pageType) {
        // Closing the dialog without agreeing sends the user back to the main activity.
        ViewCloseLister closeLister = AppApplication::back2MainActivity;
        EcommerceDisclaimerDialog ecommerceDisclaimerDialog = new EcommerceDisclaimerDialog(getActivity(), viewLister,closeLister);
        // pageType picks the disclaimer text: 1 the Service text, 2 the Go Shop text, 3 the One
        // shop text; any other value shows the dialog without this method setting its content.
        switch (pageType){
            case 1:
                ecommerceDisclaimerDialog.setContentTv(getResourceString(com.welbelia.ecommerce.R.string.ec_disclaimer_content_Service));
                break;
            case 2:
                ecommerceDisclaimerDialog.setContentTv(getResourceString(com.welbelia.ecommerce.R.string.ec_disclaimer_content_Go_Shop));
                break;
            case 3:
                ecommerceDisclaimerDialog.setContentTv(getResourceString(com.welbelia.ecommerce.R.string.ec_disclaimer_content_One_shop));
                break;
        }
        ecommerceDisclaimerDialog.show();
    }

    @Override
    public void showFullDisclaimerUiAction() {
        mDisclaimerPresenter.showDisclaimer();
    }



    @Override
    public void showEmptyGetWebUrlUi() {

    }

    @Override
    public void showFailGetWebUrlUi() {

    }

    @Override
    public void showLoadingGetWebUrlUi() {

    }

    /**
     * Casts the host activity to UserActivity, so this fragment must be hosted by a UserActivity
     * or the cast throws ClassCastException.
     */
    private AppPageStarterPresenter getAppPageStarterPresenter() {
        final AppPageStarterPresenter appPageStarterPresenter = ((UserActivity) getActivity()).getAppPageStarterPresenter();
        return appPageStarterPresenter;
    }

    @Override
    public void showGetWebUrlSuccUi() {
        // The URL comes from the presenter's last result; if it is null, no page opens.
        EasyLifeUrlBean easyLifeUrlBean=  mGetEasyLifeUrlPresenter.getWebUrlString();
        if(easyLifeUrlBean!=null){
            // Title choice traced from the click that set Url_Type: Activity Highlights (1, flag
            // true) gives the highlights title, Easy Living (1, flag false) leaves title null,
            // Solaria Channel (4) gives the channel title, and any other type stays null.
            String title=null;
            if( Url_Type==1)
            {
                if(isActivityHighlights)
                {
                    title=getResourceString(com.welbelia.kwah.solaria.R.string.activity_hiahlights);
                }
            }
            else if (Url_Type==4){
                title=getResourceString(com.welbelia.kwah.solaria.R.string.solaria_channel);
            }
            WebViewActivity.start(getActivity(),easyLifeUrlBean.getWebUrl(),"",title,true);
        }
    }


    /**
     * Menu entries, looked up by id in findViews rather than bound by ButterKnife annotations.
     */
    TextView mFacilityBooking;
    TextView mInterestClass;
    TextView mExchangeBoard;
    TextView mBorrowReturn;
    TextView mGoshop;
    TextView mD1shop;
    TextView mEasyLiving;
    TextView mService;
    TextView mActionPerform;
    TextView mSolariaChannel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=  inflater.inflate(com.welbelia.kwah.solaria.R.layout.fragment_my_solaria, container, false);
        ButterKnife.bind(this,view);

        // Both presenters are attached to this fragment here and detached in onDestroyView, so
        // their callbacks can only reach the fragment while its view exists.
        mEcommerceDisclaimerPresenter=new EcommerceDisclaimerPresenter();
        mEcommerceDisclaimerPresenter.attachView(this);

        mGetEasyLifeUrlPresenter= new GetEasyLifeUrlPresenter();
        mGetEasyLifeUrlPresenter.attachView(this);
        return view;
    }

    @Override
    public UserLocalAccountListPresenter createPresenter() {
        createDisclaimerPresenter();
        return new UserLocalAccountListPresenter();
    }

    public MySolariaFragment() {
        // Required empty public constructor
    }
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // initArgs is empty, so attaching currently reads no arguments.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        // getView() returns the view inflated in onCreateView, so the lookups in findViews succeed
        // only after that view exists.
        findViews(getView());
        initUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mEcommerceDisclaimerPresenter.detachView(false);
        mGetEasyLifeUrlPresenter.detachView(false);
    }

    private void findViews(View view) {
        mFacilityBooking = view.findViewById(com.welbelia.kwah.solaria.R.id.Facility_Booking_chb_fragment_home);
        mInterestClass = view.findViewById(com.welbelia.kwah.solaria.R.id.Interest_Class_chb_fragment_home);
        mExchangeBoard = view.findViewById(com.welbelia.kwah.solaria.R.id.Exchange_Board_chb_fragment_home);
        mBorrowReturn = view.findViewById(com.welbelia.kwah.solaria.R.id.Borrow_Return_chb_fragment_home);
        mGoshop = view.findViewById(com.welbelia.kwah.solaria.R.id.goShopTv_fragment_home);
        mD1shop = view.findViewById(com.welbelia.kwah.solaria.R.id.d1ShopTv_fragment_home);
        mEasyLiving = view.findViewById(com.welbelia.kwah.solaria.R.id.easyLivingTv_fragment_home);
        mService = view.findViewById(com.welbelia.kwah.solaria.R.id.serviceTv_fragment_home);
        mActionPerform = view.findViewById(com.welbelia.kwah.solaria.R.id.action_perfrom_chb_fragment_home);
        mSolariaChannel = view.findViewById(com.welbelia.kwah.solaria.R.id.Solaria_Channel_Booking_chb_fragment_home);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The toolbar title is a fixed English string, not a string resource.
        getToolBarManager().setTitle("My SOLARIA");
    }

    private void setOnInteractListener() {
        getAppPageStarterPresenter();
        mFacilityBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClubHouseBookingActivity.startChbFacility(getActivity());
            }
        });

        mInterestClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseActivity.startCourseListPage(getActivity());
            }
        });

        mExchangeBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TradeActivity.startTradeListPage(getActivity());
            }
        });

        mBorrowReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LeaseProductActivity.startLeaseProductListPage(getActivity());
            }
        });

        mGoshop.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Sets the global default image to the shop loading background before entering the
                // shop.
                ImageBuilder.setGlobalDefaultImgRes(com.welbelia.fun.goShop.R.drawable.ec_loading_bg_cn_1_1);
                try {
                    // Passes the currently selected estate to the e-commerce module before the
                    // disclaimer check, so the shop opens for that estate. Any exception is
                    // printed and swallowed, leaving the user on this page.
                    ECommerce.getConfiguration().setEstate(AppConfiguration.getInstance().getCurrentSelectedEstate());
                    mEcommerceDisclaimerPresenter.enterEcommerceHomeWithDisclaimer();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mD1shop.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Same estate hand-off as the Go Shop entry, but this one enters the flash sale
                // through the disclaimer presenter.
                ImageBuilder.setGlobalDefaultImgRes(com.welbelia.fun.goShop.R.drawable.ec_loading_bg_cn_1_1);
                try {
                    ECommerce.getConfiguration().setEstate(AppConfiguration.getInstance().getCurrentSelectedEstate());
                    mEcommerceDisclaimerPresenter.enterFlashSaleWithDisclaimer();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mEasyLiving.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Type 1 with the highlights flag cleared, so the success callback opens the page
                // with no title.
                Url_Type=1;
                isActivityHighlights=false;
                mGetEasyLifeUrlPresenter.getWebUrl(Url_Type,true);
            }
        });
        mService.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {

                // The presenter decides whether to show the Service disclaimer first; the merchant
                // module is opened via showServerUiAction.
                mEcommerceDisclaimerPresenter.enterServerWithDisclaimer();
            }
        });

        //Activity Highlights
        mActionPerform.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Same URL type as Easy Living; only this flag makes the success callback use the
                // highlights title.
                isActivityHighlights=true;
                Url_Type=1;
                mGetEasyLifeUrlPresenter.getWebUrl(Url_Type,false);
            }
        });


        //Solaria Channel
        mSolariaChannel.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Type 4 makes the success callback use the channel title; isActivityHighlights is
                // left as it was because it is only checked for type 1.
                Url_Type=4;
                mGetEasyLifeUrlPresenter.getWebUrl(Url_Type,false);
            }
        });

    }
    private void initArgs() {
    }
    /**
     * The URL type of the last web request, written by the click handlers and read in
     * showGetWebUrlSuccUi when the result arrives.
     */
    long  Url_Type;
    /**
     * Creates this fragment for the user page host. The builder carries no fields of its own, so
     * writing it to a Parcel stores nothing and rebuilding it from a Parcel reads nothing.
     */
    public static class Builder extends UserFragmentBuilder<MySolariaFragment> implements Parcelable {

        public Builder(final Context context) {
            super(context);
        }

        @Override
        public MySolariaFragment create() {
            // Each fragment gets an empty arguments bundle.
            final MySolariaFragment fragment = new MySolariaFragment();
            final Bundle arguments = new Bundle();
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {

        }

        protected Builder(Parcel in) {
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

}
