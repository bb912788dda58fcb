/*
 * Shows a paged list of repair reports with pull-to-refresh, while the list data lives in
 * MalfunctionMultiListPresenter and the fragment only draws it and passes events on. The nested
 * Builder puts a RepairReqStateBean and a role id into the fragment arguments, and createPresenter
 * reads them back to build the presenter. Once the view exists, views are looked up and wired,
 * then the first page is requested. Swiping, scrolling to the bottom and tapping the empty or
 * failure text all call the presenter, which answers through the show...Ui methods that switch the
 * ViewAnimator page. The adapter asks the presenter for the count and for each bean by position,
 * and a tapped row is sent by its status to one of two detail fragments.
 */
package com.welbelia.fun.reportRepair.impl.view.page;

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

import com.welbelia.fun.reportRepair.impl.R;
import com.welbelia.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.fun.reportRepair.malfunction.presenter.MalfunctionMultiListPresenter;
import com.welbelia.fun.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionMultiListView;
import com.welbelia.fun.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.utils.helper.Helper_Address;
import com.umeng.analytics.MobclickAgent;

public class MalfunctionMultiListFragment extends MalfunctionBaseFragment<MalfunctionMultiListView, MalfunctionMultiListPresenter> implements MalfunctionMultiListView {

    /**
     * Simple class name, which Builder.getPageTag returns as this page's tag.
     */
    public static final String PAGE_TAG = MalfunctionMultiListFragment.class.getSimpleName();

    /**
     * Null until the first showMalfunctionListUi call creates it; reused after that.
     */
    private MalfunctionListAdapter mMalfunctionListAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    /**
     * Kept as a field because the scroll listener needs its child count and first visible position
     * to tell when the list end is reached.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set in initViews and used by the adapter to inflate rows, so rows can only be created after
     * initUI has run.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Must run before initUI, because every setup and listener step there uses these fields; an id
     * missing from the layout would leave its field null.
     */
    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_repairRequest_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_repairRequest_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_repairRequest_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_repairRequest_fragment_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_repairRequest_fragment_list);
    }

//    ---------------------------------------------------------数据Action---------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.repair_request_fragment_list, container, false);
        return view;
    }

    @Override
    public MalfunctionMultiListPresenter createPresenter() {

        // Precondition: the fragment must be built through Builder.create, or getArguments returns
        // null and this line throws; the keys are the ones Builder writes.
        RepairReqStateBean stateBean = (RepairReqStateBean) getArguments().getSerializable(Builder.ARG_StateBean);
        final String roleId = getArguments().getString(Builder.ARG_RoleID);

        return new MalfunctionMultiListPresenter(stateBean, roleId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs before any view exists, so the data step here must not touch view fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

//    ---------------------------------------------------------视图Action---------------------------------------------------------

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // View setup runs here rather than in onCreateView so that the fields are bound to the
        // view the fragment manager actually attached.
        uiAction();
    }

    void uiAction() {
        // At this point getView() already returns the view inflated in onCreateView.
        findViews(getView());

        initUI();

        // Requested last, so that the layout manager and all listeners exist before the presenter
        // starts calling the show...Ui methods.
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Called on every return to the foreground, including the first resume right after the
        // initial load; the presenter decides whether a reload is needed.
        presenter.checkRefresh();

        // The page name must match the one in onPause so the analytics agent can pair the start
        // and end of the same page.
        MobclickAgent.onPageStart("Repair Report - History List");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("Repair Report - History List");
        MobclickAgent.onPause(getActivity());
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarView().setTitle(getString(R.string.repair_list_title));
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        //        """"""""""""""""""""""""""""""""""" [ mSwipeRefreshLayout ] Start  """"""""""""""""""""""""""""""""""""
        //        刷新事件
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe always restarts from the first page instead of appending.
                presenter.reLoadFirstPage();
            }
        });
        //        """"""""""""""""""""""""""""""""""" [ mSwipeRefreshLayout ] End  """"""""""""""""""""""""""""""""""""


        //        """"""""""""""""""""""""""""""""""" [ mRecyclerView ] Start  """"""""""""""""""""""""""""""""""""
        //        滚动事件
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Loads more on downward scrolls once the last item is on screen. For example, 5
            // children shown, first visible position 15 and 20 items gives 5 + 15 >= 20, so
            // loadNextPage is called. dy > 0 keeps upward scrolls and events with no vertical
            // movement from firing it, but it can fire again on each further scroll step at the
            // bottom.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //判断是否滚到底部，并且是向下滚动
                if (dy > 0 && mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                    //加载更多
                    presenter.loadNextPage();
                }
            }
        });
        //        """"""""""""""""""""""""""""""""""" [ mRecyclerView ] End  """"""""""""""""""""""""""""""""""""


        //        """"""""""""""""""""""""""""""""""" [ mEmptyTv ] Start  """"""""""""""""""""""""""""""""""""
        //        通过界面按钮重新加载第一页
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            // The empty text doubles as a retry button and reloads the first page.
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
            }
        });
        //        """"""""""""""""""""""""""""""""""" [ mEmptyTv ] End  """"""""""""""""""""""""""""""""""""


        //        """"""""""""""""""""""""""""""""""" [ mFailTv ] Start  """"""""""""""""""""""""""""""""""""
        //        通过界面按钮重新加载第一页
        mFailTv.setOnClickListener(new View.OnClickListener() {
            // The failure text works the same way as the empty text: a tap reloads the first page.
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
            }
        });
        //        """"""""""""""""""""""""""""""""""" [ mFailTv ] End  """"""""""""""""""""""""""""""""""""
    }

    private void initArgs() {

    }

