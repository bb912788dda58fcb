/*
 * Shows a paged, pull-to-refresh list of companies, and every item and count comes from the
 * presenter. At attach only argument setup runs. When the view is created, views are bound, the
 * toolbar and listeners are set up, and the first page is requested. On every resume the presenter
 * is asked whether to refresh. The presenter drives the screen through the show* callbacks, which
 * switch the ViewAnimator between child 0 (list), 1 (loading), 2 (empty) and 3 (fail). The Builder
 * makes the fragment with an empty arguments bundle and reports PAGE_TAG.
 */
package com.welbelia.fun.companyList.impl.view.page;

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

import com.welbelia.fun.companyList.impl.R;
import com.welbelia.fun.companyList.model.bean.CompanyListBean;
import com.welbelia.fun.companyList.presenter.CompanyMultiListPresenter;
import com.welbelia.fun.companyList.view.base.BiFragmentBuilder;
import com.welbelia.fun.companyList.view.base.CompanyBaseFragment;
import com.welbelia.fun.companyList.view.inter.CompanyMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;

public class CompanyMultiListFragment extends CompanyBaseFragment<CompanyMultiListView, CompanyMultiListPresenter>
        implements CompanyMultiListView {

    /**
     * Evaluates to the simple class name, and the Builder returns it from getPageTag.
     */
    public static final String PAGE_TAG = CompanyMultiListFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment machinery adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.company_fragment_list, container, false);
    }

    @Override
    public CompanyMultiListPresenter createPresenter() {
        return new CompanyMultiListPresenter();
    }

    //region data
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so no view exists yet and only non-view setup belongs on this
        // path.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }
    //endregion


    //region UI
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        // Views are looked up before initUI, which dereferences them. The first-page request comes
        // last so that any callback it causes finds the views, layout manager and inflater ready.
        findViews(getView());
        initUI();
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the one right after onViewCreated, so the presenter
        // decides whether a refresh is really needed.
        presenter.checkRefresh();
    }

    //region find view by id
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    private void findViews(View rootView) {
        // These fields stay null until onViewCreated, and every show* callback needs them set.
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.SwipeRefreshLayout_bi_company_fragment_list);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_rv_bi_company_fragment_list);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_bi_company_fragment_list);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_bi_company_fragment_list);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_bi_company_fragment_list);
    }
    //endregion


    @SuppressWarnings("ConstantConditions")
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.company_list_title)
                .showSearch(true).clickSearch(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this fragment to the container so the search page is opened from it.
                getContainerView().showSearchMultiList(getActivity(), CompanyMultiListFragment.this);
            }
        });

        // Kept in a field because the scroll listener asks it for visible positions.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // Cached for the adapter's onCreateViewHolder.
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
                // Upward scrolls (negative dy) and purely horizontal moves (zero) are ignored, so
                // paging only starts while moving down.
                if (dy <= 0) {
                    return;
                }
                // Example: 10 items, first visible position 4 and 6 children laid out give 6 + 4 =
                // 10 >= 10, so the next page is requested. The condition can stay true over
                // several scroll events, so loadNextPage may be called more than once in a row.
                if (mLinearLayoutManager.getChildCount()
                        + mLinearLayoutManager.findFirstVisibleItemPosition()
                        >= mLinearLayoutManager.getItemCount()) {
                    presenter.loadNextPage();
                }
            }
        });

        // Tapping the empty or the fail text retries from the first page.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.reLoadFirstPage();
            }
        });

        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.reLoadFirstPage();
            }
        });
    }
    //endregion


    //region Ui Action
    @Override
    public void showSampleListUi() {
        mViewAnimator.setDisplayedChild(0);

        // The adapter reads its count and items from the presenter, so a single
        // notifyDataSetChanged re-reads the whole list.
        if (mBiCompanyListAdapter != null && mRecyclerView.getAdapter() != null) {
            //主要是刷新后调用
            mBiCompanyListAdapter.notifyDataSetChanged();
        } else {
            // 第一次初始化调用
            mBiCompanyListAdapter = new BiCompanyListAdapter();
            mRecyclerView.setAdapter(mBiCompanyListAdapter);
        }
    }

    private BiCompanyListAdapter mBiCompanyListAdapter;

    //region adapter
    public class BiCompanyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return BiCompanyListVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final BiCompanyListVh viewHolder = (BiCompanyListVh) holder;
            // Items are fetched by position on each bind, and no data is cached in the holder.
            final CompanyListBean CompanyListBean
                    = presenter.getCompanyListBean8Position(position);

            viewHolder.mTitleTv.setText(CompanyListBean.getName());

            new ImageBuilder().display(viewHolder.mIv, CompanyListBean.getLogo());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time rather than capturing the bound one,
                    // because the holder may have been rebound since. It can be NO_POSITION (-1)
                    // while a removal is pending.
                    presenter.selectCompany(viewHolder.getAdapterPosition());
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count comes straight from the presenter, so the adapter never holds its own copy
            // of the list.
            return presenter.getCompanyListBeanListCount();
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class BiCompanyListVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        ImageView mIv;

        private static BiCompanyListVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // The parent is passed for layout params only; the RecyclerView attaches the row
            // itself.
            View itemView = inflater.inflate(R.layout.company_item_list, parent, false);
            return new BiCompanyListVh(itemView);
        }

        public BiCompanyListVh(View view) {
            super(view);
            mTitleTv = (TextView) view.findViewById(R.id.title_tv_bi_company_item_list);
            mIv = (ImageView) view.findViewById(R.id.icon_iv_bi_company_item_list);
        }
    }
    //endregion

    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;

    @Override
    public void showLoadingSampleListUi(boolean isFirstPage, boolean needMultipleRefreshing, boolean isNextPage) {
        // Only a first-page load replaces the content with the loading child; for later pages the
        // list stays visible.
        if (isFirstPage == true) {
            mViewAnimator.setDisplayedChild(1);
        }
        // False stops the swipe spinner and true leaves it as it is. For example, false and false
        // leaves the shown child unchanged and only stops the spinner.
        if (needMultipleRefreshing == false) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptySampleListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailSampleListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedSampleUiAction(CompanyListBean biShopListBean) {
        // Only the company id is handed to the detail page.
        long shopId = biShopListBean.getCompanyId();
        getContainerView().showCompanyDetailPage(getActivity(), this, shopId);
    }
    //endregion

    private void initArgs() {
    }


    //region provide builder
    @SuppressWarnings("WeakerAccess")
    public static class Builder extends BiFragmentBuilder<CompanyMultiListFragment> implements Parcelable {
        /**
         * The Builder(Parcel) constructor reads nothing and writeToParcel writes nothing, so a
         * parcelled Builder carries no state.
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

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }


        @Override
        public CompanyMultiListFragment create() {
            CompanyMultiListFragment fragment = new CompanyMultiListFragment();
            // An empty bundle keeps getArguments non-null for the fragment.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
    //endregion
}
