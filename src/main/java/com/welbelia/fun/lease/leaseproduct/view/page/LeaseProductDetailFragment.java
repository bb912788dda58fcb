/*
 * Shows the booking form for one lease product and turns the user's choices into an upload
 * argument that a presenter submits. Five presenters are built from the product class id in the
 * fragment's bean and call back into the view methods here. Lease info sets the borrowing limits
 * and mode, time detail fills a selectable period list in a dialog, num detail offers a quantity
 * picker, the declaration presenter opens rule text, and the creator presenter uploads. Each
 * choice is mirrored into lUploadBuzObjArg, whose checkArgAvaiable decides both the submit
 * button's look and whether submitting uploads. Lease info must load before the pickers are used,
 * because their handlers read mLeaseInfoBean and the limits it sets.
 */
package com.welbelia.fun.lease.leaseproduct.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.lease.impl.R;
import com.welbelia.fun.lease.leasedeclaration.presenter.LeaseDeclarationDetailPresenter;
import com.welbelia.fun.lease.leasedeclaration.view.inter.LeaseDeclarationDetailView;
import com.welbelia.fun.lease.leaseinfo.model.bean.LeaseInfoBean;
import com.welbelia.fun.lease.leaseinfo.presenter.LeaseInfoDetailPresenter;
import com.welbelia.fun.lease.leaseinfo.view.inter.LeaseInfoDetailView;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseUserInterface;
import com.welbelia.fun.lease.leaseproduct.model.bean.ResultBean;
import com.welbelia.fun.lease.leaseproduct.presenter.LeaseProductCreatorPresenter;
import com.welbelia.fun.lease.leaseproduct.view.base.BaseLeaseProductFragmentBuilder;
import com.welbelia.fun.lease.leaseproduct.view.base.LeaseProductBaseFragment;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductCreatorView;
import com.welbelia.fun.lease.num.model.NumServerInterface;
import com.welbelia.fun.lease.num.model.bean.NumBean;
import com.welbelia.fun.lease.num.presenter.NumDetailPresenter;
import com.welbelia.fun.lease.num.view.inter.NumDetailView;
import com.welbelia.fun.lease.time.inter.TimeDetailView;
import com.welbelia.fun.lease.time.model.TimeServerInterface;
import com.welbelia.fun.lease.time.model.bean.TimeBean;
import com.welbelia.fun.lease.time.presenter.TimeDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.functions.Action1;

/**
 * Implements all five view interfaces so that one fragment receives the callbacks of every
 * presenter it creates; the mutable fields below carry state between the dialogs, the pickers and
 * the click handlers.
 */
