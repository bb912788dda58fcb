/*
 * Shows a paged, pull-to-refresh list of TBC activities for one module id, backed by a
 * TBCMultiListPresenter that owns the data. Views are bound and the first page requested in
 * onViewCreated; the adapter reads the item count and beans from the presenter, and scrolling down
 * to the end asks for the next page. The TBCMultiListView callbacks switch the ViewAnimator among
 * list, loading, empty and failure children, and a tapped row opens that bean as a local PDF app
 * page. The nested Parcelable Builder creates the fragment with its module id as an argument.
 */
package com.welbelia.fun.tbc.activityInformation.view.page;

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
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.tbc.activityInformation.model.bean.TBCBean;
import com.welbelia.fun.tbc.activityInformation.presenter.TBCMultiListPresenter;
import com.welbelia.fun.tbc.activityInformation.view.base.TBCActivity;
import com.welbelia.fun.tbc.activityInformation.view.base.TBCBaseFragment;
import com.welbelia.fun.tbc.activityInformation.view.base.TBCFragmentBuilder;
import com.welbelia.fun.tbc.activityInformation.view.inter.TBCMultiListView;
import com.welbelia.kwah.solaria.R;
import com.umeng.analytics.MobclickAgent;

public class TBCActivitiesListFragment extends TBCBaseFragment<TBCMultiListView, TBCMultiListPresenter> implements TBCMultiListView {
    /**
     * Bundle key for the module id; id 1 selects the current-month title and analytics page name,
     * any other value selects the forecast ones.
     */
    public static final String ARG_ModuleId = "ARG_ModuleId";

    public static final String PAGE_TAG = TBCActivitiesListFragment.class.getSimpleName();

    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created on the first showTBCListUi and reused while the RecyclerView still holds an adapter.
     */
    private TBCListAdapter mTBCListAdapter;

