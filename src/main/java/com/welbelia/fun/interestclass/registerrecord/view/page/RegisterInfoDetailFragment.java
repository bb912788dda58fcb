/*
 * Shows the same registration-record screen as RegisterCourseInfoFragment, using layout
 * register_info_fragment_detail. It inflates that layout and binds the registrant fields and the
 * applier list container in onCreateView. onViewCreated reads the record id from the arguments set
 * by Builder.create, creates and attaches a RegisterRecordDetailPresenter, sets the toolbar title,
 * requests an update and then sets the row inflater. The four presenter callbacks have empty
 * bodies, and the adapter reports zero items, so the screen stays as inflated. onDestroyView
 * detaches the presenter again.
 */
package com.welbelia.fun.interestclass.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.fun.interestclass.impl.R;
import com.welbelia.fun.interestclass.registerrecord.presenter.RegisterRecordDetailPresenter;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragmentBuilder;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordDetailView;

public class RegisterInfoDetailFragment extends RegisterRecordBaseFragment implements RegisterRecordDetailView {

    /**
     * Returned by Builder.getPageTag; the value is the simple class name
     * "RegisterInfoDetailFragment".
     */
    public static final String PAGE_TAG = RegisterInfoDetailFragment.class.getSimpleName();

    /**
     * These views are bound in onCreateView and stay null before it runs.
     */
    TextView mUserNameTv;
    TextView mUserNoDateTv;
    TextView mUserAgeTv;
    TextView mUserSexTv;
    TextView mUserApplierTypeDateTv;
    TextView mUserPhoneTv;
    TextView mUserEmailTv;
    LinearLayout mOtherApplierLlFragmentRegisterInfoDetail;
    RecyclerView mOtherApplierRvFragmentRegisterInfoDetail;
    private LayoutInflater mLayoutInflater;

    /**
     * Created per view in onViewCreated and detached in onDestroyView.
     */
    private RegisterRecordDetailPresenter mRegisterRecordDetailPresenter;

