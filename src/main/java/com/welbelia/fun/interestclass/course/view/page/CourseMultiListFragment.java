/*
 * Shows a list of courses that supports pull-to-refresh and endless scrolling.
 * CourseMultiListPresenter holds the data and calls back through CourseMultiListView to switch a
 * ViewAnimator between list, loading, empty and fail children. Widgets are bound in onCreateView,
 * and onViewCreated then creates and attaches the presenter, sets up the toolbar, list and
 * listeners, and loads the first page. The first page is reloaded on every resume, swipe, tap on
 * the empty or fail text, and OK result from the detail page. The adapter reads items and their
 * count straight from the presenter, and a tapped row goes back through the presenter. Builder
 * makes the fragment with an empty argument Bundle.
 */
package com.welbelia.fun.interestclass.course.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.fun.interestclass.course.presenter.CourseMultiListPresenter;
import com.welbelia.fun.interestclass.course.view.base.CourseBaseFragment;
import com.welbelia.fun.interestclass.course.view.base.CourseBaseFragmentBuilder;
import com.welbelia.fun.interestclass.course.view.inter.CourseMultiListView;
import com.welbelia.fun.interestclass.impl.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 课程多列表
 */
public class CourseMultiListFragment extends CourseBaseFragment implements CourseMultiListView {
    /**
     * Set in initViews and used by CourseListAdapter.onCreateViewHolder to inflate each row.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Created and attached in onViewCreated and detached in onDestroyView; lifecycle callbacks,
     * listeners and the adapter all call it, so none of them can run before onViewCreated has set
     * it.
     */
    private CourseMultiListPresenter mCourseMultiListPresenter;

    //Ui相关
    public final static String PAGE_TAG = CourseMultiListFragment.class.getSimpleName();
    /**
     * Kept in a field so the scroll listener can read the visible child count and first visible
     * position when deciding whether to load the next page.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private CourseListAdapter mCourseListAdapter;
    /**
     * These five widgets are bound in onCreateView and replaced each time the fragment's view is
     * created again.
     */
    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    public CourseMultiListFragment() {
        // Required empty public constructor
    }


