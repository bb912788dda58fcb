/*
 * Shows a paged list of registration records in a RecyclerView, with the presenter owning the data
 * and this fragment owning only the views. onCreateView binds the view fields, and onViewCreated
 * creates and attaches the presenter, wires the UI and requests the first page. The presenter then
 * calls back through the view methods, which switch a ViewAnimator between list, loading, empty
 * and fail children. The adapter holds no list of its own and reads each row and the count from
 * the presenter by position. Scrolling to the end asks for the next page, and a swipe, a tap on
 * the empty or fail text, onResume or an OK result from the detail page reloads from the first
 * page.
 */
package com.welbelia.fun.interestclass.registerrecord.view.page;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.interestclass.impl.R;
import com.welbelia.fun.interestclass.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.interestclass.registerrecord.presenter.RegisterRecordMultiListPresenter;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragmentBuilder;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordMultiListView;
import com.welbelia.utils.resource.SysRes;

import rx.functions.Action1;

import rx_activity_result.Result;

public class RegisterRecordMultiListFragment extends RegisterRecordBaseFragment implements RegisterRecordMultiListView {

    /**
     * Built from the simple class name, and returned by Builder.getPageTag so the builder and the
     * fragment share one tag.
     */
    public static final String PAGE_TAG = RegisterRecordMultiListFragment.class.getSimpleName();

    /**
     * These five views are looked up in onCreateView and are replaced each time the view is
     * inflated again.
     */
    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created in onViewCreated, so it is null before the first view exists; onResume and every
     * listener rely on that order.
     */
    private RegisterRecordMultiListPresenter mRegisterRecordMultiListPresenter;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Outlives the view; showRegisterRecordListUi checks whether the current RecyclerView still
     * has an adapter before reusing it.
     */
    private RegisterRecordListAdapter mRegisterRecordListAdapter;

    /**
     * Set in initViews and used by the adapter's onCreateViewHolder, which can only run after the
     * adapter is set, so it is always set by then.
     */
    private LayoutInflater mLayoutInflater;

