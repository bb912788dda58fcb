/*
 * Shows the user's malfunction records as a list with pull-to-refresh, and switches a ViewAnimator
 * among list, loading, empty and failure screens as the presenter reports each state. The
 * presenter owns the data. The adapter reads the count and each item from it by position, and a
 * row tap goes back to presenter.selectMalfunction, which reaches showSelectedMalfunctionUiAction
 * to open the detail page. Views are found in onViewCreated, which runs before onStart asks the
 * presenter to reload the first page, so the show* callbacks can touch them. The Builder makes the
 * fragment with an empty argument bundle and carries no state when parcelled.
 */
package com.welbelia.fun.feedback.view.page;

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
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.presenter.MalfunctionMultiListPresenter;
import com.welbelia.fun.feedback.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.feedback.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.feedback.view.inter.MalfunctionMultiListView;
import com.welbelia.fun.feedback.view.page.editor.MalfunctionEditor1Fragment;
import com.welbelia.fun.malfunction.R;
import com.welbelia.utils.resource.SysRes;

/**
 * Implements
 *  - click to add new one;
 *  - click one item to display detail
 *  - have pull down to refresh
 *  - have state and view control
 */
public class MalfunctionListFragment extends MalfunctionBaseFragment
        <MalfunctionMultiListView,MalfunctionMultiListPresenter>
        implements MalfunctionMultiListView {

    /**
     * Tag that Builder.getPageTag returns for this page.
     */
    public static final String PAGE_TAG = MalfunctionListFragment.class.getSimpleName();
    //--------ui element ---------
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    TextView mEmptyLinearLayout;
    TextView mFailTv;
    /**
     * Child indices used by the show* methods: 0 is the list, 1 loading, 2 empty, 3 failure, so
     * the layout must keep its children in this order.
     */
    ViewAnimator mViewAnimator;
    /**
     * Footer tip, visible only once the list holds at least 10 records.
     */
    TextView mLastTipsTv;
    //------------data --------------
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created lazily in showMalfunctionListUi instead of in initViews.
     */
    private MemberListAdapter mMemberListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feedback_fragment_list,container,false);
    }

    @Override
    public MalfunctionMultiListPresenter createPresenter() {
        return new MalfunctionMultiListPresenter();
    }


    @Override
    public boolean onBackPressed() {
        // Drops the presenter's cache first, then lets the base class decide the return value.
        presenter.clearCache();
        return super.onBackPressed();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists, so nothing on this path may touch the
        // views.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        // getView() returns the inflated root only after onCreateView has returned, which holds
        // inside onViewCreated.
        findViews(getView());
        initUI();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including when the user comes back from the detail or editor page,
        // so the list is refetched each time.
        presenter.reLoadFirstPage();
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_malfunction_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_malfunction_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment);
        mEmptyLinearLayout = (TextView) view.findViewById(R.id.emptyTv_malfunction_fragment);
        mFailTv = (TextView) view.findViewById(R.id.failTv_malfunction_fragment);
        mLastTipsTv = (TextView)view.findViewById(R.id.lastTipsTv_malfunction_fragment);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.malfunction_我的記錄);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
        // The adapter's onCreateViewHolder uses this cached inflater, so no row can be created
        // before initViews has run.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // Pulling down, tapping the empty text and tapping the failure text all do the same thing:
        // reload from the first page.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });

        mEmptyLinearLayout.setOnClickListener(new View.OnClickListener() {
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
    public void showAddNewMalfunctionUi() {
        MalfunctionEditor1Fragment.Builder.newAdditionInstance(getActivity()).backIfExistInstack().display();
    }

    @Override
    public void showMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(0);
        // A new adapter is needed on first display, and also when the view was recreated: the
        // field then still holds the old adapter but the new RecyclerView has none.
        if(mMemberListAdapter == null || mRecyclerView.getAdapter() == null) {
            mMemberListAdapter = new MemberListAdapter();
            mRecyclerView.setAdapter(mMemberListAdapter);
        } else {
            mMemberListAdapter.notifyDataSetChanged();
        }
        boolean showLastTipsTv = false;
        // Example: 9 records keep the tip hidden, while 10 or more show it.
        if(presenter.getMalfunctionBeanListCount() >= 10){
            showLastTipsTv = true;
        }
        SysRes.setVisibleOrGone(mLastTipsTv,showLastTipsTv);
    }

    @Override
    public void showLoadingMalfunctionListUi(boolean showLoadingPage, boolean isPullUp, boolean loadIsOk) {
        if(showLoadingPage) {
            mViewAnimator.setDisplayedChild(1);
        }
        // Stops the pull-to-refresh spinner in every case, whether or not the loading screen was
        // shown.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedMalfunctionUiAction(MalfunctionBean malfunctionBean) {
        // The detail page receives only the record id, not the bean.
        new MalfunctionDetailFragment.Builder(getActivity(),malfunctionBean.getMalfunctionId()).display();
    }

    private void initArgs() {

    }


    private void reqDatas() {

    }

    /**
     * Holds the title and time views of one row so binding does not search the view tree again.
     */
    public static class MemberVh extends RecyclerView.ViewHolder  {
        TextView mTitleTv;
        TextView mTimeTv;

        public MemberVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_malfunction_item_list);
            mTimeTv = (TextView) itemView.findViewById(R.id.time_tv_malfunction_item_list);
        }

        private static MemberVh newHolder(View itemView){
            return new MemberVh(itemView);
        }
    }

    public class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           return MemberVh.newHolder(mLayoutInflater.inflate(R.layout.feedback_item_list,parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MemberVh memberVh = (MemberVh) holder;
            // When the presenter has no bean for this position, the row is left exactly as it was
            // last bound.
            MalfunctionBean malfunctionBean = presenter.getMalfunctionBean8Position(position);
            if(malfunctionBean == null) return;
            memberVh.mTitleTv.setText(presenter.getTitleStr4List(malfunctionBean));
            String timeStr = presenter.formatTimeStr(malfunctionBean.getAddTime());
            memberVh.mTimeTv.setText(timeStr);


            memberVh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, so it stays
                    // correct after items shift. It is RecyclerView.NO_POSITION (-1) while the row
                    // is being removed.
                    presenter.selectMalfunction(memberVh.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the presenter, so notifyDataSetChanged picks up
            // whatever the presenter now holds.
            return presenter.getMalfunctionBeanListCount();
        }
    }


    //----------------- builder --------------
    public static class Builder
            extends MalfunctionFragmentBuilder<MalfunctionListFragment>
            implements Parcelable{

        public Builder(Context activity) {
            super(activity);
        }

        public Builder() {
        }

        @Override
        public MalfunctionListFragment create() {
            // No arguments are needed, so the bundle is empty.
            final MalfunctionListFragment fragment = new MalfunctionListFragment();
            final Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }


        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads nothing, which matches writeToParcel writing nothing, so a parcelled Builder comes
         * back equal to a fresh no-argument one.
         */
        protected Builder(Parcel in) {
        }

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


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {

        }
    }
}
