/*
 * Shows one lease record in detail: a Builder carries the record id, parcels it, and turns it into
 * the fragment's arguments. When the view is built, the fragment reads that id, creates a detail
 * presenter and an operation presenter, attaches itself to both, binds its views and asks for the
 * record. showLeaseRecordDetailUi then copies the presenter's record into the views and picks
 * which section to show by its data status. A returned-items list reads the borrow records
 * straight from the same presenter. Cancelling a booking goes through the operation presenter, and
 * a successful edit reloads the detail so the page redraws in its new status.
 */
package com.welbelia.fun.lease.leaserecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.lease.impl.R;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordDetailView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordOperationsView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordDetailPresenter;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordOperationPresenter;
import com.welbelia.fun.lease.leaserecord.view.base.BaseLeaseRecordFragmentBuilder;
import com.welbelia.fun.lease.leaserecord.view.base.LeaseRecordBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class LeaseRecordDetailFragment extends LeaseRecordBaseFragment implements LeaseRecordDetailView, LeaseRecordOperationsView {
    /**
     * Tag returned by Builder.getPageTag, taken from the class's simple name.
     */
    public static final String PAGE_TAG = LeaseRecordDetailFragment.class.getSimpleName();
    /**
     * Bundle key shared by Builder.create, which writes the id, and onViewCreated, which reads it
     * back.
     */
    private static final String ARG_LeaseRecordId = "ARG_LeaseRecordId";
    RecyclerView mLeaseRecordRv;
    LinearLayout mBookedLl;
    TextView mNameTv;
    ImageView mIconIv;
    TextView mRentTimeTv;
    TextView mNoTv;
    TextView mStatusTv;
    TextView mSubmitTv;
    TextView mUnitTv;
    TextView mBorrowserTv;
    TextView mContactTv;
    TextView mCountTv;
    LinearLayout mCancelLl;
    TextView mCancelTimeTv;
    LinearLayout mNeedReturnLl;
    TextView mCancelBookingBtn;
    ImageView mQrcodeIv;
    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    /**
     * Record as last drawn; it is null until the first showLeaseRecordDetailUi, so handlers that
     * read it must allow for that.
     */
    private LeaseRecordBean lLeaseRecordBean;

    private TextView mStatusTitle;
    /**
     * Set in initViews and used by the adapter to inflate rows, so it must exist before the
     * adapter creates any holder.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Kept across reloads so a second render can notify the existing adapter instead of making a
     * new one.
     */
    private LeaseRecordReturnedListAdapter mLeaseRecordReturnedListAdapter;
    private LeaseRecordDetailPresenter mLeaseRecordDetailPresenter;
    private LeaseRecordOperationPresenter mLeaseRecordOperationPresenter;

    /**
     * Builds the fragment from a record id, and is Parcelable so the builder itself can travel in
     * a Bundle or Intent; writeToParcel writes only the id, not the context.
     */
    public static class Builder extends BaseLeaseRecordFragmentBuilder<LeaseRecordDetailFragment> implements Parcelable{
        private String mLeaseRecordId;
        @Override
        public LeaseRecordDetailFragment create() {
            LeaseRecordDetailFragment fragment = new LeaseRecordDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_LeaseRecordId, mLeaseRecordId);
            fragment.setArguments(bundle);
            return fragment;

        }

        public Builder(Context context, String mLeaseRecordId) {
            super(context);
            this.mLeaseRecordId = mLeaseRecordId;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads the one string writeToParcel wrote; any field added later must be written and read
         * in the same order.
         */
        protected Builder(Parcel in) {
            mLeaseRecordId = in.readString();
        }

        @Override
        public int describeContents() {
            // The parcel holds no file descriptors, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(mLeaseRecordId);
        }

        /**
         * Parcelable factory the platform uses to rebuild Builders and arrays of them from a
         * Parcel.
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
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs here, before any view exists, so whatever dataAction does cannot rely on views.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.leaserecord_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The id was placed here by Builder.create; getArguments() returns null if the fragment
        // was created without arguments.
        String leaseRecordId = getArguments().getString(ARG_LeaseRecordId);
        mLeaseRecordDetailPresenter = new LeaseRecordDetailPresenter(leaseRecordId);
        mLeaseRecordOperationPresenter = new LeaseRecordOperationPresenter();
        // Both presenters are attached before views are bound and before the load starts, so any
        // callback that arrives has a view to talk to.
        mLeaseRecordOperationPresenter.attachView(this);
        mLeaseRecordDetailPresenter.attachView(this);
        // Views must be bound before updateLeaseRecordDetail, because showLeaseRecordDetailUi
        // writes straight into the fields findViews fills.
        uiAction();
        mLeaseRecordDetailPresenter.updateLeaseRecordDetail();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches both presenters when the views go away. A rebuilt view gets new presenters
        // in onViewCreated.
        mLeaseRecordDetailPresenter.detachView(false);
        mLeaseRecordOperationPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() returns the layout from onCreateView, so this only works from onViewCreated
        // onward.
        findViews(getView());
        initUI();
    }



    /**
     * Looks up every widget once per view; the fields keep pointing at this layout until the view
     * is rebuilt.
     */
    private void findViews(View contentView) {
        mNeedReturnLl = (LinearLayout) contentView.findViewById(R.id.need_return_ll_leaserecord_fragment_detail);
        mLeaseRecordRv = (RecyclerView) contentView.findViewById(R.id.lease_record_rv_leaserecord_fragment_detail);
        mBookedLl = (LinearLayout) contentView.findViewById(R.id.booked_ll_leaserecord_fragment_detail);
        mCancelBookingBtn = (TextView) contentView.findViewById(R.id.cancel_booking_btn_leaserecord_fragment_detail);
        mQrcodeIv = (ImageView) contentView.findViewById(R.id.qrcode_iv_leaserecord_fragment_detail);
        mContactTv = (TextView) contentView.findViewById(R.id.contact_tv_leaserecord_fragment_detail);
        mBorrowserTv = (TextView) contentView.findViewById(R.id.borrowser_tv_leaserecord_fragment_detail);
        mUnitTv = (TextView) contentView.findViewById(R.id.unit_tv_leaserecord_fragment_detail);
        mCancelLl = (LinearLayout) contentView.findViewById(R.id.cancel_ll_leaserecord_fragment_detail);
        mCancelTimeTv = (TextView) contentView.findViewById(R.id.cancel_time_tv_leaserecord_fragment_detail);
        mSubmitTv = (TextView) contentView.findViewById(R.id.submit_tv_leaserecord_fragment_detail);
        mNoTv = (TextView) contentView.findViewById(R.id.no_tv_leaserecord_fragment_detail);
        mStatusTv = (TextView) contentView.findViewById(R.id.status_tv_leaserecord_fragment_detail);
        mRentTimeTv = (TextView) contentView.findViewById(R.id.rent_time_tv_leaserecord_fragment_detail);
        mCountTv = (TextView) contentView.findViewById(R.id.count_tv_leaserecord_fragment_detail);
        mNameTv = (TextView) contentView.findViewById(R.id.name_tv_leaserecord_fragment_detail);
        mIconIv = (ImageView) contentView.findViewById(R.id.icon_iv_leaserecord_fragment_detail);
        mStatusTitle = (TextView) contentView.findViewById(R.id.status_title_tv_leaserecord_fragment_detail);

        mFailTv = (TextView) contentView.findViewById(R.id.failTv_leaserecord_fragment_detail);
        mEmptyTv = (TextView) contentView.findViewById(R.id.emptyTv_leaserecord_fragment_detail);
        mViewAnimator = (ViewAnimator) contentView.findViewById(R.id.viewAnimator_leaserecord_fragment_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title and the rent-info action live on the shared toolbar; the action passes the
        // record's class content to the container's startWebActivity.
        getToolBarManager().setTitle(getResources().getString(R.string.leaserecord_detail))
                .showRentInfo(true).clickRentInfo(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // the record is only available once the detail has been loaded
                if (lLeaseRecordBean == null) {
                    return;
                }
                getContainerView().startWebActivity(lLeaseRecordBean.getClassContent());
            }
        });
        mLayoutInflater = LayoutInflater.from(getContext());
    }

    private void setOnInteractListener() {
        mCancelBookingBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Sends the reservation record id of the record last drawn; on success
                // showEditLeaseRecordSuccUi reloads it, so the page redraws in its new status.
                mLeaseRecordOperationPresenter.editLeaseRecord(lLeaseRecordBean.getReservationRecordId());
            }
        });
    }

    @Override
    public void showLeaseRecordDetailUi() {
        // Takes the presenter's current record on each render, so the click handlers act on the
        // record that is on screen.
        lLeaseRecordBean = mLeaseRecordDetailPresenter.getLeaseRecordBean();
        mNameTv.setText(lLeaseRecordBean.getProductClassName());
        new ImageBuilder().display(mIconIv,lLeaseRecordBean.getClassImageURL());
        // Compares only the day part of start and end. On the same day the end shows just its
        // time, giving "yyyy/MM/dd 10:00- 12:00", where the space after the dash comes from the "
        // HH:mm" pattern. Otherwise both ends carry full dates.
        if (lLeaseRecordBean.getStartTime().toString("yyyy/MM/dd").equals(lLeaseRecordBean.getEndTime().toString("yyyy/MM/dd"))) {
            mRentTimeTv.setText(lLeaseRecordBean.getStartTime().toString("yyyy/MM/dd HH:mm") + "-" + lLeaseRecordBean.getEndTime().toString(" HH:mm"));
        } else {
            mRentTimeTv.setText(lLeaseRecordBean.getStartTime().toString("yyyy/MM/dd HH:mm") + "-" + lLeaseRecordBean.getEndTime().toString("yyyy/MM/dd HH:mm"));
        }
        mNoTv.setText(lLeaseRecordBean.getReservationNo());
        mSubmitTv.setText(lLeaseRecordBean.getAddTime().toString("yyyy/MM/dd HH:mm"));
        // Building, floor and unit are joined by the shared address helper, which is given the
        // activity as its Context.
        String unitStr = Helper_address.getAddressFormatString(getActivity(),lLeaseRecordBean.getBuilding(),lLeaseRecordBean.getFLOOR(),lLeaseRecordBean.getUnit());
        mUnitTv.setText(unitStr);
        mBorrowserTv.setText(lLeaseRecordBean.getUserName());
        mContactTv.setText(lLeaseRecordBean.getUserTelphone());
        // Turned into a string first because TextView.setText(int) would treat the number as a
        // string resource id.
        String countText = ""+ lLeaseRecordBean.getNum();
        mCountTv.setText(countText);
        // The bean's helper maps the data status to one of the five localized labels passed in.
        String status = LeaseRecordBean.getObj8DataStatus(lLeaseRecordBean.getDataStatus(), getResourceString(R.string.leaserecord_reserved), getResourceString(R.string.leaserecord_waiting_for_return),getResourceString(R.string.leaserecord_returned),
                getResourceString(R.string.leaserecord_cancelled),getResourceString(R.string.leaserecord_outtime_cancelled));
        mStatusTv.setText(status);
        // Set on every render; each call replaces the previous layout manager with a new one.
        mLeaseRecordRv.setLayoutManager(new AutoLinearLayoutManager(getContext()));
        // Statuses 0 to 3 each set their own section's visibility: 0 shows the QR code for the
        // booking, 1 and 2 show the borrowed-items list under different titles, and 3 shows the
        // cancel time. Any other value leaves the sections as they were.
        switch (lLeaseRecordBean.getDataStatus()) {
            case 0 :
                // The QR bitmap is built again from the record's QR code string on each render.
                Bitmap bitmap = QrHelper.createQrBitmap(lLeaseRecordBean.getQRCode());
                mQrcodeIv.setImageBitmap(bitmap);
                mBookedLl.setVisibility(View.VISIBLE);
                mNeedReturnLl.setVisibility(View.GONE);
                break;
            case 1 :
                mStatusTitle.setText(getString(R.string.lease_client_Items_to_be_returned));
                mBookedLl.setVisibility(View.GONE);
                mNeedReturnLl.setVisibility(View.VISIBLE);
                // Reuses the adapter only if this RecyclerView still has one. After a view rebuild
                // the new RecyclerView has no adapter, so a fresh adapter is made and set.
                if (mLeaseRecordReturnedListAdapter != null && mLeaseRecordRv.getAdapter() != null) {
                    mLeaseRecordReturnedListAdapter.notifyDataSetChanged();
                }else {
                    mLeaseRecordReturnedListAdapter = new LeaseRecordReturnedListAdapter();
                    mLeaseRecordRv.setAdapter(mLeaseRecordReturnedListAdapter);
                }
                break;
            case 2 :
                // Same list as status 1, only with the returned-items title.
                mStatusTitle.setText(getString(R.string.lease_client_items_returned));
                mBookedLl.setVisibility(View.GONE);
                mNeedReturnLl.setVisibility(View.VISIBLE);
                if (mLeaseRecordReturnedListAdapter != null && mLeaseRecordRv.getAdapter() != null) {
                    mLeaseRecordReturnedListAdapter.notifyDataSetChanged();
                }else {
                    mLeaseRecordReturnedListAdapter = new LeaseRecordReturnedListAdapter();
                    mLeaseRecordRv.setAdapter(mLeaseRecordReturnedListAdapter);
                }
                break;
            case 3 :
                // The cancel time is formatted like the other timestamps on the page.
                mCancelTimeTv.setText(lLeaseRecordBean.getCancelTime().toString("yyyy/MM/dd HH:mm"));
                mCancelLl.setVisibility(View.VISIBLE);
                mBookedLl.setVisibility(View.GONE);
                mNeedReturnLl.setVisibility(View.GONE);
                break;
            default: break;
        }
    }

    @Override
    public void showEmptyLeaseRecordDetailUi() {

    }


    @Override
    public void showLoadingLeaseRecordDetailUi() {

    }

    @Override
    public void showFailLeaseRecordDetailUi() {

    }

    private void initArgs() {

    }

    @Override
    public void showEditLeaseRecordSuccUi(LeaseRecordServerInterface.EditLeaseRecordArg arg, ResultBean result) {
        // Reloads the record after an edit so the status and sections reflect the change.
        mLeaseRecordDetailPresenter.updateLeaseRecordDetail();
    }

    @Override
    public void showEditLeaseRecordFailUi(LeaseRecordServerInterface.EditLeaseRecordArg arg) {

    }

    /**
     * Rows come from the presenter's current record rather than lLeaseRecordBean, so after a
     * reload notifyDataSetChanged shows the new borrow list.
     */
    public class LeaseRecordReturnedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return LeaseRecordReturnedVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LeaseRecordReturnedVh vh = (LeaseRecordReturnedVh) holder;
            // position runs from 0 to getItemCount() - 1, and getItemCount() takes its value from
            // the same record's borrow list size.
            LeaseRecordBean.BorrowRecord borrowRecord = mLeaseRecordDetailPresenter.getLeaseRecordBean().getBorrowRecordEntity().get(position);
            new ImageBuilder().display(vh.mIconIv,borrowRecord.getImageURL());
            vh.mNameTv.setText(borrowRecord.getName());
            vh.mBorrowTimeTv.setText(borrowRecord.getBorrowTime().toString("yyyy/MM/dd HH:mm"));
            // Both branches set text, colour and return-time visibility because holders are
            // recycled; otherwise a row reused for an unreturned item would keep the accent colour
            // and the visible return time from a returned one.
            if (borrowRecord.isIsGiveBack()) {
                vh.mStatusTv.setText(getResources().getString(R.string.lease_record_returned));
                vh.mStatusTv.setTextColor(getResources().getColor(R.color.colorAccent));
                vh.mReturnTimeTv.setText(borrowRecord.getGiveBackTime().toString("yyyy/MM/dd HH:mm"));
                vh.mReturnTimeTv.setVisibility(View.VISIBLE);
            }else {
                vh.mStatusTv.setText(getResources().getString(R.string.leaserecord_to_be_returned));
                vh.mReturnTimeTv.setVisibility(View.GONE);
                vh.mStatusTv.setTextColor(getResources().getColor(R.color.red));
            }

        }

        @Override
        public int getItemCount() {
            // Read from the presenter on each call, so the count follows the latest loaded record.
            return mLeaseRecordDetailPresenter.getLeaseRecordBean().getBorrowRecordEntitySize();
        }
    }

    /**
     * Holds a row's widgets so binding does not search the view tree again.
     */
    static class LeaseRecordReturnedVh extends RecyclerView.ViewHolder {
        TextView mNameTv;
        ImageView mIconIv;
        TextView mReturnTimeTv;
        TextView mBorrowTimeTv;
        TextView mStatusTv;
        LeaseRecordReturnedVh(View itemView) {
            super(itemView);
            mStatusTv = (TextView) itemView.findViewById(R.id.status_tv_lease_record_returned_list);
            mNameTv = (TextView) itemView.findViewById(R.id.name_tv_lease_record_returned_list);
            mIconIv = (ImageView) itemView.findViewById(R.id.icon_iv_lease_record_list);
            mReturnTimeTv = (TextView) itemView.findViewById(R.id.return_time_tv_lease_record_returned_list);
            mBorrowTimeTv = (TextView) itemView.findViewById(R.id.borrow_time_tv_lease_record_returned_list);
        }
        /**
         * attachToRoot is false because the RecyclerView adds the row itself; parent is still
         * passed so the row's layout params are built against it.
         */
        private static LeaseRecordReturnedVh newHolder(LayoutInflater inflater,ViewGroup parent) {
            return new LeaseRecordReturnedVh(inflater.inflate(R.layout.lease_record_returned_list, parent,false));
        }
    }
}
