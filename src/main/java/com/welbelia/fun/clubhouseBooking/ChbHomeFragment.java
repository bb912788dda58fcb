/*
 * Shows the clubhouse home page, with four text entries that each open a list page. Facility
 * booking opens in ClubHouseBookingActivity, and the interest-class, trade and lease lists open in
 * their own activities. onAttach runs the argument step, and onViewCreated finds the views, sets
 * the toolbar title and attaches the click listeners. The nested Builder makes the fragment with
 * an empty argument Bundle. It is Parcelable so it can travel inside the Intent that
 * ClubHouseBookingActivity reads to decide which page to show.
 */
package com.welbelia.fun.clubhouseBooking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubHouseFacilityPresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbBaseFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbFragmentBuilder;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubHouseFacilityListView;
import com.welbelia.fun.interestclass.course.impl.CourseActivity;
import com.welbelia.fun.lease.leaseproduct.impl.LeaseProductActivity;
import com.welbelia.fun.trademoudle.trade.impl.TradeActivity;
import com.welbelia.kwah.solaria.R;

public class ChbHomeFragment extends ChbBaseFragment<ClubHouseFacilityListView, ClubHouseFacilityPresenter> {

    /**
     * Routing key. ClubHouseBookingActivity compares it with the page tag in its Intent to pick
     * this page's builder, and Builder.getPageTag returns it.
     */
    public static final String PAGE_TAG = ChbHomeFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.chb_fragment_home, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public ClubHouseFacilityPresenter createPresenter() {
        return new ClubHouseFacilityPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists. initArgs has nothing to read, because
        // create() stores an empty Bundle.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so getView() inside uiAction gives the root
        // inflated there.
        uiAction();
    }

    void uiAction(){
        findViews(getView());
        initUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView and releases the fields ButterKnife bound to this
        // view hierarchy.
        ButterKnife.unbind(this);
    }

    TextView mFacilityBooking;
    TextView mInterestClass;
    TextView mExchangeBoard;
    TextView mBorrowReturn;

    /**
     * The ids are looked up in the fragment's own inflated layout, so chb_fragment_home must
     * contain all four.
     */
    private void findViews(View root) {

        mFacilityBooking = (TextView) root.findViewById(R.id.Facility_Booking_chb_fragment_home);
        mInterestClass = (TextView) root.findViewById(R.id.Interest_Class_chb_fragment_home);
        mExchangeBoard = (TextView) root.findViewById(R.id.Exchange_Board_chb_fragment_home);
        mBorrowReturn = (TextView) root.findViewById(R.id.Borrow_Return_chb_fragment_home);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }
    private void initViews() {
        getToolBarManager().setTitle(R.string.clubing_house);
    }

    private void setOnInteractListener() {
        // Only this entry stays inside ClubHouseBookingActivity. The three below start activities
        // of other modules, each given the hosting activity as context.
        mFacilityBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClubHouseBookingActivity.startChbFacility(getActivity());
            }
        });

        mInterestClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseActivity.startCourseListPage(getActivity());
            }
        });

        mExchangeBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TradeActivity.startTradeListPage(getActivity());
            }
        });
        mBorrowReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LeaseProductActivity.startLeaseProductListPage(getActivity());
            }
        });

    }

    private void initArgs() {
    }

    /**
     * Implements Parcelable so ClubHouseBookingActivity.ABuilder can put it in an Intent extra.
     * The activity then reads it back through CREATOR and builds the page from it.
     */
    public static class Builder extends ChbFragmentBuilder<ChbHomeFragment> implements Parcelable{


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


        public Builder(Context context){
            super(context);
        }

        @Override
        public ChbHomeFragment create() {
            // The arguments are set even though the Bundle is empty, so getArguments() returns a
            // Bundle rather than null.
            ChbHomeFragment fragment = new ChbHomeFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return ChbHomeFragment.PAGE_TAG;
        }

        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nothing, and Builder(Parcel) reads nothing back. The Context passed to the public
         * constructor therefore does not survive the trip, and the activity supplies itself
         * through setContext instead.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
        }
    }

}
