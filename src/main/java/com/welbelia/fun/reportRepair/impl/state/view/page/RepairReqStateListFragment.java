/*
 * Displays repair requests as a tabbed pager with one page per repair request state, each page a
 * MalfunctionMultiListFragment. The presenter holds the state list, and the adapter reads its size
 * and the bean at each position on demand, so pages and titles follow whatever the presenter
 * currently has. Setup runs in two phases: onAttach handles arguments, and onViewCreated binds the
 * views, sets the toolbar title and asks the presenter to load the list. showRepairReqStateListUi
 * then builds or refreshes the pager, and the parcelable Builder creates instances that carry the
 * role id as an argument.
 */
package com.welbelia.fun.reportRepair.impl.state.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.fun.reportRepair.impl.R;
import com.welbelia.fun.reportRepair.impl.view.page.MalfunctionMultiListFragment;
import com.welbelia.fun.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.fun.reportRepair.state.model.repairRole.RepairRole;
import com.welbelia.fun.reportRepair.state.presenter.RepairReqStateListPresenter;
import com.welbelia.fun.reportRepair.state.view.base.RepairReqStateBaseFragment;
import com.welbelia.fun.reportRepair.state.view.base.RepairReqStateFragmentBuilder;
import com.welbelia.fun.reportRepair.state.view.inter.RepairReqStateListView;
import com.welbelia.utils.resource.SysRes;

/**
 * Shows the repair requests in tabs, one page per repair request state.
 */
