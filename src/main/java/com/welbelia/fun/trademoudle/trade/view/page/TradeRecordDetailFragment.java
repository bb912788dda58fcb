/*
 * Shows one trade record's details and lets the user take a valid record offline. onViewCreated
 * reads the trade id from the arguments, builds a TradeDetailPresenter and attaches this fragment
 * as its view, looks up the views, then asks for the detail with QueryType. The TradeDetailView
 * methods switch the ViewAnimator between detail, loading, empty and failure children, and
 * showTradeDetailUi fills the fields from the presenter's TradeBean and shows or hides sections by
 * trade status. Builder is Parcelable and carries the trade id into the arguments of each fragment
 * it creates.
 */
package com.welbelia.fun.trademoudle.trade.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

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
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.multiImageView.model.bean.ImageUrlBean;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordDetailFragment
        extends TradeBaseFragment
        implements TradeDetailView {

    /**
     * Simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = TradeRecordDetailFragment.class.getSimpleName();

    //详情数据请求类型

    private int QueryType = 1;

    /**
     * Child indexes as used below: 0 detail, 1 loading, 2 empty, 3 failure.
     */
    private ViewAnimator mViewAnimator;

    TextView notpasslInfoTv;//忽略理由内容

    TextView detialInfoTv;//详细信息内容

    TextView shortInfoTv;//简要信息

    TextView downTimeTv;//下线时间

    TextView addTimeTV;//审核时间

    TextView numberTv;//编号

    TextView phoneTv;//电话

    TextView userTv;//用户昵称

    TextView categoryTv;//分类

    ImageCarouselViewPager mImageCarouselViewPager;

    ImageCarouselIndicator mImageCarouselIndicator;

    RelativeLayout mImageCarouselViewPagerLl;

    LinearLayout AuditTimeLL;//审核时间布局


    LinearLayout notPassInfoLL;//忽略理由LL

    TextView countTV;//访问数量

    LinearLayout offTimeLL;
    /**
     * Shown in place of the carousel when the record has no image URLs.
     */
    ImageView DefaultImage;

    TextView reqTimeTV;

    TextView stateInfoTV;

    /**
     * Created in onViewCreated, so it is null until the view exists; every callback and click
     * handler here dereferences it.
     */
    private TradeDetailPresenter mTradeDetailPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before the view exists, so only non-view setup belongs here; initArgs is currently
        // empty.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.trade_fragment_record_detail, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Expects the arguments set by Builder.create, which stores the id under the same
        // "ARG_TradeId" key.
        String TradeId = bundle.getString("ARG_TradeId");
        mTradeDetailPresenter = new TradeDetailPresenter(TradeId);
        mTradeDetailPresenter.attachView(this);
        // Views must be found before updateTradeDetail, because the show*Ui methods it leads to
        // write to these fields.
        uiAction();
        mTradeDetailPresenter.updateTradeDetail(QueryType);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated, so the presenter stops targeting a view that is
        // being torn down.
        mTradeDetailPresenter.detachView(false);
    }

    void uiAction() {
        // getView() is non-null here because this is only reached from onViewCreated.
        findViews(getView());
        initUI();
    }

    void dataAction() {
        initArgs();
    }

    private void findViews(View v) {
        // Each cast must match the widget type declared in trade_fragment_record_detail for that
        // id.
        mViewAnimator = (ViewAnimator) v.findViewById(R.id.viewAnimator_trade_record_detial_fragment);
        notPassInfoLL = (LinearLayout) v.findViewById(R.id.ll_not_pass_info_record_detial_fragment);
        offTimeLL = (LinearLayout) v.findViewById(R.id.ll_offTime_record_detial_frament);
        AuditTimeLL = (LinearLayout) v.findViewById(R.id.AuditTimeLL_record_detial_fragment);
        DefaultImage = (ImageView) v.findViewById(R.id.iconIv_DefaultImage);
        mImageCarouselIndicator = (ImageCarouselIndicator) v.findViewById(R.id.ImageCarouselIndicator_Record_detialfragment);
        mImageCarouselViewPagerLl = (RelativeLayout) v.findViewById(R.id.ImageCarouselViewPagerLl_Record_detialfragment);
        mImageCarouselViewPager = (ImageCarouselViewPager) v.findViewById(R.id.ImageCarouselViewPager_Record_detialfragment);
        notpasslInfoTv = (TextView) v.findViewById(R.id.notpasslInfoTv_record_detial_fragment);
        detialInfoTv = (TextView) v.findViewById(R.id.detialInfoTv_record_detial_fragment);
        shortInfoTv = (TextView) v.findViewById(R.id.shortInfoTv_record_detial_fragment);
        downTimeTv = (TextView) v.findViewById(R.id.downTimeTv_record_detial_fragment);
        addTimeTV = (TextView) v.findViewById(R.id.addTimeTv_record_detial_fragment);
        numberTv = (TextView) v.findViewById(R.id.numberTv_record_detial_fragment);
        phoneTv = (TextView) v.findViewById(R.id.phoneTv_record_detial_fragment);
        userTv = (TextView) v.findViewById(R.id.userTv_record_detial_fragment);
        categoryTv = (TextView) v.findViewById(R.id.categoryTv_record_detial_fragment);
        countTV = (TextView) v.findViewById(R.id.countTV_Record_Detial_fragment);
        reqTimeTV = (TextView) v.findViewById(R.id.timeTV_tradeDetial_fragment);
        stateInfoTV = (TextView) v.findViewById(R.id.stateTV_detial_record_list_fragment);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The detail page hides the save and record-list actions and sets its own title.
        TradeTitleBarView toolBarManager = getToolBarManager();
        toolBarManager.showSave(false);//保存
        toolBarManager.showTradeRecord(false);//列表
        toolBarManager.setTitle(getString(R.string.trade_record_detial_title_fragment));
    }

    private void setOnInteractListener() {
        // Debounced so rapid taps do not open several confirmation dialogs.
        getToolBarManager().clickInvalidate(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                //弹出是否确定对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext())
                        .setMessage(R.string.invalidate_dialog_trade_fragment_detial)
                        .setPositiveButton(R.string.util_text_confirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Reads the bean at confirm time, so it assumes a detail
                                        // has loaded; e.g. a platform id of 42 is sent as the
                                        // string "42".
                                        TradeBean tradeBean = mTradeDetailPresenter.getTradeBean();
                                        mTradeDetailPresenter.Update_Offline(String.valueOf(tradeBean.getTradePlatformId()));
                                    }
                                }
                        ).setNegativeButton(R.string.util_text_cancel, null);
                showDialog(builder);
            }
        });
    }

    @Override
    public void showTradeDetailUi() {
        // Switches to the detail child first so the filled fields are what becomes visible.
        mViewAnimator.setDisplayedChild(0);

        initImageViews();
        TradeBean tradeBean = mTradeDetailPresenter.getTradeBean();

        // Set from the bean first; the switch below replaces it with a fixed string for statuses 0
        // to 3, while any other status keeps this text and leaves section visibility as it was.
        stateInfoTV.setText(tradeBean.getTradeStatusDesc());
        reqTimeTV.setText(tradeBean.getAddTime());
        countTV.setText(String.valueOf(tradeBean.getPVCount()));
        categoryTv.setText(tradeBean.getCategoryName());
        userTv.setText(tradeBean.getUserName());
        phoneTv.setText(tradeBean.getTelPhone());
        numberTv.setText(String.valueOf(tradeBean.getTradeNo()));
        addTimeTV.setText(tradeBean.getAuditTime());
        downTimeTv.setText(tradeBean.getOfflineTime());

        shortInfoTv.setText(tradeBean.getBrief());
        detialInfoTv.setText(tradeBean.getContent());
        notpasslInfoTv.setText(tradeBean.getDisapproveReason());
        int tradeStatus = tradeBean.getTradeStatus();
        // 0 pending review: only basic info, no invalidate action; 1 valid: audit time shown and
        // the invalidate action offered; 2 invalid: audit and offline times shown; 3 review
        // failed: the disapprove reason shown.
        switch (tradeStatus) {
            case 0:
                AuditTimeLL.setVisibility(View.GONE);
                offTimeLL.setVisibility(View.GONE);
                notPassInfoLL.setVisibility(View.GONE);
                countTV.setVisibility(View.GONE);
                stateInfoTV.setText(getString(R.string.waiting_for_review));
                getToolBarManager().showmInvalidateTv(false);
                break;
            case 1:
                AuditTimeLL.setVisibility(View.VISIBLE);
                offTimeLL.setVisibility(View.GONE);
                notPassInfoLL.setVisibility(View.GONE);
                stateInfoTV.setText(getString(R.string.valid));
                getToolBarManager().showmInvalidateTv(true);
                break;
            case 2:
                AuditTimeLL.setVisibility(View.VISIBLE);
                offTimeLL.setVisibility(View.VISIBLE);
                notPassInfoLL.setVisibility(View.GONE);
                stateInfoTV.setText(getString(R.string.invalid));
                getToolBarManager().showmInvalidateTv(false);
                break;
            case 3:
                AuditTimeLL.setVisibility(View.GONE);
                offTimeLL.setVisibility(View.GONE);
                notPassInfoLL.setVisibility(View.VISIBLE);
                countTV.setVisibility(View.GONE);
                stateInfoTV.setText(getString(R.string.review_failed));
                getToolBarManager().showmInvalidateTv(false);
                break;
        }
        // Images are handled last, after the text and visibility for the status are settled.
        showImageList(tradeBean.getImageListEntity());
    }

    @Override
    public void Update_OfflineSucUi() {
        // Reloads so the record comes back with its new status; the invalidate action is hidden
        // meanwhile so it cannot be tapped twice.
        mTradeDetailPresenter.updateTradeDetail(QueryType);
        getToolBarManager().showmInvalidateTv(false);
    }

    @Override
    public void Update_OfflineFailUi() {
        // Offers the invalidate action again so the user can retry.
        getToolBarManager().showmInvalidateTv(true);
    }


    private void initImageViews() {
        // Carousel height is set to the screen width, making it square; e.g. a 1080-pixel-wide
        // screen gives a 1080 by 1080 pixel area.
        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        int width = dm2.widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, width);
        mImageCarouselViewPagerLl.setLayoutParams(layoutParams);
    }


    //显示轮播图列表
    public void showImageList(List<ImageUrlBean> imageList) {
        // A null or empty list shows the default image and hides the carousel; otherwise URLs are
        // collected in list order.
        if (imageList != null && imageList.size() > 0) {
            ArrayList<String> imgUrls = new ArrayList<>();
            for (ImageUrlBean it : imageList) {
                imgUrls.add(it.getImageUrl());
            }

            DefaultImage.setVisibility(View.GONE);
            showImageListUi(imgUrls);
        } else {
            DefaultImage.setVisibility(View.VISIBLE);
            mImageCarouselViewPager.setVisibility(View.GONE);
        }

    }

    private void showImageListUi(final ArrayList<String> imgUrls) {
        // Repeats the emptiness check; note that the adapter setup below still runs for an empty
        // list.
        if (imgUrls.size() <= 0) {
            DefaultImage.setVisibility(View.VISIBLE);
            mImageCarouselViewPager.setVisibility(View.GONE);
        } else {
            mImageCarouselViewPager.setVisibility(View.VISIBLE);
        }

        // The final imgUrls list is captured, so position indexes the same list the carousel
        // shows.
        ImagesViewPageAdpater.OnImageClickListener imageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
            @Override
            public void onItemClick(ImageView imageView, int position) {
                //弹出图片预览
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imgUrls, position);
            }
        };

        // Placeholder drawn while each carousel image loads.
        ImageBuilder imgBuilder = new ImageBuilder()
                .setDefaultImageRes(R.drawable.loading_bg_cn_1_1);

        // Starts at index 0 and scales images with FIT_CENTER inside the square area.
        mImageCarouselViewPager.
                setImgUrlArrayList(imgUrls, 0, imageClickListener, ImageView.ScaleType.FIT_CENTER, imgBuilder);
        mImageCarouselViewPager.setIndicator(mImageCarouselIndicator);
        // Started after the indicator is attached so the indicator follows the carousel's page
        // changes.
        mImageCarouselViewPager.startSwitchBanner();
    }

    @Override
    public void showLoadingTradeDetailUi() {
        // Child 1 is the loading state.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyTradeDetailUi() {
        // Child 2 is the empty state.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailTradeDetailUi() {
        // Child 3 is the failure state.
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Called from onAttach through dataAction; holds no code.
     */
    private void initArgs() {

    }

    /**
     * Holds the trade id and turns it into fragment arguments; being Parcelable lets the builder
     * itself be written into a Parcel.
     */
    public static class Builder
            extends BaseTradeFragmentBuilder<TradeRecordDetailFragment>
            implements Parcelable {
        private String mTradeId;

        public Builder(Context context, String tradeId) {
            super(context);
            mTradeId = tradeId;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public TradeRecordDetailFragment create() {
            // A new fragment is built on every call, with the id under "ARG_TradeId" as
            // onViewCreated reads it.
            TradeRecordDetailFragment fragment = new TradeRecordDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ARG_TradeId", mTradeId);
            fragment.setArguments(bundle);
            return fragment;
        }
        /**
         * Parcelable lookup of this field rebuilds a Builder through the Parcel constructor.
         */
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

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        /**
         * Reads back only mTradeId, matching the single string writeToParcel writes.
         */
        protected Builder(Parcel in) {
            this.mTradeId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the trade id is written; any state held by the base builder is not part of the
            // parcel.
            dest.writeString(mTradeId);
        }
    }


}
