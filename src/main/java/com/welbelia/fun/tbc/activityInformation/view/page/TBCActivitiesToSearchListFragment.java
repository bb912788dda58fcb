/*
 * Shows a search screen with a list of TBC categories from the presenter, a date-range spinner and
 * a search button that opens the activity list page. The fragment is the view and TBCListPresenter
 * owns the data. The adapter reads the item count, the items and the current selection straight
 * from the presenter. The show...Ui callbacks switch a ViewAnimator between list, loading, empty
 * and failure panels. Views are bound in onViewCreated and released in onDestroyView, the first
 * list load starts only after binding, and the nested Builder creates the fragment with an empty
 * argument bundle.
 */
package com.welbelia.fun.tbc.activityInformation.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.fun.tbc.activityInformation.model.bean.TBCBean;
import com.welbelia.fun.tbc.activityInformation.presenter.TBCListPresenter;
import com.welbelia.fun.tbc.activityInformation.view.base.TBCBaseFragment;
import com.welbelia.fun.tbc.activityInformation.view.base.TBCFragmentBuilder;
import com.welbelia.fun.tbc.activityInformation.view.inter.TBCListView;
import com.welbelia.fun.tbc.activityList.view.base.ActivityListActivity;
import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.resource.SysRes;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.functions.Action1;