public class LeaseProductDetailFragment extends
        LeaseProductBaseFragment implements
        LeaseProductCreatorView, LeaseInfoDetailView, NumDetailView, TimeDetailView, LeaseDeclarationDetailView {


    /**
     * Bundle key under which Builder.create stores the product bean; onViewCreated reads the bean
     * back with the same key.
     */
    private static final String ARG_LeaseProductBean = "ARG_LeaseProductBean";
    private static final String ARG_ProductClassId = "ARG_ProductClassId";

    TextView mBorrowerTv;
    EditText mContactEdt;
    TextView mUnitTv;
    TextView mNameTv;
    ImageView mIconIv;

    TextView mRentDateTv;
    LinearLayout mLlDailiesRent;
    LinearLayout mLlDailyRent;
    TextView mSubmitRentBtn;
    TextView mRuleDescription;
    CheckBox mAgreeToUseCb;
    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    LinearLayout mLlRentDate;

    TextView mRentEndTimeTv;
    TextView mRentStartTimeTv;
    TextView mRentCountTv;
    TextView mRentTimeTv;
    private LinearLayout mRentCountLl;
    private LinearLayout mRentEndTimeLl;
    private LinearLayout mRentStartTimeLl;
    private LinearLayout mRentTimeLl;
    private TextView mRentSingleDayTv;
    private FrameLayout mRentSingleDayLl;
    private TextView mRentPeroidDaysTv;
    private FrameLayout mRentPeroidDaysLl;
    private LinearLayout mRentDateLl;
    private ImageView mRentSingleDayIv;
    private ImageView mRentPeroidDaysIv;
    private ViewAnimator mViewAnimatorSelectRentPeroid;

    /**
     * Holds the form state sent on submit and is taken from the creator presenter in
     * onViewCreated. The pickers, the text watcher and the checkbox all write into it, and
     * checkArgAvaiable on it decides both the submit button's background and whether a tap
     * uploads.
     */
    private LeaseProductServerInterface.UploadLeaseProductArg lUploadBuzObjArg;

    /**
     * Tag that Builder.getPageTag returns for this page.
     */
    public static final String PAGE_TAG = LeaseProductDetailFragment
            .class.getSimpleName();

    private LeaseProductCreatorPresenter mLeaseProductCreatorPresenter;
    private LeaseProductBean lLeaseProductBean;
    private LeaseInfoDetailPresenter mLeaseInfoDetailPresenter;
    private NumDetailPresenter mNumDetailPresenter;
    private TimeDetailPresenter mTimeDetailPresenter;
    /**
     * Set only in showLeaseInfoDetailUi. The start-time, time and date handlers, the period dialog
     * and the quantity confirm all dereference it, so they need lease info to have loaded first.
     */
    private LeaseInfoBean mLeaseInfoBean;
    /**
     * Start and end of the chosen rental. They hold the lease-info defaults until a choice is
     * made, then the first and last selected periods or the picked date-times, and the quantity
     * query sends both.
     */
    private DateTime mStartTime;
    private DateTime mEndTime;
    // 1- 按天 2- 按周期
    private String mRentWay = "1";
    /**
     * Row offering period renting; it is shown only when the lease info's borrow way is 2.
     */
    private LinearLayout mRentPeriodLl;
    private boolean isCanBorrowManyDays;
    private TimeServerInterface.GetTimeDetailArg mTimeDetailArg;
    private NumServerInterface.GetNumDetailArg mGetNumDetailArg;
    /**
     * Limit in days on the gap between the start and end pickers, set from getSingleHour when the
     * borrow way is 2.
     */
    private int mMaxRentDay;
    /**
     * Limit in hours on the span of the selected periods, set from getSingleHour for the other
     * borrow ways.
     */
    private int mMaxRentHour;
    /**
     * Reused across refreshes while the same list holds it; a new one is made when a freshly
     * opened dialog's list has no adapter yet.
     */
    private TimeListAdapter mTimeListAdapter;
    /**
     * List inside the most recently opened period dialog; it is reassigned each time that dialog
     * opens, and showTimeDetailUi fills it.
     */
    private RecyclerView rvSelect;

    private LayoutInflater mLayoutInflater;

    private LeaseDeclarationDetailPresenter mLeaseDeclarationDetailPresenter;

    /**
     * Runs before any view exists, so the work started from here must not touch views.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.leaseproduct_fragment_detail,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The bean comes from Builder.create. The next line needs it non-null, which the id
        // constructor ensures by building a bean that holds the id.
        lLeaseProductBean = getArguments().getParcelable(ARG_LeaseProductBean);
        String lProductClassId = lLeaseProductBean.getProductClassId();

        mLeaseProductCreatorPresenter = new LeaseProductCreatorPresenter(lProductClassId);
        mLeaseInfoDetailPresenter = new LeaseInfoDetailPresenter(lProductClassId);
        mNumDetailPresenter = new NumDetailPresenter(lProductClassId);
        mTimeDetailPresenter = new TimeDetailPresenter(lProductClassId);
        // The declaration presenter is keyed by a fixed id rather than by the product class id
        // used for the other four.
        mLeaseDeclarationDetailPresenter = new LeaseDeclarationDetailPresenter("34");

        // Each presenter is attached before any request is made, so its callbacks can reach this
        // fragment.
        mLeaseDeclarationDetailPresenter.attachView(this);
        mLeaseProductCreatorPresenter.attachView(this);
        // Fetched before uiAction because initViews writes the logged-in user's phone into it.
        lUploadBuzObjArg = mLeaseProductCreatorPresenter.getUploadBuzObjArg();
        mTimeDetailPresenter.attachView(this);
        mLeaseInfoDetailPresenter.attachView(this);
        mNumDetailPresenter.attachView(this);

        uiAction();

        // Taken once the presenters exist. Only the click handlers use these two args, and they
        // set the times and borrow way on them before each request.
        mTimeDetailArg = mTimeDetailPresenter.getTimeDetailArg();
        mGetNumDetailArg = mNumDetailPresenter.getNumDetailArg();

        // Started last, after the views are bound. Its callback fills mLeaseInfoBean and the
        // limits most handlers read, and it switches the page animator to the child for the
        // result.
        mLeaseInfoDetailPresenter.updateLeaseInfoDetail();
    }

    private void initArgs() {

    }

    private String getProductClassId() {
        return getArguments().getString(ARG_ProductClassId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches each presenter attached in onViewCreated; onViewCreated attaches fresh ones
        // when the view is created again.
        mLeaseProductCreatorPresenter.detachView(true);
        mLeaseInfoDetailPresenter.detachView(true);
        mNumDetailPresenter.detachView(true);
        mTimeDetailPresenter.detachView(true);
        mLeaseDeclarationDetailPresenter.detachView(true);

    }

    void dataAction() {
        initArgs();
    }

    /**
     * findViews must run before initUI, because initUI sets text and listeners on the views it
     * finds.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mRentDateTv = view.findViewById(R.id.rent_date_tv_leaseproduct_fragment_detail);
        mSubmitRentBtn = view.findViewById(R.id.submit_rent_tv_leaseproduct_fragment_detail);
        mRuleDescription = view.findViewById(R.id.rule_description_tv_leaseproduct_fragment_detail);
        mLlRentDate = view.findViewById(R.id.ll_rent_date_leaseproduct_fragment_detail);
        mAgreeToUseCb = view.findViewById(R.id.agree_to_use_cb_leaseproduct_fragment_detail);
        mLlDailiesRent = view.findViewById(R.id.ll_dailies_rent_leaseproduct_fragment_detail);
        mRentCountTv = view.findViewById(R.id.rent_count_tv_leaseproduct_fragment_detail);
        mRentEndTimeTv = view.findViewById(R.id.rent_end_time_tv_leaseproduct_fragment_detail);
        mRentStartTimeTv = view.findViewById(R.id.rent_start_time_tv_leaseproduct_fragment_detail);
        mRentTimeTv = view.findViewById(R.id.rent_time_tv_leaseproduct_fragment_detail);

        mRentCountLl = view.findViewById(R.id.rent_count_ll_leaseproduct_fragment_detail);
        mRentEndTimeLl = view.findViewById(R.id.rent_end_time_ll_leaseproduct_fragment_detail);
        mRentStartTimeLl = view.findViewById(R.id.rent_start_time_ll_leaseproduct_fragment_detail);
        mRentTimeLl = view.findViewById(R.id.rent_time_ll_leaseproduct_fragment_detail);
        mRentDateLl = view.findViewById(R.id.rent_date_ll_leaseproduct_fragment_detail);
        mRentPeriodLl = view.findViewById(R.id.rent_peroid_ll_lease_product_fragment_detail);
        mLlDailyRent = view.findViewById(R.id.ll_daily_rent_leaseproduct_fragment_detail);
        mContactEdt = view.findViewById(R.id.contact_edt_leaseproduct_fragment_detail);
        mBorrowerTv = view.findViewById(R.id.borrower_tv_leaseproduct_fragment_detail);
        mUnitTv = view.findViewById(R.id.unit_tv_leaseproduct_fragment_detail);
        mNameTv = view.findViewById(R.id.name_tv_leaseproduct_fragment_detail);
        mIconIv = view.findViewById(R.id.iconIv_leaseproduct_fragment_detail);
        mFailTv = view.findViewById(R.id.failTv_leaseproduct_fragment_detail);
        mEmptyTv = view.findViewById(R.id.emptyTv_leaseproduct_fragment_detail);
        mViewAnimator = view.findViewById(R.id.viewAnimator_leaseproduct_fragment_detail);

        mRentSingleDayLl = view.findViewById(R.id.borrow_single_day_fl_leaseproduct_fragment_detail);
        mRentSingleDayTv = view.findViewById(R.id.borrow_single_day_tv_leaseproduct_fragment_detail);
        mRentSingleDayIv = view.findViewById(R.id.borrow_single_day_iv_leaseproduct_fragment_detail);

        mRentPeroidDaysLl = view.findViewById(R.id.borrow_peroid_days_fl_leaseproduct_fragment_detail);
        mRentPeroidDaysTv = view.findViewById(R.id.borrow_peroid_days_tv_leaseproduct_fragment_detail);
        mRentPeroidDaysIv = view.findViewById(R.id.borrow_peroid_days_iv_leaseproduct_fragment_detail);
    }


    private void initUI() {

        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Kept for TimeListAdapter, which inflates its rows with it.
        mLayoutInflater = LayoutInflater.from(getActivity());
        // The toolbar hides the lease record entry and shows product info instead. Tapping product
        // info opens the bean's content in a web page.
        getToolBarManager()
                .showLeaseRecord(false)
                .showProductInfo(true)
                .clickProductInfo(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        getContainerView().startWebActivity(lLeaseProductBean.getContent(), getResourceString(R.string.lease_client_rent_description));
                    }
                })
                .setTitle(getString(R.string.leaseproduct_registration));

        // Starts the date label at the device's current date; picking a date later replaces it
        // with a yyyy-MM-dd value.
        mRentDateTv.setText(DateTime.now().toString("yyyy/MM/dd"));

        mNameTv.setText(lLeaseProductBean.getName());

        new ImageBuilder().display(mIconIv, lLeaseProductBean.getImageURL());

        // If no user is logged in, getUser_2 throws. The unit, borrower and phone then stay as the
        // layout left them, and no phone is stored in the upload arg.
        try {
            LeaseUserInterface u = (LeaseUserInterface) getUser_2();
            String lUnitStr = Helper_address.getAddressFormatString(
                    getActivity(),
                    u.getBuilding(),
                    u.getFloor(),
                    u.getUnit()
            );
            mUnitTv.setText(lUnitStr);
            mBorrowerTv.setText(u.getUserName8LanguageMode(getLanguageMode()));
            // A phone that SysRes treats as not available becomes empty text, so the field never
            // shows a placeholder value.
            mContactEdt.setText(
                    (SysRes.isNotNAstring(u.getMobilePhone())) ?
                            u.getMobilePhone() : ""
            );
            // Set directly because the text watcher is added only after this method runs, so the
            // setText above does not reach the upload arg.
            lUploadBuzObjArg.setTelPhone(
                    (SysRes.isNotNAstring(u.getMobilePhone())) ?
                            u.getMobilePhone() : ""
            );

        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showUploadEditedLeaseProductSuccUi(LeaseProductServerInterface.UploadLeaseProductArg lUploadLeaseProductArg, ResultBean lResultBean) {
        // Leaves this form first, then opens the record detail page for the reservation id the
        // server returned.
        getContainerView().pageBack();
        getContainerView().startLeaseRecordDetailPage(getActivity(), lResultBean.getReservationRecordId());
    }

    /**
     * Builds and shows the dialog for picking time periods on the rent date.
     */
    private void showSelectRVList() {
        // Requests the period list. showTimeDetailUi or showEmptyTimeDetailUi then fill the list
        // and the animator that are assigned further down.
        mTimeDetailPresenter.updateTimeDetail();

        View lView = LayoutInflater.from(getActivity()).inflate(
                R.layout.lease_dialog_time_select, null, false);

        LinearLayout mDismissLl = lView.findViewById(R.id.dismiss_ll_dialog_time_select);
        TextView mDate = lView.findViewById(R.id.date_tv_lease_dialog_time_select);
        TextView mMaxRentTimeTv = lView.findViewById(R.id.max_rent_time_dialog_time_select);
        // The per-use hour line is hidden when the borrow way is 2, where the limits are in days;
        // otherwise it shows the product's single-use hours.
        mMaxRentTimeTv.setVisibility((mLeaseInfoBean.getBrorrowWay() == 2) ? View.GONE : View.VISIBLE);
        mMaxRentTimeTv.setText(String.format(getResourceString(R.string.lease_client_single_most_use_time), lLeaseProductBean.getSingleHour()));
        TextView mCommitBtnTv = lView.findViewById(R.id.commit_select);

        mViewAnimatorSelectRentPeroid = lView.findViewById(R.id.viewAnimator_select_rent_period);
        rvSelect = lView.findViewById(R.id.rv_select_dialog_select);
        rvSelect.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The dialog header repeats the date label from the form.
        mDate.setText(mRentDateTv.getText().toString());

        // Not cancelable, so the dialog closes only through the dismiss row or an accepted
        // selection.
        final AlertDialog lShow = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(lView)
                .show();
        mDismissLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                lShow.dismiss();
            }
        });

        mCommitBtnTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Collects the selected periods in list order, so the first and last entries give
                // the overall start and end of the booking.
                List<TimeBean.PeriodOfAmount> lPeriodOfAmountEntity = mTimeDetailPresenter.getTimeBean().getPeriodOfAmountEntity();
                List<TimeBean.PeriodOfAmount> lAmountList = new ArrayList<>();
                for (TimeBean.PeriodOfAmount lAmount : lPeriodOfAmountEntity) {
                    if (lAmount.isSelected()) {
                        lAmountList.add(lAmount);
                    }
                }

                // Borrow way 1: the span from the first start to the last end must fit
                // mMaxRentHour, and gaps between selected periods count toward it. With
                // mMaxRentHour 2 the limit is 7,200,000 ms. Selecting 09:00-10:00 and 10:00-11:00
                // gives exactly 7,200,000 and is accepted; adding 11:00-11:30 gives 9,000,000 and
                // shows the limit message.
                if (mLeaseInfoBean.getBrorrowWay() == 1) {
                    if (lAmountList.size() == 0) {
                        showInfo(getResourceString(R.string.lease_client_select_time_for_borrow));
                    } else {
                        DateTime lTime = lAmountList.get(0).getStartTime();
                        long l = lAmountList.get(lAmountList.size() - 1).getEndTime().toDate().getTime() - lTime.toDate().getTime();
                        if (l <= mMaxRentHour * 60 * 60 * 1000) {
                            lShow.dismiss();
                            mStartTime = lAmountList.get(0).getStartTime();
                            mEndTime = lAmountList.get(lAmountList.size() - 1).getEndTime();
                            // The label shows only clock times, while the upload arg below stores
                            // full date-times.
                            mRentTimeTv.setText(mStartTime.toString(" HH:mm") +
                                    "-" + mEndTime.toString("HH:mm"));
                            lUploadBuzObjArg.setStartTime(mStartTime.toString("yyyy/MM/dd HH:mm"));
                            lUploadBuzObjArg.setEndTime(mEndTime.toString("yyyy/MM/dd HH:mm"));

                        } else {
                            showInfo(String.format(getResourceString(R.string.lease_client_single_most_use_time, mMaxRentHour)));
                        }
                    }
                } else {
                    // Other borrow ways in daily mode still need at least one selected period, but
                    // no hour limit applies here.
                    if ("1".equals(mRentWay)) {
                        if (lAmountList.size() == 0) {
                            showInfo(getResourceString(R.string.lease_client_select_time_for_borrow));
                        } else {
                            lShow.dismiss();
                            mStartTime = lAmountList.get(0).getStartTime();
                            mEndTime = lAmountList.get(lAmountList.size() - 1).getEndTime();
                            mRentTimeTv.setText(mStartTime.toString(" HH:mm") +
                                    "-" + mEndTime.toString("HH:mm"));

                            lUploadBuzObjArg.setStartTime(mStartTime.toString("yyyy/MM/dd HH:mm"));
                            lUploadBuzObjArg.setEndTime(mEndTime.toString("yyyy/MM/dd HH:mm"));
                        }
                    } else {
                        // Period mode takes the first and last selected periods directly, with no
                        // span limit applied in this branch.
                        DateTime lTime = lAmountList.get(0).getStartTime();
                        DateTime lTime1 = lAmountList.get(lAmountList.size() - 1).getEndTime();
                        lShow.dismiss();
                        mStartTime = lAmountList.get(0).getStartTime();
                        mEndTime = lAmountList.get(lAmountList.size() - 1).getEndTime();
                        mRentTimeTv.setText(mStartTime.toString(" HH:mm") +
                                "-" + mEndTime.toString("HH:mm"));

                        lUploadBuzObjArg.setStartTime(mStartTime.toString("yyyy/MM/dd HH:mm"));

                        lUploadBuzObjArg.setEndTime(mEndTime.toString("yyyy/MM/dd HH:mm"));
                    }
                }

                // A new time range invalidates the chosen quantity, because availability is
                // queried for a specific range. The count is therefore cleared both on screen and
                // in the upload arg.
                mRentCountTv.setText("");

                lUploadBuzObjArg.setNum("");

                checkSubmitBtnClickable();

            }
        });
    }

    /**
     * Shows the quantities as a single-choice list. The selection lives in a one-element array
     * because the anonymous listeners can capture only effectively final locals. Confirming with
     * nothing selected leaves the count and the upload arg unchanged.
     */
    public void showNumListDialogUi(String[] items) {
        final int[] index = {-1};
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.leaserecord_please_select_the_number)
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface lDialogInterface, int which) {
                        index[0] = which;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface lDialogInterface, int which) {
                        if (index[0] >= 0) {
                            // The items are the decimal strings built in showNumDetailUi, so
                            // parsing succeeds. With getSingleBorrowNum 3, choosing 4 shows the
                            // limit message and clears the count; choosing 2 stores "2".
                            int lI = Integer.parseInt(items[index[0]]);
                            if (lI > mLeaseInfoBean.getSingleBorrowNum()) {
                                showInfo(String.format(getResourceString(R.string.lease_client_current_max_num), mLeaseInfoBean.getSingleBorrowNum()));
                                mRentCountTv.setText("");
                                lUploadBuzObjArg.setNum("");
                            } else {
                                mRentCountTv.setText(items[index[0]]);
                                lUploadBuzObjArg.setNum(items[index[0]]);
                                checkSubmitBtnClickable();
                                lDialogInterface.dismiss();
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null).show();
    }

    /**
     * Wires every form control. Each handler keeps the on-screen text and lUploadBuzObjArg in
     * step, and most end by re-checking the submit button.
     */
    private void setOnInteractListener() {
        // Single-day mode shows the date and time rows and hides the start/end rows. It clears
        // every time and count value, because those were chosen under the other mode.
        mRentSingleDayLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mLlRentDate.setVisibility(View.VISIBLE);
                mLlDailyRent.setVisibility(View.VISIBLE);
                mLlDailiesRent.setVisibility(View.GONE);
                mRentStartTimeTv.setText("");
                mRentEndTimeTv.setText("");
                mRentCountTv.setText("");
                mRentTimeTv.setText("");
                lUploadBuzObjArg.setRentWay("1");
                lUploadBuzObjArg.setNum("");
                lUploadBuzObjArg.setStartTime("");
                lUploadBuzObjArg.setEndTime("");
                mRentWay = "1";
                SysRes.setVisibleOrGone(mRentSingleDayIv, true);
                SysRes.setVisibleOrGone(mRentPeroidDaysIv, false);
                // The accent color marks the active option; the other option gets a fixed text
                // color.
                mRentSingleDayTv.setTextColor(getResources().getColor(R.color.colorAccent));
                mRentPeroidDaysTv.setTextColor(Color.parseColor("#333333"));
            }
        });

        // Period mode mirrors the handler above: it shows the start/end rows, hides the date and
        // time rows, clears the same values and sets rent way "2".
        mRentPeriodLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mLlDailiesRent.setVisibility(View.VISIBLE);
                mLlDailyRent.setVisibility(View.GONE);
                mLlRentDate.setVisibility(View.GONE);
                mRentCountTv.setText("");
                mRentTimeTv.setText("");
                mRentStartTimeTv.setText("");
                mRentEndTimeTv.setText("");
                lUploadBuzObjArg.setNum("");
                lUploadBuzObjArg.setRentWay("2");
                lUploadBuzObjArg.setStartTime("");
                lUploadBuzObjArg.setEndTime("");
                mRentWay = "2";
                SysRes.setVisibleOrGone(mRentPeroidDaysIv, true);
                SysRes.setVisibleOrGone(mRentSingleDayIv, false);
                mRentPeroidDaysTv.setTextColor(getResources().getColor(R.color.colorAccent));
                mRentSingleDayTv.setTextColor(Color.parseColor("#333333"));
            }
        });

        // Fetches the rule text. The declaration callbacks show a loading dialog and then open the
        // text in a web page.
        mRuleDescription.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mLeaseDeclarationDetailPresenter.updateLeaseDeclarationDetail();
            }
        });

        mContactEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, clearing included, updates the stored phone before the button is
                // re-checked.
                lUploadBuzObjArg.setTelPhone(s.toString());
                checkSubmitBtnClickable();
            }
        });

        // checkSubmitBtnClickable only changes this button's background, so the checks below run
        // on every tap.
        mSubmitRentBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // A phone shorter than 8 characters after trimming is rejected before any other
                // check. For example, "  1234567 " trims to 7 characters and shows the
                // short-number message.
                if (lUploadBuzObjArg.getTelPhone().trim().toString().length() < 8) {
                    showInfo(R.string.lease_client_input_number_is_short);
                    return;
                }

                if (!lUploadBuzObjArg.isAgrre()) {
                    showInfo(R.string.leaseproduct_accept_borrow_return);
                } else {
                    // If the arg is incomplete, nothing is uploaded and no message is shown.
                    if (lUploadBuzObjArg.checkArgAvaiable()) {
                        mLeaseProductCreatorPresenter.uploadEditedLeaseProduct();
                    }
                }
            }
        });

        // Asks for the available quantities only once a time range exists. It sends mStartTime,
        // mEndTime and the mode to the num presenter, whose showNumDetailUi callback opens the
        // picker.
        mRentCountLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if ("1".equals(mRentWay)) {
                    // In daily mode the time label is the only sign that a period was accepted,
                    // because mStartTime and mEndTime already hold the lease-info defaults.
                    String rentTimeText = mRentTimeTv.getText().toString();
                    if ("".equals(rentTimeText)) {
                        showInfo(getResourceString(R.string.lease_client_select_time_for_borrow));
                    } else {
                        mGetNumDetailArg.setStartTime(mStartTime.toString("yyyy/MM/dd HH:mm"));
                        mGetNumDetailArg.setEndTime(mEndTime.toString("yyyy/MM/dd HH:mm"));
                        mGetNumDetailArg.setBrorrowWay(mRentWay);
                        mNumDetailPresenter.updateNumDetail();
                    }
                } else {
                    // Period mode needs both date-time labels filled. A rejected pick clears its
                    // label together with its field, so this check also keeps a null start or end
                    // out of the query.
                    String rentStartTimeText = mRentStartTimeTv.getText().toString();
                    String rentEndTimeText = mRentEndTimeTv.getText().toString();
                    if (!"".equals(rentStartTimeText) && !"".equals(rentEndTimeText)) {
                        mGetNumDetailArg.setStartTime(mStartTime.toString("yyyy/MM/dd HH:mm"));
                        mGetNumDetailArg.setEndTime(mEndTime.toString("yyyy/MM/dd HH:mm"));
                        mGetNumDetailArg.setBrorrowWay(mRentWay);
                        mNumDetailPresenter.updateNumDetail();
                    } else {
                        showInfo(getResourceString(R.string.lease_client_select_borrow_start_and_end_date));
                    }
                }
            }
        });

        mRentStartTimeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The earliest start offered is the later of the server's current time and the
                // lease start.
                DateTime lMinTime;
                if (mLeaseInfoBean.getCurrentServerTime().isAfter(mLeaseInfoBean.getStartTime())) {
                    lMinTime = mLeaseInfoBean.getCurrentServerTime();
                } else {
                    lMinTime = mLeaseInfoBean.getStartTime();
                }
                showDateTimePickerUiAction(
                        lMinTime, lMinTime, null
                ).subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime lDateTime) {
                        // When an end is already chosen, a start that puts the two more than
                        // mMaxRentDay apart clears the end. With mMaxRentDay 3 and an end on the
                        // 10th at 12:00, a start on the 5th at 09:00 reaches only the 8th, so the
                        // end is cleared and the start is kept.
                        if (!mRentEndTimeTv.getText().toString().trim().equals("")) {
                            /**
                             * 当选择时间综合结束日期大于最大时间，结束时间恢复为初始值
                             */
                            if (mEndTime.isAfter(lDateTime) && (lDateTime.plusDays(mMaxRentDay).isBefore(mEndTime))) {
                                mRentEndTimeTv.setText("");
                                lUploadBuzObjArg.setEndTime("");
                                mEndTime = null;
                            } else if (lDateTime.isAfter(mEndTime) && (mEndTime.plusDays(mMaxRentDay).isBefore(lDateTime))) {
                                mRentEndTimeTv.setText("");
                                lUploadBuzObjArg.setEndTime("");
                                mEndTime = null;
                            }
                            // A start that is not before the end is refused. With the end on the
                            // 10th at 12:00 and a start on the 11th at 09:00, both tests above
                            // pass, and the start is then cleared with the compare message.
                            if (mEndTime == null || lDateTime.toDate().before(mEndTime.toDate())) {
                                mRentStartTimeTv.setText(lDateTime.toString("yyyy/MM/dd HH:mm"));
                                lUploadBuzObjArg.setStartTime(lDateTime.toString("yyyy/MM/dd HH:mm"));
                                mStartTime = lDateTime;
                            } else {
                                mRentStartTimeTv.setText("");
                                lUploadBuzObjArg.setStartTime("");
                                mStartTime = null;
                                showInfo(R.string.lease_staff_time_compare);
                            }
                        } else {
                            mRentStartTimeTv.setText(lDateTime.toString("yyyy/MM/dd HH:mm"));
                            lUploadBuzObjArg.setStartTime(lDateTime.toString("yyyy/MM/dd HH:mm"));
                            mStartTime = lDateTime;
                        }
                        checkSubmitBtnClickable();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });

        mRentEndTimeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // An end can be picked only after a start. The picker runs from the start plus 60
                // ms up to the start plus mMaxRentDay days.
                if (!mRentStartTimeTv.getText().toString().trim().equals("")) {
                    DateTime lMaxTime = mStartTime.plusDays(mMaxRentDay);
                    DateTime lMinTime = mStartTime;
                    showDateTimePickerUiAction(
                            lMinTime.plus(60L), lMinTime.plus(60L), lMaxTime
                    ).subscribe(new Action1<DateTime>() {
                        @Override
                        public void call(DateTime lDateTime) {

                            mRentEndTimeTv.setText(lDateTime.toString("yyyy/MM/dd HH:mm"));
                            lUploadBuzObjArg.setEndTime(lDateTime.toString("yyyy/MM/dd HH:mm"));
                            mEndTime = lDateTime;
                            // An end equal to or before the start is stored briefly, then cleared
                            // with the compare message.
                            if (!mEndTime.toDate().after(mStartTime.toDate())) {
                                mRentEndTimeTv.setText("");
                                lUploadBuzObjArg.setEndTime("");
                                mEndTime = null;
                                showInfo(R.string.lease_staff_time_compare);

                            }
                            checkSubmitBtnClickable();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
                } else {
                    showInfo(R.string.lease_please_select_start_time_first);
                }
            }
        });

        mRentTimeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Only the clock part of lease info's start and end is used here; the date part
                // comes from the upload arg's rent date.
                String lStartTimeStr = mLeaseInfoBean.getStartTime().toString("HH:mm");
                String lEndTimeStr = mLeaseInfoBean.getEndTime().toString("HH:mm");
                mTimeDetailArg.setStartTime(lUploadBuzObjArg.getRentDate().toString("yyyy/MM/dd " + lStartTimeStr));
                mTimeDetailArg.setEndTime(lUploadBuzObjArg.getRentDate().toString("yyyy/MM/dd") + " " + lEndTimeStr);
                mTimeDetailArg.setBrorrowWay(mRentWay);
                mTimeDetailPresenter.updateTimeDetail();
                showSelectRVList();
            }
        });

        // The date picker's bounds come from lease info's server time and start time; the chosen
        // date is shown and stored as yyyy-MM-dd.
        mRentDateLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showDatePickerUiAction(
                        mLeaseInfoBean.getCurrentServerTime()
                        , mLeaseInfoBean.getStartTime()
                        , null
                ).subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime lDateTime) {
                        mRentDateTv.setText(lDateTime.toString("yyyy-MM-dd"));
                        lUploadBuzObjArg.setRentDate(lDateTime.toString("yyyy-MM-dd"));
                        checkSubmitBtnClickable();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });

        mAgreeToUseCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton lCompoundButton, boolean b) {
                // The checkbox state is the agreement flag that the submit handler tests.
                lUploadBuzObjArg.setAgrre(b);
                checkSubmitBtnClickable();
            }
        });
    }

    /**
     * Only restyles the button; the submit handler runs checkArgAvaiable again on its own.
     */
    private void checkSubmitBtnClickable() {
        if (lUploadBuzObjArg.checkArgAvaiable()) {
            mSubmitRentBtn.setBackgroundResource(R.drawable.utils_selector_btn_bg);
        } else {
            mSubmitRentBtn.setBackgroundResource(R.drawable.common_btn_lease_shape_un_clickable);
        }
    }

    @Override
    public void showLeaseProductEditorUI(LeaseProductServerInterface.UploadLeaseProductArg lUploadLeaseProductArg) {

    }

    @Override
    public void showUploadEditedLeaseProductFailUi(LeaseProductServerInterface.UploadLeaseProductArg lUploadLeaseProductArg) {

    }

    @Override
    public void showLoadingNumDetailUi() {


    }

    @Override
    public void showNumDetailUi() {
        // The quantity arrives as text and must parse as a decimal integer, otherwise parseInt
        // throws.
        int lQuantity = Integer.parseInt(mNumDetailPresenter.getNumBean().getQuantity());
        if (lQuantity <= 0) {
            /**
             * 说明有时间段被借出
             */
            if (mNumDetailPresenter.getNumBean().getPeriodOfAmountEntity().size() != 0) {
                // The message names the first conflicting period, as its full start date-time and
                // end clock time; without such a period, the server's result message is shown
                // instead.
                NumBean.PeriodOfAmountEntityBean lEntityBean = mNumDetailPresenter.getNumBean().getPeriodOfAmountEntity().get(0);
                showInfo(String.format(getString(R.string.lease_client_time_is_booked),
                        lEntityBean.getStartTime().toString("yyyy/MM/dd HH:mm")
                                + "-" + lEntityBean.getEndTime().toString("HH:mm")));
            } else {
                showInfo(mNumDetailPresenter.getNumBean().getResultMessage());
            }
        } else {

            // Fills items with "1" up to the quantity, working back from the end: a quantity of 3
            // gives ["1","2","3"].
            final String[] items = new String[lQuantity];
            while (lQuantity > 0) {
                items[lQuantity - 1] = String.valueOf(lQuantity);
                lQuantity--;
            }
            showNumListDialogUi(items);
        }

    }

    @Override
    public void showEmptyNumDetailUi() {

    }

    @Override
    public void showFailNumDetailUi() {

    }


    @Override
    public void showTimeDetailUi() {
        // A reopened dialog has a new list with no adapter, so a new adapter is made for it;
        // otherwise the existing adapter is refreshed.
        if (mTimeListAdapter != null && rvSelect.getAdapter() != null) {
            mTimeListAdapter.notifyDataSetChanged();
        } else {
            mTimeListAdapter = new TimeListAdapter();
            rvSelect.setAdapter(mTimeListAdapter);
        }
        // Child 0 of the dialog animator shows the list, and child 1, set by the empty callback,
        // shows the no-periods view.
        mViewAnimatorSelectRentPeroid.setDisplayedChild(0);
    }

    @Override
    public void showEmptyTimeDetailUi() {
        mViewAnimatorSelectRentPeroid.setDisplayedChild(1);
    }

    @Override
    public void showFailTimeDetailUi() {

    }

    @Override
    public void showLoadingTimeDetailUi() {

    }

    @Override
    public void showLeaseInfoDetailUi() {
        mLeaseInfoBean = mLeaseInfoDetailPresenter.getLeaseInfoBean();
        // Borrow way 2 allows period renting: the single-hour value is read as a day limit and
        // single-day mode is preselected. The other ways hide period renting and read the same
        // value as an hour limit for the period dialog.
        if (mLeaseInfoBean.getBrorrowWay() == 2) {
            mMaxRentDay = mLeaseInfoBean.getSingleHour();
            SysRes.setVisibleOrGone(mRentPeriodLl, true);
            mRentWay = "1";
            SysRes.setVisibleOrGone(mRentSingleDayIv, true);
            SysRes.setVisibleOrGone(mRentPeroidDaysIv, false);
            mRentSingleDayTv.setTextColor(getResources().getColor(R.color.colorAccent));
            mRentPeroidDaysTv.setTextColor(Color.parseColor("#333333"));
        } else {
            SysRes.setVisibleOrGone(mRentPeriodLl, false);
            mMaxRentHour = mLeaseInfoBean.getSingleHour();
            mRentWay = "1";
        }

        isCanBorrowManyDays = true;
        // Defaults for the range until the user picks. The daily-mode count handler checks the
        // time label, not these fields, to know a choice was made.
        mStartTime = mLeaseInfoBean.getStartTime();
        mEndTime = mLeaseInfoBean.getEndTime();
        // Child 0 is the form; the loading, empty and failure callbacks below use children 1 to 3.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingLeaseInfoDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyLeaseInfoDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailLeaseInfoDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }


    /**
     * This builder is Parcelable so the page can be recreated from it. It is made with either a
     * product bean or an id; an id alone becomes a bean holding it as the product class id.
     */
    public static class Builder extends
            BaseLeaseProductFragmentBuilder<LeaseProductDetailFragment>
            implements Parcelable {
        private LeaseProductBean mLeaseProductBean;
        /**
         * Set only by the id constructor. create writes it under a literal key, and the page reads
         * back only the bean.
         */
        private String mLeaseRecordId;

        public Builder(Context context, LeaseProductBean leaseProductBean) {
            super(context);
            mLeaseProductBean = leaseProductBean;
        }

        public Builder(Context context, String leaseRecordId) {
            super(context);
            mLeaseRecordId = leaseRecordId;
            // The page reads everything from a bean; one made of the id alone keeps it from null.
            mLeaseProductBean = new LeaseProductBean();
            mLeaseProductBean.setProductClassId(leaseRecordId);
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public LeaseProductDetailFragment create() {
            LeaseProductDetailFragment fragment = new LeaseProductDetailFragment();
            Bundle args = new Bundle();
            // Stored beside the bean; onViewCreated reads only the bean key.
            args.putString("ARG_LeaseRecordId", mLeaseRecordId);
            args.putParcelable(ARG_LeaseProductBean, mLeaseProductBean);
            fragment.setArguments(args);
            return fragment;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, bean then id, must match the read order in the Parcel constructor.
            dest.writeParcelable(mLeaseProductBean, flags);
            dest.writeString(mLeaseRecordId);
        }

        /**
         * Restores only the two fields; writeToParcel writes no Context, so none is restored here.
         */
        protected Builder(Parcel in) {
            this.mLeaseProductBean = in.readParcelable(LeaseProductBean.class.getClassLoader());
            this.mLeaseRecordId = in.readString();
        }

        /**
         * Required by Parcelable so the builder can be rebuilt from a parcel.
         */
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


    /**
     * Inner rather than static, because rows read the time bean from mTimeDetailPresenter and
     * inflate with mLayoutInflater.
     */
    public class TimeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TimeVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TimeVh lTimeVh = (TimeVh) holder;
            // Rows read straight from the presenter's time bean, so each row reflects that bean's
            // selection flag at bind time.
            TimeBean.PeriodOfAmount lPeriodOfAmount = mTimeDetailPresenter.getTimeBean().getPeriodOfAmountEntity().get(position);

            lTimeVh.mBorrowCount.setText(getString(R.string.lease_client_can_borrow) + lPeriodOfAmount.getNum());
            lTimeVh.mBorrowTime.setText(lPeriodOfAmount.getStartTime().toString("HH:mm") + "-" + lPeriodOfAmount.getEndTime().toString("HH:mm"));
            boolean lSelected = lPeriodOfAmount.isSelected();

            // Selected rows get white text, the check icon and the background view. Unselected
            // rows use the other color and hide the icon while keeping its space.
            lTimeVh.mBorrowTime.setTextColor(
                    lSelected ?
                            getResources().getColor(R.color.white)
                            : getResources().getColor(R.color.black_4b4b4b)
            );
            lTimeVh.mTimeSelectIv.setVisibility(lSelected ? View.VISIBLE : View.INVISIBLE);

            lTimeVh.mBorrowCount.setTextColor(
                    lSelected ?
                            getResources().getColor(R.color.white)
                            : getResources().getColor(R.color.black_4b4b4b)
            );

            SysRes.setVisibleOrGone(lTimeVh.mBg, lSelected);

            lTimeVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // getAdapterPosition gives the row's current index rather than the one
                    // captured at bind. When the presenter reports a change, the whole list is
                    // redrawn through showTimeDetailUi.
                    if (mTimeDetailPresenter.isTimeSeleted(holder.getAdapterPosition())) {
                        showTimeDetailUi();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the same bean the rows read, so binding and item count stay
            // consistent after notifyDataSetChanged.
            return mTimeDetailPresenter.getTimeBean().getPeriodOfAmountEntity().size();
        }
    }

    /**
     * Static holder that looks up each row view once, when the holder is created.
     */
    static class TimeVh extends RecyclerView.ViewHolder {

        LinearLayout mLlTime;
        ImageView mTimeSelectIv;
        TextView mBorrowCount;
        TextView mBorrowTime;
        View mBg;
        TimeVh(View itemView) {
            super(itemView);

            mLlTime = itemView.findViewById(R.id.ll_time_item_list);
            mTimeSelectIv = itemView.findViewById(R.id.time_select_iv_time_item_list);
            mBorrowCount = itemView.findViewById(R.id.borrow_count_time_item_list);
            mBorrowTime = itemView.findViewById(R.id.borrow_time_time_item_list);
            mBg = itemView.findViewById(R.id.bg_time_item_list);
        }

        private static TimeVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            // Inflated without attaching, because RecyclerView adds the row itself.
            View view = layoutInflater.inflate(R.layout.lease_time_item_list, parent, false);
            return new TimeVh(view);
        }
    }

    @Override
    public void showLeaseDeclarationDetailUi() {
        // Opens the declaration content in a web page under the declaration title.
        String lContent = mLeaseDeclarationDetailPresenter.getLeaseDeclarationBean().getContent();

        getContainerView().startWebActivity(lContent, getString(R.string.leasedeclaretion_title));

    }

    @Override
    public void showEmptyLeaseDeclarationDetailUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showFailLeaseDeclarationDetailUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoadingLeaseDeclarationDetailUi() {
        // Shows the loading dialog that the empty and failure callbacks dismiss.
        showLoadingDialog(true);
    }
}