    /**
     * Android recreates fragments through this public no-argument constructor, so the record id
     * travels in the arguments Bundle.
     */
    public RegisterInfoDetailFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View itemView = inflater.inflate(R.layout.register_info_fragment_detail, container, false);
        mOtherApplierLlFragmentRegisterInfoDetail = (LinearLayout) itemView.findViewById(R.id.other_applier_ll_fragment_register_info_detail);
        mOtherApplierRvFragmentRegisterInfoDetail = (RecyclerView) itemView.findViewById(R.id.other_applier_rv_fragment_register_info_detail);
        mUserEmailTv = (TextView) itemView.findViewById(R.id.user_email_tv_fragment_register_info_detail_creator);
        mUserPhoneTv = (TextView) itemView.findViewById(R.id.user_phone_tv_fragment_register_info_detail_creator);
        mUserApplierTypeDateTv = (TextView) itemView.findViewById(R.id.user_applier_type_date_tv_fragment_register_info_detail_creator);
        mUserSexTv = (TextView) itemView.findViewById(R.id.user_sex_tv_fragment_register_info_detail_creator);
        mUserAgeTv = (TextView) itemView.findViewById(R.id.user_age_tv_fragment_register_info_detail_creator);
        mUserNoDateTv = (TextView) itemView.findViewById(R.id.user_no_date_tv_fragment_register_info_detail_creator);
        mUserNameTv = (TextView) itemView.findViewById(R.id.user_name_tv_fragment_register_info_detail_creator);
        return itemView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // The key must match the one Builder.create writes; if no arguments were set, getArguments
        // returns null and this line throws.
        String registerRecordId = bundle.getString("ARG_RegisterRecordId");
        mRegisterRecordDetailPresenter = new RegisterRecordDetailPresenter(registerRecordId);
        // The view is attached before the update request so that the presenter's callbacks have a
        // target.
        mRegisterRecordDetailPresenter.attachView(this);
        uiAction();
        mRegisterRecordDetailPresenter.updateRegisterRecordDetail();
        // The adapter's onCreateViewHolder reads this inflater.
        mLayoutInflater = LayoutInflater.from(getContext());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with attachView in onViewCreated, so the presenter stops holding this fragment
        // after its views are destroyed.
        mRegisterRecordDetailPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() here returns the root inflated in onCreateView, because onViewCreated runs
        // after it.
        findViews(getView());
        initUI();
    }

    private void initArgs() {
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Uses the same title string as RegisterCourseInfoFragment.
        getToolBarManager().setTitle(getString(R.string.course_register_info));

    }

    private void findViews(View rootView) {

    }

    private void setOnInteractListener() {

    }

    @Override
    public void showEmptyRegisterRecordDetailUi() {

    }

    @Override
    public void showFailRegisterRecordDetailUi() {

    }

    @Override
    public void showLoadingRegisterRecordDetailUi() {

    }

    @Override
    public void showRegisterRecordDetailUi() {

    }

    /**
     * getItemCount returns 0, so the RecyclerView never calls onCreateViewHolder or
     * onBindViewHolder for it.
     */
    public class RegisterApplierListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RegisterApplierVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns RegisterApplierVh.
            RegisterApplierVh review = (RegisterApplierVh) holder;

        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }

    /**
     * Binds the same register_applier_others_item_list row layout and ids as the holder in
     * RegisterCourseInfoFragment.
     */
    static class RegisterApplierVh extends RecyclerView.ViewHolder {


        TextView mResidentNameTv;
        TextView mResidentNoTv;
        TextView mUserApplierTypeTv;
        TextView mVisitorNameTv;
        TextView mVisitorNoTv;
        TextView mVisitorApplierTypeTv;

        RegisterApplierVh(View itemView) {
            super(itemView);
            mVisitorApplierTypeTv = (TextView) itemView.findViewById(R.id.visitor_applier_type_tv_register_applier_other_item_list);

            mVisitorNoTv = (TextView) itemView.findViewById(R.id.visitor_no_tv_register_applier_other_item_list);
            mVisitorNameTv = (TextView) itemView.findViewById(R.id.visitor_name_tv_register_applier_other_item_list);
            mUserApplierTypeTv = (TextView) itemView.findViewById(R.id.user_applier_type_tv_register_applier_other_item_list);
            mResidentNoTv = (TextView) itemView.findViewById(R.id.resident_no_tv_register_applier_other_item_list);
            mResidentNameTv = (TextView) itemView.findViewById(R.id.resident_name_tv_register_applier_other_item_list);
        }

        private static RegisterApplierVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new RegisterApplierVh(inflater.inflate(R.layout.register_applier_others_item_list, parent, false));
        }
    }

    /**
     * Carries only the record id and is Parcelable, so it can be written to a Parcel and rebuilt
     * through CREATOR.
     */
    public static class Builder extends RegisterRecordBaseFragmentBuilder<RegisterInfoDetailFragment> implements Parcelable {

        private String mRegisterRecordId;


        public Builder(Context context, String registerRecordId) {
            super(context);
            mRegisterRecordId = registerRecordId;
        }

        @Override
        public RegisterInfoDetailFragment create() {
            RegisterInfoDetailFragment registerInfoDetailFragment = new RegisterInfoDetailFragment();
            Bundle bundle = new Bundle();
            // This key must match the one onViewCreated reads.
            bundle.putString("ARG_RegisterRecordId", mRegisterRecordId);
            registerInfoDetailFragment.setArguments(bundle);
            return registerInfoDetailFragment;
        }


        @Override
        public String getPageTag() {
            return RegisterInfoDetailFragment.PAGE_TAG;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the single field; the Parcel constructor must read it back in the same order.
            dest.writeString(this.mRegisterRecordId);
        }

        protected Builder(Parcel in) {
            this.mRegisterRecordId = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR field to rebuild Builder instances and arrays
         * from a Parcel.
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
