/*
 * Shows the detail page for one trade, identified by a trade id. Builder.create puts the id into
 * the arguments Bundle under "ARG_TradeId". onViewCreated reads it back, builds a
 * TradeDetailPresenter and attaches this fragment as its view. It then binds the widgets and asks
 * the presenter to load the trade. The presenter reports back through the TradeDetailView
 * callbacks, which switch the ViewAnimator between detail, loading, empty and failure children.
 * The detail callback reads the presenter's TradeBean to fill the text views and the image
 * carousel.
 */
package com.welbelia.fun.trademoudle.trade.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.trade.impl.R;
import com.welbelia.fun.trademoudle.trade.model.bean.TradeBean;
import com.welbelia.fun.trademoudle.trade.presenter.TradeDetailPresenter;
import com.welbelia.fun.trademoudle.trade.view.base.BaseTradeFragmentBuilder;
import com.welbelia.fun.trademoudle.trade.view.base.TradeBaseFragment;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeDetailView;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeTitleBarView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;
import com.welbelia.utils.widget.multiImageView.model.bean.ImageUrlBean;

import java.util.ArrayList;
import java.util.List;

/********交易详细界面*********/

public class TradeDetailFragment extends TradeBaseFragment implements TradeDetailView {

    /**
     * Uses the simple class name, "TradeDetailFragment", and Builder.getPageTag returns it.
     */
    public static final String PAGE_TAG = TradeDetailFragment.class.getSimpleName();


    /**
     * The callbacks below use its children in this order: 0 is the detail content, 1 loading, 2
     * empty and 3 failure.
     */
    private ViewAnimator viewAnimator;

    /**
     * Stays 0 in the code shown and is passed to every updateTradeDetail call, both the first load
     * and the reload after an offline success.
     */
    private int QueryType = 0;
    LinearLayout callUserLL;
    TextView callUserTV;
    ImageView DefaultImage;
    ImageCarouselIndicator mImageCarouselIndicator;
    RelativeLayout mImageCarouselViewPagerLl;
    ImageCarouselViewPager mImageCarouselViewPager;
    TextView detialInfoTv;
    TextView shortInfoTv;
    TextView categoryTv;
    TextView countTV;
    TextView reqTimeTV;

    /**
     * Null until onViewCreated, so the click listener and UI callbacks can only use it after the
     * view exists.
     */
    private TradeDetailPresenter mTradeDetailPresenter;

