/*
 * Shows a paged list of announcements for one announcement class, with pull-to-refresh, load-more
 * on scroll, a shared empty/failure state and a tap that opens a detail page. The Builder puts the
 * class name, id and type into the fragment arguments, and createPresenter, onAttach and
 * showAnnounceDetailPage read them back. The presenter owns the list data: it calls back the view
 * methods below to switch the ViewAnimator child, and the adapter asks it for the count and for
 * each bean. A tracking presenter is attached in onAttach, which sends an enter event, and is
 * detached in onDetach.
 */
package com.welbelia.fun.oldAnnounce.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.AnnounceModule.model.bean.AnnounceItemListBean;
import com.welbelia.AnnounceModule.presenter.AnnounceItemListPresenter;
import com.welbelia.AnnounceModule.view.inter.AnnounceItemListView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.oldAnnounce.R;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.userDataTracker.presenter.EstateInfoGAPresenter;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.widget.recyclerView.DividerItemDecoration;
import com.github.captain_miao.recyclerviewutils.EndlessRecyclerOnScrollListener;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 公告內文列表
 */

public class AnnounceItemListFragment extends AnnounceBaseFragment<AnnounceItemListView, AnnounceItemListPresenter> implements AnnounceItemListView<UserInterface> {

    /**
     * Gathers the class name, id and type so create() can store them under the ANNOUNCE_CLASS_*
     * keys; a fragment built any other way has no arguments and the getArguments() reads in this
     * class would fail.
     */
    public static class Builder extends AnnounceFragmentBuilder<AnnounceItemListFragment> {
        private long noticeClassId;
        private String noticeClassName;
        private int Type;

        public Builder(Context context, String noticeClassName, long noticeClassId, int Type) {
            super(context);
            this.noticeClassId = noticeClassId;
            this.noticeClassName = noticeClassName;
            this.Type = Type;
        }

        @Override
        public String getPageTag() {
            // Returns the outer PAGE_TAG, the simple class name "AnnounceItemListFragment".
            return PAGE_TAG;
        }

        @Override
        public AnnounceItemListFragment create() {
            AnnounceItemListFragment fragment = new AnnounceItemListFragment();

            Bundle args = new Bundle();
            args.putString(ANNOUNCE_CLASS_NAME, noticeClassName);
            args.putLong(ANNOUNCE_CLASS_ID, noticeClassId);
            args.putInt(ANNOUNCE_CLASS_Type, Type);
            fragment.setArguments(args);

            return fragment;
        }
    }

    public static final String PAGE_TAG = AnnounceItemListFragment.class.getSimpleName();
    /**
     * Bundle keys shared by Builder.create and every getArguments() read here; if a key string
     * changes on one side only, getLong/getInt fall back to 0 and getString to null.
     */
    public static final String ANNOUNCE_CLASS_ID = "announce_class_id";
    public static final String ANNOUNCE_CLASS_Type = "announce_class_Type";
    public static final String ANNOUNCE_CLASS_NAME = "notice_class_name";
    private String mNoticeClassName;
    /**
     * Created and attached in onAttach, detached in onDetach, so it lives for the whole attached
     * period.
     */
    private EstateInfoGAPresenter mEstateInfoGAPresenter;



    /**
     * 自訂義的 adapter
     */
    private AnnounceItemListAdapter mAnnounceItemListAdapter;


