/*
 * Shows a paged list of trade records for one category id, which is passed in the fragment
 * arguments, and lets the user open each record's detail page. A TradeMultiListPresenter owns the
 * list data and calls back through the TradeMultiListView methods. Those methods switch a
 * ViewAnimator between the list (child 0), loading (1), empty (2) and fail (3) children. The
 * adapter reads item count and items straight from the presenter. Pull-to-refresh, taps on the
 * empty or fail text, and returning from a detail page reload the first page, while scrolling down
 * to the end asks for the next page.
 */
package com.welbelia.fun.trademoudle.trade.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.trade.impl.R;
import com.welbelia.fun.trademoudle.trade.model.bean.TradeBean;
import com.welbelia.fun.trademoudle.trade.presenter.TradeMultiListPresenter;
import com.welbelia.fun.trademoudle.trade.view.base.BaseTradeFragmentBuilder;
import com.welbelia.fun.trademoudle.trade.view.base.TradeBaseFragment;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeMultiListView;
import com.welbelia.fun.trademoudle.tradecategory.model.bean.TradeCategoryBean;
import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

public class TradeRecordListFragment extends TradeBaseFragment implements TradeMultiListView {
    /**
     * Simple class name; Builder.getPageTag returns it as the page's tag.
     */
    public static final String PAGE_TAG = TradeRecordListFragment.class.getSimpleName();

