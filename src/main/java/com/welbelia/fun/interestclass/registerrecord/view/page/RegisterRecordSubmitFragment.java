/*
 * Shows a read-only confirmation of a course registration and submits it when asked. Once the view
 * is inflated and its widgets are bound, a new presenter is attached, and every value on screen is
 * read from it: the course, the main applier, the other appliers, the fee lines and the total
 * cost. The submit button opens a confirmation dialog through the presenter, and the dialog's
 * callback starts the upload. On success this fragment moves on to the payment page or the success
 * page, depending on the total. The nested Builder creates the fragment with a record id argument,
 * and the two adapters and their holders draw the applier and fee lists straight from presenter
 * state.
 */
package com.welbelia.fun.interestclass.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.fun.interestclass.course.view.inter.CourseDetailView;
import com.welbelia.fun.interestclass.course.view.page.CourseDetailFragment;
import com.welbelia.fun.interestclass.impl.R;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ApplierBean;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.interestclass.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragmentBuilder;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.math.BigDecimal;

/**
 * Serves as the view for both the registration presenter and the course detail interface; of these
 * callbacks, only the upload success callback does any work.
 */
public class RegisterRecordSubmitFragment extends RegisterRecordBaseFragment implements RegisterRecordCreatorView, CourseDetailView {

    /**
     * Simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = RegisterRecordSubmitFragment.class.getSimpleName();
    /**
     * The widget fields are bound in onCreateView and read in initViews, so they stay null until
     * the view exists.
     */
    TextView mUserNameTv;
    TextView mUserNoTv;
    TextView mTimeTv;
    TextView mWeekTv;
    TextView mCourseDateTv;
    TextView mCourseNoTv;
    TextView mCourseNameTv;
    TextView mUserEmailTv;
    TextView mUserPhoneTv;
    TextView mUserApplierTypeDTv;
    TextView mUserSexTv;
    TextView mUserAgeTv;
    TextView mSubmitBtn;
    RecyclerView mCostRv;
    LinearLayout mOtherApplierLl;
    RecyclerView mOtherApplierRv;
    TextView mCourseTotalCostTv;
    /**
     * Both adapters are made anew on each initViews call and keep no data of their own.
     */
    private RegisterApplierListAdapter lAdapter;
    private RegisterCostAdapter lRegisterCostAdapter;
    /**
     * Set from the context in onViewCreated; both adapters inflate rows with it, so it must be set
     * before the lists are laid out.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Made anew in each onViewCreated and detached in onDestroyView; every screen value and list
     * item is read through it.
     */
    private RegisterRecordCreatorPresenter mRegisterRecordCreatorPresenter;


