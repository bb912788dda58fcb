/*
 * Shows a swipe-refreshable list of estates, lets the user pick one, and hands the choice back to
 * the hosting activity as its result. The presenter owns the data: the adapter asks it for the
 * count and for each row's bean. The presenter also drives the screen through the EstateListView
 * callbacks, which switch a ViewAnimator between panels. Views are bound in onViewCreated before
 * the first load is requested. Builder creates the fragment with an empty argument bundle and can
 * travel inside an Intent as a Parcelable.
 */
package com.welbelia.fun.estate.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.basic.pub.model.bean.EstateBean;
import com.welbelia.fun.estate.presenter.EstateListPresenter;
import com.welbelia.fun.estate.view.base.EstateBaseFragment;
import com.welbelia.fun.estate.view.base.EstateFragmentBuilder;
import com.welbelia.fun.estate.view.inter.EstateListView;
import com.welbelia.kwah.solaria.R;

public class EstateListSelectorFragment extends EstateBaseFragment<EstateListView, EstateListPresenter> implements EstateListView {

    public static final String PAGE_TAG = EstateListSelectorFragment.class.getSimpleName();

    /**
     * Intent extra key under which the chosen EstateBean is handed back in the activity result.
     */
    public static final String EXTRA_selected_estate = "extra_selected_estate";

    // Bound by EstateListSelectorFragment$$ViewBinder
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;

    private EstateListAdapter mEstateListAdapter;

    @Override
    public View
    onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.estate_fragment_list, container, false);
    }

    @Override
    public EstateListPresenter createPresenter() {
        return new EstateListPresenter("YOUR_SERVER_KEY");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This runs before onCreateView, so nothing started here may touch views or the bound
        // fields.
        dataAction();
    }

    void dataAction(){
        initArgs();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        uiAction();
    }

    void uiAction() {
        // Binding has to come first, because initUI and the load below use the bound fields;
        // getView() is the view just returned from onCreateView. The load is requested last, so
        // presenter callbacks find the layout manager and the listeners already in place.
        findViews(getView());
        initUI();
        presenter.updateEstateList();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.home_estate_title_selector);

        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.pay.R.color.colorAccent);

        // Kept for the adapter, which inflates its view holders with this inflater.
        mLayoutInflater = LayoutInflater.from(mActivity);
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                presenter.updateEstateList();
                // The swipe spinner is turned off as soon as updateEstateList returns, not when
                // new data arrives; any further progress display is left to the presenter's state
                // callbacks.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.updateEstateList();
            }
        });

        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.updateEstateList();
            }
        });
    }


    @Override
    public void showEstateListUi() {
        // Index 0 is the list panel, and loading, empty and failure use indices 1, 2 and 3 below,
        // so the ViewAnimator children in estate_fragment_list must keep that order.
        mViewAnimator.setDisplayedChild(0);
        // A new adapter is set on the first call, or when the RecyclerView has lost its adapter.
        // Later calls only redraw, because the adapter reads straight from the presenter and holds
        // no copy of the data.
        if (mEstateListAdapter == null || mRecyclerView.getAdapter() == null){
            mEstateListAdapter = new EstateListAdapter();
            mRecyclerView.setAdapter(mEstateListAdapter);
        }else {
            mEstateListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadingEstateListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyEstateListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailEstateListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedEstateUiAction(EstateBean estateBean) {
        Intent intent = new Intent();
        // The cast requires the bean to implement Parcelable; otherwise it throws
        // ClassCastException here.
        intent.putExtra(EXTRA_selected_estate, (Parcelable) estateBean);
        // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, so the receiving
        // activity must test for 1 before it reads EXTRA_selected_estate.
        mActivity.setResult(1, intent);
        mActivity.finish();
    }

    private void initArgs(){

    }

    public class EstateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // The int argument is the view type RecyclerView passes; it is ignored, so every row
            // uses the estate_item_list layout.
            return EstateVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder rHolder, int position) {
            final EstateVh lHolder = (EstateVh) rHolder;
            // Each row is fetched from the presenter by position, not from a list held by the
            // adapter.
            EstateBean estateBean = presenter.getEstateBean8Position(position);
            lHolder.mTitleTv.setText(estateBean.getName());
            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // stays correct after the list changes without a rebind.
                    presenter.selectEstate(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so notifyDataSetChanged in showEstateListUi
            // picks up any change to the presenter's list.
            return presenter.getEstateListSize();
        }
    }

    public static class EstateVh extends RecyclerView.ViewHolder {

        // Bound by EstateListSelectorFragment$EstateVh$$ViewBinder
        TextView mTitleTv;



        private static EstateVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new EstateVh(inflater.inflate(R.layout.estate_item_list, parent, false));
        }

        public EstateVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindTo(EstateBean estateBean) {

        }

    }

    public static class Builder extends EstateFragmentBuilder<EstateListSelectorFragment> implements Parcelable {

        public Builder(Context previousContext) {
            super(previousContext);
        }

        public Builder() {
            super();
        }

        @Override
        public EstateListSelectorFragment create() {
            // The argument bundle is empty; nothing is passed to the fragment through it.
            EstateListSelectorFragment targetFragment = new EstateListSelectorFragment();
            Bundle bundle = new Bundle();
            targetFragment.setArguments(bundle);

            return targetFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nothing is written here and nothing is read in the Parcel constructor, so the two stay
         * in step; any field added to Builder must be written and read in the same order in both
         * places.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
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
