/*
 * Shows one malfunction's details as a tabbed pager: a details page, a charge info page and, for
 * some statuses, a review info page. The malfunction id comes from the fragment arguments set by
 * Builder, and both createPresenter and the adapter's getItem read it. onViewCreated binds the
 * views, sets the toolbar title and asks the presenter to load the detail, after which
 * showMalfunctionDetailUi builds or refreshes the pager. The adapter reads status and follow-up
 * result from the presenter's malfunction bean to decide how many tabs exist.
 */
package com.welbelia.fun.reportRepair.impl.view.page;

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
import com.welbelia.fun.reportRepair.malfunction.presenter.MalfunctionDetailsStatePresenter;
import com.welbelia.fun.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionDetailView;
import com.welbelia.fun.reportRepair.malfunction.view.page.MalfunctionChargeInfoFragment;
import com.welbelia.fun.reportRepair.malfunction.view.page.MalfunctionReviewInfoFragment;
import com.welbelia.fun.reportRepair.state.view.base.RepairReqStateFragmentBuilder;

/**
 * Malfunction detail screen with tabs for the repair order, the charge info
 * and, depending on the malfunction status, the review info.
 */
public class MalfunctionDetailStateFragment extends MalfunctionBaseFragment
        <MalfunctionDetailView,MalfunctionDetailsStatePresenter> implements MalfunctionDetailView {

    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;


    TabLayout mTabLayout;

    ViewPager mPagerView;

    private RepairReqStateListAdapter mRepairReqStateListAdapter;

    /**
     * Key for the malfunction id, read by createPresenter and by every page that getItem creates.
     */
    public static final String ARG_MalfunctionId = "ARG_MalfunctionId";
    public static final String PAGE_TAG = MalfunctionDetailStateFragment.class.getSimpleName();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void findViews(View rootView) {
        mTabLayout = rootView.findViewById(R.id.tabLayout_repair_request_fragment_detail_staff);
        mPagerView = rootView.findViewById(R.id.pagerview_repair_request_fragment_detail_staff);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.repair_request_fragment_detail_state, container, false);
        return rootView;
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
    public MalfunctionDetailsStatePresenter createPresenter() {
        // Requires arguments holding ARG_MalfunctionId, as Builder.create sets them; a fragment
        // created without arguments gets null here and the next line throws.
        Bundle arguments = getArguments();
        String malfunctionId = arguments.getString(ARG_MalfunctionId);
        return new MalfunctionDetailsStatePresenter(malfunctionId);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        uiAction();
    }

    /**
     * findViews runs before the load request because showMalfunctionDetailUi uses mTabLayout and
     * mPagerView.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.updateRepairDetail();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarView().setTitle(R.string.repair_Report_Details);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public void showEmptyMalfunctionDetailUi() {
    }

    @Override
    public void showFailMalfunctionDetailUi() {
    }

    @Override
    public void showLoadingMalfunctionDetailUi() {
    }

    @Override
    public void showMalfunctionDetailUi() {
        // A new adapter is made when the pager has none; otherwise notifyDataSetChanged makes the
        // pager re-read getCount. That is how a third review tab appears once the loaded status
        // calls for it.
        if (mRepairReqStateListAdapter == null || mPagerView.getAdapter() == null) {
            mRepairReqStateListAdapter = new RepairReqStateListAdapter(getChildFragmentManager());
            mPagerView.setAdapter(mRepairReqStateListAdapter);
            mTabLayout.setupWithViewPager(mPagerView);
        } else {
            mRepairReqStateListAdapter.notifyDataSetChanged();
        }
    }



    private void initArgs() {
    }

    private void setOnInteractListener() {
    }



    private class RepairReqStateListAdapter extends FragmentPagerAdapter {
        /**
         * Pages are cached by position, and each of positions 0, 1 and 2 maps to one fixed page
         * type.
         */
        private SparseArray<MalfunctionBaseFragment> mListFragmentSparseArray = new SparseArray<>();

        public RepairReqStateListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public MalfunctionBaseFragment getItem(int position) {
            MalfunctionBaseFragment fragment = mListFragmentSparseArray.get(position);
            if (fragment == null) {
                // The arguments are read again so every page is built for the same malfunction id
                // the presenter was given.
                Bundle arguments = getArguments();
                String malfunctionId = arguments.getString(ARG_MalfunctionId);
                // Position 0 is the details page and 1 the charge info page. Any other position is
                // the review info page, which in practice means 2, since getCount never exceeds 3.
                if ( position == 0) {
                    fragment = new MalfunctionDetailsFragment
                            .Builder(getActivity(), malfunctionId).create();
                } else if (position == 1) {
                    fragment = new MalfunctionChargeInfoFragment
                            .Builder(getActivity(), malfunctionId).create();
                } else {
                    fragment = new MalfunctionReviewInfoFragment
                            .Builder(getActivity(), malfunctionId, "").create();
                }
                mListFragmentSparseArray.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Example: status "7" with follow-up result "1" gives 3 tabs, while status "7" with
            // follow-up "2", or any other status, gives 2. The bean, its status and its follow-up
            // result must be non-null, since each is dereferenced here.
            int repairReqStateSize = 2;
            // The review tab is shown only for status "7" when the follow-up result is not "2"
            if (presenter.getMalfunctionBean().getStatus().equals("7")
                    && !presenter.getMalfunctionBean().getFollowUpResult().equals("2")) {
                repairReqStateSize = 3;
            }
            return repairReqStateSize;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same position rule as getItem: 0 is the order, 1 the charge info,
            // and anything else the review info.
            int stringResId = R.string.repair_Report_Details_Order;
            if (position == 1) {
                stringResId = R.string.report_details_charge_info_title;
            } else if (position != 0) {
                stringResId = R.string.report_details_review_info_title;
            }

            String string = getString(stringResId);
            return string;
        }
    }



    /**
     * Builder for fragment
     */
    public static class  Builder extends RepairReqStateFragmentBuilder<MalfunctionDetailStateFragment> implements Parcelable {

        /**
         * Malfunction id that create writes into the fragment arguments and that is carried
         * through parcelling.
         */
        private String mMalfunctionId;

        public Builder(Context context, String malfunctionId) {
            super(context);
            mMalfunctionId = malfunctionId;
        }

        @Override
        public MalfunctionDetailStateFragment create() {
            // Each call returns a new fragment with the id under ARG_MalfunctionId, which
            // createPresenter and getItem later require.
            MalfunctionDetailStateFragment fragment = new MalfunctionDetailStateFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MalfunctionId, mMalfunctionId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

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
            // Only the id is written, and the Parcel constructor reads it back, so new fields must
            // keep the same order in both places.
            dest.writeString(mMalfunctionId);
        }

        protected Builder(Parcel in) {
            // Does not go through the Context constructor, so a parcelled Builder restores only
            // the id.
            mMalfunctionId = in.readString();
        }
    }
}
