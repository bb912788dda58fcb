/*
 * Shows a paged list of trades in a RecyclerView, filtered by a category picked from a Spinner,
 * and switches a ViewAnimator between list, loading, empty and failure states. Two presenters
 * drive it. The category presenter's results rebuild the spinner, and the trade list presenter
 * owns the trade data, which the adapter reads by position. Both presenters are created in
 * onViewCreated and detached in onDestroyView. Pull-to-refresh, the retry views, a category change
 * and returning from the create or detail page all call reLoadFirstPage, while scrolling to the
 * end calls loadNextPage.
 */
package com.welbelia.fun.trademoudle.trade.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.trade.impl.R;
import com.welbelia.fun.trademoudle.trade.model.bean.TradeBean;
import com.welbelia.fun.trademoudle.trade.presenter.TradeMultiListPresenter;
import com.welbelia.fun.trademoudle.trade.view.base.BaseTradeFragmentBuilder;
import com.welbelia.fun.trademoudle.trade.view.base.TradeBaseFragment;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeMultiListView;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeTitleBarView;
import com.welbelia.fun.trademoudle.tradecategory.model.bean.TradeCategoryBean;
import com.welbelia.fun.trademoudle.tradecategory.presenter.TradeCategoryListPresenter;
import com.welbelia.fun.trademoudle.tradecategory.view.inter.TradeCategoryListView;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

public class TradeMultiListFragment extends TradeBaseFragment implements TradeMultiListView, TradeCategoryListView {

    /**
     * Simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = TradeMultiListFragment.class.getSimpleName();
    TextView releaseTradeTv;
    Spinner mSpiner;
    TextView mFailTv;
    TextView mEmptyTv;
    /**
     * Children are used by index: 0 is the list, 1 loading, 2 empty and 3 failure, as set by the
     * show*Ui methods below.
     */
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Starts at 0, the same id the spinner's "all categories" entry carries, and is handed to the
     * list presenter's constructor; spinner selections overwrite it.
     */
    private long mTradeCategoryId;
    /**
     * Passed once to the list presenter's constructor and not changed anywhere in this class.
     */
    private int queryType = 0;

    private LinearLayoutManager mLinearLayoutManager;
    private TradeMultiListPresenter mTradeMultiListPresenter;
    private LayoutInflater mLayoutInflater;
    private TradeListAdapter mTradeListAdapter;
    private TradeCategoryListPresenter mTradeCategoryListPresenter;

