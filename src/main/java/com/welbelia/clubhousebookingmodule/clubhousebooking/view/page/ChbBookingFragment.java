/*
 * Binds ClubHouseBookingPresenter, built from the facility id argument, to the booking layout, and
 * attaches a second presenter, ClubHouseNoticePresenter, to itself to fetch the facility rule
 * text. The booking presenter holds the facility, the chosen day and the selected slots. The page
 * only reads them back to render and passes on taps: slot toggles, date picks, retry, rule and
 * book. Slot states switch one ViewAnimator child among loading, list, empty and fail.
 * showBookSuccUi decides between the free path and the pay-confirm page, whose result triggers a
 * slot refresh.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookFacilityResultBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseBookingNoticeBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubHouseBookingPresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubHouseNoticePresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.adapter.ClubhouseTimeBucketsAdapter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbBaseFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbFragmentBuilder;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubHouseBookingView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubHouseFacilityNoticeView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

import rx.functions.Action1;
import rx_activity_result.Result;

/**
 * Booking page of one facility: its opening time and charge, a day (tap to change), the time
 * slots of that day, and the booking. A booking that has to be paid goes on to the pay-confirm
 * page; a free one is written to the calendar and the records are shown.
 */
public class ChbBookingFragment extends ChbBaseFragment<ClubHouseBookingView, ClubHouseBookingPresenter>
        implements ClubHouseBookingView, ClubHouseFacilityNoticeView {

    public static final String PAGE_TAG = ChbBookingFragment.class.getSimpleName();
    public static final String ARG_FacilityId = "ARG_FacilityId";

    /**
     * Child indexes of mViewAnimator; they must match the order of its children in
     * chb_fragment_booking.
     */
    private static final int CHILD_LOADING = 0;
    private static final int CHILD_LIST = 1;
    private static final int CHILD_EMPTY = 2;
    private static final int CHILD_FAIL = 3;

    private TextView mNameTv;
    private TextView mOpenTimeTv;
    private TextView mChargeTv;
    private TextView mDateTv;
    private TextView mRuleTv;
    private ViewAnimator mViewAnimator;
    private GridView mSessionGv;
    private TextView mFailTv;
    private EditText mRemarksEt;
    private Button mBookBtn;
    private ClubhouseTimeBucketsAdapter mAdapter;
    /**
     * Not the MVP presenter, so this page attaches it in onViewCreated and detaches it in
     * onDestroyView itself.
     */
    private ClubHouseNoticePresenter mNoticePresenter;

    @Override
    public ClubHouseBookingPresenter createPresenter() {
        // Relies on the arguments that Builder.create sets; the facility id is read once, when the
        // presenter is made.
        return new ClubHouseBookingPresenter(getArguments().getString(ARG_FacilityId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.chb_fragment_booking, container, false);
        mNameTv = (TextView) root.findViewById(R.id.nameTv_chb_fragment_booking);
        mOpenTimeTv = (TextView) root.findViewById(R.id.openTimeTv_chb_fragment_booking);
        mChargeTv = (TextView) root.findViewById(R.id.chargeTv_chb_fragment_booking);
        mDateTv = (TextView) root.findViewById(R.id.dateTv_chb_fragment_booking);
        mRuleTv = (TextView) root.findViewById(R.id.ruleTv_chb_fragment_booking);
        mViewAnimator = (ViewAnimator) root.findViewById(R.id.viewAnimator_chb_fragment_booking);
        mSessionGv = (GridView) root.findViewById(R.id.sessionGv_chb_fragment_booking);
        mFailTv = (TextView) root.findViewById(R.id.failTv_chb_fragment_booking);
        mRemarksEt = (EditText) root.findViewById(R.id.remarksEt_chb_fragment_booking);
        mBookBtn = (Button) root.findViewById(R.id.bookBtn_chb_fragment_booking);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first, so the title bar is renewed before this page sets its title.
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(R.string.chb_clubhouse_booking);
        mNoticePresenter = new ClubHouseNoticePresenter();
        mNoticePresenter.attachView(this);
        // The adapter reads the slots through the presenter, so a notifyDataSetChanged is enough
        // after the presenter's data changes.
        mAdapter = new ClubhouseTimeBucketsAdapter(getActivity(), presenter);
        mSessionGv.setAdapter(mAdapter);
        mSessionGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored in the presenter; the grid is redrawn straight away to
                // show the toggle.
                presenter.toggleSelect8position(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Shows the presenter's starting day before any pick.
        showDate();
        mDateTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The picker allows the start of today through 30 days later, with the presenter's
                // current day preselected.
                DateTime today = DateTime.now().withTimeAtStartOfDay();
                getContainerView().showDatePickerUiAction(presenter.getSessionDate(), today, today.plusDays(30))
                        .subscribe(new Action1<DateTime>() {
                            @Override
                            public void call(DateTime dateTime) {
                                // The label is redrawn from the presenter after the presenter
                                // stores the new day.
                                presenter.setSessionDate(dateTime);
                                showDate();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A picker error is only logged, and the previous day stays.
                                throwable.printStackTrace();
                            }
                        });
            }
        });
        mRuleTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The text comes back through the notice presenter in updateNoticeDetail.
                mNoticePresenter.GetFacilityRemark(ClubHouseNoticePresenter.REMARK_TYPE_FACILITY, presenter.getFacilityId());
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // A tap on the fail text repeats the first load made at the end of this method.
                presenter.updateFacility();
            }
        });
        mBookBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The remark is passed as typed and may be empty.
                presenter.bookFacility(mRemarksEt.getText().toString());
            }
        });
        // The load starts last, after every listener is in place.
        presenter.updateFacility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mNoticePresenter != null) {
            mNoticePresenter.detachView(false);
        }
    }

    private void showDate() {
        // The pattern comes from resources and the locale from getLanguageMode(), and Joda's
        // toString formats the day with both.
        mDateTv.setText(presenter.getSessionDate().toString(getResourceString(R.string.chb_select_date_pattern),
                getLanguageMode()));
    }

    @Override
    public void showFacilityUi(ChbFacilityBean facility) {
        mNameTv.setText(facility.getFacilityName());
        mOpenTimeTv.setText(getString(R.string.chb_facility_open_time, facility.getOpenTime()));
        // The charge text is used only when the amount is above zero; zero or less shows the free
        // text. For example, amount 50 fills chb_facility_charge with "50" and the facility's
        // unit.
        mChargeTv.setText(facility.getChargeAmount() > 0
                ? getString(R.string.chb_facility_charge, String.valueOf(facility.getChargeAmount()), facility.getUnit())
                : getString(R.string.chb_facility_free));
    }

    @Override
    public void showLoadingSessionUi() {
        mViewAnimator.setDisplayedChild(CHILD_LOADING);
    }

    @Override
    public void showEmptySessionUi() {
        mViewAnimator.setDisplayedChild(CHILD_EMPTY);
        // The adapter is notified in the empty state too, so the grid drops the slots it was
        // showing before.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFailSessionUi() {
        mViewAnimator.setDisplayedChild(CHILD_FAIL);
    }

    @Override
    public void showSessionUi() {
        mViewAnimator.setDisplayedChild(CHILD_LIST);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBookSuccUi(final BookFacilityResultBean result) {
        // A booking that needs no payment stops here: the message is shown and the presenter
        // carries on with the calendar step.
        if (!result.isNeedToPay()) {
            showInfo(result.getResultMessage());
            presenter.showBookCalendarSuccUi(result);
            return;
        }
        // The order numbers, fee and times come from the server result; the facility, day and
        // selected slots come from the presenter. This fragment is passed so the result comes back
        // to this page.
        getContainerView().showPointPayDetailPage(getActivity(), this,
                result.getResultMessage(), result.getPayCode(), presenter.getFacility(),
                result.getTotalFee(), result.getCurrentServerTime(), presenter.getSessionDateStr(),
                presenter.getSelectedTimeBucketsStr(), result.getCreateTime(),
                presenter.getSelectedSessions(), null)
                .subscribe(new Action1<Result<Fragment>>() {
                    @Override
                    public void call(Result<Fragment> fragmentResult) {
                        // Any Result refreshes the slots of the shown day; the result code is not
                        // checked.
                        presenter.updateSessions();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void showInsertCalendarAfterUi() {
        getContainerView().showRecordList(getActivity());
        // The host activity is finished right after the record list is requested, so this booking
        // page does not stay open behind it.
        getActivity().finish();
    }

    @Override
    public void updateNoticeDetail(ClubHouseBookingNoticeBean data) {
        // The facility name shown on the page becomes the title of the rule text.
        getContainerView().openHtmlContent(data.getRemark(), mNameTv.getText().toString());
    }

    /**
     * Parcelable so that it travels in ClubHouseBookingActivity's Intent; carries the facility id.
     */
    public static class Builder extends ChbFragmentBuilder<ChbBookingFragment> implements Parcelable {

        /**
         * The only value written to the Parcel and read back from it.
         */
        private String mFacilityId;

        public Builder(Context context, String facilityId) {
            super(context);
            mFacilityId = facilityId;
        }

        /**
         * Restores only the facility id, in the same order as writeToParcel.
         */
        protected Builder(Parcel in) {
            mFacilityId = in.readString();
        }

        @Override
        public ChbBookingFragment create() {
            ChbBookingFragment fragment = new ChbBookingFragment();
            Bundle bundle = new Bundle();
            // Stored under ARG_FacilityId, where createPresenter reads it.
            bundle.putString(ARG_FacilityId, mFacilityId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mFacilityId);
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
    }
}