public class RepairReqStateListFragment extends RepairReqStateBaseFragment
        <RepairReqStateListView,RepairReqStateListPresenter> implements RepairReqStateListView {

    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;


    TabLayout mTabLayout;

    ViewPager mPagerView;

    private RepairReqStateListAdapter mRepairReqStateListAdapter;

    /**
     * Key under which Builder.create stores the role id in the fragment arguments.
     */
    public static final String ARG_RoleId = "ARG_RoleId";
    /**
     * Tag returned by Builder.getPageTag, taken from the simple class name.
     */
    public static final String PAGE_TAG = RepairReqStateListFragment.class.getSimpleName();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void findViews(View rootView) {
        mTabLayout = rootView.findViewById(R.id.tabLayout_repairReqState_fragment_list);
        mPagerView = rootView.findViewById(R.id.pagerview_repairReqState_fragment_list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.repair_reqstate_fragment_list, container, false);
        return rootView;
    }

    /**
     * The presenter is built from an inline RepairRole rather than from the fragment arguments, so
     * creating it does not depend on getArguments being set.
     */
    @Override
    public RepairReqStateListPresenter createPresenter() {
        // Placeholder role: empty id and type 0
        RepairRole repairRole = new RepairRole() {
            @Override
            public String getRoleId() {
                return "";
            }

            @Override
            public int getRoleType() {
                return 0;
            }
        };
        return new RepairReqStateListPresenter(repairRole);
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
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        uiAction();
    }

    /**
     * findViews must run before the load request, because showRepairReqStateListUi dereferences
     * mTabLayout and mPagerView; getView is non-null here since this is called from onViewCreated.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.updateRepairReqStateList();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.repair_list_title);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public void showRepairReqStateListUi() {
        // With exactly one state the tab strip is hidden and a single page shows; with zero states
        // the strip is hidden as well and the pager has no pages.
        boolean multipleStates = presenter.getRepairReqStateListSize() > 1;
        SysRes.setVisibleOrGone(mTabLayout, multipleStates);
        // A new adapter is made on first display and whenever the pager has none, for example
        // after the view was recreated and a fresh ViewPager was found. Otherwise the existing
        // adapter is told to re-query its count and titles. setupWithViewPager links the tabs so
        // each tab takes its label from getPageTitle.
        if (mRepairReqStateListAdapter == null || mPagerView.getAdapter() == null) {
            mRepairReqStateListAdapter = new RepairReqStateListAdapter(getChildFragmentManager());
            mPagerView.setAdapter(mRepairReqStateListAdapter);
            mTabLayout.setupWithViewPager(mPagerView);
        } else {
            mRepairReqStateListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSelectedRepairReqStateUiAction(RepairReqStateBean repairReqStateBean) {
        // getStateName is passed through unchanged here, while getPageTitle treats the same value
        // as a string resource id.
        showInfo(repairReqStateBean.getStateName());
    }

    @Override
    public void showEmptyRepairReqStateListUi() {
    }

    @Override
    public void showFailRepairReqStateListUi() {
    }

    @Override
    public void showLoadingRepairReqStateListUi() {
    }

    @Override
    public void showTitleUi(String title) {
    }





    private void initArgs() {
    }

    private void setOnInteractListener() {
    }



    /**
     * One page per state, with children held by the child fragment manager so they belong to this
     * fragment.
     */
    private class RepairReqStateListAdapter extends FragmentPagerAdapter {
        /**
         * Pages are cached by state id rather than by position, so a state reuses its fragment
         * even when its position changes.
         */
        private SparseArray<MalfunctionMultiListFragment> mListFragmentSparseArray = new SparseArray<>();

        public RepairReqStateListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public MalfunctionMultiListFragment getItem(int position) {
            RepairReqStateBean repairReqStateBean = getRepairReqStateBean8Position(position);
            int repairReqStateId = repairReqStateBean.getRepairReqStateId();

            // FragmentPagerAdapter calls getItem only when no fragment for the position is
            // attached yet, and this map adds a second cache keyed by state id. For example, if
            // state id 5 first sits at position 0 and later at position 1, both calls return the
            // same fragment.
            MalfunctionMultiListFragment malfunctionListFragment = mListFragmentSparseArray.get(repairReqStateId);
            if (malfunctionListFragment == null) {
                malfunctionListFragment = new MalfunctionMultiListFragment.Builder(
                                        getActivity(), repairReqStateBean, "0").create();
                mListFragmentSparseArray.put(repairReqStateId, malfunctionListFragment);
            }
            return malfunctionListFragment;
        }

        @Override
        public int getCount() {
            // The count is read from the presenter on every call, so after notifyDataSetChanged
            // the pager sees the current list size.
            int repairReqStateSize = presenter.getRepairReqStateListSize();
            return repairReqStateSize;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            RepairReqStateBean repairReqStateBean = getRepairReqStateBean8Position(position);
            // Here getStateName is a string resource id, resolved against this fragment's
            // resources.
            String string = getResources().getString(repairReqStateBean.getStateName());
            return string;
        }

        private RepairReqStateBean getRepairReqStateBean8Position(int position) {
            return presenter.getRepairReqStateBean8Position(position);
        }
    }

    /**
     * Builder for fragment
     */
    public static class  Builder extends RepairReqStateFragmentBuilder<RepairReqStateListFragment> implements Parcelable {

        /**
         * Role id that create writes into the fragment arguments and that is carried through
         * parcelling.
         */
        private String mRoleId;

        public Builder(Context context, String roleId) {
            super(context);
            mRoleId = roleId;
        }

        /**
         * Leaves mRoleId null, and create then stores that null under ARG_RoleId.
         */
        public Builder() {
        }

        @Override
        public RepairReqStateListFragment create() {
            // Each call returns a new fragment, and the role id goes into the arguments so it
            // survives when the system recreates the fragment.
            RepairReqStateListFragment fragment = new RepairReqStateListFragment();
            Bundle args = new Bundle();
            args.putString(ARG_RoleId, mRoleId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Parcelable creator; createFromParcel goes through the protected Parcel constructor.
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the role id is written, and the Parcel constructor reads it back, so any new
            // field must be written and read in the same order in both places.
            dest.writeString(mRoleId);
        }

        protected Builder(Parcel in) {
            // Does not go through the Context constructor, so a parcelled Builder restores only
            // the role id.
            mRoleId = in.readString();
        }
    }
}