    public TradeMultiListFragment() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so only argument handling belongs here; view lookup waits
        // for onViewCreated.
        dataAction();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trade_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction reads getView(), which is only non-null once onCreateView has returned, so it
        // must run here and not earlier.
        uiAction();
        // The category request starts here; its result reaches showTradeCategory or
        // showTradeCategoryListUi, which build the spinner.
        mTradeCategoryListPresenter = new TradeCategoryListPresenter();
        mTradeCategoryListPresenter.attachView(this);
        mTradeCategoryListPresenter.updateTradeCategoryList();
        // The list presenter gets the initial category and query type at construction; later
        // category changes go through setTradePlatformId instead.
        mTradeMultiListPresenter = new TradeMultiListPresenter(mTradeCategoryId, queryType);
        mTradeMultiListPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both presenters are detached because the views they would update are being destroyed.
        mTradeCategoryListPresenter.detachView(false);
        mTradeMultiListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // Fields must be bound before initUI, which configures them and attaches listeners to
        // them.
        findViews(getView());
        initUI();
    }

    private void findViews(View root) {
        releaseTradeTv = (TextView) root.findViewById(R.id.releaseTradeTv_trade_list_fragment);
        mSpiner = (Spinner) root.findViewById(R.id.categorySpinner_trade_fragment_multiListFragment);
        mFailTv = (TextView) root.findViewById(R.id.failTv_trade_fragment_list);
        mEmptyTv = (TextView) root.findViewById(R.id.emptyTv_trade_fragment_list);
        mViewAnimator = (ViewAnimator) root.findViewById(R.id.viewAnimator_trade_fragment_list);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.list_rv_trade_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.SwipeRefreshLayout_trade_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        TradeTitleBarView mTradeTitleBarView = getToolBarManager();

        mTradeTitleBarView.setTitle(R.string.trade_title_list);
        mTradeTitleBarView.showSave(false);
        mTradeTitleBarView.showTradeRecord(true);
        mTradeTitleBarView.clickTradeRecord(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Opens the trade record list page with 0L as its id argument.
                getContainerView().showTradeRecordListPage(getActivity(), TradeMultiListFragment.this, 0L);
            }
        });

        // Kept in a field because the scroll listener asks it for visible positions and the item
        // count.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Cached for TradeListAdapter.onCreateViewHolder, which inflates each row with it.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        releaseTradeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // When the create page returns a result, targetUI() yields this fragment, which
                // then reloads the first page so the new trade can appear.
                getContainerView().showTradeCreatePage(getActivity(), TradeMultiListFragment.this).subscribe(new Action1<Result<TradeMultiListFragment>>() {
                    @Override
                    public void call(Result<TradeMultiListFragment> tradeMultiListFragmentResult) {
                        tradeMultiListFragmentResult.targetUI().actFromDetailPage();
                    }
                });
            }
        });

        //刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mTradeMultiListPresenter.reLoadFirstPage();
            }
        });

        //滑动到最后一页，加载下一页
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end of the list, so upward scrolls are
                // ignored.
                if (dy > 0) {
                    // This sum is one past the last visible index. Example: first visible 15 with
                    // 5 children gives 20, and with 20 items 20 >= 20 so the next page is
                    // requested.
                    int lastVisibleItem = mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (lastVisibleItem >= mLinearLayoutManager.getItemCount()) {
                        mTradeMultiListPresenter.loadNextPage();
                    }
                }
            }
        });

        //空白布局点击重试
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTradeMultiListPresenter.reLoadFirstPage();
            }
        });

        //错误布局点击重试
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTradeMultiListPresenter.reLoadFirstPage();
            }
        });

    }


    @Override
    public void showTradeCategory(List<TradeCategoryBean> tradeCategoryBeanList) {
        // Rebuilds the spinner and its listener from the delivered category list.
        initSpinner(tradeCategoryBeanList);
    }

    /**
     * 这个方法通知ui显示正常的交易列表数据
     */
    @Override
    public void showTradeListUi() {
        // The existing adapter is refreshed only if it is still attached to the RecyclerView;
        // otherwise a new one is created and set, which also draws the current data.
        if (mTradeListAdapter != null && mRecyclerView.getAdapter() != null) {
            mTradeListAdapter.notifyDataSetChanged();
        } else {
            mTradeListAdapter = new TradeListAdapter();
            mRecyclerView.setAdapter(mTradeListAdapter);
        }
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * 这个方法通知ui显示正在加载的数据
     */
    @Override
    public void showLoadingTradeListUi(boolean isFirstLoading, boolean isReload, boolean isLoadNextPage) {
        // Only the first load replaces the content with the loading child, so reloads and page
        // loads keep the current list on screen.
        if (isFirstLoading) {
            mViewAnimator.setDisplayedChild(1);
        }
        // When the load is not a pull-to-refresh, the swipe indicator is turned off; during a
        // refresh it is left as it is.
        if (!isReload) { //是否是刷新
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoadingTradeCategoryListUi() {

    }

    /**
     * 这个方法通知ui显示空空如也的数据
     */
    @Override
    public void showEmptyTradeListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showEmptyTradeCategoryListUi() {

    }

    /**
     * 这个方法通知ui显示拉取列表数据失败的数据
     */
    @Override
    public void showFailTradeListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showFailTradeCategoryListUi() {

    }

    /**
     * 这个方法通知ui跳转定位到选中的交易列表中的某一项
     *
     * @param selectedTradeBean 表示选中的某一项
     */
    @Override
    public void showSelectedTradeUiAction(TradeBean selectedTradeBean) {
        // Opens the detail page keyed by the trade's platform id as a string; when it returns a
        // result, the list reloads its first page, and errors are only printed.
        getContainerView()
                .showTradeDetailPage(getActivity(), this, String.valueOf(selectedTradeBean.getTradePlatformId()))
                .subscribe(new Action1<Result<TradeMultiListFragment>>() {
                    @Override
                    public void call(Result<TradeMultiListFragment> result) {
                        result.targetUI().actFromDetailPage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void showSelectedTradeCategoryUiAction(TradeCategoryBean selectedPalyListCategoryBean) {

    }

    /**
     * Shared callback for returning from the create and detail pages: the list is reloaded from
     * its first page.
     */
    private void actFromDetailPage() {
        mTradeMultiListPresenter.reLoadFirstPage();
    }


    private void initSpinner(List<TradeCategoryBean> tradeCategoryBeanList) {
        // Builds two parallel lists so a spinner position indexes both the label and the bean.
        // Example: categories [A, B] give labels [All, A, B], and position 2 selects B.
        List<String> strings = new ArrayList<>();
        final List<TradeCategoryBean> lTradeCategoryBeanList = new ArrayList<>();
        // Synthetic first entry with id 0L standing for all categories; it is not part of the
        // presenter's data.
        TradeCategoryBean tempTradeCategoryBean = new TradeCategoryBean();
        tempTradeCategoryBean.setTradeCategoryId(0L);
        tempTradeCategoryBean.setName(getString(R.string.all_category));
        lTradeCategoryBeanList.add(tempTradeCategoryBean);
        // The incoming list must not be null, as ArrayList.addAll throws on null.
        lTradeCategoryBeanList.addAll(tradeCategoryBeanList);
        for (int i = 0; i < lTradeCategoryBeanList.size(); i++) {
            strings.add(lTradeCategoryBeanList.get(i).getName());
        }

        // The first layout draws the closed spinner and the second each dropdown row; each convert
        // method fills the text view of its own layout.
        SimpleArrayAdapter<String> mAdapter = new SimpleArrayAdapter<String>(getActivity(),
                R.layout.trade_category_selection_item_spinner,
                R.layout.trade_category_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String string, int position) {
                holder.setText(R.id.tv_ot_item_spinner, string);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String string, int position) {
                holder.setText(R.id.tv_ot_item_spinner1, string);
            }
        };
        mAdapter.addAll(strings);
        mSpiner.setAdapter(mAdapter);
        mSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the selected position back to its bean through the parallel list, then
                // passes the id to the presenter through setTradePlatformId and reloads from the
                // first page.
                mTradeCategoryId = lTradeCategoryBeanList.get(position).getTradeCategoryId();
                mTradeMultiListPresenter.setTradePlatformId(mTradeCategoryId);
                mTradeMultiListPresenter.reLoadFirstPage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showTradeCategoryListUi(List<TradeCategoryBean> tradeCategoryBeanList) {
        initSpinner(tradeCategoryBeanList);
    }

    private void initArgs() {

    }

    /**
     * Holds no data of its own: count and items come from the list presenter, so
     * notifyDataSetChanged only helps once the presenter's data has changed.
     */
    public class TradeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TradeVh tradeVh = TradeVh.newHolder(mLayoutInflater, parent);
            return tradeVh;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            TradeVh tradeVh = (TradeVh) holder;
            // Looks up the trade for this adapter position in the presenter's current list.
            TradeBean tradeBean8Position = mTradeMultiListPresenter.getTradeBean8Position(position);
            tradeVh.mTitleTv.setText(tradeBean8Position.getCategoryName());
            tradeVh.countTv.setText(String.valueOf(tradeBean8Position.getPVCount()));
            // The add time is shown as the plain string form of its value, with no date
            // formatting.
            tradeVh.timeRelease.setText(String.valueOf(tradeBean8Position.getAddTime()));
            tradeVh.userNameTV.setText(tradeBean8Position.getUserName());
            tradeVh.contentTV.setText(tradeBean8Position.getBrief());
            // A fresh ImageBuilder is made per bind, showing the placeholder drawable until the
            // image URL loads.
            ImageBuilder imageBuilder = new ImageBuilder();
            imageBuilder.setDefaultImageRes(R.drawable.loading_bg_cn_1_1);
            imageBuilder.display(tradeVh.mIv,tradeBean8Position.getImageURL());
            // The listener is set again on each bind, so a recycled row reports the position it
            // was last bound to; selectTrade receives that index.
            tradeVh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTradeMultiListPresenter.selectTrade(position);
                }
            });
            tradeVh.countTv.setTag(position);

        }

        @Override
        public int getItemCount() {
            return mTradeMultiListPresenter.getTradeListSize();
        }
    }

    /**
     * Caches the views of one trade_item_list row so binding does not search the layout again.
     */
    static class TradeVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView userNameTV;
        TextView timeRelease;
        TextView contentTV;
        TextView countTv;
        ImageView mIv;


        TradeVh(View itemView) {
            super(itemView);
            contentTV = (TextView) itemView.findViewById(R.id.contentTv_trade_item);
            userNameTV = (TextView) itemView.findViewById(R.id.userNameTV_trade_fragment_list_item);
            countTv = (TextView) itemView.findViewById(R.id.countTv_trade_item_list);
            timeRelease = (TextView) itemView.findViewById(R.id.releaseTimeTV_trade_fragment_list_item);
            mIv = (ImageView) itemView.findViewById(R.id.iconIv_trade_item_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_trade_item_list);
        }

        /**
         * Inflates against the parent for layout params but does not attach, since RecyclerView
         * adds the row itself.
         */
        private static TradeVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new TradeVh(inflater.inflate(R.layout.trade_item_list, parent, false));
        }
    }

    /**
     * Creates and identifies this page for the container. As a Parcelable it carries no state:
     * writeToParcel writes nothing and the Parcel constructor reads nothing, so a round trip
     * yields an empty builder.
     */
    public static class Builder extends BaseTradeFragmentBuilder<TradeMultiListFragment> implements Parcelable {

        public Builder() {
        }

        protected Builder(Parcel in) {
        }


        @Override
        public TradeMultiListFragment create() {
            TradeMultiListFragment tradeMultiListFragment = new TradeMultiListFragment();
            // The fragment gets an empty arguments bundle, so it starts with category 0 and query
            // type 0.
            Bundle args = new Bundle();
            tradeMultiListFragment.setArguments(args);
            return tradeMultiListFragment;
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
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Parcelable creator; it rebuilds a builder from a parcel and allocates typed arrays.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * Passes the context to BaseTradeFragmentBuilder.
         */
        public Builder(Context context) {
            super(context);
        }
    }
}
