/*
 * Shows one course registration record in detail and lets the user cancel it while the cancel
 * window is still open. A detail presenter loads the record for the ID passed in the fragment
 * arguments and reports back through the loading, empty, fail and detail callbacks, which switch
 * the ViewAnimator page and fill the fields. A cost breakdown dialog is built once per view,
 * before the first load, and its list is fed by an inner adapter that reads the same presenter's
 * fee list. An operation presenter sends the cancel request after the user confirms, and on
 * success the detail is loaded again so status and buttons are refreshed.
 */
package com.welbelia.fun.interestclass.registerrecord.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.interestclass.course.view.page.CourseDetailFragment;
import com.welbelia.fun.interestclass.impl.R;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ApplierBean;
import com.welbelia.fun.interestclass.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.interestclass.registerrecord.presenter.RegisterRecordDetailPresenter;
import com.welbelia.fun.interestclass.registerrecord.presenter.RegisterRecordOperationPresenter;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragmentBuilder;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordDetailView;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordOperationsView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements both the detail view and the operations view, so one fragment instance is attached to
 * two presenters that are created in onViewCreated and detached in onDestroyView.
 */
public class RegisterRecordDetailFragment extends RegisterRecordBaseFragment implements RegisterRecordDetailView, RegisterRecordOperationsView {


    /**
     * Holds the loaded record and fee list; the click handlers and adapter read from it, so it
     * must exist before any of them run.
     */
    private RegisterRecordDetailPresenter mRegisterRecordDetailPresenter;
    /**
     * Simple class name, returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = RegisterRecordDetailFragment.class.getSimpleName();
    private RegisterRecordOperationPresenter mRegisterRecordOperationPresenter;
    /**
     * Child 0 shows the record, 1 loading, 2 empty and 3 failure, as chosen by the show...Ui
     * callbacks below.
     */
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    TextView mRegisterNoTv;
    TextView mSubmitTimeTv;
    LinearLayout mCancelTimeLl;
    TextView mCancelTimeTv;
    LinearLayout mPayTimeLl;
    TextView mCostTimeTv;
    LinearLayout mRegisterInfoLl;
    TextView mCostDescription;
    LinearLayout mCostLl;
    TextView mCostDetailTv;
    LinearLayout mCostDescriptionLl;
    TextView mPlaceTv;
    TextView mTimeTv;
    TextView mWeekTv;
    TextView mCourseDateTv;
    TextView mNoTv;
    TextView mStatusTv;
    TextView mNameTv;
    LinearLayout mCourseLl;
    TextView mCancelBtn;
    /**
     * Set at the end of onViewCreated and used by the adapter to inflate each fee row.
     */
    private LayoutInflater mLayoutInflater;
    RegisterCostTypeAdapter lAdapter;
    /**
     * This list, the total text, the close icon and the dialog belong to the inflated dialog
     * layout, not to the fragment layout, and are assigned in buildDialog.
     */
    RecyclerView mCostRv;
    ImageView mDismissDialogTv;
    TextView mCourseTotalCostTv;
    private AlertDialog lShowDialog;
    private boolean isShow=false;