    public TradeDetailFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passes false for attachToRoot because the fragment framework adds the returned view to
        // the container itself.
        View rooView = inflater.inflate(R.layout.trade_fragment_detail, container, false);
        return rooView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Expects the Bundle that Builder.create sets; the id is null if the Builder was given a
        // null trade id.
        String tradeId =getArguments().getString("ARG_TradeId");
        mTradeDetailPresenter= new TradeDetailPresenter(tradeId);
        // Attaching before the load request lets the presenter's callbacks reach this fragment.
        mTradeDetailPresenter.attachView(this);
        // Widgets must be bound before updateTradeDetail, because its callbacks write to
        // viewAnimator and the text views.
        uiAction();
        mTradeDetailPresenter.updateTradeDetail(QueryType);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attachView call in onViewCreated, so each created view is attached once
        // and detached once.
        mTradeDetailPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() returns the view inflated in onCreateView; it is non-null here because
        // uiAction runs from onViewCreated.
        findViews(getView());
        initUI();
    }


    private void findViews(View view) {

        // Each id must exist in trade_fragment_detail, or the field is left null and the first use
        // of it throws.
        viewAnimator= (ViewAnimator) view.findViewById(R.id.viewAnimator_trade_detial_fragment);
        callUserLL= (LinearLayout) view.findViewById(R.id.callUserLL_trade_detial_fragment);
        callUserTV= (TextView) view.findViewById(R.id.callUser_trade_detial_fragment);
        /*****ImagesViewPagerAdaptor模块*************/
        DefaultImage= (ImageView) view.findViewById(R.id.iconIv_DefaultImage);
        mImageCarouselIndicator = (ImageCarouselIndicator) view.findViewById(R.id.ImageCarouselIndicator_Record_detialfragment);
        mImageCarouselViewPagerLl = (RelativeLayout) view.findViewById(R.id.ImageCarouselViewPagerLl_Record_detialfragment);
        mImageCarouselViewPager = (ImageCarouselViewPager) view.findViewById(R.id.ImageCarouselViewPager_Record_detialfragment);

        detialInfoTv = (TextView) view.findViewById(R.id.detialInfoTv_record_detial_fragment);
        shortInfoTv = (TextView) view.findViewById(R.id.shortInfoTv_record_detial_fragment);
        categoryTv = (TextView) view.findViewById(R.id.categoryTv_record_detial_fragment);
        countTV = (TextView) view.findViewById(R.id.countTV_Record_Detial_fragment);
        reqTimeTV = (TextView) view.findViewById(R.id.timeTV_tradeDetial_fragment);

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The shared title bar has its save and trade-record actions hidden, and its title set,
        // for this page.
        TradeTitleBarView toolBarManager = getToolBarManager();
        toolBarManager.showSave(false);
        toolBarManager.showTradeRecord(false);
        //设置标题
        toolBarManager.setTitle(getString(R.string.trade_detial_title_fragment));
    }


    private void setOnInteractListener(){

        // ButterKnife's DebouncingOnClickListener ignores further clicks that arrive shortly after
        // one it accepted, so a double tap starts one call.
        callUserLL.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Reads the bean when the click happens, so the phone number comes from the latest
                // loaded trade.
                TradeBean tradeInfo = mTradeDetailPresenter.getTradeBean();
                callPhone(tradeInfo.getTelPhone());
            }
        });

    }

    /******************ui接口***************************************/
    @Override
    public void Update_OfflineSucUi() {
        // After an offline action succeeds, the same detail query runs again to refresh the page.
        mTradeDetailPresenter.updateTradeDetail(QueryType);
    }

    @Override
    public void Update_OfflineFailUi() {

    }

    @Override
    public void showTradeDetailUi() {
        // Shows the detail child first, then fills it.
        viewAnimator.setDisplayedChild(0);
        initImageViews();
        TradeBean tradeInfo = mTradeDetailPresenter.getTradeBean();

        reqTimeTV.setText(tradeInfo.getAddTime());
        // String.valueOf turns the count into text; an int passed straight to setText would be
        // read as a string resource id.
        countTV.setText(String.valueOf(tradeInfo.getPVCount()));
        categoryTv.setText(tradeInfo.getCategoryName());
        shortInfoTv.setText(tradeInfo.getBrief());
        detialInfoTv.setText(tradeInfo.getContent());
        // Formats as "label(name)": a label of "Contact" and a user name of "seller1" give
        // "Contact(seller1)".
        callUserTV.setText(String.format("%s(%s)", getString(R.string.trade_callUser_trade_detial_fragment),tradeInfo.getUserName()));

        /**获取图片链接地址*/
        List<ImageUrlBean> imageListEntities = tradeInfo.getImageListEntity();
        showImageList(imageListEntities);
    }

    private void initImageViews(){
        // Gives the carousel a height equal to the screen width, so on a 1080-pixel-wide screen it
        // is a 1080x1080 square.
        int width = getResources().getDisplayMetrics().widthPixels;
        // LinearLayout.LayoutParams fit only if the carousel container sits inside a LinearLayout.
        LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width);
        mImageCarouselViewPagerLl.setLayoutParams(linearParams);
    }


    public void showImageList(List<ImageUrlBean> imageListEntities) {

        // A null or empty list shows the default image and hides the pager. The branch that has
        // images hides the default image.
        if(imageListEntities!=null&&imageListEntities.size()>0) {

            ArrayList<String> imgUrls = new ArrayList<>();

            // Copies each bean's URL in order, so carousel positions match the bean list's
            // indexes.
            for(ImageUrlBean imageEntity: imageListEntities){
                imgUrls.add(imageEntity.getImageUrl());
            }

            DefaultImage.setVisibility(View.GONE);
            showImageListUi(imgUrls);

        }else{
            DefaultImage.setVisibility(View.VISIBLE);
            mImageCarouselViewPager.setVisibility(View.GONE);
        }

    }

    private void showImageListUi(final ArrayList<String> imgUrls){
        // The pager is visible only when at least one URL is present.
        if(imgUrls.size()<=0) {
            mImageCarouselViewPager.setVisibility(View.GONE);
        }else {
            mImageCarouselViewPager.setVisibility(View.VISIBLE);
        }

        ImagesViewPageAdpater.OnImageClickListener listener=new ImagesViewPageAdpater.OnImageClickListener(){
            @Override
            public void onItemClick(ImageView imgView, int position) {
                // Opens the multi-image preview with the full URL list, starting at the tapped
                // image's position.
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(),imgUrls,position);
            }
        };
        // This drawable is shown in place of each image while it loads.
        ImageBuilder builder=new ImageBuilder().setDefaultImageRes(R.drawable.loading_bg_cn_1_1);
        // Starts the carousel at index 0 and shows every image whole inside its square with
        // FIT_CENTER.
        mImageCarouselViewPager.setImgUrlArrayList(imgUrls,0,listener,ImageView.ScaleType.FIT_CENTER,builder);

        // The indicator is linked before the automatic switching starts, so it tracks the carousel
        // from the first page.
        mImageCarouselViewPager.setIndicator(mImageCarouselIndicator);
        mImageCarouselViewPager.startSwitchBanner();

    }

    /******************ui接口end***************************************/


    @Override
    public void showLoadingTradeDetailUi() {
        // Loading state, child 1.
        viewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyTradeDetailUi() {
        // Empty state, child 2.
        viewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailTradeDetailUi() {
        // Failure state, child 3.
        viewAnimator.setDisplayedChild(3);
    }



    private void initArgs() {

    }

    /**
     * Carries only the trade id. Being Parcelable, it can travel inside a Bundle or Intent and be
     * rebuilt later to create the fragment.
     */
    public static class Builder extends  BaseTradeFragmentBuilder<TradeDetailFragment> implements Parcelable {

        private String mTradeId;
        public Builder(Context context,String tradeId) {
            super(context);
            mTradeId = tradeId;
        }

        /**
         * Restores only the trade id. It does not pass a Context to the base class, so whatever
         * the Context constructor sets up there is not rebuilt from a Parcel.
         */
        protected Builder(Parcel in) {
            // Must read the same fields in the same order that writeToParcel writes them, which is
            // one string.
            mTradeId = in.readString();
        }

        @Override
        public TradeDetailFragment create() {
            TradeDetailFragment fragment = new TradeDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ARG_TradeId", mTradeId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mTradeId);
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android finds this field by the name CREATOR when it rebuilds a Builder from a Parcel;
         * newArray only allocates an empty array.
         */
        public final static Creator<Builder> CREATOR = new Creator<Builder>() {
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
