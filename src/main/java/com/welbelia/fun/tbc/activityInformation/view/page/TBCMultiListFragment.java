/*
 * Shows a paged list that a presenter supplies, with a ViewAnimator switching between list,
 * loading, empty and failure panels (children 0 to 3). onAttach runs argument handling,
 * onViewCreated binds views, sets up the layout manager and listeners, then asks the presenter for
 * the first page, and onResume asks it to check for a refresh. The presenter answers through the
 * TBCMultiListView methods below, and the adapter reads row count and rows from the presenter and
 * reports taps back to it. Builder creates the fragment with an empty argument Bundle and is
 * Parcelable with no fields.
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
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.tbc.activityInformation.model.bean.TBCBean;
import com.welbelia.fun.tbc.activityInformation.presenter.TBCMultiListPresenter;
import com.welbelia.fun.tbc.activityInformation.view.base.TBCBaseFragment;
import com.welbelia.fun.tbc.activityInformation.view.base.TBCFragmentBuilder;
import com.welbelia.fun.tbc.activityInformation.view.inter.TBCMultiListView;
import com.welbelia.kwah.solaria.R;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Fragment作为一个页面，承载视图，具体功能Fragment应当新建再去Implement 具体功能需要的View接口，继而由此Fragment转调Presenter去实现具体功能
 * 此类以示例方式进行具体注释，希望可以更好的去使用本框架，仅当做一个列表进行示范
 * <p/>
 */