    /**
     * Runs before any view exists; dataAction only reaches initArgs here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * Binds every field found in the fragment layout; the dialog views are bound later by
     * buildDialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.registerrecord_fragment_detail, container, false);
        mCourseLl = (LinearLayout) view.findViewById(R.id.course_ll_registerrecord_fragment_detail);
        mCostDetailTv = (TextView) view.findViewById(R.id.cost_detail_tv_registerrecord_fragment_detail);
        mCostDescriptionLl = (LinearLayout) view.findViewById(R.id.cost_description_ll_registerrecord_fragment_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_registerrecord_fragment_detail);
        mFailTv = (TextView) view.findViewById(R.id.failTv_);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_);
        mCancelBtn = (TextView) view.findViewById(R.id.cancel_btn_registerrecord_fragment_detail);
        mRegisterNoTv = (TextView) view.findViewById(R.id.register_no_tv_registerrecord_fragment_detail);
        mSubmitTimeTv = (TextView) view.findViewById(R.id.submit_time_tv_register_record_fragment_detail);
        mCancelTimeLl = (LinearLayout) view.findViewById(R.id.cancel_time_ll_registerrecord_fragment_detail);
        mCancelTimeTv = (TextView) view.findViewById(R.id.cancel_time_tv_registerrecord_fragment_detail);
        mPayTimeLl = (LinearLayout) view.findViewById(R.id.pay_time_ll_registerrecord_fragment_detail);
        mCostTimeTv = (TextView) view.findViewById(R.id.cost_time_tv_registerrecord_fragment_detail);
        mRegisterInfoLl = (LinearLayout) view.findViewById(R.id.register_info_ll_registerrecord_fragment_detail);
        mCostDescription = (TextView) view.findViewById(R.id.cost_description_tv_registerrecord_fragment_detail);
        mCostLl = (LinearLayout) view.findViewById(R.id.cost_ll_register_record_fragment_detail);
        mPlaceTv = (TextView) view.findViewById(R.id.place_tv_registerrecord_fragment_detail);
        mTimeTv = (TextView) view.findViewById(R.id.time_tv_registerrecord_fragment_detail);
        mWeekTv = (TextView) view.findViewById(R.id.week_tv_registerrecord_fragment_detail);
        mCourseDateTv = (TextView) view.findViewById(R.id.course_date_tv_registerrecord_fragment_detail);
        mNoTv = (TextView) view.findViewById(R.id.no_tv_registerrecord_fragment_detail);
        mStatusTv = (TextView) view.findViewById(R.id.status_tv_registerrecord_fragment_detail);
        mNameTv = (TextView) view.findViewById(R.id.name_tv_registerrecord_fragment_detail);
        return view;
    }

    /**
     * Order matters: the dialog and listeners are set up by uiAction before the first load, so
     * showRegisterRecordDetailUi can fill mCourseTotalCostTv and mCostRv.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same key that Builder.create writes and getCourseBookedId reads; the arguments must have
        // been set by the Builder.
        String registerRecordId = getArguments().getString("ARG_RegisterRecordId");
        mRegisterRecordDetailPresenter = new RegisterRecordDetailPresenter(registerRecordId);
        mRegisterRecordDetailPresenter.attachView(this);
        uiAction();
        mRegisterRecordDetailPresenter.updateRegisterRecordDetail();
        // The operation presenter is only used from the cancel click, so creating it after the
        // load request is enough.
        mRegisterRecordOperationPresenter=new RegisterRecordOperationPresenter();
        mRegisterRecordOperationPresenter.attachView(this);
        mLayoutInflater = LayoutInflater.from(getActivity());

    }

    /**
     * The dialog is dismissed first so its window does not outlive the fragment's view.
     */
    @Override
    public void onDestroyView() {
        if (lShowDialog != null && lShowDialog.isShowing()) {
            lShowDialog.dismiss();
        }
        super.onDestroyView();
        mRegisterRecordDetailPresenter.detachView(false);
        mRegisterRecordOperationPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }


