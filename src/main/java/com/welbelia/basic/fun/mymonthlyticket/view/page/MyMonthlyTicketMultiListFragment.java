/*
 * Shows the user's monthly tickets as a paged, pull-to-refresh list and opens a detail page when a
 * row is tapped. The fragment is a passive view: a presenter created in onViewCreated owns the
 * ticket list and paging, and it calls back into the show methods to switch a ViewAnimator between
 * the list, loading, empty and failure children. Refresh, load-more and taps on the empty or
 * failure text all ask the presenter to reload or fetch the next page. The adapter reads its count
 * and rows straight from the presenter. Views must be bound before the first reload, and
 * ButterKnife.unbind plus detachView in onDestroyView end each view cycle.
 */
package com.welbelia.basic.fun.mymonthlyticket.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.basic.fun.mymonthlyticket.model.bean.MyMonthlyTicketBean;
import com.welbelia.basic.fun.mymonthlyticket.presenter.MyMonthlyTicketMultiListPresenter;
import com.welbelia.basic.fun.mymonthlyticket.view.base.MyMonthlyTicketBaseFragment;
import com.welbelia.basic.fun.mymonthlyticket.view.base.MyMonthlyTicketBaseFragmentBuilder;
import com.welbelia.basic.fun.mymonthlyticket.view.inter.MyMonthlyTicketMultiListView;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.helper.Helper_BigDecimal;
import com.welbelia.kwah.solaria.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.joda.time.DateTime;

public class MyMonthlyTicketMultiListFragment extends MyMonthlyTicketBaseFragment  implements MyMonthlyTicketMultiListView {
    /**
     * Tag the builder reports for this page; it is the class's simple name, so renaming the class
     * changes the tag.
     */
    public static final String PAGE_TAG = MyMonthlyTicketMultiListFragment.class.getSimpleName();

    /**
     * Created anew in every onViewCreated and detached in onDestroyView, so each view cycle gets
     * its own presenter.
     */
    private MyMonthlyTicketMultiListPresenter mMyMonthlyTicketMultiListPresenter;
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Built on the first list callback of a view and reused while the RecyclerView still holds it.
     */
    private MyMonthlyTicketListAdapter mMyMonthlyTicketListAdapter;