public class TBCMultiListFragment extends TBCBaseFragment<TBCMultiListView, TBCMultiListPresenter> implements TBCMultiListView {
    /**
     * Returned by Builder.getPageTag, so the tag is just the simple class name.
     */
    public static final String PAGE_TAG = TBCMultiListFragment.class.getSimpleName();
    /**
     * 使用ButterKnife获取View对象
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Assigned by the ViewBinder on bind and nulled on unbind, so they are usable only between
     * onViewCreated and onDestroyView.
     */
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    /**
     * Set in initViews and used by the adapter to inflate rows, so it must exist before the
     * adapter is attached.
     */
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Created lazily by the first showTBCListUi and reused for later pages while the RecyclerView
     * still holds it.
     */
    private TBCListAdapter mTBCListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sample_fragment_list, container, false);
    }

    /**
     * 调用createPresenter()获取Presenter
     * 以及一些其他作用
     * 该方法需要实现
     *
     * @return
     */
    @Override
    public TBCMultiListPresenter createPresenter() {
        return new TBCMultiListPresenter(null, 0);
    }

    /**
     * 一般Fragment要通过Args传入参数，那么这个生命周期最适合放置数据处理
     * 请复制该语句块
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so argument handling here must not touch view fields.
        dataAction();
    }

    /**
     * 数据处理统一放置与次函数
     */
    void dataAction() {
        initArgs();
    }

    /**
     * 在该处进行视图初始化
     * 请复制该语句块
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields stay null until the next onViewCreated binds them again.
        ButterKnife.unbind(this);
    }

    /**
     * 视图统一处理
     */
    void uiAction() {
        // Order matters: views must be bound before initUI uses them, and the first load comes
        // last so any presenter callback finds the adapter host and listeners ready.
        findViews(getView());
        initUI();
        presenter.reLoadFirstPage();
    }

    /**
     * 每次都检测服务器上是否有更新
     */
    @Override
    public void onResume() {
        super.onResume();
        // Also runs on the first resume, just after uiAction has started the initial load.
        presenter.checkRefresh();
    }

    /**
     * 调用ButterKnife.bind获取View的实例
     *
     * @param v
     */
    private void findViews(View v) {
        ButterKnife.bind(this, v);
    }

    /**
     * UI显示细节全部在此处理
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * 进行控价生成处理，要在视图实例化之后使用
     * 精简initUI方法所用
     */
    private void initViews() {
        getToolBarManager().setTitle(R.string.sample_title);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // The manager is kept in a field because the scroll listener queries it for positions.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The colour resource is taken from the com.welbelia.pay R class, not this module's R.
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.pay.R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    /**
     * 设置监听器，进行view的behavior处理
     * 包括同一个类内要刷新控件显示的情况所导致的变更
     * ！注意：同一个数据源(List/Map/String/int/float/Bean等等)只有一个修改接口是好的(OptionApi Rule)
     */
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
                // Only downward scrolls count. Example: 5 children on screen, first visible
                // position 15, 20 items gives 5+15=20>=20, so loadNextPage is called, and every
                // further downward scroll event at the end calls it again.
                if (dy > 0 && mLinearLayoutManager.getChildCount() +
                        mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                    presenter.loadNextPage();
                }
            }
        });
        // Tapping the empty or failure text retries from the first page.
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
    public void showTBCListUi() {
        // If the RecyclerView has no adapter, as with a new view after onDestroyView, a fresh
        // adapter is attached instead of notifying the old one.
        if (mTBCListAdapter != null && mRecyclerView.getAdapter() != null) {
            mTBCListAdapter.notifyDataSetChanged();
        } else {
            mTBCListAdapter = new TBCListAdapter();
            mRecyclerView.setAdapter(mTBCListAdapter);
        }
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingTBCListUi(boolean first, boolean firstPage, boolean isEmpty) {
        // first switches to the loading panel, and the swipe spinner is stopped only for loads
        // that are not of the first page. isEmpty is not read.
        if (first) mViewAnimator.setDisplayedChild(1);
        if (!firstPage) mSwipeRefreshLayout.setRefreshing(false);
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
    public void showSelectedTBCUiAction(TBCBean select) {
        // Opens the detail page for the bean's id and waits for its result. On RESULT_OK,
        // actFromDetailPage runs on the fragment carried by the result, not on the captured this,
        // so it reaches the live instance.
        showTBCDetailPage(getActivity(), this, select.getTBCId())
                .subscribe(new Action1<Result<TBCMultiListFragment>>() {
                               @Override
                               public void call(Result<TBCMultiListFragment> fragmentResult) {
                                   if (fragmentResult.resultCode() == Activity.RESULT_OK) {
                                       fragmentResult.targetUI().actFromDetailPage();
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Failures of the result stream are only printed, and the list is
                                // left as it was.
                                throwable.printStackTrace();
                            }
                        });
    }

    private void actFromDetailPage() {
        // Returning from a detail page with RESULT_OK reloads from the first page.
        presenter.reLoadFirstPage();
    }

    private void initArgs() {

    }

    public static class TBCVh extends RecyclerView.ViewHolder{

        /**
         * Static factory, so the inflater has to be passed in, here the fragment's
         * mLayoutInflater.
         */
        private static TBCVh newHolder(LayoutInflater mLayoutInflater, ViewGroup parent) {
            View v = mLayoutInflater.inflate(R.layout.tbc_hoe_news_fragment_activity_item_list,parent,false);
            TBCVh vh = new TBCVh(v);
            return vh;
        }

        public TBCVh(View itemView) {
            super(itemView);
            // Binds any view fields the holder declares to views inside this row.
            ButterKnife.bind(this,itemView);
        }

        public void bindTo(TBCBean item) {
        }
    }

    /**
     * 临时适配器
     */
    public class TBCListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Non-static inner class, so it reads the enclosing fragment's inflater and presenter.
            return TBCVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final TBCVh mHolder = (TBCVh) holder;
            presenter.getTBCBean8Position(position);
            // The tap reads getAdapterPosition at click time rather than the bound position, so it
            // stays right if rows move after binding.
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.selectTBC(mHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count comes from the presenter each time it is asked, which is how
            // notifyDataSetChanged in showTBCListUi picks up new pages.
            return presenter.getTBCBeanListSize();
        }
    }

    /**
     * 您若要在该页面启动其他页面，请创建PageBuilder并发起启动请求
     * 请复制该语句块
     */
    public static class Builder extends TBCFragmentBuilder<TBCMultiListFragment> implements Parcelable {

        public Builder(Context ctx) {
            super(ctx);
        }

        public Builder() {
        }

        @Override
        public TBCMultiListFragment create() {
            // The Bundle is empty, and no arguments are put in it before it is set.
            TBCMultiListFragment fragment = new TBCMultiListFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return TBCMultiListFragment.PAGE_TAG;
        }

        /**
         * Reads nothing, matching writeToParcel, which writes nothing.
         */
        protected Builder(final Parcel in) {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
        }

        /**
         * Rebuilds a Builder from a Parcel through the Parcel constructor, as Parcelable requires.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(final Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(final int size) {
                return new Builder[size];
            }
        };
    }

}