public class TBCActivitiesToSearchListFragment extends TBCBaseFragment<TBCListView, TBCListPresenter> implements TBCListView {
    @Override
    public TBCListPresenter createPresenter() {
        // A fresh presenter with no arguments; all list and selection state lives in it.
        return new TBCListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tbc_hot_news_fragment_actvities_to_search_list, container, false);
        return view;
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
        // Clears the fields bound in findViews so the fragment holds no views from the destroyed
        // hierarchy.
        ButterKnife.unbind(this);
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // The list load starts last because the show...Ui callbacks below use mViewAnimator and
        // mRecyclerView, which stay null until findViews binds them.
        presenter.updateTBCList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is opened here and closed in onPause under the same page name; the two
        // strings must stay identical for the page to be matched.
        MobclickAgent.onPageStart("活動搜尋");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活動搜尋");
        MobclickAgent.onPause(getActivity());
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.tbc_hot_news_detail_fragment_search_for);
        // mLayoutInflater is cached here for TBCListAdapter.onCreateViewHolder, so initViews must
        // run before showTBCListUi attaches the adapter.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mLayoutInflater = LayoutInflater.from(getActivity());

        // Four labels in the order unlimited, last week, last month, custom. The search button
        // later maps each label back to a search type by comparing text, so these strings and
        // those comparisons must use the same resources.
        final List<String> mDates = new ArrayList<>();
        mDates.add(getString(R.string.tbc_hot_news_detail_fragment_search_unlimited));
        mDates.add(getString(R.string.tbc_hot_news_detail_fragment_search_last_week));
        mDates.add(getString(R.string.tbc_hot_news_detail_fragment_search_last_month));
        mDates.add(getString(R.string.tbc_hot_news_detail_fragment_search_assign));

        // One layout renders the closed spinner and another renders the dropdown rows, each with
        // its own TextView id, so the two convert methods set text on different ids.
        SimpleArrayAdapter adapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.tbc_item_spinner, R.layout.tbc_item_spinner_dropdown) {
            @Override
            protected void convert(ViewHolder holder, String data, int position) {
                holder.setText(R.id.tv_tbc_item_spinner, data);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String data, int position) {
                holder.setText(R.id.tv_pub_item_spinner_dropdown, data);
            }
        };
        adapter.addAll(mDates);
        mDateSpinner.setAdapter(adapter);

        mDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mDateSpinner.setSelection(position);
                // The custom-range row is recognised by its label rather than its index; choosing
                // it shows mCustomLl with the start and end date fields, and any other choice
                // hides it.
                boolean isAssignSelected = mDates.get(position).equals(getString(R.string.tbc_hot_news_detail_fragment_search_assign));
                SysRes.setVisibleOrGone(mCustomLl, isAssignSelected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setOnInteractListener() {
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateTBCList();
            }
        });

        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateTBCList();
            }
        });

        mSearchForBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected label decides the query; for example, picking the last-month label
                // gives searchType "3" with empty start and end strings.
                String type = mDateSpinner.getSelectedItem().toString();
                String startTime = "";
                String endTime = "";
                String searchType = "";
                // search type: 1 unlimited, 2 last week, 3 last month, 4 custom date range
                if (type.equals(getString(R.string.tbc_hot_news_detail_fragment_search_unlimited))) {
                    searchType = "1";
                } else if (type.equals(getString(R.string.tbc_hot_news_detail_fragment_search_last_week))) {
                    searchType = "2";
                } else if (type.equals(getString(R.string.tbc_hot_news_detail_fragment_search_last_month))) {
                    searchType = "3";
                } else {
                    // Only the custom choice reaches this branch. The presenter checks the text of
                    // the two date labels, and a false result returns without navigating, leaving
                    // the screen as it was.
                    boolean isRangeValid = presenter.startSearch(mStartTimeTv.getText().toString(), mEndTimeTv.getText().toString());
                    if (!isRangeValid) {
                        return;
                    }
                    searchType = "4";
                    // The range sent onward comes from the DateTime values the presenter stored in
                    // the picker callbacks, formatted by Joda's toString as ISO-8601 text, not
                    // from the yyyy/MM/dd labels.
                    startTime = presenter.getStartTime().toString();
                    endTime = presenter.getEndTime().toString();
                }

                // With no category chosen, a new TBCBean is used so getActivityTypeId is not
                // called on null; its id is appended to an empty string to pass it as text.
                TBCBean mSelectTbcBean = null == presenter.getSelectTBCBean() ? new TBCBean() : presenter.getSelectTBCBean();
                // Any exception while opening the list page is printed and swallowed, so the user
                // stays on this screen.
                try {
                    ActivityListActivity.startActivityListListPage(getActivity(), TBCActivitiesToSearchListFragment.this, mSelectTbcBean.getActivityTypeId() + "", searchType, startTime, endTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mStartTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current moment. The chosen DateTime is kept in the
                // presenter for the search and shown as yyyy/MM/dd, and a picker error is only
                // printed.
                DateTime dateTime = DateTime.now();
                getContainerView().showDatePickerUiAction(dateTime).subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        presenter.setStartTime(dateTime);
                        mStartTimeTv.setText(dateTime.toString("yyyy/MM/dd"));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });

        mEndTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the start picker, writing the end date instead.
                DateTime dateTime = DateTime.now();
                getContainerView().showDatePickerUiAction(dateTime).subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        presenter.setEndTime(dateTime);
                        mEndTimeTv.setText(dateTime.toString("yyyy/MM/dd"));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });
    }

    @Override
    public void showTBCListUi() {
        // The adapter is reused only if it exists and is still attached. After the view is
        // recreated the new RecyclerView has no adapter, so a fresh TBCListAdapter is built and
        // set.
        if (null != mTBCListAdapter && null != mRecyclerView.getAdapter()) {
            mTBCListAdapter.notifyDataSetChanged();
        } else {
            mTBCListAdapter = new TBCListAdapter();
            mRecyclerView.setAdapter(mTBCListAdapter);
        }
        // Child indexes follow the ViewAnimator's children in the layout: 0 list, 1 loading, 2
        // empty, 3 failure.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingTBCListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyTBCListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailTBCListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    private void initArgs() {

    }

    /**
     * Simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = TBCActivitiesToSearchListFragment.class.getSimpleName();
    @Bind(R.id.DateSpinner_tbc_hot_news_fragment_activities_to_search_list)
    Spinner mDateSpinner;
    @Bind(R.id.list_rv_tbc_hot_news_fragment_activities_to_search_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.searchForBtn_tbc_hot_news_fragment_activities_to_search_list)
    Button mSearchForBtn;
    @Bind(R.id.emptyTv_tbc_hot_news_fragment_activities_to_search_list)
    TextView mEmptyTv;
    @Bind(R.id.failTv_tbc_hot_news_fragment_activities_to_search_list)
    TextView mFailTv;
    @Bind(R.id.viewAnimator_tbc_hot_news_fragment_activities_to_search_list)
    ViewAnimator mViewAnimator;
    @Bind(R.id.startTimeTv_tbc_hot_news_fragment_activities_to_search_list)
    TextView mStartTimeTv;
    @Bind(R.id.endTimeTv_tbc_hot_news_fragment_activities_to_search_list)
    TextView mEndTimeTv;
    @Bind(R.id.customLl_tbc_hot_news_fragment_activities_to_search_list)
    LinearLayout mCustomLl;
    /**
     * Taken from the activity in initViews and used by the adapter to inflate rows.
     */
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Kept so later list updates can refresh the existing adapter instead of replacing it.
     */
    private TBCListAdapter mTBCListAdapter;

    @Override
    public void showSelectedTBCUiAction(TBCBean ele) {
    }

    /**
     * Row holder whose constructor binds mTitleTv through ButterKnife; newHolder inflates the row
     * layout against the given parent without attaching it.
     */
    public static class TBCVh extends RecyclerView.ViewHolder {
        @Bind(R.id.titleTv_tbc_fragment_activity_to_search_item_list)
        TextView mTitleTv;

        private static TBCVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new TBCVh(inflater.inflate(R.layout.tbc_fragment_activity_to_search_item_list, parent, false));
        }

        public TBCVh(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindTo(TBCBean tbcBean) {

        }
    }

    /**
     * Holds no list of its own; count, items and the selected entry are read from the presenter on
     * each call, so notifyDataSetChanged is enough to reflect presenter changes.
     */
    public class TBCListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TBCVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final TBCVh lHolder = (TBCVh) holder;
            TBCBean tbcBean = presenter.getTBCBean8Position(position);
            lHolder.mTitleTv.setText(tbcBean.getName());

            // With nothing selected, position 0 gets the primary-colour background and white text,
            // and the other rows get the item drawable and black text. Once a category is
            // selected, every row whose name equals the selected name is highlighted instead. Both
            // branches set background and colour on every bind, so a recycled row never keeps an
            // old highlight.
            if (null == presenter.getSelectTBCBean()) {
                boolean isHighlighted = 0 == position ? true : false;
                lHolder.mTitleTv.setBackgroundResource(isHighlighted ? com.welbelia.pay.R.color.colorPrimary : R.drawable.tbc_search_item_list);
                lHolder.mTitleTv.setTextColor(isHighlighted ? getResources().getColor(com.welbelia.pay.R.color.white) : getResources().getColor(android.R.color.black));
            } else {
                boolean isHighlighted = presenter.getSelectTBCBean().getName().equals(tbcBean.getName()) ? true : false;
                lHolder.mTitleTv.setBackgroundResource(isHighlighted ? com.welbelia.pay.R.color.colorPrimary : R.drawable.tbc_search_item_list);
                lHolder.mTitleTv.setTextColor(isHighlighted ? getResources().getColor(com.welbelia.pay.R.color.white) : getResources().getColor(android.R.color.black));
            }

            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at click time, since the value passed
                    // to onBindViewHolder can be stale once rows move; the full refresh then moves
                    // the highlight to the new row.
                    int position = lHolder.getAdapterPosition();
                    presenter.selectTBC(position);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getTBCListSize();
        }
    }

    public static class Builder extends TBCFragmentBuilder<TBCActivitiesToSearchListFragment> implements Parcelable {

        @Override
        public TBCActivitiesToSearchListFragment create() {
            // The fragment takes no arguments, but the empty bundle is still set.
            TBCActivitiesToSearchListFragment fragment = new TBCActivitiesToSearchListFragment();
            Bundle bundle = new Bundle();

            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        /**
         * Builder has no fields, so nothing is written to or read from the parcel.
         */
        protected Builder(Parcel in) {
        }

        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