    /**
     * These five fields are filled by ButterKnife.bind in findViews and set to null by
     * ButterKnife.unbind in onDestroyView, so they are null outside that window.
     */
    @Bind(R.id.SmartRefreshLayout_test_fragment_list)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.list_rv_myproperty_fragment_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.viewAnimator_mymonthlyticket_fragment_list)
    ViewAnimator mViewAnimator;
    @Bind(R.id.emptyTv_mymonthlyticket_fragment_list)
    TextView mEmptyTv;
    @Bind(R.id.failTv_mymonthlyticket_fragment_list)
    TextView mFailTv;

    //=======================================================init=======================================================
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so the setup it starts must not touch the bound view
        // fields.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mymonthlyticket_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMyMonthlyTicketMultiListPresenter = new MyMonthlyTicketMultiListPresenter("GUARD_TOKEN_PLACEHOLDER");
        // The view is attached before the first load so the presenter's callbacks have a target.
        mMyMonthlyTicketMultiListPresenter.attachView(this);
        // Binding and listeners come before reLoadFirstPage because the presenter's callbacks can
        // touch mViewAnimator and mSmartRefreshLayout.
        uiAction();
        mMyMonthlyTicketMultiListPresenter.reLoadFirstPage();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground; whether anything reloads is decided by the
        // presenter.
        mMyMonthlyTicketMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so the fragment holds no dead views; a later onViewCreated binds
        // fresh ones.
        ButterKnife.unbind(this);
        mMyMonthlyTicketMultiListPresenter.detachView(false);
    }
    //=======================================================init=======================================================

    //=======================================================data action=======================================================
    void dataAction() {
        initArgs();
    }

    private void initArgs() {


    }
    //=======================================================data action=======================================================

    //=======================================================ui action=======================================================
    void uiAction() {
        // getView() only returns the layout after onCreateView has returned, which is why this
        // chain runs from onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View parent) {
        ButterKnife.bind(this, parent);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.mymonthlyticket_title_list);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // With auto load-more on, the refresh layout fires onLoadMore when the list is scrolled to
        // its end, which leads to loadNextPage.
        mSmartRefreshLayout.setEnableAutoLoadMore(true);

        // Kept for the adapter's onCreateViewHolder, which inflates each row with it.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // Pull-to-refresh restarts paging from the first page rather than refreshing only the
        // visible rows.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mMyMonthlyTicketMultiListPresenter.reLoadFirstPage();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mMyMonthlyTicketMultiListPresenter.loadNextPage();
            }
        });

        // The empty and failure texts both act as retry buttons that reload the first page.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyMonthlyTicketMultiListPresenter.reLoadFirstPage();
            }
        });

        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyMonthlyTicketMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showMyMonthlyTicketListUi() {
        // Reuses the adapter only when the RecyclerView still holds one. After the view is
        // destroyed and recreated, the new RecyclerView has no adapter, so a fresh adapter is
        // attached instead of notifying one that is no longer shown.
        if (mMyMonthlyTicketListAdapter != null && mRecyclerView.getAdapter() != null) {
            mMyMonthlyTicketListAdapter.notifyDataSetChanged();
        } else {
            mMyMonthlyTicketListAdapter = new MyMonthlyTicketListAdapter();
            mRecyclerView.setAdapter(mMyMonthlyTicketListAdapter);
        }
        // Child 0 of the ViewAnimator is used for the list; children 1, 2 and 3 are used below for
        // the loading, empty and failure states.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingMyMonthlyTicketListUi(boolean isRefreshing, boolean isLoadMore, boolean isEmpty) {
        // The full-page loading child is shown only when isRefreshing is true; otherwise the
        // current child stays visible.
        if (isRefreshing) {
            mViewAnimator.setDisplayedChild(1);
        }

        // When the call is not for a load-more, the refresh layout stops both its refresh and its
        // load-more indicators.
        if (!isLoadMore) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showEmptyMyMonthlyTicketListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMyMonthlyTicketListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedMyMonthlyTicketUiAction(final MyMonthlyTicketBean pSelectedProperty) {
        // Opens the detail page through its builder, passing only the ticket's id string.
        new MyMonthlyTicketDetailFragment.Builder(getActivity(), pSelectedProperty.getIdStr()).display();
    }

    private void actFromDetailPage() {
        mMyMonthlyTicketMultiListPresenter.reLoadFirstPage();
    }


    /**
     * Holds no data of its own: the count and rows are read from the presenter on every call, so
     * the presenter's list must already be changed when notifyDataSetChanged runs.
     */
    public class MyMonthlyTicketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MyMonthlyTicketVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            final MyMonthlyTicketVh lHolder = (MyMonthlyTicketVh) holder;
            // The position RecyclerView passes lies between 0 and getItemCount() - 1, the range of
            // the presenter's list.
            MyMonthlyTicketBean lMyMonthlyTicketBean = mMyMonthlyTicketMultiListPresenter.getMyMonthlyTicketBean8Position(position);

            // Joda DateTime formats in the default time zone. The purchase time shows the date and
            // the time to the second, while the validity period shows dates only, joined by " - ".
            lHolder.mPurchaseTime.setText(new DateTime(lMyMonthlyTicketBean.getBookTime()).toString("yyyy-MM-dd HH:mm:ss"));
            lHolder.mProductName.setText(lMyMonthlyTicketBean.getFacilityName());
            String lValiditypriod = new DateTime(lMyMonthlyTicketBean.getUseStartTime()).toString("yyyy-MM-dd") + " - " +
                    new DateTime(lMyMonthlyTicketBean.getUseEndTime()).toString("yyyy-MM-dd");
            lHolder.mValidityPriod.setText(lValiditypriod);
            // The amount shown is the helper's decimal string with a dollar sign in front.
            String lAmount = "$" + Helper_BigDecimal.getDecimalString(lMyMonthlyTicketBean.getChargeAmount());
            lHolder.mAmount.setText(lAmount);
            lHolder.mPymentMthod.setText(lMyMonthlyTicketBean.getChargeMethod());
            lHolder.mPurchasestatus.setText(lMyMonthlyTicketBean.getStatusDesc(getActivity()));
            // The status text and its background both come from the bean, which is given the
            // activity as context.
            lHolder.mPurchasestatus.setBackgroundResource(lMyMonthlyTicketBean.getStatusDrawable(getActivity()));

            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so
                    // rows inserted or removed since binding do not select the wrong ticket.
                    mMyMonthlyTicketMultiListPresenter.selectMyMonthlyTicket(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mMyMonthlyTicketMultiListPresenter.getMyMonthlyTicketListSize();
        }
    }

    /**
     * Static, so holders keep no reference to the fragment; each holder binds its six text views
     * once, in the constructor.
     */
    static class MyMonthlyTicketVh extends RecyclerView.ViewHolder {
        @Bind(R.id.purchase_time_item_mymonthlyticket_item_list)
        TextView mPurchaseTime;
        @Bind(R.id.product_name_item_mymonthlyticket_item_list)
        TextView mProductName;
        @Bind(R.id.validity_priod_item_mymonthlyticket_item_list)
        TextView mValidityPriod;
        @Bind(R.id.amount_item_mymonthlyticket_item_list)
        TextView mAmount;
        @Bind(R.id.pyment_mthod_item_mymonthlyticket_item_list)
        TextView mPymentMthod;
        @Bind(R.id.purchase_status_item_mymonthlyticket_item_list)
        TextView mPurchasestatus;

        MyMonthlyTicketVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private static MyMonthlyTicketVh newHolder(final LayoutInflater inflater, final ViewGroup viewGroup) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself; the
            // parent is still passed so the row's layout params are resolved against it.
            return new MyMonthlyTicketVh(inflater.inflate(R.layout.mymonthlyticket_item_list_v2, viewGroup, false));
        }
    }

    //=======================================================ui action=======================================================
    public static class Builder extends MyMonthlyTicketBaseFragmentBuilder<MyMonthlyTicketMultiListFragment> implements Parcelable {

        public Builder(final Context pContext) {
            super(pContext);
        }

        public Builder() {
            super();
        }

        /**
         * Nothing is read from the parcel, matching writeToParcel, which writes nothing; this
         * class declares no fields to restore.
         */
        protected Builder(final Parcel in) {
        }

        @Override
        public MyMonthlyTicketMultiListFragment create() {
            // Each call makes a new fragment with an empty argument Bundle.
            final MyMonthlyTicketMultiListFragment fragment = new MyMonthlyTicketMultiListFragment();
            final Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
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
        public void writeToParcel(final Parcel dest, final int flags) {
        }

        /**
         * Restored builders come from the Parcel constructor, so they carry no state of their own.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {

            public Builder createFromParcel(final Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(final int size) {
                return new Builder[size];
            }

        };

    }

}