    /**
     * Null until onViewCreated; the adapter and every listener below go through it, and it is the
     * only holder of the list data.
     */
    private TradeMultiListPresenter mTradeMultiListPresenter;
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    private TradeListAdapter mTradeListAdapter;
    /**
     * Passed unchanged to the presenter; nothing in this class changes it from 1.
     */
    private int queryType = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // initArgs is empty, so attaching currently has no effect beyond the superclass.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trade_record_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the Bundle written by Builder.create under this same key; Bundle.getLong yields
        // 0 if the key is absent.
        long tradeCategoryId = getArguments().getLong("TradeCategoryId");
        // Views must be found before the presenter is attached, because reLoadFirstPage may call
        // back into show* methods that touch mViewAnimator and mSwipeRefreshLayout.
        uiAction();
        mTradeMultiListPresenter = new TradeMultiListPresenter(tradeCategoryId, queryType);
        mTradeMultiListPresenter.attachView(this);
        mTradeMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches so the presenter no longer drives the views that are being destroyed.
        mTradeMultiListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() returns the view inflated in onCreateView, so it is non-null when called from
        // onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mFailTv = (TextView) view.findViewById(R.id.failTv_trade_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_trade_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_trade_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_trade_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.SwipeRefreshLayout_trade_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The toolbar is shared with other pages, so the trade-record and save actions are hidden
        // explicitly here.
        getToolBarManager().setTitle(getString(R.string.trade_trade_record_fragment_list));
        getToolBarManager().showTradeRecord(false);
        getToolBarManager().showSave(false);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mTradeMultiListPresenter.reLoadFirstPage();
            }
        });
        //滚动到底部再次加载
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, so scrolling up or a callback with dy of 0 never
                // triggers paging.
                if (dy > 0) {
                    int visibleItemCount = mLinearLayoutManager.getChildCount();//可读取到的数量
                    //第一个readChild的位置
                    int pastVisiableItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int totalItemCount = mLinearLayoutManager.getItemCount();//总共列表的数量
                    // Example: 10 items, first visible at position 6 with 4 children shown gives
                    // 6+4=10 >= 10, so the next page is requested; this repeats on every downward
                    // scroll event while the last row is on screen.
                    if (visibleItemCount + pastVisiableItems >= totalItemCount) {
                        mTradeMultiListPresenter.loadNextPage();
                    }
                }
            }
        });

        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTradeMultiListPresenter.reLoadFirstPage();

            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTradeMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showTradeCategory(List<TradeCategoryBean> mTradeCategoryBeanList) {

    }

    @Override
    public void showTradeListUi() {
        // After the view is recreated, the new RecyclerView has no adapter, so a fresh adapter is
        // built even if mTradeListAdapter survives.
        if (mTradeListAdapter != null && mRecyclerView.getAdapter() != null) {
            mTradeListAdapter.notifyDataSetChanged();
        } else {
            mTradeListAdapter = new TradeListAdapter();
            mRecyclerView.setAdapter(mTradeListAdapter);
        }
        // Child 0 is the list itself.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingTradeListUi(boolean pullToRefresh, boolean reTry, boolean
            contentHidden) {

        // Only a pull-to-refresh load switches to child 1; when reTry is false the swipe spinner
        // is stopped as well.
        if (pullToRefresh) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!reTry) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void showEmptyTradeListUi() {
        // Child 2 holds mEmptyTv, whose tap reloads the first page.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailTradeListUi() {
        // Child 3 holds mFailTv, whose tap reloads the first page.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedTradeUiAction(TradeBean mTradeBean) {
        // The detail page is keyed by the trade's platform id as a string; the result comes back
        // through an rx_activity_result Result whose targetUI() is the fragment to update.
        getContainerView().showTradeDetailPage(getActivity(), this, String.valueOf(mTradeBean
                .getTradePlatformId())).subscribe(new Action1<Result<TradeRecordListFragment>>() {
            @Override
            public void call(Result<TradeRecordListFragment> result) {
                // Reloads only when the detail page returns RESULT_OK; any error is just printed.
                if (result.resultCode() == Activity.RESULT_OK) {
                    result.targetUI().actFromDetailPage();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Called through targetUI() on the returned result, so it refreshes from the first page of
     * whatever fragment instance receives it.
     */
    private void actFromDetailPage() {
        mTradeMultiListPresenter.reLoadFirstPage();
    }

    private void initArgs() {

    }

    /**
     * Holds no data of its own; positions map directly to the presenter's list.
     */
    public class TradeListAdapter extends RecyclerView.Adapter<RecyclerView
            .ViewHolder> {

        public TradeListAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TradeVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final TradeVh vh = (TradeVh) holder;
            // Fetched by position on every bind; lItem is captured by the click listener below.
            final TradeBean lItem = mTradeMultiListPresenter.getTradeBean8Position(position);
            vh.mTitleTv.setText(lItem.getCategoryName());
            // PV count and add time are shown as their plain String.valueOf forms.
            vh.countTv.setText(String.valueOf(lItem.getPVCount()));
            vh.timeRelease.setText(String.valueOf(lItem.getAddTime()));
            vh.userNameTV.setText(lItem.getUserName());
            vh.contentTV.setText(lItem.getBrief());
            //TradeStatus    0待审  1生效 2过期  3不通过
            if(lItem.getTradeStatus()==0){
                vh.stateDetialTV.setText(getString(R.string.waiting_for_review));
            }else if(lItem.getTradeStatus()==1){
                vh.stateDetialTV.setText(getString(R.string.valid));
            }else if(lItem.getTradeStatus()==2){
                vh.stateDetialTV.setText(getString(R.string.invalid));
            }else{
                // Any status other than 0, 1 or 2, including 3 and unknown values, shows the
                // review-failed text.
                vh.stateDetialTV.setText(getString(R.string.review_failed));
            }
            // Both branches set visibility because holders are recycled; for example, a row reused
            // from status 1 to status 3 would otherwise keep showing the count.
            if (lItem.getTradeStatus() == 0 || lItem.getTradeStatus() ==3) {
                vh.countTv.setVisibility(View.GONE);
            } else {
                vh.countTv.setVisibility(View.VISIBLE);
            }
            // The placeholder drawable is set before display so a row shows it while the image URL
            // loads.
            ImageBuilder builder = new ImageBuilder();
            builder.setDefaultImageRes(R.drawable.loading_bg_cn_1_1);
            builder.display(vh.mIv, lItem.getImageURL());

            // The listener is replaced on every bind so a recycled row opens the item now bound to
            // it.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the record detail page rather than the trade detail page, and reloads
                    // the first page whatever the result code is.
                    getContainerView().showTradeRecordDetailPage(getContext(),TradeRecordListFragment.this, String.valueOf(lItem.getTradePlatformId()))
                            .subscribe(new Action1<Result<TradeRecordListFragment>>() {

                                @Override
                                public void call(Result<TradeRecordListFragment> result) {
                                    result.targetUI().actFromDetailPage();
                                }
                            });
                }
            });
        }

        @Override
        public int getItemCount() {
            // Because the count comes from the presenter, notifyDataSetChanged in showTradeListUi
            // picks up whatever the presenter now holds.
            return mTradeMultiListPresenter.getTradeListSize();
        }
    }

    /**
     * Caches the child views of trade_record_item_list so each bind skips findViewById.
     */
    static class TradeVh extends RecyclerView.ViewHolder {
        TextView stateDetialTV;//状态
        TextView contentTV;
        TextView userNameTV;
        TextView countTv;//访问次数
        TextView timeRelease;
        ImageView mIv;
        TextView mTitleTv;

        TradeVh(View itemView) {
            super(itemView);
            stateDetialTV = (TextView) itemView.findViewById(R.id.stateDetial_record_trade_fragment_list);

            contentTV = (TextView) itemView
                    .findViewById(R.id.contentTv_trade_item);
            userNameTV = (TextView) itemView
                    .findViewById(R.id.userNameTV_trade_fragment_list_item);
            countTv = (TextView) itemView.findViewById(R.id.countTv_trade_item_list);
            timeRelease = (TextView) itemView
                    .findViewById(R.id.releaseTimeTV_trade_fragment_list_item);
            mIv = (ImageView) itemView.findViewById(R.id.iconIv_trade_item_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_trade_item_list);
        }

        private static TradeVh newHolder(LayoutInflater
                                                 layoutInflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            final View view = layoutInflater.inflate(R.layout.trade_record_item_list, parent,
                    false);
            return new TradeVh(view);
        }
    }

    /**
     * Creates the fragment with its category id in the arguments and is Parcelable, so it can be
     * passed between components.
     */
    public static class Builder extends BaseTradeFragmentBuilder<TradeRecordListFragment> implements Parcelable {

        /**
         * Both constructors that take no id leave it at 0, which create() would then pass on.
         */
        private long mTradeCategoryId;

        public Builder(Context context, long tradeCategoryId) {
            super(context);
            this.mTradeCategoryId = tradeCategoryId;
        }

        @Override
        public TradeRecordListFragment create() {
            final TradeRecordListFragment fragment = new TradeRecordListFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("TradeCategoryId", mTradeCategoryId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the id is written; the Context given to the first constructor is not part of
            // the parcel, and Builder(Parcel) does not pass one to super.
            dest.writeLong(this.mTradeCategoryId);
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
            this.mTradeCategoryId = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable needs this static CREATOR to rebuild a Builder through the Parcel
         * constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
