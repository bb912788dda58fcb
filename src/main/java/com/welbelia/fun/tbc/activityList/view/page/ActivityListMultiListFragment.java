/*
 * Shows a pageable, pull-to-refresh list of activities and turns user gestures into presenter
 * calls. The Builder writes a type id, a query type and start and end times into the argument
 * bundle, and createPresenter reads them back under the same keys. Once the view exists, its
 * widgets are bound, the list is configured and the first page is requested. The presenter answers
 * through the show callbacks, which switch a ViewAnimator between list, loading, empty and fail
 * children. The row adapter reads beans straight from the presenter by position, and each row
 * nests a second list of fee names.
 */
package com.welbelia.fun.tbc.activityList.view.page;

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

import butterknife.ButterKnife;

import com.welbelia.fun.tbc.activityList.model.bean.ActivityListBean;
import com.welbelia.fun.tbc.activityList.presenter.ActivityListMultiListPresenter;
import com.welbelia.fun.tbc.activityList.view.base.ActivityListActivity;
import com.welbelia.fun.tbc.activityList.view.base.ActivityListBaseFragment;
import com.welbelia.fun.tbc.activityList.view.base.ActivityListFragmentBuilder;
import com.welbelia.fun.tbc.activityList.view.inter.ActivityListMultiListView;
import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.resource.SysRes;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 活動列表.
 */

public class ActivityListMultiListFragment extends ActivityListBaseFragment<ActivityListMultiListView, ActivityListMultiListPresenter> implements ActivityListMultiListView {

    /**
     * Bundle keys shared by Builder.create, which writes them, and createPresenter, which reads
     * them; changing one side alone makes the presenter receive null.
     */
    public static final String ARG_ActivityTypeId = "ARG_ActivityTypeId";
    public static final String ARG_QueryType = "ARG_QueryType";
    public static final String ARG_StartTime = "ARG_StartTime";
    public static final String ARG_EndTime = "ARG_EndTime";

    /**
     * Filled by ButterKnife.bind in findViews and nulled by ButterKnife.unbind in onDestroyView,
     * so they are usable only between onViewCreated and onDestroyView.
     */
    SwipeRefreshLayout      mSwipeRefreshLayout;
    RecyclerView            mRecyclerView;
    ViewAnimator            mViewAnimator;
    TextView                mEmptyTv;
    TextView                mFailTv;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Kept across loads so later data changes only need notifyDataSetChanged;
     * showActivityListListUi decides when it is replaced.
     */
    private ActivityListListAdapter mActivityListListAdapter;
    private LayoutInflater mLayoutInflater;

    public static final String PAGE_TAG = ActivityListMultiListFragment.class.getSimpleName();

