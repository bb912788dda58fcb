/*
 * Shows a paged, pull-to-refresh list of lease records, with the presenter owning the list data
 * and this fragment rendering each state it reports. onViewCreated creates and attaches the
 * presenter and then asks for the first page, so the presenter must exist before the listeners,
 * the adapter or onResume can use it. The presenter switches the screen between list, loading,
 * empty and failure panels through the view-interface methods here. Tapping a row opens a detail
 * page whose OK result reloads the list, and tapping a row's QR image opens an enlarged copy in a
 * dialog. The nested Builder carries a product class id through a Parcel and into the fragment's
 * arguments.
 */
package com.welbelia.fun.lease.leaserecord.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.lease.impl.R;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordMultiListView;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordMultiListPresenter;
import com.welbelia.fun.lease.leaserecord.view.base.BaseLeaseRecordFragmentBuilder;
import com.welbelia.fun.lease.leaserecord.view.base.LeaseRecordBaseFragment;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class LeaseRecordMultiListFragment extends LeaseRecordBaseFragment implements LeaseRecordMultiListView{
    /**
     * Tag the Builder reports through getPageTag, taken from the simple class name.
     */
    public static final String PAGE_TAG=LeaseRecordMultiListFragment.class.getSimpleName();
    //#data
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created anew in every onViewCreated and detached in onDestroyView, so it lives only as long
     * as the fragment's view.
     */
    private LeaseRecordMultiListPresenter mLeaseRecordMultiListPresenter;
    /**
     * Reads its rows straight from the presenter; it keeps no copy of the data.
     */
    private LeaseRecordListAdapter mLeaseRecordListAdapter;
    /**
     * Set in initViews and used by the adapter to inflate item rows.
     */
    private LayoutInflater mLayoutInflater;
    //#data

    //#ui
    ViewAnimator mViewAnimator;
    //#recycler
    RecyclerView mRecyclerView;
    //#swipe-refresh
    SwipeRefreshLayout mSwipeRefreshLayout;

    TextView mFailTv;
    TextView mEmptyTv;

    //#viewHolder
    private TextView mRentTimeTv;
    private ImageView mQrCodeIv;
    private TextView mNameTv;
    private ImageView mIconIv;
    private TextView mBookedStatusTv;
    private TextView mAppointmentTimeTv;
    //#viewHolder
    //#ui

    static class LeaseRecordVh extends RecyclerView.ViewHolder {
        /**
         * Row views found once per inflated row and reused each time the holder is recycled for
         * another position.
         */
        TextView mAppointmentTimeTv;
        TextView mBookedStatusTv;
        ImageView mIconIv;
        TextView mNameTv;
        ImageView mQrCodeIv;
        TextView mRentTimeTv;

        LeaseRecordVh(View view) {
            super(view);
            mAppointmentTimeTv = (TextView) view.findViewById(R.id.appointment_time_tv_leaserecord_item_list);
            mBookedStatusTv = (TextView) view.findViewById(R.id.booked_status_tv_leaserecord_item_list);
            mIconIv = (ImageView) view.findViewById(R.id.icon_iv_lease_record_list);
            mNameTv = (TextView) view.findViewById(R.id.name_tv_leaserecord_item_list);
            mQrCodeIv = (ImageView) view.findViewById(R.id.qr_code_iv_leaserecord_item_list);
            mRentTimeTv = (TextView) view.findViewById(R.id.rent_time_tv_leaserecord_item_list);
        }

        /**
         * Passes false for attachToRoot so the RecyclerView adds the row itself while the parent
         * still supplies layout params.
         */
        private static LeaseRecordVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new LeaseRecordVh(inflater.inflate(R.layout.leaserecord_item_list, parent, false));
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Runs before any view exists, so only argument reading belongs here.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.leaserecord_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before uiAction, because the listeners set up there and later onResume call
        // into this field.
        mLeaseRecordMultiListPresenter= LeaseRecordMultiListPresenter.newClientInstance();
        mLeaseRecordMultiListPresenter.attachView(this);


        uiAction();
        // Starts the first load once the views are bound, so the presenter's callbacks find real
        // views to update.
        mLeaseRecordMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume always follows onViewCreated, so the presenter is already set when this runs.
        mLeaseRecordMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter stops updating this fragment once its views are gone; a new presenter is
        // made when the view is recreated.
        mLeaseRecordMultiListPresenter.detachView(false);
    }

    void dataAction(){
        initArgs();
    }

    void uiAction(){
        findViews(getView());
        initUI();
    }

    private void findViews(View view){
        mRentTimeTv=(TextView) view.findViewById(R.id.rent_time_tv_leaserecord_item_list);
        mQrCodeIv=(ImageView) view.findViewById(R.id.qr_code_iv_leaserecord_item_list);
        mNameTv=(TextView) view.findViewById(R.id.name_tv_leaserecord_item_list);
        mIconIv = (ImageView) view.findViewById(R.id.icon_iv_lease_record_list);
        mBookedStatusTv=(TextView) view.findViewById(R.id.booked_status_tv_leaserecord_item_list);
        mAppointmentTimeTv=(TextView) view.findViewById(R.id.appointment_time_tv_leaserecord_item_list);

        mFailTv= (TextView) view.findViewById(R.id.failTv_leaserecord_fragment_list);
        mEmptyTv= (TextView) view.findViewById(R.id.emptyTv_leaserecord_fragment_list);
        mViewAnimator=(ViewAnimator) view.findViewById(R.id.viewAnimator_leaserecord_fragment_list);
        mRecyclerView= (RecyclerView) view.findViewById(R.id.list_rv_leaserecord_fragment_list);
        mSwipeRefreshLayout=(SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_leaserecord_fragment_list);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        // Sets this page's toolbar title and hides the rent-info and save actions.
        getToolBarManager().setTitle(R.string.leaserecord_borrowing_history).showRentInfo(false).showSave(false);

        mLinearLayoutManager=new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The refresh spinner uses the accent color.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater= LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener(){
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mLeaseRecordMultiListPresenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end of the list, so upward scrolls never
                // page.
                if (dy > 0) {
                    int visibleItemCount = mLinearLayoutManager.getChildCount();
                    int firstPageItemCount = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int totalItemCount = mLinearLayoutManager.getItemCount();
                    // Pages when the last row is on screen: with 5 rows visible, the first at
                    // position 15 and 20 in all, 5 + 15 = 20 >= 20 calls loadNextPage, and each
                    // further downward scroll event calls it again while this holds.
                    if ((visibleItemCount + firstPageItemCount) >= totalItemCount) {
                        mLeaseRecordMultiListPresenter.loadNextPage();
                    }
                }
            }
        });
        // Tapping the empty panel or the failure panel retries from the first page.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeaseRecordMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeaseRecordMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showLeaseRecordListUi() {
        // A recreated view brings a fresh RecyclerView with no adapter, so a new adapter is
        // attached then; otherwise the existing one is told its data changed.
        if (mLeaseRecordListAdapter!=null&&mRecyclerView.getAdapter()!=null){
            mLeaseRecordListAdapter.notifyDataSetChanged();
        }else {
            mLeaseRecordListAdapter=new LeaseRecordListAdapter();
            mRecyclerView.setAdapter(mLeaseRecordListAdapter);
        }
        // ViewAnimator child 0 is used for the list, 1 for loading, 2 for empty and 3 for failure.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingLeaseRecordListUi(boolean showLoading,boolean refresh, boolean firstPage) {
        if (showLoading){
            // Loading only switches to child 1 when asked, so a pull refresh can keep the list on
            // screen under the spinner.
            mViewAnimator.setDisplayedChild(1);
        }
        if (!refresh){
            // Stops the pull-to-refresh spinner unless this call is itself part of a refresh.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyLeaseRecordListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailLeaseRecordListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedLeaseRecordUiAction(LeaseRecordBean leaseRecordBean) {
        // Opens the detail page for the record's id and waits for its result through an Rx
        // subscription; failures are only printed.
        getContainerView().showLeaseRecordDetailPage(getActivity(),this,leaseRecordBean.getLeaseRecordId())
                .subscribe(new Action1<Result<LeaseRecordMultiListFragment>>() {
                    @Override
                    public void call(Result<LeaseRecordMultiListFragment> result) {
                        if (result.resultCode()==Activity.RESULT_OK){
                            // Reloads through result.targetUI(), the fragment instance the result
                            // is handed to, and only when the detail page returned RESULT_OK.
                            result.targetUI().actFromDetailPage();
                        }
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void actFromDetailPage(){
        mLeaseRecordMultiListPresenter.reLoadFirstPage();
    }

    private void showQrLargerDialog(String qrCode){
        // The view is inflated without a parent because the dialog supplies one through setView.
        View dialogView= LayoutInflater.from(getActivity()).inflate(R.layout.lease_dialog_show_qrcode_larger,null,false);
        ImageView qrImageIv=(ImageView) dialogView.findViewById(R.id.qr_code__larger_iv);
        final LinearLayout dismiss=(LinearLayout) dialogView.findViewById(R.id.dismiss_ll_dialog_time_select);
        Bitmap qrBitmap=QrHelper.createQrBitmap(qrCode);
        qrImageIv.setImageBitmap(qrBitmap);

        // Not cancelable, so back and touches outside do nothing; only the dismiss row closes the
        // dialog.
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(dialogView);
        // show() both builds and displays the dialog and returns it, so the click listener below
        // can dismiss that instance.
        final AlertDialog dialog=builder.show();
        dismiss.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Item count and each row's bean come from the presenter, so notifyDataSetChanged after the
     * presenter's list changes is enough to redraw.
     */
    public class LeaseRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return LeaseRecordVh.newHolder(mLayoutInflater,parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every row is created by LeaseRecordVh.newHolder, so this cast holds for all view
            // types.
            final LeaseRecordVh leaseRecordVh=(LeaseRecordVh)holder;
            // Captured as final so the click listeners set below act on this row's record even
            // after the holder is reused.
            final LeaseRecordBean leaseRecordBean=mLeaseRecordMultiListPresenter.getLeaseRecordBean8Position(position);
            leaseRecordVh.mAppointmentTimeTv.setText(leaseRecordBean.getAddTime().toString("yyyy/MM/dd HH:mm"));
            ImageBuilder builder = new ImageBuilder();
            builder.display(leaseRecordVh.mIconIv, leaseRecordBean.getClassImageURL());

            // The bean picks one of the five strings from its data status, in the order reserved,
            // waiting for return, returned, cancelled, overtime-cancelled.
            String bookedStatus= LeaseRecordBean.getObj8DataStatus(leaseRecordBean.getDataStatus(),
                    getResourceString(R.string.leaserecord_reserved),
                    getResourceString(R.string.leaserecord_waiting_for_return),
                    getResourceString(R.string.leaserecord_returned),
                    getResourceString(R.string.leaserecord_cancelled),
                    getResourceString(R.string.leaserecord_outtime_cancelled));
            leaseRecordVh.mBookedStatusTv.setText(bookedStatus);
            leaseRecordVh.mNameTv.setText(leaseRecordBean.getProductClassName());

            // Same-day rentals show the end time without its date
            String dateStart=leaseRecordBean.getStartTime().toString("yyyy/MM/dd");
            String dateEnd=leaseRecordBean.getEndTime().toString("yyyy/MM/dd");
            // Both branches below reassign this, so the empty start value is never shown.
            String dateText="";
            if (dateStart.equals(dateEnd)){
                dateStart=leaseRecordBean.getStartTime().toString("yyyy/MM/dd HH:mm");
                dateEnd=leaseRecordBean.getEndTime().toString("HH:mm");
                // A same-day rental reads as "yyyy/MM/dd HH:mm-HH:mm".
                dateText=dateStart+"-"+dateEnd;
            }else {
                dateStart=leaseRecordBean.getStartTime().toString("yyyy/MM/dd HH:mm");
                dateEnd=leaseRecordBean.getEndTime().toString("yyyy/MM/dd HH:mm");
                // A rental over several days keeps both full stamps: "yyyy/MM/dd HH:mm-yyyy/MM/dd
                // HH:mm".
                dateText=dateStart+"-"+dateEnd;
            }
            leaseRecordVh.mRentTimeTv.setText(dateText);

            String qrCode=leaseRecordBean.getQRCode();
            // The QR bitmap is built on every bind, even for rows where the image is hidden next.
            Bitmap qrBitmap=QrHelper.createQrBitmap(qrCode);
            leaseRecordVh.mQrCodeIv.setImageBitmap(qrBitmap);
            // QR code is only shown for reserved records
            Boolean isQrVisible= leaseRecordBean.getObj8DataStatus(true,false,false,false,false);
            SysRes.setVisibleOrGone(leaseRecordVh.mQrCodeIv,isQrVisible);
            // Listeners are set again on each bind because a recycled holder would otherwise still
            // point at its previous record.
            leaseRecordVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showSelectedLeaseRecordUiAction(leaseRecordBean);
                }
            });
            leaseRecordVh.mQrCodeIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // The dialog draws a new, larger bitmap from the code string instead of
                    // reusing the row's bitmap.
                    showQrLargerDialog(leaseRecordBean.getQRCode());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Uses the presenter's current size, so the list grows as soon as the presenter adds a
            // page.
            return mLeaseRecordMultiListPresenter.getLeaseRecordListSize();
        }
    }


    //#data
    //#activityBuilderAction+fragmentBuilderAction

    private void initArgs(){
    }


    /**
     * Carries the product class id between components as a Parcelable and builds the fragment from
     * it.
     */
    public static class Builder extends BaseLeaseRecordFragmentBuilder<LeaseRecordMultiListFragment> implements Parcelable {
        private String mProductClassId;

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public LeaseRecordMultiListFragment create() {
            // The id goes into the fragment's arguments Bundle, which is kept with the fragment
            // when the system recreates it.
            LeaseRecordMultiListFragment fragment=new LeaseRecordMultiListFragment();
            Bundle args=new Bundle();
            args.putString("",mProductClassId);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * No-argument form, which leaves the product class id null.
         */
        public Builder() {
        }

        public Builder(Context context, String mProductClassId) {
            super(context);
            this.mProductClassId = mProductClassId;
        }
        //#data
        //#activityBuilderAction+fragmentBuilderAction

        //#parcelFactory
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the product class id is written; the Parcel constructor must read fields in
            // this same order.
            dest.writeString(this.mProductClassId);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        protected Builder(Parcel in) {
            // Reads the single string written by writeToParcel, in the same position.
            this.mProductClassId = in.readString();
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild a Builder from a Parcel.
         */
        public final static Creator<Builder> CREATOR = new Creator<Builder>(){

            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                // Allocates an empty array for Android to fill when it unparcels arrays of
                // Builders.
                return new Builder[size];
            }
        };
        //#parcelFactory
    }
}
