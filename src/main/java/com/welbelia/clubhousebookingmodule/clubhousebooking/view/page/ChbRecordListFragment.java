/*
 * Shows the signed-in user's booking records as a paged list whose data lives in the presenter.
 * The presenter calls back through the ChbRecordListView methods, and these switch a ViewAnimator
 * between loading, list, empty and fail screens. RecordAdapter reads its rows straight from the
 * presenter by position and count, so showRecordListUi must redraw the list after each change to
 * the presenter's data. Three things reload the first page: opening the view, tapping the fail
 * text, and returning from the pay page. Scrolling to the last row asks the presenter for the next
 * page. Builder passes the title flag and the origin in as fragment arguments.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.page;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubHouseRecordListPresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbBaseFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbFragmentBuilder;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ChbRecordListView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

import java.util.ArrayList;

import rx.functions.Action1;
import rx_activity_result.Result;

/**
 * My booking records, newest first, more loaded at the end of the list. An unpaid record that is
 * to be paid online opens the pay-confirm page; a valid record can be cancelled when the module
 * allows cancelling on the app.
 */
public class ChbRecordListFragment extends ChbBaseFragment<ChbRecordListView, ClubHouseRecordListPresenter>
        implements ChbRecordListView {

    /**
     * Tag returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = ChbRecordListFragment.class.getSimpleName();
    public static final String ARG_IsShowTitle = "ARG_IsShowTitle";
    public static final String ARG_From = "ARG_From";

    /**
     * Indexes into the ViewAnimator's children, so they must follow the order of its children in
     * chb_fragment_record_list.
     */
    private static final int CHILD_LOADING = 0;
    private static final int CHILD_LIST = 1;
    private static final int CHILD_EMPTY = 2;
    private static final int CHILD_FAIL = 3;

    /**
     * Looked up in onCreateView, so they are null before the view exists.
     */
    private ViewAnimator mViewAnimator;
    private RecyclerView mListRv;
    private TextView mFailTv;
    private RecordAdapter mAdapter;

    @Override
    public ClubHouseRecordListPresenter createPresenter() {
        return new ClubHouseRecordListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View root = inflater.inflate(R.layout.chb_fragment_record_list, container, false);
        mViewAnimator = (ViewAnimator) root.findViewById(R.id.viewAnimator_chb_fragment_record_list);
        mListRv = (RecyclerView) root.findViewById(R.id.list_rv_chb_fragment_record_list);
        mFailTv = (TextView) root.findViewById(R.id.failTv_chb_fragment_record_list);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is only non-null when the fragment comes from Builder.create, which
        // always sets them. The title is set unless the flag is false; a missing key counts as
        // true.
        if (getArguments().getBoolean(ARG_IsShowTitle, true)) {
            getToolBarManager().setTitle(R.string.chb_record_list_title);
        }
        // The adapter is attached before the first load at the end of this method, so the
        // presenter's callbacks always find a list to redraw.
        mAdapter = new RecordAdapter();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mListRv.setLayoutManager(layoutManager);
        mListRv.setAdapter(mAdapter);
        // Runs on every scroll callback while the last row is visible, so loadNextPage can be
        // called several times in a row. With 20 rows, a last visible position of 19 meets 20 - 1
        // and triggers a load.
        mListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    presenter.loadNextPage();
                }
            }
        });
        // Retry: the fail text is tappable and reloads from the first page.
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                presenter.reLoadFirstPage();
            }
        });
        // Each time the view is created, the list starts again from the first page.
        presenter.reLoadFirstPage();
    }

    @Override
    public void showLoadingRecordListUi(boolean isFirstPage) {
        // Only a first-page load covers the screen. Loading a later page leaves the current rows
        // visible.
        if (isFirstPage) {
            mViewAnimator.setDisplayedChild(CHILD_LOADING);
        }
    }

    @Override
    public void showEmptyRecordListUi() {
        mViewAnimator.setDisplayedChild(CHILD_EMPTY);
    }

    @Override
    public void showFailRecordListUi() {
        // A failed later page keeps the rows already shown; the fail screen appears only when
        // nothing has loaded.
        if (presenter.getRecordCount() == 0) {
            mViewAnimator.setDisplayedChild(CHILD_FAIL);
        }
    }

    @Override
    public void showRecordListUi(boolean isReachEnd) {
        // Redraws every row from the presenter, whether or not the end has been reached.
        mViewAnimator.setDisplayedChild(CHILD_LIST);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCancelBookingSuccUi(String message) {
        // Uses the server's message when isNotNAstring accepts it, otherwise the default cancelled
        // text.
        showInfo(SysRes.isNotNAstring(message) ? message : getResourceString(R.string.chb_record_cancelled));
    }

    /**
     * The order of the checks decides the label: status 2 wins over everything, then paid, then
     * pay at counter, then a positive charge. So a record with status 2 that is also paid shows as
     * cancelled, and an unpaid online record with a charge of 0 shows as booked.
     */
    private String getStatusText(RecordListItem item) {
        if (item.getStatus() == 2) {
            return getResourceString(R.string.chb_record_status_cancelled);
        }
        if (item.isPaid()) {
            return getResourceString(R.string.chb_record_status_paid);
        }
        if (item.isOfflinePay()) {
            return getResourceString(R.string.chb_record_status_pay_at_counter);
        }
        if (item.getChargeAmount() != null && item.getChargeAmount().signum() > 0) {
            return getResourceString(R.string.chb_record_status_unpaid);
        }
        return getResourceString(R.string.chb_record_status_booked);
    }

    /**
     * Opens the pay page for this one record. The pay code and the record go in as single-item
     * lists, and the time range is sent as start~end in HH:mm, e.g. 09:00~10:00. getChargeAmount
     * is non-null here, because the pay button is only shown for a positive charge.
     */
    private void payRecord(RecordListItem item) {
        ArrayList<RecordListItem> items = new ArrayList<>();
        items.add(item);
        ArrayList<String> payCodes = new ArrayList<>();
        payCodes.add(item.getPayCode());
        getContainerView().showPointPayDetailPage(getActivity(), this, item.getResultMessage(), payCodes, null,
                item.getChargeAmount().toPlainString(), item.getCurrentTime(), item.getUseDate(),
                new DateTime(item.getUseStartTime()).toString("HH:mm") + "~" + new DateTime(item.getUseEndTime()).toString("HH:mm"),
                item.getBookTime(), null, items)
                .subscribe(new Action1<Result<Fragment>>() {
                    @Override
                    public void call(Result<Fragment> fragmentResult) {
                        // Any result from the pay page reloads the list from the first page, so
                        // paid records show their new status.
                        presenter.reLoadFirstPage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed pay-page call is only printed; the list is left as it is.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Asks before cancelling. Only Yes calls the presenter; No just dismisses the dialog.
     */
    private void confirmCancel(final RecordListItem item) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.chb_record_cancel_confirm)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.cancelBooking(item);
                    }
                })
                .setNegativeButton(R.string.util_text_no, null)
                .show();
    }

    /**
     * Holds the row's views, found once per holder rather than on every bind.
     */
    class RecordVh extends RecyclerView.ViewHolder {
        TextView facilityTv;
        TextView dateTv;
        TextView timeTv;
        TextView statusTv;
        Button payBtn;
        Button cancelBtn;

        RecordVh(View itemView) {
            super(itemView);
            facilityTv = (TextView) itemView.findViewById(R.id.facilityTv_chb_item_record);
            dateTv = (TextView) itemView.findViewById(R.id.dateTv_chb_item_record);
            timeTv = (TextView) itemView.findViewById(R.id.timeTv_chb_item_record);
            statusTv = (TextView) itemView.findViewById(R.id.statusTv_chb_item_record);
            payBtn = (Button) itemView.findViewById(R.id.payBtn_chb_item_record);
            cancelBtn = (Button) itemView.findViewById(R.id.cancelBtn_chb_item_record);
        }
    }

    class RecordAdapter extends RecyclerView.Adapter<RecordVh> {

        @Override
        public RecordVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecordVh(LayoutInflater.from(parent.getContext()).inflate(R.layout.chb_item_record, parent, false));
        }

        @Override
        public void onBindViewHolder(RecordVh holder, int position) {
            // Rows map one-to-one to the presenter's records by adapter position.
            final RecordListItem item = presenter.getRecord8Position(position);
            holder.facilityTv.setText(item.getFacilityName());
            holder.dateTv.setText(item.getUseDate());
            // Shows the use period as start~end in hour:minute, the same format that is sent to
            // the pay page.
            holder.timeTv.setText(new DateTime(item.getUseStartTime()).toString("HH:mm")
                    + "~" + new DateTime(item.getUseEndTime()).toString("HH:mm"));
            holder.statusTv.setText(getStatusText(item));
            // These are the same conditions that make getStatusText show "unpaid", plus isValid. A
            // valid, not-cancelled, unpaid, online record charging 50 shows the button; the same
            // record charging 0 does not.
            boolean canPay = item.isValid() && item.getStatus() != 2 && !item.isPaid() && !item.isOfflinePay()
                    && item.getChargeAmount() != null && item.getChargeAmount().signum() > 0;
            SysRes.setVisibleOrGone(holder.payBtn, canPay);
            // Cancel also needs the module-wide switch that allows cancelling on the app.
            SysRes.setVisibleOrGone(holder.cancelBtn, item.isValid() && item.getStatus() != 2
                    && ClubHouseMvpModule.getInstance().isCanCancelBookingOnApp());
            // Listeners are set again on every bind because holders are recycled. Each listener
            // captures this bind's item, so a reused row acts on its current record.
            holder.payBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    payRecord(item);
                }
            });
            holder.cancelBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    confirmCancel(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts come from the presenter, so the list is only as long as the pages loaded so
            // far.
            return presenter.getRecordCount();
        }
    }

    /**
     * Parcelable so that it travels in ClubHouseBookingActivity's Intent; carries whether the page
     * sets its title and where it was opened from ("SidePull" = the left menu).
     */
    public static class Builder extends ChbFragmentBuilder<ChbRecordListFragment> implements Parcelable {

        /**
         * Copied into the fragment's arguments by create and carried across the Intent through the
         * Parcel.
         */
        private boolean mIsShowTitle;
        private String mFrom;

        public Builder(Context context, boolean isShowTitle, String from) {
            super(context);
            mIsShowTitle = isShowTitle;
            mFrom = from;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them: the flag byte first, then
         * the origin string.
         */
        protected Builder(Parcel in) {
            mIsShowTitle = in.readByte() != 0;
            mFrom = in.readString();
        }

        @Override
        public ChbRecordListFragment create() {
            // Each call builds a new fragment whose arguments hold the two builder values under
            // ARG_IsShowTitle and ARG_From.
            ChbRecordListFragment fragment = new ChbRecordListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean(ARG_IsShowTitle, mIsShowTitle);
            bundle.putString(ARG_From, mFrom);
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
            // The boolean is stored as a byte, 1 for true and 0 for false, and read back as
            // nonzero = true.
            dest.writeByte((byte) (mIsShowTitle ? 1 : 0));
            dest.writeString(mFrom);
        }

        /**
         * Creator that Android uses to rebuild a Builder from a Parcel through the Parcel
         * constructor.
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
