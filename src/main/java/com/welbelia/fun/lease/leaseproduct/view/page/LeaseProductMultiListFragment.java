/*
 * Shows lease products in a two-column grid with pull-to-refresh and load-more paging, backed by a
 * presenter that owns the list data. onViewCreated builds the presenter, attaches, binds the views
 * and loads page one; onResume asks the presenter to check for a refresh. The presenter answers
 * through the show methods, which switch a ViewAnimator between the list, loading, empty and
 * failure children. The adapter reads its size and items straight from the presenter. A RESULT_OK
 * from the detail page opened by showSelectedLeaseProductUiAction reloads page one.
 */
package com.welbelia.fun.lease.leaseproduct.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.lease.impl.R;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.fun.lease.leaseproduct.presenter.LeaseProductMultiListPresenter;
import com.welbelia.fun.lease.leaseproduct.view.base.BaseLeaseProductFragmentBuilder;
import com.welbelia.fun.lease.leaseproduct.view.base.LeaseProductBaseFragment;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class LeaseProductMultiListFragment extends LeaseProductBaseFragment implements LeaseProductMultiListView {

    //===================================== intent传递
    public static final String PAGE_TAG =
            LeaseProductMultiListFragment.class.getSimpleName();
    /**
     * Built in onViewCreated. onResume, every listener and the adapter call it, so none of them
     * may run before the view exists.
     */
    private LeaseProductMultiListPresenter mLeaseProductMultiListPresenter;
    /**
     * Set in initViews and used by the adapter to inflate each row.
     */
    private LayoutInflater mLayoutInflater;

    //===================================== 生命周期
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Argument setup runs at attach time, before any view exists.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.leaseproduct_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter's id is a constant here and is not read from the arguments, so every
        // instance of this page passes the same value.
        mLeaseProductMultiListPresenter = new LeaseProductMultiListPresenter("15150B3A1F7C8F4F");
        // Attach before uiAction and the first load so the show callbacks have bound views to
        // update.
        mLeaseProductMultiListPresenter.attachView(this);
        uiAction();
        // Pull-to-refresh, both retry texts and a RESULT_OK from the detail page all call this
        // same first-page reload.
        mLeaseProductMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onViewCreated; what it reloads
        // is up to the presenter.
        mLeaseProductMultiListPresenter.checkRefresh();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detach after the view is torn down; a new presenter is made in the next onViewCreated.
        mLeaseProductMultiListPresenter.detachView(false);
    }

    //====================================== 数据操作 ******************************************

    /**
     * 数据相关操作(初始化数据)
     */
    void dataAction() {
        initArgs();
    }

    /**
     * UI操作(初始化UI)
     */
    void uiAction() {
        // getView is non-null only after onCreateView, so this must run from onViewCreated or
        // later.
        findViews(getView());
        initUI();
    }

    //===================================== 界面相关操作

    TextView mFailTv;
    TextView mEmptyTv;
    /**
     * The show methods select its children by index: 0 list, 1 loading, 2 empty, 3 failure.
     */
    ViewAnimator mViewAnimator;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;

    /**
     * Plain findViewById lookups; an id missing from leaseproduct_fragment_list leaves its field
     * null and fails later on first use.
     */
    private void findViews(View view) {
        mFailTv = (TextView) view.findViewById(R.id.failTv_leaseproduct_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_leaseproduct_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_leaseproduct_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_leaseproduct_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_leaseproduct_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Chained title bar setup: the product info action is hidden, and the lease record action
        // is shown and opens the lease record list through the container.
        getToolBarManager().setTitle(R.string.lease_client_borrow_and_return)
                .showProductInfo(false)
                .showLeaseRecord(true).clickLeaseRecord(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getContainerView().startLeaseRecordListPage(getActivity());
            }
        });

        // Two columns. The scroll listener reads this same manager to detect the end of the list.
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Kept for onCreateViewHolder. The adapter is only created later, in
        // showLeaseProductListUi, so this is set by the time rows are inflated.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    /**
     * Assigned in initViews, which runs before the scroll listener is added.
     */
    private GridLayoutManager mGridLayoutManager;

    /**
     * 从传递过来的参数bundle中获取数据
     */
    private void initArgs() {
    }

    /**
     * 界面交互监听
     */
    private void setOnInteractListener() {
        // A pull refresh always restarts from page one.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mLeaseProductMultiListPresenter.reLoadFirstPage();

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can ask for more items.
                if (dy > 0) {
                    // Fires when the visible count plus the first visible position covers the
                    // whole list. For example, 6 visible from position 14 with 20 items gives 20
                    // >= 20. It fires again on each further scroll event there, so loadNextPage
                    // can be called several times in a row.
                    if (mGridLayoutManager.getChildCount() + mGridLayoutManager.findFirstVisibleItemPosition() >= mGridLayoutManager.getItemCount()) {
                        mLeaseProductMultiListPresenter.loadNextPage();
                    }
                }
            }
        });
        // Tapping the empty or the failure text retries from the first page.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeaseProductMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeaseProductMultiListPresenter.reLoadFirstPage();
            }
        });
    }


    //========================================== UI更新操作 ***********************************

    @Override
    public void showLeaseProductListUi() {
        // The adapter is reused only while the RecyclerView still holds it. On the first call, or
        // after the view is recreated with a new RecyclerView, a new adapter is created and set.
        if (mLeaseProductListAdapter != null
                && mRecyclerView.getAdapter() != null) {
            mLeaseProductListAdapter.notifyDataSetChanged();
        } else {
            mLeaseProductListAdapter = new LeaseProductListAdapter();
            mRecyclerView.setAdapter(mLeaseProductListAdapter);
        }
        // Any data update switches to the list child.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingLeaseProductListUi(boolean showLoading,
                                                    boolean isRefreshing, boolean isLoadingMore) {
        // When showLoading is false, whichever child is showing stays.
        if (showLoading) {
            mViewAnimator.setDisplayedChild(1);
        }
        // Stops the refresh spinner whenever no refresh is in progress; isLoadingMore is not read
        // here.
        if (!isRefreshing) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyLeaseProductListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailLeaseProductListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedLeaseProductUiAction(LeaseProductBean leaseProductBean) {
        // Opens the detail page by product id and subscribes to its result. The callback reaches
        // the fragment through targetUI().
        getContainerView().showLeaseProductDetailPage(getActivity(), this, leaseProductBean.getLeaseProductId())
                .subscribe(new Action1<Result<LeaseProductMultiListFragment>>() {
                    @Override
                    public void call(Result<LeaseProductMultiListFragment> LeaseProductDetailFragmentResultData) {
                        // Only RESULT_OK reloads; any other result code leaves the list as it is.
                        if (LeaseProductDetailFragmentResultData.resultCode() == Activity.RESULT_OK) {
                            LeaseProductMultiListFragment fragment = LeaseProductDetailFragmentResultData.targetUI();
                            fragment.actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the result stream are printed and otherwise ignored.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Called from the detail-page result callback on the fragment that targetUI returned.
     */
    private void actFromDetailPage() {
        mLeaseProductMultiListPresenter.reLoadFirstPage();
    }

    /********************** adapter start****************************/
    private LeaseProductListAdapter mLeaseProductListAdapter;

    /**
     * Holds no data of its own: each call asks the presenter, so after the presenter's list
     * changes, showLeaseProductListUi must run to notify it.
     */
    public class LeaseProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return LeaseProductVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final LeaseProductVh vh = (LeaseProductVh) holder;
            // Position maps straight to the presenter's item, and getItemCount uses the same
            // presenter, so both stay in step.
            final LeaseProductBean lItem = mLeaseProductMultiListPresenter.getLeaseProductBean8Position(position);
            vh.mTitleTv.setText(lItem.getName());
            // A new ImageBuilder is made on each bind to load the image URL into the icon.
            ImageBuilder builder = new ImageBuilder();
            builder.display(vh.mIconIv, lItem.getImageURL());
            // The inventory value is a string parsed as an int, and parseInt throws for null or
            // non-numeric text. For example "3" shows the available label on the clickable
            // background, while "0" or a negative value shows waiting for return.
            if (Integer.parseInt(lItem.getHasInventory()) > 0) {
                vh.mCanRentTv.setBackgroundResource(R.drawable.common_btn_bg_shape_clickable);
                vh.mCanRentTv.setText(R.string.leaseproduct_available);
            } else {
                vh.mCanRentTv.setBackgroundResource(R.drawable.common_btn_bg_shape_un_clickable);
                vh.mCanRentTv.setText(R.string.leaseproduct_waiting_for_return);
            }
            // Uses the bean overload of showLeaseProductDetailPage with the item captured for this
            // position.
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    getContainerView().showLeaseProductDetailPage(getActivity(), LeaseProductMultiListFragment.this, lItem);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mLeaseProductMultiListPresenter.getLeaseProductListSize();
        }
    }

    /**
     * Keeps the three row views so that binding does not repeat the lookups.
     */
    static class LeaseProductVh extends RecyclerView.ViewHolder {

        ImageView mIconIv;
        TextView mCanRentTv;
        TextView mTitleTv;

        LeaseProductVh(View itemView) {
            super(itemView);
            mIconIv = (ImageView) itemView.findViewById(R.id.icon_iv_leaseproduct_item_list);
            mCanRentTv = (TextView) itemView.findViewById(R.id.can_rent_tv_leaseproduct_item_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_leaseproduct_item_list);
        }

        /**
         * attachToRoot is false because RecyclerView attaches the row itself.
         */
        private static LeaseProductVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new LeaseProductVh(inflater.inflate(R.layout.leaseproduct_item_list, parent, false));
        }
    }
    /********************** adapter end****************************/

    public static class Builder extends BaseLeaseProductFragmentBuilder<LeaseProductMultiListFragment>
            implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        /**
         * Unlike the other constructor, this one passes no context up.
         */
        public Builder() {
        }

        /**
         * Reads nothing; this builder has no fields to restore.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public LeaseProductMultiListFragment create() {
            LeaseProductMultiListFragment lLeaseProductMultiListFragment = new LeaseProductMultiListFragment();
            Bundle lBundle = new Bundle();
            // The arguments bundle is empty because this page takes no input.
            lLeaseProductMultiListFragment.setArguments(lBundle);
            return lLeaseProductMultiListFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Required by Parcelable; restores go through the Parcel constructor.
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

    }
}