//    ---------------------------------------------------------视图状态---------------------------------------------------------

    @Override
    public void showMalfunctionListUi() {
        // Child 0 of the ViewAnimator holds the list, and the other show methods pick children 1
        // to 3 for loading, empty and failure, so the child order in the layout must match.
        mViewAnimator.setDisplayedChild(0);

        // Both checks are needed so that a RecyclerView without an adapter gets one; otherwise the
        // existing adapter just re-reads everything from the presenter, which owns the data.
        if (mMalfunctionListAdapter != null && mRecyclerView.getAdapter() != null) {
            mMalfunctionListAdapter.notifyDataSetChanged();
        } else {
            mMalfunctionListAdapter = new MalfunctionListAdapter();
            mRecyclerView.setAdapter(mMalfunctionListAdapter);
        }
    }

    @Override
    public void showLoadingMalfunctionListUi(boolean showLoadingView, boolean isRefreshing, boolean cacheReturn) {
        // The two flags act separately: the loading page appears only when asked for, and the
        // swipe spinner is stopped whenever isRefreshing is false but is never started here.
        if (showLoadingView) {
            //        使用"Loading..."界面覆盖默认界面
            mViewAnimator.setDisplayedChild(1);
        }

        if (!isRefreshing) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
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
//      根据维修报修订单状态跳转到相应的页面
        switch (malfunctionBean.getStatus()) {
//          待确认
            case "6":
//          已确认
            case "7":
                // Statuses "6" and "7" fall through to the same state-detail page, and every other
                // status, including unlisted ones, opens the general details page. A null status
                // makes the string switch throw NullPointerException.
                new MalfunctionDetailStateFragment.Builder(getActivity(), malfunctionBean.getMalfunctionId()).display();
                break;
            default:
                new MalfunctionDetailsFragment.Builder(getActivity(), malfunctionBean.getMalfunctionId()).display();
                break;
        }
    }

    //    ---------------------------------------------------------数据连接---------------------------------------------------------

    public static class MalfunctionVh extends RecyclerView.ViewHolder {

        TextView mAddTimeTv;
        TextView mNoTv;
        TextView mTypeTv;
        TextView mPropertyTv;
        TextView mStateTv;

        /**
         * attachToRoot is false because RecyclerView attaches the row itself.
         */
        private static MalfunctionVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.repair_request_item_list, parent, false);
            final MalfunctionVh vh = new MalfunctionVh(itemView);

            return vh;
        }


        /**
         * Looks up the row's text views once, so binding does not search the view tree each time.
         */
        public MalfunctionVh(View itemView) {
            super(itemView);

            mAddTimeTv = itemView.findViewById(R.id.addTimeTv_repairRequest_item_list);
            mNoTv = itemView.findViewById(R.id.NoTv_repairRequest_item_list);
            mTypeTv = itemView.findViewById(R.id.ReportingTypeTv_repairRequest_item_list);
            mPropertyTv = itemView.findViewById(R.id.ReportingPropertyTv_repairRequest_item_list);
            mStateTv = itemView.findViewById(R.id.stateTv_repairRequest_item_list);
        }

    }