    /**
     * Every listener is debounced, so rapid repeated taps fire once.
     */
    private void setOnInteractListener() {
        mDismissDialogTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                lShowDialog.dismiss();
            }
        });
        mRegisterInfoLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Opens the course info page for this record, keyed by the registration ID from
                // the arguments.
                getContainerView().showRegisterCourseInfo(getContext(), getCourseBookedId());
            }
        });
        mCostLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Free records have no breakdown, so the dialog only opens for a non-zero charge
                // amount.
                if(mRegisterRecordDetailPresenter.getRegisterRecordBean().getChargeAmount()!=0){
                    lShowDialog.show();
                }

            }
        });
        mCostDescriptionLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                getContainerView().showCoursePayDescriptionFragmentPage(getActivity());
            }
        });

        mCourseLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // The course ID is read from the loaded record, so this row works only after a
                // successful load.
                getContainerView().showCourseDescriptionPage(getActivity(),String.valueOf(mRegisterRecordDetailPresenter.getRegisterRecordBean().getCourseId()));
            }
        });

        mCancelBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {

                // Asks for confirmation first; the request is sent only from the dialog's positive
                // action.
                mRegisterRecordOperationPresenter.showDialogWithCancel(getString(R.string.course_confirm_to_cancel),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On success showEditRegisterRecordSuccUi reloads the detail, which hides
                        // the cancel button for the new status.
                        mRegisterRecordOperationPresenter.editRegisterRecord(getCourseBookedId());
                    }
                });
            }
        });
    }


    /**
     * Sets the toolbar title and builds the cost dialog once for this view.
     */
    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.course_regsiter_detail));
        buildDialog();
    }


    /**
     * Fills every field from the presenter's record, then picks status text and cancel button
     * state by status code, refreshes the fee list and shows page 0.
     */
    @Override
    public void showRegisterRecordDetailUi() {

        RegisterRecordBean mRegisterRecordBean = mRegisterRecordDetailPresenter.getRegisterRecordBean();
        mNameTv.setText(mRegisterRecordBean.getCourseName());
        mNoTv.setText(mRegisterRecordBean.getCourseNo());
        // Validity dates print as a day range and start/end times as a clock range, each formatted
        // by its pattern string.
        mCourseDateTv.setText(mRegisterRecordBean.getValidStartTime().toString("yyyy/MM/dd")+" - "+mRegisterRecordBean.getValidEndTime().toString("yyyy/MM/dd"));
        mWeekTv.setText(mRegisterRecordBean.getWeekNameList());
        mTimeTv.setText(mRegisterRecordBean.getStartTime().toString("HH:mm")+" - "+mRegisterRecordBean.getEndTime().toString("HH:mm"));
        mPlaceTv.setText(mRegisterRecordBean.getAdd());
        mSubmitTimeTv.setText(mRegisterRecordBean.getBookTime().toString("yyyy/MM/dd HH:mm"));
        mRegisterNoTv.setText(mRegisterRecordBean.getCourseBookNo());
        // A zero charge shows the free text; any other amount shows "$" plus
        // CourseDetailFragment.getCommaFormat of the value, and the dialog total below uses the
        // same rule.
        mCostDetailTv.setText(mRegisterRecordBean.getChargeAmount()==0?getString(R.string.course_free):"$"+CourseDetailFragment.getCommaFormat(BigDecimal.valueOf(mRegisterRecordBean.getChargeAmount())));
        mCourseTotalCostTv.setText(mRegisterRecordBean.getChargeAmount()==0?getString(R.string.course_free):"$"+CourseDetailFragment.getCommaFormat(BigDecimal.valueOf(mRegisterRecordBean.getChargeAmount())));
        // The pay description row is only ever hidden here; for a non-zero price it keeps its
        // layout visibility.
        if(mRegisterRecordBean.getPrice()==0){
            SysRes.setVisibleOrGone(mCostDescriptionLl,false);
        }

        // Status is a string code; a code outside "1" to "5" leaves status text and cancel button
        // as they were.
        switch (mRegisterRecordBean.getStatus()){
            case "1":
                // Pay type 1 closes cancelling at midnight, type 2 at the exact booking instant
                // plus the days; any other pay type changes neither the button nor the status
                // text.
                if(mRegisterRecordDetailPresenter.getRegisterRecordBean().getLatestPayType()==1){
                    // cancellable until the start of the day the cancel period ends
                    if(getZoreTime(mRegisterRecordBean.getBookTime().plusDays(mRegisterRecordBean.getCancelLargerThan()).toDate()).after(mRegisterRecordBean.getCurrentServerTime().toDate())){
                        SysRes.setVisibleOrGone(mCancelBtn,true);
                    }else {
                        SysRes.setVisibleOrGone(mCancelBtn,false);
                    }
                    mStatusTv.setText(String.format(getString(R.string.course_pay_before_time),mRegisterRecordBean.getChargeTime().toString("yyyy/MM/dd")));
                }else if(mRegisterRecordDetailPresenter.getRegisterRecordBean().getLatestPayType()==2){
                    // Example: booked at 15:30 with cancelLargerThan 3, cancelling stays open
                    // until 15:30 three days later by server time, while type 1 would close at
                    // 00:00 that day.
                    if(mRegisterRecordBean.getBookTime().plusDays(mRegisterRecordBean.getCancelLargerThan()).toDate().after(mRegisterRecordBean.getCurrentServerTime().toDate())){
                        SysRes.setVisibleOrGone(mCancelBtn,true);
                    }else {
                        SysRes.setVisibleOrGone(mCancelBtn,false);
                    }
                    // Type 2 shows the charge deadline with hour and minute, type 1 above shows
                    // only the date.
                    mStatusTv.setText(String.format(getString(R.string.course_pay_before_time),mRegisterRecordBean.getChargeTime().toString("yyyy/MM/dd HH:mm")));
                }
                break;
            // Paid: shows the payment time row with the charge time and hides the cancel button.
            case "2":
                mStatusTv.setText(getString(R.string.course_pay_success));
                SysRes.setVisibleOrGone(mPayTimeLl,true);
                mCostTimeTv.setText(mRegisterRecordBean.getChargeTime().toString("yyyy/MM/dd HH:mm"));
                SysRes.setVisibleOrGone(mCancelBtn,false);
                break;

            case "3":
                mStatusTv.setText(getString(R.string.course_pay_overdue));
                SysRes.setVisibleOrGone(mCancelBtn,false);
                break;

            // Cancelled: shows the cancel time row and hides the cancel button.
            case "4":
                mStatusTv.setText(getString(R.string.course_canceled));
                mCancelTimeTv.setText(mRegisterRecordBean.getCancelTime().toString("yyyy/MM/dd HH:mm"));
                SysRes.setVisibleOrGone(mCancelTimeLl,true);
                SysRes.setVisibleOrGone(mCancelBtn,false);
                break;

            case "5":
                mStatusTv.setText(getString(R.string.course_completed));
                SysRes.setVisibleOrGone(mCancelBtn,false);
                break;

        }

        // Reuses the adapter on a reload so the list refreshes in place; the first call creates it
        // and attaches it to the dialog's list.
        if(lAdapter!=null&&mCostRv.getAdapter()!=null){
            lAdapter.notifyDataSetChanged();
        }else {
            lAdapter = new RegisterCostTypeAdapter();
            mCostRv.setAdapter(lAdapter);
        }
        // Switches to the content page only after all fields are filled.
        mViewAnimator.setDisplayedChild(0);


    }

    /**
     * Uses the device's default time zone; hour, minute and second become zero while the date and
     * millisecond field stay as given, so 15:30 on a day becomes 00:00 of that same day.
     */
    public  static Date getZoreTime(Date mDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Log.d("getZoreTime", calendar.getTime().toString());
        return calendar.getTime();
    }


    /**
     * Inflates the dialog layout detached from any parent, keeps references to its list, total
     * text and close icon, and creates the dialog without showing it; the cost row click shows it.
     */
    public void buildDialog() {
        View mSettingFreeEvaluateRatingBar = LayoutInflater.from(getActivity()).inflate(R.layout.course_register_cost_dialog, null, false);
        mCostRv = (RecyclerView) mSettingFreeEvaluateRatingBar.findViewById(R.id.cost_rv_course_register_cost_dialog);
        mCostRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCourseTotalCostTv=(TextView)mSettingFreeEvaluateRatingBar.findViewById(R.id.course_total_cost_tv_course_register_cost_dialog);
        mDismissDialogTv=(ImageView) mSettingFreeEvaluateRatingBar.findViewById(R.id.dialog_dismiss_iv);
        // Cancelable, so back or an outside tap also closes it besides the close icon.
        lShowDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setView(mSettingFreeEvaluateRatingBar)
                .create();
    }

    /**
     * Starts from the current local time, shifts by dayOffset days, then sets hour, minute and
     * second; the millisecond field is set only when exactly one extra value is given, so (23, 59,
     * 59, 1, 999) gives 23:59:59.999 tomorrow.
     */
    private Date getNeedTime(int hour, int minute, int second, int dayOffset, int... millis) {
        Calendar calendar = Calendar.getInstance();
        if (dayOffset != 0) {
            calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        if (millis.length == 1) {
            calendar.set(Calendar.MILLISECOND, millis[0]);
        }
        return calendar.getTime();
    }

    /**
     * Reads its rows straight from the detail presenter's fee list on each bind and count, so
     * notifyDataSetChanged after a reload is enough to show new data.
     */
    public class RegisterCostTypeAdapter extends RecyclerView.Adapter<RegisterCostTypeVh>{

        @Override
        public RegisterCostTypeVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return RegisterCostTypeVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RegisterCostTypeVh holder, int position) {
            // Position indexes the same list whose size getItemCount returns.
            ApplierBean applierBean = mRegisterRecordDetailPresenter.getCostApplierBeanList().get(position);
            holder.mCostNameTv.setText(applierBean.getCourseFeeName());
            // A zero price shows the free text, so a row reads as that text or "$" plus the
            // formatted price, then "*" and the quantity, e.g. free with quantity 2 becomes
            // free-text*2.
            String mTotalCost = applierBean.getPrice()==0?getString(R.string.course_free):"$" + CourseDetailFragment.getCommaFormat(BigDecimal.valueOf(applierBean.getPrice()));
            holder.mCostValueTv.setText(mTotalCost+"*"+applierBean.getNum());
        }

        @Override
        public int getItemCount() {
            return mRegisterRecordDetailPresenter.getCostApplierBeanList().size();
        }
    }

    /**
     * Static so it holds no reference to the fragment; it only caches the two text views of one
     * fee row.
     */
    static class RegisterCostTypeVh extends RecyclerView.ViewHolder {
        TextView mCostNameTv;
        TextView mCostValueTv;

        RegisterCostTypeVh(View itemView) {
            super(itemView);
            mCostValueTv = (TextView) itemView.findViewById(R.id.cost_value_register_cost_item_list);
            mCostNameTv = (TextView) itemView.findViewById(R.id.cost_name_register_cost_item_list);
        }

        /**
         * Inflates with the parent for layout params but does not attach, as RecyclerView
         * requires.
         */
        private static RegisterCostTypeVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new RegisterCostTypeVh(layoutInflater.inflate(R.layout.course_cost_detail_dialog_item_list, parent, false));
        }
    }


    /**
     * Reloading after a successful cancel redraws the status, cancel time and button through
     * showRegisterRecordDetailUi.
     */
    @Override
    public void showEditRegisterRecordSuccUi(RegisterRecordServerInterface.EditRegisterRecordArg arg, ResultBean registerRecordBean) {
        mRegisterRecordDetailPresenter.updateRegisterRecordDetail();
    }

    @Override
    public void showEditRegisterRecordFailUi(RegisterRecordServerInterface.EditRegisterRecordArg arg) {

    }

    /**
     * Loading page while the presenter fetches the record.
     */
    @Override
    public void showLoadingRegisterRecordDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    /**
     * Empty page when the presenter finds no record.
     */
    @Override
    public void showEmptyRegisterRecordDetailUi() {
          mViewAnimator.setDisplayedChild(2);
    }

    /**
     * Failure page when loading the record fails.
     */
    @Override
    public void showFailRegisterRecordDetailUi() {
          mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Reads the arguments set by the Builder each time, so it returns null if the key was never
     * stored.
     */
    public String getCourseBookedId() {
        return getArguments().getString("ARG_RegisterRecordId");
    }

    private void findViews(View rootView) {

    }

    private void initArgs() {
    }

    /**
     * Creates this fragment with the registration ID in its arguments and can itself be passed in
     * a Parcel, carrying only that ID.
     */
    public static class Builder extends RegisterRecordBaseFragmentBuilder<RegisterRecordDetailFragment> implements Parcelable {

        private String mRegisterRecordId;

        public Builder(Context context, String registerRecordId) {
            super(context);
            this.mRegisterRecordId = registerRecordId;
        }

        /**
         * Each call returns a new fragment whose arguments hold only the registration ID under the
         * key onViewCreated reads.
         */
        @Override
        public RegisterRecordDetailFragment create() {
            RegisterRecordDetailFragment fragment = new RegisterRecordDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ARG_RegisterRecordId", this.mRegisterRecordId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads the one string that writeToParcel writes; both must keep the same order if fields
         * are added.
         */
        protected Builder(Parcel in) {
            this.mRegisterRecordId = in.readString();
        }

        /**
         * Only the ID is written; the Context given to the other constructor is not part of the
         * parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mRegisterRecordId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires this static CREATOR to rebuild Builder instances and arrays from a
         * Parcel.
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
}