    public RegisterRecordMultiListFragment() {
        // Required public default constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.registerrecord_fragment_list, container, false);
        mFailTv = (TextView) view.findViewById(R.id.failTv_registerrecord_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_registerrecord_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_registerrecord_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_registerrecord_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_registerrecord_fragment_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must be attached before uiAction, because the listeners registered there
        // call it, and before the first page load, which calls back into this view.
        mRegisterRecordMultiListPresenter = new RegisterRecordMultiListPresenter("15150B3A1F7C8F4F");
        mRegisterRecordMultiListPresenter.attachView(this);
        uiAction();
        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after onViewCreated, so the first page is requested again on every
        // return to the fragment.
        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches when the view goes away, since the presenter's callbacks touch views that no
        // longer exist.
        mRegisterRecordMultiListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // Runs after onCreateView has bound the view fields, which initViews and the listeners
        // dereference.
        findViews(getView());
        initUI();
    }

    private void initArgs() {

    }

    private void findViews(View rootView) {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.course_record_title_list);

        // Kept in a field because the scroll listener reads child count and positions from this
        // manager.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can reach the end, so upward scrolls and the
                // initial layout pass never trigger paging.
                if (dy > 0) {
                    int visibleItemCount = mLinearLayoutManager.getChildCount();
                    int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int totalItemCount = mLinearLayoutManager.getItemCount();

                    // Fires once the last visible row reaches the last item: with 5 children
                    // visible, the first at position 15 and 20 items, 5 + 15 >= 20 asks for the
                    // next page.
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        mRegisterRecordMultiListPresenter.loadNextPage();
                    }
                }
            }
        });
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showRegisterRecordListUi() {
        // A new adapter is needed on the first result, and also after the view is inflated again,
        // because the new RecyclerView has no adapter though the old adapter object is still held.
        if (mRegisterRecordListAdapter == null || mRecyclerView.getAdapter() == null) {
            mRegisterRecordListAdapter = new RegisterRecordListAdapter();
            mRecyclerView.setAdapter(mRegisterRecordListAdapter);
        } else {
            // The adapter reads straight from the presenter, so a data change shows only after
            // this notify.
            mRegisterRecordListAdapter.notifyDataSetChanged();
        }
        // Child 0 holds the list; the loading, empty and fail states use children 1, 2 and 3.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingRegisterRecordListUi(boolean pullToRefresh, boolean swipeRefresh, boolean nextPage) {
        // Only a full-page load covers the list with the loading child; other loads keep the
        // current rows visible.
        if (pullToRefresh) {
            mViewAnimator.setDisplayedChild(1);
        }
        // Stops the swipe spinner when the load did not come from a swipe.
        if (!swipeRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyRegisterRecordListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRegisterRecordListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Static holder that caches each row's views once, so binding does no view lookups.
     */
    static class RegisterRecordVh extends RecyclerView.ViewHolder {

        LinearLayout mPaySuccessLl;
        TextView mPaySuccessTimeTv;
        LinearLayout mCancelLl;
        TextView mCancelTimeTv;
        LinearLayout mWaitingForPayLl;
        TextView mPayLastTime;
        TextView mWeekTimeTv;
        TextView mCourseNameTv;
        TextView mPayStatusTv;

        RegisterRecordVh(View itemView) {
            super(itemView);
            mPaySuccessLl = (LinearLayout) itemView.findViewById(R.id.pay_success_ll_registerrecord_item_list);
            mPaySuccessTimeTv = (TextView) itemView.findViewById(R.id.pay_success_time_tv_registerrecord_fragment_detail);
            mCancelLl = (LinearLayout) itemView.findViewById(R.id.cancel_ll_registerrecord_item_list);
            mCancelTimeTv = (TextView) itemView.findViewById(R.id.cancel_time_tv_registerrecord_fragment_detail);
            mWaitingForPayLl = (LinearLayout) itemView.findViewById(R.id.waiting_for_pay_ll_registerrecord_item_list);
            mPayLastTime = (TextView) itemView.findViewById(R.id.pay_last_time_registerrecord_item_list);
            mWeekTimeTv = (TextView) itemView.findViewById(R.id.week_time_tv_registerrecord_item_list);
            mCourseNameTv = (TextView) itemView.findViewById(R.id.course_name_tv_registerrecord_item_list);
            mPayStatusTv = (TextView) itemView.findViewById(R.id.pay_status_tv_registerrecord_item_list);
        }

        private static RegisterRecordVh newHolder(LayoutInflater layoutInflater, ViewGroup root) {
            // Inflated with attachToRoot false, because RecyclerView attaches the item view
            // itself.
            View itemView = layoutInflater.inflate(R.layout.registerrecord_item_list, root, false);
            return new RegisterRecordVh(itemView);
        }
    }

    /**
     * Inner rather than static so it can reach the inflater, the presenter and the fragment's
     * resources.
     */
    public class RegisterRecordListAdapter extends RecyclerView.Adapter<RegisterRecordVh> {

        @Override
        public RegisterRecordVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return RegisterRecordVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RegisterRecordVh vh, int position) {
            final RegisterRecordBean registerRecordBean = mRegisterRecordMultiListPresenter.getRegisterRecordBean8Position(position);


            // A null status throws NullPointerException in the String switch; any unknown value
            // maps to -1 and falls into the waiting-for-payment branch along with "1".
            final String status = registerRecordBean.getStatus();
            int statusNumber;
            switch (status) {
                case "1":
                    statusNumber = 0;
                    break;
                case "2":
                    statusNumber = 2;
                    break;
                case "3":
                    statusNumber = 3;
                    break;
                case "4":
                    statusNumber = 4;
                    break;
                case "5":
                    statusNumber = 5;
                    break;
                default:
                    statusNumber = -1;
            }
            /*
            报名状态
            2报名成功
            3已过期
            4取消报名
            5已结业
            其他: 待付款
             */
            switch (statusNumber) {
                // Every branch sets all three status rows, because holders are recycled and would
                // otherwise keep the rows of an earlier record. For example, status "2" maps to 2,
                // shows only the success row and formats the charge time with minutes.
                case 2:
                    SysRes.setVisibleOrGone(vh.mCancelLl, false);
                    SysRes.setVisibleOrGone(vh.mWaitingForPayLl, false);
                    SysRes.setVisibleOrGone(vh.mPaySuccessLl, true);
                    vh.mPayStatusTv.setText(getString(R.string.course_pay_success));
                    vh.mPayStatusTv.setTextColor(getResources().getColor(R.color.color_333333));
                    vh.mPaySuccessTimeTv.setText(registerRecordBean.getChargeTime().toString("yyyy/MM/dd HH:mm"));
                    break;
                case 4:
                    SysRes.setVisibleOrGone(vh.mCancelLl, false);
                    SysRes.setVisibleOrGone(vh.mWaitingForPayLl, false);
                    SysRes.setVisibleOrGone(vh.mPaySuccessLl, false);
                    vh.mPayStatusTv.setText(getString(R.string.course_canceled));
                    vh.mPayStatusTv.setTextColor(getResources().getColor(R.color.color_999999));
                    break;
                case 5:
                    SysRes.setVisibleOrGone(vh.mCancelLl, false);
                    SysRes.setVisibleOrGone(vh.mWaitingForPayLl, false);
                    SysRes.setVisibleOrGone(vh.mPaySuccessLl, false);
                    vh.mPayStatusTv.setText(getString(R.string.course_completed));
                    vh.mPayStatusTv.setTextColor(getResources().getColor(R.color.color_333333));
                    break;
                case 3:
                    SysRes.setVisibleOrGone(vh.mCancelLl, false);
                    SysRes.setVisibleOrGone(vh.mWaitingForPayLl, false);
                    SysRes.setVisibleOrGone(vh.mPaySuccessLl, false);
                    vh.mPayStatusTv.setText(getString(R.string.course_pay_overdue));
                    vh.mPayStatusTv.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 0:
                default:
                    // The cancel row is hidden in every branch, including this one.
                    SysRes.setVisibleOrGone(vh.mCancelLl, false);
                    SysRes.setVisibleOrGone(vh.mWaitingForPayLl, true);
                    SysRes.setVisibleOrGone(vh.mPaySuccessLl, false);
                    vh.mPayStatusTv.setText(getString(R.string.course_waiting_for_pay));
                    vh.mPayStatusTv.setTextColor(getResources().getColor(R.color.color_7BAE57));
                    // A latest pay type of 1 shows the pay-before deadline as a date only; any
                    // other type adds hours and minutes, both taken from the charge time.
                    if (registerRecordBean.getLatestPayType() == 1) {
                        vh.mPayLastTime.setText(String.format(getString(R.string.course_pay_before_time), registerRecordBean.getChargeTime().toString("yyyy/MM/dd")));
                    } else {
                        vh.mPayLastTime.setText(String.format(getString(R.string.course_pay_before_time), registerRecordBean.getChargeTime().toString("yyyy/MM/dd HH:mm")));
                    }
                    break;
            }
            // Course name, validity range and click handling are bound for every status, after the
            // status switch.
            vh.mCourseNameTv.setText(registerRecordBean.getCourseName());
            vh.mWeekTimeTv.setText(registerRecordBean.getValidStartTime().toString("yyyy/MM/dd" + " - " + registerRecordBean.getValidEndTime().toString("yyyy/MM/dd")));
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail page keyed by the course book id, without waiting for a
                    // result.
                    getContainerView().showRegisterRecordDetailPage(getActivity(), registerRecordBean.getCourseBookId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so it always matches what
            // getRegisterRecordBean8Position can serve.
            return mRegisterRecordMultiListPresenter.getRegisterRecordListSize();
        }
    }

    @Override
    public void showSelectedRegisterRecordUiAction(RegisterRecordBean registerRecord) {
        // Opens the detail page for a result. The OK path calls back through result.targetUI(),
        // the fragment instance the result is delivered to, rather than this. Any other result
        // code does nothing, and errors are only printed.
        getContainerView().showRegisterRecordDetailPage(getActivity(), this, registerRecord.getRegisterRecordId())
                .subscribe(new Action1<Result<RegisterRecordMultiListFragment>>() {
                    @Override
                    public void call(Result<RegisterRecordMultiListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void actFromDetailPage() {
        // Any OK result from the detail page refreshes the whole list from page one.
        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    /**
     * Parcelable factory for this page. It carries no state of its own, so writing and reading a
     * parcel only recreates an empty builder.
     */
    public static class Builder extends RegisterRecordBaseFragmentBuilder<RegisterRecordMultiListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
            super();
        }

        @Override
        public RegisterRecordMultiListFragment create() {
            RegisterRecordMultiListFragment multiListFragment = new RegisterRecordMultiListFragment();
            // Gives the fragment an empty arguments Bundle, so getArguments() returns a Bundle
            // rather than null.
            multiListFragment.setArguments(new Bundle());
            return multiListFragment;
        }

        @Override
        public String getPageTag() {
            return RegisterRecordMultiListFragment.PAGE_TAG;
        }

        /**
         * Reads nothing from the parcel and implicitly calls the no-argument base constructor,
         * matching writeToParcel, which writes nothing.
         */
        protected Builder(Parcel source) {
            // Nothing to do.
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Nothing to do.
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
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