    //==============================================================================================
    //BaseFrag相关方法~~
    //==============================================================================================\
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.course_fragment_list, container, false);
        mFailTv = (TextView) view.findViewById(R.id.failTv_course_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_course_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_course_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_course_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_course_fragment_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter, given a fixed string argument, is made each time the view is created.
        mCourseMultiListPresenter = new CourseMultiListPresenter("15150B3A1F7C8F4F");
        // Attached before uiAction and the first load, so the presenter has this view as its
        // target when it reports results.
        mCourseMultiListPresenter.attachView(this);
        uiAction();
        mCourseMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading from the first page on each resume means the list is fetched again whenever
        // the page comes back to the front.
        mCourseMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated, so each created view is attached once and
        // detached once.
        mCourseMultiListPresenter.detachView(false);
    }

    //==============================================================================================
    //Ui相关方法~~
    //==============================================================================================
    void dataAction() {
        initArgs();
    }

    /**
     * Runs only after onCreateView has bound the widgets, which initUI uses directly.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
    }

    /**
     * initViews must come before setOnInteractListener because the scroll listener reads
     * mLinearLayoutManager, which initViews creates.
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.course_title_list);
        // Hides the save action and shows the record action, whose clicks go through
        // OnDebouncedClickListener to open the register record list page.
        getToolBarManager().showSave(false).showRecord(true).clickRecord(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getContainerView().showRegisterRecordListPage(getActivity());
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initArgs() {

    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCourseMultiListPresenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads more only when scrolling down and the last item is in view: with 5 visible
                // children, first visible position 15 and 20 items, 5 + 15 = 20 >= 20, so
                // loadNextPage is called. The call repeats on every such downward scroll event.
                if (dy > 0 && mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                    mCourseMultiListPresenter.loadNextPage();
                }
            }
        });
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCourseMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCourseMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    //==============================================================================================
    //Interface相关方法~~
    //==============================================================================================
    @Override
    public void showCourseListUi() {
        // The adapter is reused only if it exists and the RecyclerView still has one; after the
        // view is recreated the new RecyclerView has no adapter, so a fresh one is made and set.
        if (mCourseListAdapter != null && mRecyclerView.getAdapter() != null) {
            mCourseListAdapter.notifyDataSetChanged();
        } else {
            mCourseListAdapter = new CourseListAdapter();
            mRecyclerView.setAdapter(mCourseListAdapter);
        }
        // Indices 0 to 3 used by these show methods must match the child order in
        // course_fragment_list: 0 list, 1 loading, 2 empty, 3 fail.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingCourseListUi(boolean isLoadData, boolean isRefreshing, boolean isFirstLoadPage) {
        // isLoadData switches to the loading child. When isRefreshing is false the swipe spinner
        // is stopped, and when it is true the spinner is left as it is.
        if (isLoadData) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isRefreshing) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyCourseListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailCourseListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedCourseUiAction(CourseBean courseBean) {
        // Opens the detail page for the course id and waits for its result. Only RESULT_OK
        // triggers a reload, and errors are only printed.
        getContainerView()
                .showCourseDetailPage(getActivity(), this, courseBean.getCourseId())
                .subscribe(new Action1<Result<CourseMultiListFragment>>() {
                    @Override
                    public void call(Result<CourseMultiListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // targetUI() is used instead of this because the result is delivered
                            // to whichever fragment instance is current when it arrives, which can
                            // be a recreated one.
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

    //==============================================================================================
    //自用方法~~
    //==============================================================================================
    private void actFromDetailPage() {
        mCourseMultiListPresenter.reLoadFirstPage();
    }

    //==========================================================================================
    //类相关
    //==========================================================================================
    public class CourseListAdapter extends RecyclerView.Adapter<CourseVh> {

        @Override
        public CourseVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return CourseVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final CourseVh holder, int position) {
            // Items are read from the presenter by position at bind time and the adapter keeps no
            // list of its own, so notifyDataSetChanged in showCourseListUi is what refreshes the
            // rows.
            final CourseBean courseBean = mCourseMultiListPresenter.getCourseBean8Position(position);
            holder.mNameTv.setText(courseBean.getName());
            holder.mTimeT.setText(courseBean.getValidStartTime().toString("yyyy/MM/dd") + " - " +
                    courseBean.getValidEndTime().toString("yyyy/MM/dd"));
            holder.mWeekTv.setText(courseBean.getWeekNameList());
            holder.mHourTv.setText(courseBean.getStartTime().toString("HH:mm") + " - " + courseBean.getEndTime().toString("HH:mm"));
            // A course with surplus 3 and enrolment 20 shows the remaining label followed by
            // "3/20" in green on the first background. Zero or a negative surplus shows the full
            // text in red on the second background.
            if (courseBean.getSurplusQty() > 0) {
                holder.mCountTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7BAE57));
                holder.mCountTv.setText(getString(R.string.course_remaining) + String.valueOf(courseBean.getSurplusQty()) + "/" + courseBean.getEnrolment());
                holder.mCourseBgItemList.setBackgroundResource(R.drawable.interest_oriented_class_listbg1_ic);
            } else {
                holder.mCountTv.setText(getString(R.string.course_full));
                holder.mCourseBgItemList.setBackgroundResource(R.drawable.interest_oriented_class_listbg2_ic);
                holder.mCountTv.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            }
            //设置item点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so the
                    // right item is selected even after rows shift.
                    mCourseMultiListPresenter.selectCourse(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count comes from the presenter on each call, matching
            // getCourseBean8Position's positions.
            return mCourseMultiListPresenter.getCourseListSize();
        }
    }

    //==============================================================================================
    //内部类相关方法~~
    //==============================================================================================
    static class CourseVh extends RecyclerView.ViewHolder {
        TextView mWeekTv;
        LinearLayout mCourseBgItemList;
        TextView mCountTv;
        TextView mHourTv;
        TextView mTimeT;
        TextView mNameTv;

        /**
         * Each row widget is looked up once here, so binding reuses the same references instead of
         * searching the row every time.
         */
        CourseVh(View itemView) {
            super(itemView);
            mWeekTv = (TextView) itemView.findViewById(R.id.week_tv_course_item_list);
            mCourseBgItemList = (LinearLayout) itemView.findViewById(R.id.course_bg_item_list);
            mCountTv = (TextView) itemView.findViewById(R.id.count_tv_course_item_list);
            mHourTv = (TextView) itemView.findViewById(R.id.hour_tv_course_item_list);
            mTimeT = (TextView) itemView.findViewById(R.id.time_tv_course_item_list);
            mNameTv = (TextView) itemView.findViewById(R.id.name_tv_course_item_list);
        }

        private static CourseVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            return new CourseVh(inflater.inflate(R.layout.course_item_list, parent, false));
        }
    }

    //==========================================================================================
    //类相关
    //==========================================================================================

    public static class Builder extends CourseBaseFragmentBuilder<CourseMultiListFragment> implements Parcelable {

        /**
         * Restores a Builder through the Parcel constructor, which reads nothing, because
         * writeToParcel writes nothing.
         */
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

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
        }

        @Override
        public CourseMultiListFragment create() {
            // Each call returns a new fragment with an empty argument Bundle.
            CourseMultiListFragment f = new CourseMultiListFragment();
            Bundle args = new Bundle();
            f.setArguments(args);
            return f;
        }

        @Override
        public String getPageTag() {
            // The tag is the fragment class's simple name.
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
