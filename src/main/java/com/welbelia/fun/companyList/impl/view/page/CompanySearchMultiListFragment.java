/*
 * Searches companies by keyword and shows the results as a paged, pull-to-refresh list, and items
 * and count always come from the presenter. When the view is created, views are bound and
 * listeners set up, but no load starts until the search button is pressed with a non-blank
 * keyword. That keyword is stored in the presenter before the first page is reloaded. Swipe
 * refresh, the empty and fail texts, and paging all reuse the stored keyword. The show* callbacks
 * switch the ViewAnimator between child 0 (results), 1 (loading), 2 (empty) and 3 (fail), and they
 * show or hide the result title. The Builder makes the fragment with an empty arguments bundle.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.companyList.impl.R;
import com.welbelia.fun.companyList.model.bean.CompanyListBean;
import com.welbelia.fun.companyList.presenter.CompanySearchMultiListPresenter;
import com.welbelia.fun.companyList.view.base.BiFragmentBuilder;
import com.welbelia.fun.companyList.view.base.CompanyBaseFragment;
import com.welbelia.fun.companyList.view.inter.CompanySearchMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

public class CompanySearchMultiListFragment extends CompanyBaseFragment<CompanySearchMultiListView, CompanySearchMultiListPresenter>
        implements CompanySearchMultiListView {

    /**
     * Evaluates to the simple class name, and the Builder returns it from getPageTag.
     */
    public static final String PAGE_TAG = CompanySearchMultiListFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.company_search_fragment_list, container, false);
    }

    @Override
    public CompanySearchMultiListPresenter createPresenter() {
        return new CompanySearchMultiListPresenter();
    }

    //region data
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so only non-view setup belongs here.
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
        findViews(getView());
        // No load request is made here; the first request comes from the search button.
        initUI();
    }

    //region find view by id
    EditText mSearchEt;
    Button mSearchBtn;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    TextView mSearchResultTitleTv;

    private void findViews(View rootView) {
        // These fields stay null until onViewCreated, and the show* callbacks need them set.
        mSearchResultTitleTv = (TextView) rootView.findViewById(R.id.bi_company_search_result_title_tv);
        mSearchEt = (EditText) rootView.findViewById(R.id.rc_shop_search_multi_list_search_et);
        mSearchBtn = (Button) rootView.findViewById(R.id.rc_shop_search_multi_list_search_btn);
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
        // Sets only the title; unlike the list page, no search action is added to the toolbar.
        getToolBarManager().setTitle(getString(R.string.company_search));

        // Kept in a field because the scroll listener asks it for visible positions.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);


        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // Cached for the adapter's onCreateViewHolder.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed before the check, so input of only spaces counts as empty:
                // the user gets a message and no request is sent.
                String keywork = mSearchEt.getText().toString().trim();
                if (TextUtils.isEmpty(keywork)) {
                    showInfo(getString(R.string.company_Please_input_search_keyword));
                } else {
                    // The keyword is stored first so it is in place when the reload starts, and
                    // later refresh and paging calls reuse it.
                    presenter.setKeyword(keywork);
                    presenter.reLoadFirstPage();
                    // Hides the soft keyboard only after a valid search has been started.
                    SysRes.showSoftInputOrNot(mSearchEt, false);
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads with whatever keyword the presenter already holds.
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
                // Example: 20 items, first visible position 12 and 8 children give 8 + 12 = 20 >=
                // 20, so the next page is requested. This can fire on several consecutive scroll
                // events.
                if (mLinearLayoutManager.getChildCount()
                        + mLinearLayoutManager.findFirstVisibleItemPosition()
                        >= mLinearLayoutManager.getItemCount()) {
                    presenter.loadNextPage();
                }
            }
        });

        // Tapping the empty or the fail text retries the first page with the stored keyword.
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
    public void showSearchListUi() {
        mViewAnimator.setDisplayedChild(0);
        // The result title appears only together with the results; each loading callback hides it
        // again.
        mSearchResultTitleTv.setVisibility(View.VISIBLE);

        // The count and items come from the presenter, so notifyDataSetChanged re-reads the whole
        // result list.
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
            // The bean is fetched by position on every bind, and no data is cached in the holder.
            final CompanyListBean biShopListBean
                    = presenter.getCompanyListBean8Position(position);

            viewHolder.mTitleTv.setText(biShopListBean.getName());

            new ImageBuilder().display(viewHolder.mIv, biShopListBean.getLogo());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time rather than capturing the bound one,
                    // because the holder may have been rebound. It can be NO_POSITION (-1) during
                    // a pending removal.
                    presenter.selectCompany(viewHolder.getAdapterPosition());
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count comes straight from the presenter, so the adapter holds no list of its
            // own.
            return presenter.getCompanyListBeanListCount();
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class BiCompanyListVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        ImageView mIv;

        private static BiCompanyListVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Uses the search row layout, which differs from the plain list row; the parent
            // supplies layout params only.
            View itemView = inflater.inflate(R.layout.company_search_item_list, parent, false);
            return new BiCompanyListVh(itemView);
        }

        public BiCompanyListVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_bi_company_search_item_list);
            mIv = (ImageView) itemView.findViewById(R.id.icon_iv_bi_company_search_item_list);
        }
    }
    //endregion

    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;

    @Override
    public void showLoadingSearchListUi(boolean isFirstPage, boolean needMultipleRefreshing, boolean isNextPage) {
        // Hidden on every loading callback, including next-page loads, so the title stays gone
        // until showSearchListUi runs again.
        mSearchResultTitleTv.setVisibility(View.GONE);
        // Only a first-page load swaps in the loading child; for later pages the current results
        // stay on screen.
        if (isFirstPage == true) {
            mViewAnimator.setDisplayedChild(1);
        }
        // False stops the swipe spinner and true leaves it running.
        if (needMultipleRefreshing == false) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptySearchListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailSearchListUi() {
        mViewAnimator.setDisplayedChild(3);
    }
    //endregion

    @Override
    public void showSelectedSearchUiAction(CompanyListBean biShopListBean) {
        // Only the company id is passed on to the detail page.
        long shopId = biShopListBean.getCompanyId();
        getContainerView().showCompanyDetailPage(getActivity(), this, shopId);
    }

    //region provide builder
    @SuppressWarnings("WeakerAccess")
    public static class Builder extends BiFragmentBuilder<CompanySearchMultiListFragment> implements Parcelable {
        /**
         * The Builder(Parcel) constructor reads nothing and writeToParcel writes nothing, so the
         * Builder carries no state through a parcel.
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
        public CompanySearchMultiListFragment create() {
            CompanySearchMultiListFragment fragment = new CompanySearchMultiListFragment();
            // An empty bundle keeps getArguments non-null.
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

    private void initArgs() {
    }
    //endregion
}