    @BindView(R.id.SwipeRefreshLayout_announce_fragment_item_list)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.announce_list_rv_announce_fragment_item_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.mViewAnimator_announce_fragment_item_list)
    ViewAnimator mViewAnimator;
    @BindView(R.id.empty_ll_announce_fragment_item_list)
    LinearLayout mEmptyLinearLayout;

    /**
     * Assigned in setOnInteractListener; the refresh and empty-area handlers call restoreStatus on
     * it so load-more can fire again after the first page is reloaded.
     */
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    /**
     * Builds the presenter from the class id and type in the arguments; each page request the
     * presenter makes is for this one class.
     */
    @Override
    public AnnounceItemListPresenter createPresenter() {
        long ANNOUNCE_CLASS_ID_arg = getArguments().getLong(ANNOUNCE_CLASS_ID);
        int ANNOUNCE_CLASS_Type_arg = getArguments().getInt(ANNOUNCE_CLASS_Type);
        return new AnnounceItemListPresenter(ANNOUNCE_CLASS_ID_arg,ANNOUNCE_CLASS_Type_arg);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reads the class name into mNoticeClassName here, before onViewCreated, because initViews
        // uses it as the toolbar title.
        dataAction();
        mEstateInfoGAPresenter = new EstateInfoGAPresenter(AnnounceMvpModule.getInstance().getEstateCode());
        mEstateInfoGAPresenter.attachView(this);

        long noticeClassID = getArguments().getLong(ANNOUNCE_CLASS_ID);
        String noticeClassName = getArguments().getString(ANNOUNCE_CLASS_NAME);
        // The class id is sent as its decimal string, e.g. 42 becomes "42", together with the
        // class name.
        mEstateInfoGAPresenter.sendEstateInfoTracker_Itemlist_Enter(String.valueOf(noticeClassID),noticeClassName);


    }

    private void dataAction() {
        initArgs();
    }

    private void initArgs() {
        mNoticeClassName = getArguments().getString(ANNOUNCE_CLASS_NAME);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mEstateInfoGAPresenter.detachView(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.announce_fragment_item_list, container, false);
        // Binds the four @BindView fields; findViews later assigns the same fields again by id
        // from getView().
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the first load so the layout manager, the listeners and the scroll
        // listener exist when the presenter reports back.
        uiAction();

        // 進頁面時先強制去抓取第一頁資料
        presenter.reLoadFirstPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void uiAction() {
        initUI();
    }

    /**
     * Order matters: initViews sets the LinearLayoutManager that setOnInteractListener then casts
     * back from getLayoutManager().
     */
    private void initUI() {
        findViews(getView());
        initViews();
        setOnInteractListener();
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_announce_fragment_item_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.announce_list_rv_announce_fragment_item_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.mViewAnimator_announce_fragment_item_list);
        mEmptyLinearLayout = (LinearLayout) view.findViewById(R.id.empty_ll_announce_fragment_item_list);
    }

    private void initViews() {
        // The toolbar title is set only when the base fragment provides a toolbar manager.
        if (getToolBarManager() != null) {
            getToolBarManager()
                    .init()
                    .setTitle(mNoticeClassName);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);

    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads page one and then resets the endless listener's state; the listener is
                // assigned further down in this method, before any refresh gesture can reach this
                // callback.
                presenter.reLoadFirstPage();
                mEndlessRecyclerOnScrollListener.restoreStatus();
            }
        });

        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // The page number passed in is not used; which page comes next is left to
        // presenter.loadNextPage().
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // 當到達底下時會進來這裡
                presenter.loadNextPage();
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        // Tapping the empty area retries in the same way as a pull-to-refresh.
        mEmptyLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                presenter.reLoadFirstPage();
                mEndlessRecyclerOnScrollListener.restoreStatus();
            }
        });
    }




    @Override
    public void updateAnnounceItemListUi() {
        // Child 0 holds the list, child 1 the loading view and child 2 the state shown on empty or
        // failure.
        mViewAnimator.setDisplayedChild(0);

        // 更新 recyclerView 內容
        if (mAnnounceItemListAdapter == null) {
            // The adapter keeps no data of its own, so it is created on the first result and only
            // told to refresh on later ones.
            mAnnounceItemListAdapter = new AnnounceItemListAdapter();
            mRecyclerView.setAdapter(mAnnounceItemListAdapter);
        } else {
            mAnnounceItemListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showEmptyAnnounceItemListUi() {
        // Empty and failure share child 2.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showLoadingAnnounceItemListUi(boolean showPageLoading, boolean isLoadMore, boolean isFromRefresh) {
        // showPageLoading switches to the loading child; whenever the call is not for a load-more,
        // the swipe spinner is stopped.
        if (showPageLoading) {
            mViewAnimator.setDisplayedChild(1);
        }

        if (!isLoadMore) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showFailAnnounceItemListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * 離開該頁時，請 presenter 清空快取資料
     */
    @Override
    public boolean onBackPressed() {
        // Clears the presenter's cached list before the base class handles the back press.
        presenter.clearCache();
        return super.onBackPressed();
    }

    // =========================
    // = Recycler View Adapter =
    // =========================
    /**
     * 負責控制 announce_item_list_item.xml 的 adapter
     */
    public class AnnounceItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Each row inflates announce_item_list_item and is wrapped in an AnnounceItemListHolder,
         * the type onBindViewHolder casts to.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.announce_item_list_item, parent, false);
            return AnnounceItemListHolder.newHolder(parent.getContext(), view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AnnounceItemListHolder row = (AnnounceItemListHolder) holder;
            // Reads the bean for this position straight from the presenter, the single source for
            // the list.
            AnnounceItemListBean bean = presenter.getAnnounceItemListBean(position);
            row.bindTo(position,bean);
            row.bindListener(new ItemListClickListener() {
                @Override public void onClick(int adapterPosition) {
                    // 點擊後進入公告內文明細
                    AnnounceItemListBean bean = presenter.getAnnounceItemListBean(adapterPosition);
                    showAnnounceDetailPage(bean);

                }
            });
        }

        @Override
        public int getItemCount() {
            // Mirrors the presenter's list size, so notifyDataSetChanged in
            // updateAnnounceItemListUi picks up any change the presenter made.
            return presenter.getAnnounceItemListCount();
        }
    }

    /**
     * 控制 ItemListAdapter 內每個 row 的 UI
     */
    public static class AnnounceItemListHolder  extends RecyclerView.ViewHolder {

        /**
         * Kept for formatting the release date and for resolving the row's background colour.
         */
        private Context mContext;

        TextView mEstateTitleName;
        TextView mReleaseDate;

        public AnnounceItemListHolder(Context context,View itemView) {
            super(itemView);
            this.mContext = context;
            mEstateTitleName = (TextView) itemView.findViewById(R.id.tv_estateinfo_title);
            mReleaseDate = (TextView) itemView.findViewById(R.id.tv_release_date);
        }

        private static AnnounceItemListHolder newHolder(Context context, View view) {
            return new AnnounceItemListHolder(context,view);
        }

        public void bindTo(int position, AnnounceItemListBean bean) {
            mEstateTitleName.setText(bean.getTitle());

            // The date text is produced by Helper_Date from the bean's publish date and the
            // context.
            mReleaseDate.setText(Helper_Date.generateTimeTip4Style_of_time_004(mContext,bean.getPubDate()));
            // Even positions use the platform white resource and odd positions the module's
            // R.color.white.
            int backgroundResId = (position % 2 == 0) ? android.R.color.white : R.color.white;
            itemView.setBackgroundColor(mContext.getResources().getColor(backgroundResId));
        }


        private void bindListener(final ItemListClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Passes the position the adapter reports at click time rather than the
                    // position given at bind time.
                    listener.onClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Lets the adapter learn which row was tapped without the static holder holding a reference to
     * the fragment.
     */
    public interface ItemListClickListener {
        void onClick(int adapterPosition);
    }

    private void showAnnounceDetailPage(AnnounceItemListBean bean) {
        // A null bean is ignored, so a tap on a position with no bean opens nothing.
        if (bean != null) {
            long ID = bean.getNoticeId();
            // The detail page receives the notice id, the class type from the arguments and the
            // source label "Itemlist".
            int Type = getArguments().getInt(ANNOUNCE_CLASS_Type);
            getContainerView()
                    .showAnnounceDetailPage(getActivity(), this, "Itemlist", ID, Type)
                    .subscribe(new Action1<Result<AnnounceItemListFragment>>() {
                        // The result from the detail page is not used; an error from the call is
                        // only printed.
                        @Override public void call(Result<AnnounceItemListFragment> fragmentResult) {

                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });

        }
    }
}