    public ActivityListMultiListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_list_fragment_list, container, false);
    }

    @Override
    public ActivityListMultiListPresenter createPresenter() {
        // getArguments() is non-null only when the fragment was given a bundle, as Builder.create
        // does; a key that was never put yields null.
        String mActivityTypeId = getArguments().getString(ARG_ActivityTypeId);
        String mQueryType      = getArguments().getString(ARG_QueryType);
        String mStartTime      = getArguments().getString(ARG_StartTime);
        String mEndTime        = getArguments().getString(ARG_EndTime);
        return new ActivityListMultiListPresenter(mActivityTypeId, mQueryType, mStartTime, mEndTime);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view hierarchy is destroyed while the fragment can live on, so the bound references
        // are dropped here and bound again in the next onViewCreated.
        ButterKnife.unbind(this);
    }

    void uiAction() {
        // Order matters: views must be bound before initUI touches them, and the layout manager
        // and listeners must be in place before the first page load delivers results.
        findViews(getView());
        initUI();
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the presenter run its refresh check each time the page comes back to the
        // foreground.
        presenter.checkRefresh();
        // Page start and end are paired between onResume and onPause under the same page name, so
        // the analytics page time covers only the visible period.
        MobclickAgent.onPageStart("活動列表");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活動列表");
        MobclickAgent.onPause(getActivity());
    }

    private void findViews(View parentView) {
        ButterKnife.bind(this, parentView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.activity_list_fragment_title);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.pay.R.color.colorAccent);
        // Both adapters inflate rows with this inflater; it is set in initViews, which runs before
        // the first reLoadFirstPage can create an adapter.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page only while scrolling down with the last item on screen.
                // For example, with 20 items, 5 attached children and the first visible at
                // position 15, 5 + 15 = 20 >= 20, so loadNextPage is called. The check runs on
                // every such scroll event, so the presenter can get repeated calls while the
                // bottom stays in view.
                if (dy > 0 && (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition()) >= mLinearLayoutManager.getItemCount()) {
                    presenter.loadNextPage();
                }
            }
        });

        // The empty and fail views double as retry buttons by reloading the first page on tap.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
            }
        });

        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showActivityListListUi() {
        // A new adapter is made when none exists yet or the RecyclerView has none. That second
        // case occurs after the view is destroyed and inflated again with a fresh RecyclerView
        // while the adapter field survives. Otherwise the existing adapter only re-reads the
        // presenter's data.
        if (mActivityListListAdapter != null && mRecyclerView.getAdapter() != null) {
            mActivityListListAdapter.notifyDataSetChanged();
        } else {
            mActivityListListAdapter = new ActivityListListAdapter();
            mRecyclerView.setAdapter(mActivityListListAdapter);
        }
        // Child 0 holds the list; the other show methods use 1 for loading, 2 for empty and 3 for
        // fail, so the order of children in the layout must match.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingActivityListListUi(boolean shouldShowList, boolean isRefresh, boolean noMore) {
        // The loading child is shown only when the caller asks; otherwise the current child stays
        // on screen.
        if (shouldShowList) {
            mViewAnimator.setDisplayedChild(1);
        }
        // For a load that is not a pull refresh, the swipe spinner is stopped; during a refresh it
        // is left as it is.
        if (!isRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyActivityListListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailActivityListListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedActivityListUiAction(ActivityListBean bean) {
        ActivityListActivity.startActivityListDetailPage(getActivity(), this, bean);
    }

    private void actFromDetailPage() {
        presenter.reLoadFirstPage();
    }

    private void initArgs() {

    }

    public class ActivityListListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same holder, so viewType is ignored.
            return ActivityListVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ActivityListVh vh = (ActivityListVh) holder;
            // The adapter holds no items. Each bind fetches the bean for the position from the
            // presenter, so getItemCount and this lookup must refer to the same list.
            ActivityListBean bean = presenter.getActivityListBean8Position(position);
            vh.mTitleTv.setText(bean.getName());
            vh.mDateTv.setText(bean.getStartTime().toString("yyyy/MM/dd"));
            vh.mTimeTv.setText(bean.getStartTime().toString("HH:mm") + "-" + bean.getCloseTime().toString("HH:mm"));
            vh.mObjectTv.setText(bean.getActiveObject());
            vh.mNumberTv.setText((bean.getNumLimit()));
            boolean isCharge = false;
            boolean hasDetailImages;
            // isCharge means the fee list has entries, and hasDetailImages needs both the detail
            // flag and a non-empty image list. If a lookup throws, for example on a null list,
            // hasDetailImages becomes false. isCharge stays false if the fee lookup threw, and
            // keeps its computed value if only the image check threw.
            try {
                isCharge = bean.getActivityFeeEntity().size() != 0;
                hasDetailImages = bean.isDetailImge() && bean.getImageListEntity().size() != 0;
            } catch (Exception e) {
                e.printStackTrace();
                hasDetailImages = false;
            }
            final boolean finalHasDetailImages = hasDetailImages;
            View.OnClickListener itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalHasDetailImages) {
                        // Taps do nothing for rows without detail images. The position is read at
                        // click time through getAdapterPosition, so it matches the current item
                        // even if rows shifted after binding.
                        presenter.selectActivityList(vh.getAdapterPosition());
                    }
                }
            };

            // The fee list shows only when the bean is flagged as charging and has fees, and the
            // free label shows only when neither holds. A bean flagged as charging with an empty
            // fee list hides both.
            SysRes.setVisibleOrGone(vh.mChargeRv, bean.isCharge() && isCharge);
            SysRes.setVisibleOrGone(vh.mChargeTv, !bean.isCharge() && !isCharge);
            SysRes.setVisibleOrGone(vh.mDetailIv, hasDetailImages);

            if (bean.isCharge()) {
                // Each bind gives the recycled row's inner list a fresh layout manager and
                // adapter. Nested scrolling is turned off so the inner list does not take part in
                // nested scrolling with the outer one.
                vh.mChargeRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The row's click listener is handed to the fee rows, so tapping a fee acts like
                // tapping the row itself.
                vh.mChargeRv.setAdapter(new ChargeListAdapter(bean.getActivityFeeEntity(), itemClickListener));
                vh.mChargeRv.setNestedScrollingEnabled(false);
            } else {
                vh.mChargeTv.setText(R.string.activity_list_fragment_item_list_gratis);
            }

            vh.itemView.setOnClickListener(itemClickListener);
        }

        @Override
        public int getItemCount() {
            return presenter.getActivityListBeanListSize();
        }
    }

    public static class ActivityListVh extends RecyclerView.ViewHolder {

        TextView mTitleTv;
        TextView mDateTv;
        TextView mTimeTv;
        TextView mObjectTv;
        RecyclerView mChargeRv;
        TextView mNumberTv;
        TextView mChargeTv;
        ImageView mDetailIv;

        /**
         * Inflates with attachToRoot false because the RecyclerView adds the item view itself.
         */
        private static ActivityListVh newHolder (LayoutInflater inflater, ViewGroup viewGroup) {
            return new ActivityListVh(inflater.inflate(R.layout.activity_list_item_list, viewGroup, false));
        }
        public ActivityListVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindTo(ActivityListBean bean) {

        }
    }

    /**
     * Lists the fee names of one activity inside a row, reading the list it was given by position.
     */
    public class ChargeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<ActivityListBean.ActivityFeeEntity> mActivityFeeEntities;
        private final View.OnClickListener mOnClickListener;

        public ChargeListAdapter(ArrayList<ActivityListBean.ActivityFeeEntity> mActivityFeeEntities, View.OnClickListener listener) {
            this.mActivityFeeEntities = mActivityFeeEntities;
            mOnClickListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return SampleVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SampleVh vh = (SampleVh) holder;
            ActivityListBean.ActivityFeeEntity entity = mActivityFeeEntities.get(position);
            vh.mChargeTv.setText(entity.getName());
            // With a null listener the fee row gets no click handler.
            if (mOnClickListener != null) {
                vh.itemView.setOnClickListener(mOnClickListener);
            }
        }

        @Override
        public int getItemCount() {
            // The fee list passed to the constructor must be non-null, since its size is read
            // directly.
            return mActivityFeeEntities.size();
        }
    }

    public static class SampleVh extends RecyclerView.ViewHolder {

        TextView mChargeTv;

        private static SampleVh newHolder(LayoutInflater inflater, ViewGroup viewGroup) {
            return new SampleVh(inflater.inflate(R.layout.activity_list_charge_item_list, viewGroup, false));
        }

        public SampleVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Carries the four query strings, builds the fragment with them as arguments, and can itself
     * travel through a Parcel.
     */
    public static class Builder extends ActivityListFragmentBuilder<ActivityListMultiListFragment> implements Parcelable {

        private String mActivityTypeId;
        private String mQueryType;
        private String mStartTime;
        private String mEndTime;

        public Builder(Context context, String mActivityTypeId, String mQueryType, String mStartTime, String mEndTime) {
            super(context);
            this.mActivityTypeId = mActivityTypeId;
            this.mQueryType = mQueryType;
            this.mStartTime = mStartTime;
            this.mEndTime = mEndTime;
        }

        @Override
        public ActivityListMultiListFragment create() {

            ActivityListMultiListFragment instance = new ActivityListMultiListFragment();
            final Bundle args = new Bundle();
            // Put the arguments from the Builder into the fragment bundle
            args.putString(ARG_ActivityTypeId, this.mActivityTypeId);
            args.putString(ARG_QueryType, this.mQueryType);
            args.putString(ARG_StartTime, this.mStartTime);
            args.putString(ARG_EndTime, this.mEndTime);
            // Arguments are set on the new instance before it is attached, and createPresenter
            // relies on them later.
            instance.setArguments(args);

            return instance;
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
            // Write order must match the read order in Builder(Parcel): type id, query type, start
            // time, end time.
            dest.writeString(this.mActivityTypeId);
            dest.writeString(this.mQueryType);
            dest.writeString(this.mStartTime);
            dest.writeString(this.mEndTime);
        }

        /**
         * Restores only the four strings; the Context given to the public constructor is not
         * written to the parcel.
         */
        protected Builder(Parcel in) {
            this.mActivityTypeId = in.readString();
            this.mQueryType = in.readString();
            this.mStartTime = in.readString();
            this.mEndTime = in.readString();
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