//    ---------------------------------------------------------Adapter---------------------------------------------------------

    public class MalfunctionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Depends on mLayoutInflater from initViews; the adapter is only created in
            // showMalfunctionListUi, so by then it is set.
            return MalfunctionVh.newHolder(mLayoutInflater, parent);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MalfunctionVh lHolder = (MalfunctionVh) holder;
            // The bean is fetched from the presenter by position on every bind, and the adapter
            // keeps no copy of the data.
            final MalfunctionBean bean = presenter.getMalfunctionBean8Position(position);

            // Day, month and four-digit year, then two spaces, then 24-hour time.
            lHolder.mAddTimeTv.setText(bean.getAddTime().toString("dd/MM/yyyy  HH:mm"));
            lHolder.mNoTv.setText(bean.getMalfunctionNo());
            // Type name and class name are joined by space, dash, space.
            lHolder.mTypeTv.setText(bean.getMalfunctionTypeName() + " - " + bean.getMalfunctionClassName());

            // Building, floor and unit are combined into one address line by the helper.
            String address = Helper_Address.getAddressFormatString(getActivity(), bean.getBuilding(), bean.getFloor(), bean.getUnit());
            lHolder.mPropertyTv.setText(address);
//        设置报修状态的显示
            switch (bean.getStatus()) {
//        ---------------------------------------------------------取消---------------------------------------------------------
                case "0":
                    // Each status code picks a label and a colour resource. Codes 1 and 2 share
                    // one label and 3 to 5 share another, codes 1 through 6 all use the submitted
                    // colour, and codes outside "0" to "7" match no case.
                    lHolder.mStateTv.setText(R.string.repair_history_cancelled);
                    lHolder.mStateTv.setTextColor(getResources().getColor(R.color.malfunction_multi_list_item_cancelled));
                    break;
//        ---------------------------------------------------------已提交---------------------------------------------------------
                case "1":
                case "2":
                    lHolder.mStateTv.setText(R.string.repair_history_submitted);
                    lHolder.mStateTv.setTextColor(getResources().getColor(R.color.malfunction_multi_list_item_submitted));
                    break;
//        ---------------------------------------------------------处理中---------------------------------------------------------
                case "3":
                case "4":
                case "5":
                    lHolder.mStateTv.setText(R.string.repair_history_processing);
                    lHolder.mStateTv.setTextColor(getResources().getColor(R.color.malfunction_multi_list_item_submitted));
                    break;
//        ---------------------------------------------------------待确认---------------------------------------------------------
                case "6":
                    lHolder.mStateTv.setText(R.string.repair_history_waiting_for_review);
                    lHolder.mStateTv.setTextColor(getResources().getColor(R.color.malfunction_multi_list_item_submitted));
                    break;
//        ---------------------------------------------------------已确认---------------------------------------------------------
                case "7":
                    lHolder.mStateTv.setText(R.string.repair_history_completed);
                    lHolder.mStateTv.setTextColor(getResources().getColor(R.color.malfunction_multi_list_item_completed));
                    break;
            }

            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it stays right after items move; RecyclerView gives NO_POSITION (-1) for
                    // a row that has been removed.
                    presenter.selectMalfunction(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so notifyDataSetChanged shows whatever the
            // presenter holds at that moment.
            return presenter.getMalfunctionBeanListCount();
        }

    }

//    ---------------------------------------------------------构造器---------------------------------------------------------

    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionMultiListFragment> implements Parcelable {

        /**
         * createPresenter reads the arguments back with these same keys.
         */
        public static final String ARG_StateBean = "ARG_StateBean";
        public static final String ARG_RoleID = "ARG_RoleID";
        private RepairReqStateBean mStateBean;
        private String mRoleId;

        /**
         * The context goes to the base builder; the state bean and role id are kept until create.
         */
        public Builder(Context context, RepairReqStateBean stateBean, String roleId) {
            super(context);
            mStateBean = stateBean;
            mRoleId = roleId;
        }

        @Override
        public MalfunctionMultiListFragment create() {
            // The values go into the arguments Bundle rather than into fields, so the framework
            // restores them when it recreates the fragment and createPresenter can still read
            // them.
            MalfunctionMultiListFragment pageFragment = new MalfunctionMultiListFragment();

            Bundle args = new Bundle();
            args.putSerializable(ARG_StateBean, mStateBean);
            args.putString(ARG_RoleID, mRoleId);
            pageFragment.setArguments(args);
            
            return pageFragment;
        }

        @Override
        public String getPageTag() {
            // Uses the same tag as the fragment class.
            return PAGE_TAG;
        }


        protected Builder(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        /**
         * The Parcelable contract requires this static field, which the platform uses to rebuild
         * Builder instances and arrays from a Parcel.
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
