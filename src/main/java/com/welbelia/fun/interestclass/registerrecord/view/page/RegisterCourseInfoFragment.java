/*
 * Shows one registration record: the main registrant's details at the top and a list of the other
 * appliers below. Builder.create stores the record id in the fragment's arguments. onViewCreated
 * reads that id, builds a RegisterRecordDetailPresenter for it, attaches this fragment as its view
 * and asks it to update. The presenter then calls one of the four show callbacks, and each one
 * switches the ViewAnimator to a different child. The header fields and the list adapter both read
 * the presenter's current RegisterRecordBean, so that bean is their only shared data.
 * onDestroyView detaches the presenter again.
 */
package com.welbelia.fun.interestclass.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.interestclass.impl.R;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ApplierBean;
import com.welbelia.fun.interestclass.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.interestclass.registerrecord.presenter.RegisterRecordDetailPresenter;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragmentBuilder;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordDetailView;

public class RegisterCourseInfoFragment extends RegisterRecordBaseFragment implements
        RegisterRecordDetailView {


    /**
     * Returned by Builder.getPageTag; the value is the simple class name,
     * "RegisterCourseInfoFragment".
     */
    public static final String PAGE_TAG = RegisterCourseInfoFragment.class
            .getSimpleName();


    /**
     * View references are bound in onCreateView from register_course_info_fragment and stay null
     * until then.
     */
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    TextView mUserNoDateTvRegister;
    TextView mUserAgeTvRegister;
    TextView mUserSexTvRegister;
    TextView mUserPhoneTvRegister;
    TextView mUserEmailTvRegister;
    RecyclerView mOtherApplierRv;
    TextView mUserNameTvRegister;
    TextView mUserApplierTypeTvRegister;
    LinearLayout mOtherApplierLl;
    /**
     * Created on the first showRegisterRecordDetailUi call and reused on later calls.
     */
    private RegisterApplierListAdapter lAdapter;

    /**
     * Created in onViewCreated, so it is null before then; the adapter and onDestroyView both
     * depend on onViewCreated having run.
     */
    private RegisterRecordDetailPresenter mRegisterRecordDetailPresenter;

    /**
     * Used by the adapter to inflate rows; it is set in onViewCreated before any adapter exists.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Android recreates fragments through this public no-argument constructor; the record id
     * arrives through the arguments Bundle, not the constructor.
     */
    public RegisterCourseInfoFragment() {
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View itemView = inflater.inflate(R.layout.register_course_info_fragment, container, false);
        mViewAnimator = (ViewAnimator) itemView.findViewById(R.id.viewAnimator_register_course_info);
        mFailTv = (TextView) itemView.findViewById(R.id.failTv_register_course_info);
        mEmptyTv = (TextView) itemView.findViewById(R.id.emptyTv_register_course_info);
        mOtherApplierLl = (LinearLayout) itemView.findViewById(R.id.other_applier_ll_register_course_info_fragment);
        mOtherApplierRv = (RecyclerView) itemView.findViewById(R.id.other_applier_rv_register_record_submit_fragment);
        mUserEmailTvRegister = (TextView) itemView.findViewById(R.id.user_email_tv_register_course_info_fragment);
        mUserPhoneTvRegister = (TextView) itemView.findViewById(R.id.user_phone_tv_register_course_info_fragment);
        mUserApplierTypeTvRegister = (TextView) itemView.findViewById(R.id.user_applier_type_tv_register_course_info_fragment);
        mUserSexTvRegister = (TextView) itemView.findViewById(R.id.user_sex_tv_register_course_info_fragment);
        mUserAgeTvRegister = (TextView) itemView.findViewById(R.id.user_age_tv_register_course_info_fragment);
        mUserNoDateTvRegister = (TextView) itemView.findViewById(R.id.user_no_date_tv_register_course_info_fragment);
        mUserNameTvRegister = (TextView) itemView.findViewById(R.id.user_name_tv_register_course_info_fragment);


        return itemView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The id comes from the arguments that Builder.create set under "ARG_RegisterRecordId".
        String registerRecordId = getCourseBookedId();
        mRegisterRecordDetailPresenter = new RegisterRecordDetailPresenter(registerRecordId);
        mLayoutInflater = LayoutInflater.from(getContext());
        // The view is attached before the update request so that the presenter has a view to call
        // back into.
        mRegisterRecordDetailPresenter.attachView(this);
        mRegisterRecordDetailPresenter.updateRegisterRecordDetail();
        // Sets the toolbar title and the list's layout manager; getView() already returns the root
        // inflated in onCreateView.
        uiAction();
    }


    /**
     * Precondition: arguments must have been set, as Builder.create does; otherwise getArguments
     * returns null and getString throws a NullPointerException.
     */
    private String getCourseBookedId() {
        Bundle bundle = getArguments();
        return bundle.getString("ARG_RegisterRecordId");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with attachView in onViewCreated, so the presenter no longer holds this
        // fragment's destroyed views.
        mRegisterRecordDetailPresenter.detachView(false);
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

    private void initViews() {

        getToolBarManager().setTitle(getString(R.string.course_register_info));

        // LinearLayoutManager defaults to a vertical orientation, so appliers stack one per row.
        mOtherApplierRv.setLayoutManager(new LinearLayoutManager(getActivity()));

    }


    @Override
    public void showRegisterRecordDetailUi() {
        // The bean is read from the presenter on each call, so a refresh shows whatever the
        // presenter holds now.
        RegisterRecordBean registerRecordBean = mRegisterRecordDetailPresenter.getRegisterRecordBean();
        mUserNameTvRegister.setText(registerRecordBean.getName());
        mUserNoDateTvRegister.setText(registerRecordBean.getResidentCard());
        // The age is converted to a String first because setText(int) would treat the number as a
        // string resource id.
        mUserAgeTvRegister.setText(String.valueOf(registerRecordBean.getAge()));
        // A sex code of 1 shows the male string; any other value, such as 0 or 2, shows the female
        // string.
        mUserSexTvRegister.setText(registerRecordBean.getSex() == 1 ? getString(R.string.course_male) : getString(R.string.course_female));
        mUserApplierTypeTvRegister.setText(registerRecordBean.getCourseFeeName());
        mUserPhoneTvRegister.setText(registerRecordBean.getMobilePhone());
        mUserEmailTvRegister.setText(registerRecordBean.getEmail());
        // On the first call lAdapter is null, so a new adapter is made and attached. On later
        // calls both the adapter and the attached adapter exist, so notifyDataSetChanged redraws
        // the rows from the presenter's current bean.
        if (lAdapter != null && mOtherApplierRv.getAdapter() != null)
            lAdapter.notifyDataSetChanged();
        else {
            lAdapter = new RegisterApplierListAdapter();
            mOtherApplierRv.setAdapter(lAdapter);
        }

        // The count is the size of the bean's RegCourseBookItem list. Zero sets the whole section
        // to GONE, so it takes no space; one or more makes it VISIBLE.
        if (lAdapter.getItemCount() == 0) {
            mOtherApplierLl.setVisibility(View.GONE);
        } else {
            mOtherApplierLl.setVisibility(View.VISIBLE);
        }

        // animator children: 0 content, 1 loading, 2 empty, 3 failed
        mViewAnimator.setDisplayedChild(0);

    }

    @Override
    public void showLoadingRegisterRecordDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyRegisterRecordDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRegisterRecordDetailUi() {
        mViewAnimator.setDisplayedChild(3);

    }


    private void findViews(View rootView) {


    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }

    /**
     * Keeps no data of its own; each call reads the presenter's bean, which is why
     * notifyDataSetChanged is enough after the bean changes.
     */
    public class RegisterApplierListAdapter extends RecyclerView.Adapter<RegisterApplierVh> {

        @Override
        public RegisterApplierVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return RegisterApplierVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RegisterApplierVh holder, int position) {
            // The main registrant's name, card number and fee name go into views the row's layout
            // hides; the row shows its own applier.
            holder.mResidentNameTv.setText(mRegisterRecordDetailPresenter.getRegisterRecordBean().getName());
            holder.mResidentNoTv.setText(mRegisterRecordDetailPresenter.getRegisterRecordBean().getResidentCard());
            holder.mUserApplierTypeTv.setText(mRegisterRecordDetailPresenter.getRegisterRecordBean().getCourseFeeName());
            // The position indexes the same RegCourseBookItem list whose size getItemCount
            // returns.
            ApplierBean applierBean = mRegisterRecordDetailPresenter.getRegCourseBookItem8Position(position);
            holder.mVisitorNameTv.setText(applierBean.getName());
            // TextUtils.isEmpty is true for both null and "", so a missing card number shows the
            // course_not_provided string.
            holder.mVisitorNoTv.setText((TextUtils.isEmpty(applierBean.getResidentCard())) ? getString(R.string.course_not_provided) : applierBean.getResidentCard());
            holder.mVisitorApplierTypeTv.setText(applierBean.getCourseFeeName());
        }

        @Override
        public int getItemCount() {
            // The row count follows the presenter's bean on every call, so it changes whenever the
            // presenter's data changes.
            return mRegisterRecordDetailPresenter.getRegisterRecordBean().getRegCourseBookItem().size();
        }
    }

    /**
     * Caches the six TextViews of one register_applier_others_item_list row, so binding does not
     * search the row's views again.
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
            // attachToRoot is false because the RecyclerView attaches the row itself.
            return new RegisterApplierVh(inflater.inflate(R.layout.register_applier_others_item_list, parent, false));
        }
    }

    /**
     * Carries only the record id; it implements Parcelable so the builder can be stored in a
     * Parcel and rebuilt from it.
     */
    public static class Builder extends RegisterRecordBaseFragmentBuilder<RegisterCourseInfoFragment> implements Parcelable {

        private String mRegisterRecordId;

        /**
         * Both the context and the id are null, so create puts a null id into the arguments and
         * getCourseBookedId later returns null.
         */
        public static Builder newAdditionInstance() {

            return new Builder(null, null);
        }

        public Builder(Context context, String registerRecordId) {
            super(context);
            mRegisterRecordId = registerRecordId;
        }

        @Override
        public RegisterCourseInfoFragment create() {
            RegisterCourseInfoFragment registerCourseInfoFragment = new RegisterCourseInfoFragment();
            Bundle bundle = new Bundle();
            // This key must match the one getCourseBookedId reads.
            bundle.putString("ARG_RegisterRecordId", mRegisterRecordId);
            registerCourseInfoFragment.setArguments(bundle);
            return registerCourseInfoFragment;
        }


        @Override
        public String getPageTag() {
            return RegisterCourseInfoFragment.PAGE_TAG;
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