    /**
     * Filled by ButterKnife in findViews and nulled in onDestroyView, so these are only usable
     * between those two points.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    Button mSearchForBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tbc_hot_news_fragment_activity_list, container, false);
    }

    @Override
    public TBCMultiListPresenter createPresenter() {
        // Relies on the arguments that Builder.create sets; if the key is missing, getInt returns
        // 0, which selects the forecast titles.
        int nModuleId = getArguments().getInt(ARG_ModuleId);
        return new TBCMultiListPresenter("ActivityPreview", nModuleId);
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
        // Runs after the view exists so ButterKnife can find the views before initUI and the first
        // load use them.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so callbacks that arrive after this point find no views.
        ButterKnife.unbind(this);
    }

    void uiAction() {
        findViews(getView());

        initUI();

        // Runs for every new view, so a fragment whose view is recreated, for example on return
        // from the back stack, fetches the first page again.
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.checkRefresh();

        // Page start/end and resume/pause analytics calls are paired across onResume and onPause
        // under the same module-dependent page name.
        MobclickAgent.onPageStart(getMobPageTitle());
        MobclickAgent.onResume(getActivity());
    }

    private String getMobPageTitle() {
        return getArguments().getInt(ARG_ModuleId) == 1 ? "本月活動" : "活動預告";
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(getMobPageTitle());
        MobclickAgent.onPause(getActivity());
    }

    private void findViews(View frMainView) {
        ButterKnife.bind(this, frMainView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        String strTitle = getArguments().getInt(ARG_ModuleId) == 1 ? getString(R.string.tbc_hot_news_detail_fragment_current) : getString(R.string.tbc_hot_news_detail_fragment_forecast);
        getToolBarManager().setTitle(strTitle);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.pay.R.color.colorAccent);
        // Kept for the adapter, whose onCreateViewHolder inflates rows with it.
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
                // Only downward scrolls count, so a dy of zero or less never requests more.
                if (dy > 0) {
                    // load the next page once the last item comes into view
                    if (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                        // Example: with 10 items, 4 children laid out and the first visible at
                        // position 6, 4 + 6 = 10 >= 10 triggers a load; each further downward
                        // scroll event at the end calls this again.
                        presenter.loadNextPage();
                    }
                }
            }
        });

        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the failure text retries from the first page.
                presenter.reLoadFirstPage();
            }
        });

        mSearchForBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TBCActivity.startTBCActivitiesToSearchListPage(getActivity(), TBCActivitiesListFragment.this);
            }
        });
    }

    @Override
    public void showTBCListUi() {
        // After the view is recreated the new RecyclerView has no adapter, so a fresh one is set
        // instead of notifying the old one.
        if (mTBCListAdapter != null && mRecyclerView.getAdapter() != null) {
            mTBCListAdapter.notifyDataSetChanged();
        } else {
            mTBCListAdapter = new TBCListAdapter();
            mRecyclerView.setAdapter(mTBCListAdapter);
        }

        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingTBCListUi(boolean isNeedShowLoadingUi, boolean isNeedShowSwipeRefreshLayout, boolean isFirstPage) {
        // A true isNeedShowLoadingUi switches to the loading child (1); a false
        // isNeedShowSwipeRefreshLayout stops the spinner, while true leaves the spinner as it is.
        if (isNeedShowLoadingUi) mViewAnimator.setDisplayedChild(1);
        if (!isNeedShowSwipeRefreshLayout)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyTBCListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailTBCListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedTBCUiAction(TBCBean tbcBean) {
        // Opens the bean's image URL, titled with its name, as a local PDF page through the host
        // container's page starter.
        getContainerView().getAppPageStarterPresenter().startAppPage(AppPageUrls.Common.Pdf.newAppLocalInstance(tbcBean.getName(), tbcBean.getImageURL()));
    }

    private void initArgs() {
    }

    private void actFromDetailPage() {
        presenter.reLoadFirstPage();
    }

    /**
     * Holds no data of its own: the count and the items come from the presenter, so the
     * presenter's list must already hold the new data when showTBCListUi notifies.
     */
    public class TBCListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TBCVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final TBCVh vh = (TBCVh) holder;
            final TBCBean tbcBean8Position = presenter.getTBCBean8Position(position);
            vh.mTitleTv.setText(
                    tbcBean8Position.getName()
            );

            // A new listener is set on each bind; it reads getAdapterPosition at click time, so a
            // click still maps to the right bean after items shift without a rebind.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.selectTBC(vh.getAdapterPosition());
                }
            });
        }


        @Override
        public int getItemCount() {
            return presenter.getTBCBeanListSize();
        }

    }

    public static class TBCVh extends RecyclerView.ViewHolder {

        TextView mTitleTv;

        private static TBCVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            // Inflated against the parent for layout params but not attached, because the
            // RecyclerView adds the row itself.
            View itemView = layoutInflater.inflate(R.layout.tbc_hoe_news_fragment_activity_item_list, parent, false);
            TBCVh vh = new TBCVh(itemView);
            return vh;
        }

        public TBCVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindTo(TBCBean tbcBean) {
        }
    }

    /**
     * Parcelable so the builder can be saved and recreated; only the module id is written, and the
     * Parcel constructor goes through the base constructor that takes no Context.
     */
    public static class Builder extends TBCFragmentBuilder<TBCActivitiesListFragment> implements Parcelable {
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
        private int mModuleId;

        public Builder(Context context, int nModuleId) {
            super(context);
            mModuleId = nModuleId;
        }

        @Override
        public TBCActivitiesListFragment create() {
            TBCActivitiesListFragment instance = new TBCActivitiesListFragment();
            Bundle args = new Bundle();
            // Read back by createPresenter, initViews and getMobPageTitle.
            args.putInt(ARG_ModuleId, mModuleId);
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
            // Writes only the module id, which the Parcel constructor must read back in the same
            // order.
            dest.writeInt(mModuleId);
        }

        protected Builder(Parcel in) {
            this.mModuleId = in.readInt();
        }
    }
}