    //region 重写
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView; initArgs has an empty body, so no arguments are read here.
        dataAction();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View mRootView = inflater.inflate(R.layout.register_record_fragment_submit, container, false);
        mCourseTotalCostTv = (TextView) mRootView.findViewById(R.id.course_total_cost_tv_register_record_submit_fragment_creator);
        mCostRv = (RecyclerView) mRootView.findViewById(R.id.cost_rv_registerrecord_fragment_detail);
        mOtherApplierLl = (LinearLayout) mRootView.findViewById(R.id.other_applier_ll_register_record_submit_fragment_creator);
        mSubmitBtn = (TextView) mRootView.findViewById(R.id.submit_btn_register_record_fragment);
        mOtherApplierRv = (RecyclerView) mRootView.findViewById(R.id.other_applier_rv_register_record_submit_fragment);
        mUserEmailTv = (TextView) mRootView.findViewById(R.id.user_email_tv_register_record_submit_fragment_creator);
        mUserPhoneTv = (TextView) mRootView.findViewById(R.id.user_phone_tv_register_record_submit_fragment_creator);
        mUserApplierTypeDTv = (TextView) mRootView.findViewById(R.id.user_applier_type_tv_register_record_submit_fragment_creator);
        mUserSexTv = (TextView) mRootView.findViewById(R.id.user_sex_tv_register_record_submit_fragment_creator);
        mUserAgeTv = (TextView) mRootView.findViewById(R.id.user_age_tv_register_record_submit_fragment_creator);
        mUserNoTv = (TextView) mRootView.findViewById(R.id.user_no_date_tv_register_record_submit_fragment_creator);
        mUserNameTv = (TextView) mRootView.findViewById(R.id.user_name_tv_register_record_submit_fragment_creator);
        mTimeTv = (TextView) mRootView.findViewById(R.id.time_tv_register_record_submit_fragment_creator);
        mWeekTv = (TextView) mRootView.findViewById(R.id.week_tv_register_record_submit_fragment_creator);
        mCourseDateTv = (TextView) mRootView.findViewById(R.id.course_date_tv_register_record_submit_fragment_creator);
        mCourseNoTv = (TextView) mRootView.findViewById(R.id.no_tv_register_record_submit_fragment_creator);
        mCourseNameTv = (TextView) mRootView.findViewById(R.id.name_tv_register_record_submit_fragment_creator);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist and be attached before uiAction, because initViews and both
        // adapters read all their data from it.
        mRegisterRecordCreatorPresenter = new RegisterRecordCreatorPresenter();
        mLayoutInflater = LayoutInflater.from(getContext());
        mRegisterRecordCreatorPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A later onViewCreated builds a new presenter rather than reusing this one.
        mRegisterRecordCreatorPresenter.detachView(false);
    }
    //endregion

    void dataAction(){
        initArgs();
    }

    void uiAction(){
        // findViews has an empty body; all widgets are already bound in onCreateView.
        findViews(getView());
        initUI();
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager()
                .setTitle(getString(R.string.course_registration_confirmation));
        // Course data comes from the upload argument the presenter holds; a null course bean or a
        // null start, end or validity time would throw in the lines below.
        CourseBean lCourseBean = mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getCourseBean();
        mCourseNameTv.setText(lCourseBean.getName());
        mCourseNoTv.setText(lCourseBean.getCourseNo());
        // Start and end of validity are each formatted as yyyy/MM/dd and joined with " - "; the
        // class times below use HH:mm the same way.
        mCourseDateTv.setText(lCourseBean.getValidStartTime().toString("yyyy/MM/dd") + " - " +
                lCourseBean.getValidEndTime().toString("yyyy/MM/dd"));
        mWeekTv.setText(lCourseBean.getWeekNameList());
        mTimeTv.setText(lCourseBean.getStartTime().toString("HH:mm") + " - " +
                lCourseBean.getEndTime().toString("HH:mm"));

        mOtherApplierRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        lAdapter = new RegisterApplierListAdapter();
        mOtherApplierRv.setAdapter(lAdapter);
        // The row count is checked right after the adapter is attached; with no other appliers the
        // whole section is hidden instead of showing an empty list.
        lAdapter.notifyDataSetChanged();
        if (lAdapter.getItemCount() == 0){
            mOtherApplierLl.setVisibility(View.GONE);
        }else {
            mOtherApplierLl.setVisibility(View.VISIBLE);
        }

        mUserNameTv.setText(mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getName());
        mUserNoTv.setText(mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getNo());
        mUserAgeTv.setText(mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getAge());
        // Sex code "1" shows the male label and any other value shows the female one; equals is
        // called on the value, so a null sex throws.
        mUserSexTv.setText(getString(mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getSex().equals("1")?R.string.course_male:R.string.course_female));
        mUserApplierTypeDTv.setText(mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getApplierTypeName());
        mUserPhoneTv.setText(mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getPhone());
        mUserEmailTv.setText(mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getEmail());

        lRegisterCostAdapter = new RegisterCostAdapter();
        mCostRv.setAdapter(lRegisterCostAdapter);
        mCostRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRegisterCostAdapter.notifyDataSetChanged();
        // Shows the free label only when the presenter's total is exactly 0.0; any other total,
        // for example 12.5, becomes "$" followed by CourseDetailFragment's comma format of
        // BigDecimal.valueOf(12.5).
        mCourseTotalCostTv.setText(mRegisterRecordCreatorPresenter.getTotalCost() == 0.00d?
                getResourceString(R.string.course_free):
                "$" + CourseDetailFragment.getCommaFormat(BigDecimal.valueOf(mRegisterRecordCreatorPresenter.getTotalCost())));
    }

    private void setOnInteractListener() {
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The upload starts only from the dialog's callback, never directly from the
                // button; the which argument is ignored, so any dialog button wired to this
                // listener submits.
                mRegisterRecordCreatorPresenter.showDialogWithCancel(getString(R.string.course_confirm_to_submit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mRegisterRecordCreatorPresenter.uploadEditedRegisterRecord();
                    }
                });
            }
        });
    }

    /**
     * The four course detail callbacks are empty; this page builds its course section once in
     * initViews.
     */
    @Override
    public void showCourseDetailUi() {

    }

    @Override
    public void showLoadingCourseDetailUi() {

    }

    @Override
    public void showEmptyCourseDetailUi() {

    }

    @Override
    public void showFailCourseDetailUi() {

    }

    /**
     * Empty: the editor UI is not shown from this confirmation page.
     */
    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {

    }

    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg, ResultBean resultBean) {
        // The booking id from the server result and the total the presenter holds are both handed
        // on, so the success page shows the same total this page showed.
        // A class with fees goes through the payment confirmation page first (cash leads on to the success page).
        if (mRegisterRecordCreatorPresenter.getTotalCost() > 0) {
            getContainerView().showCourseConfirmPaymentPage(getContext(), resultBean.getCourseBookId(), mRegisterRecordCreatorPresenter.getTotalCost(), mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getCourseBean());
            return;
        }
        // A total of 0.0, or a negative total, skips payment and goes straight to the success
        // page.
        getContainerView().showCourseRegisterSuccessPage(getContext(), resultBean.getCourseBookId(), mRegisterRecordCreatorPresenter.getTotalCost());
    }

    /**
     * A failed upload leaves the page as it is; nothing is shown from here.
     */
    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {

    }

    private void initArgs() {

    }

    private void findViews(View pRootView) {

    }

    /**
     * Parcelable, so the builder itself can travel in a Bundle; only the Context constructor fills
     * in the record id.
     */
    public static class Builder extends RegisterRecordBaseFragmentBuilder<RegisterRecordSubmitFragment> implements Parcelable {

        private String mRegisterRecordId;

        /**
         * The id is held until create copies it into the fragment's arguments.
         */
        public Builder(Context context, String registerRecordId) {
            super(context);
            this.mRegisterRecordId = registerRecordId;
        }

        /**
         * Reads nothing from the parcel, so a Builder rebuilt this way has a null record id.
         */
        protected Builder(Parcel in) {
        }

        public static Builder newAdditionInstance() {
            // A lone null argument resolves to the Parcel constructor, since the other constructor
            // takes two parameters, so the id stays null.
            return new Builder(null);
        }

        @Override
        public RegisterRecordSubmitFragment create() {
            RegisterRecordSubmitFragment fragment = new RegisterRecordSubmitFragment();
            Bundle bundle = new Bundle();
            // Stored under the key ARG_RegisterRecordId; a null id is stored as a null string
            // value.
            bundle.putString("ARG_RegisterRecordId", mRegisterRecordId);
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

        /**
         * Writes nothing, matching the Parcel constructor, which reads nothing.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        /**
         * Standard Parcelable factory that the framework calls to rebuild builders and arrays of
         * them.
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

    /**
     * Inner rather than static, so it reads the fragment's presenter and inflater directly; both
     * must be set before the RecyclerView asks for rows.
     */
    public class RegisterCostAdapter extends RecyclerView.Adapter<RegisterCostVh> {

        @Override
        public RegisterCostVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return RegisterCostVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RegisterCostVh holder, int position) {
            // The row count comes from getCostTypeListSize while each row reads getCostTypeList,
            // so the two must agree or get(position) goes out of range.
            ApplierBean lApplierBean = mRegisterRecordCreatorPresenter.getCostTypeList().get(position);
            holder.mCostNameTv.setText(lApplierBean.getName());
            // Example: a price of 0.0 with num 3 shows the free label followed by "*3"; a price of
            // 20.0 with num 2 shows "$", the comma format of 20.0, then "*2".
            String lCoststring = lApplierBean.getPrice() == 0.00d? getString(R.string.course_free):
                    "$"+ CourseDetailFragment.getCommaFormat(BigDecimal.valueOf(lApplierBean.getPrice()));
            holder.mCostValueTv.setText( lCoststring+ "*" + lApplierBean.getNum());
        }

        @Override
        public int getItemCount() {
            return mRegisterRecordCreatorPresenter.getCostTypeListSize();
        }
    }

    /**
     * Static, so it holds no reference to the fragment; it only keeps the name and value views of
     * one fee row.
     */
    static class RegisterCostVh extends RecyclerView.ViewHolder {
        TextView mCostNameTv;
        TextView mCostValueTv;

        RegisterCostVh(View view) {
            super(view);
            mCostNameTv = (TextView) view.findViewById(R.id.cost_name_register_cost_item_list);
            mCostValueTv = (TextView) view.findViewById(R.id.cost_value_register_cost_item_list);
        }

        private static RegisterCostVh newHolder(LayoutInflater inflater, ViewGroup parent){
            // Inflated with attachToRoot false because the RecyclerView adds the row itself.
            return new RegisterCostVh(
                    inflater.inflate(R.layout.register_cost_item_list, parent, false));
        }
    }

    /**
     * Lists the other appliers from the upload argument's applier beans, one row per applier.
     */
    public class RegisterApplierListAdapter extends RecyclerView.Adapter<RegisterApplierVh>{



        @Override
        public RegisterApplierVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return RegisterApplierVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RegisterApplierVh holder, int position) {
            // The resident name and number come from the main applier and go into views the row's
            // layout hides. Only the fields below change with the position.
            holder.mResidentNameTv.setText(mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getName());
            holder.mResidentNoTv.setText(mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getNo());
            // The user applier type view and the visitor applier type view both show the fee name
            // of the applier at this position.
            holder.mUserApplierTypeTv.setText(mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getApplierBeans().get(position).getCourseFeeName());
            holder.mVisitorNameTv.setText(mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getApplierBeans().get(position).getName());
            // A null or empty resident card shows the not-provided text instead of a blank field.
            holder.mVisitorNoTv.setText(TextUtils.isEmpty(mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getApplierBeans().get(position).getResidentCard())?
                    getString(R.string.course_not_provided):
                    mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getApplierBeans().get(position).getResidentCard());
            holder.mVisitorApplierTypeTv.setText(mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getApplierBeans().get(position).getCourseFeeName());
        }

        @Override
        public int getItemCount() {
            // The count comes from getApplierBeanList while rows read getApplierBeans on the
            // upload argument, so both lists must have the same length or binding goes out of
            // range.
            return mRegisterRecordCreatorPresenter.getApplierBeanList().size();
        }
    }

    /**
     * Holds the six text views of one applier row; the views are looked up once here so binding
     * does not search the layout again.
     */
    static class RegisterApplierVh extends RecyclerView.ViewHolder {

        TextView mResidentNameTv;
        TextView mResidentNoTv;
        TextView mUserApplierTypeTv;
        TextView mVisitorNameTv;
        TextView mVisitorNoTv;
        TextView mVisitorApplierTypeTv;

        RegisterApplierVh(View view) {
            super(view);
            mVisitorApplierTypeTv = (TextView) view.findViewById(R.id.visitor_applier_type_tv_register_applier_other_item_list);
            mVisitorNoTv = (TextView) view.findViewById(R.id.visitor_no_tv_register_applier_other_item_list);
            mVisitorNameTv = (TextView) view.findViewById(R.id.visitor_name_tv_register_applier_other_item_list);
            mUserApplierTypeTv = (TextView) view.findViewById(R.id.user_applier_type_tv_register_applier_other_item_list);
            mResidentNoTv = (TextView) view.findViewById(R.id.resident_no_tv_register_applier_other_item_list);
            mResidentNameTv = (TextView) view.findViewById(R.id.resident_name_tv_register_applier_other_item_list);
        }

        /**
         * Inflated without attaching to the parent, so the RecyclerView can add and recycle the
         * row itself.
         */
        private static RegisterApplierVh newHolder(LayoutInflater inflater, ViewGroup parent){
            return new RegisterApplierVh(
                    inflater.inflate(R.layout.register_applier_others_item_list, parent, false));
        }
    }
}
