/*
 * Drives a course registration form: it loads one course through CourseDetailPresenter, shows its
 * details, prefills the logged-in user's contact fields and lets the user add, edit and remove
 * extra appliers. Every edit is written straight into the upload argument held by
 * RegisterRecordCreatorPresenter and then re-checks whether the next button may be enabled.
 * onViewCreated creates both presenters, starts the course load, wires the listeners and then
 * creates the upload argument. The course presenter calls back into the show*CourseDetailUi
 * methods, which switch a ViewAnimator between content, loading, empty and failure screens. The
 * applier list adapter reads and writes the registration presenter's applier list, which the add
 * and delete actions also change.
 */
package com.welbelia.fun.interestclass.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.fun.interestclass.course.presenter.CourseDetailPresenter;
import com.welbelia.fun.interestclass.course.view.inter.CourseDetailView;
import com.welbelia.fun.interestclass.impl.R;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ApplierBean;
import com.welbelia.fun.interestclass.registerrecord.model.bean.CourseUserInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.interestclass.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragmentBuilder;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class RegisterRecordCreatorFragment extends RegisterRecordBaseFragment implements RegisterRecordCreatorView, CourseDetailView {
    /**
     * Held statically, so every instance of this fragment shares them; each onViewCreated replaces
     * both.
     */
    private static Context sContext;
    private static RegisterRecordCreatorPresenter mRegisterRecordCreatorPresenter;

    private CourseDetailPresenter mCourseDetailPresenter;
    /**
     * Index of the chosen applicant type; starting at 0 makes the dialog preselect the first fee
     * before any choice.
     */
    private int mCheckedTypeItem = 0;
    /**
     * Index of the chosen sex in the sex dialog; it also starts at 0, so the first option shows as
     * checked on first open.
     */
    private int mCheckedIssueItem = 0;
    private RegisterApplierListAdapter mApplierListAdapter;
    private String[] sexString;
    TextView mLeftTv;
    TextView mCourseDateTv;
    TextView mNoTv;
    TextView mNameTv;
    EditText mNameEdt;
    EditText mResidentNoEdt;
    EditText mAgeEdt;
    EditText mPhoneEdt;
    EditText mEmailEdt;
    ImageView mAddApplierImg;
    RecyclerView mOtherApplierRv;
    TextView mNextBtn;
    TextView mSpinnerSex;
    TextView mSpinnerAppinerType;
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    NestedScrollView mNestedScrollView;
    private LayoutInflater mLayoutInflater;
    public static final String PAGE_TAG = RegisterRecordCreatorFragment.class.getSimpleName();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks views up here; listeners are attached later in onViewCreated through
        // uiAction.
        View view = inflater.inflate(R.layout.registerrecord_creator, container, false);
        mNestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView_registerrecord_creator);
        mSpinnerAppinerType = (TextView) view.findViewById(R.id.spinner_appiner_type_registerrecord_creator);
        mSpinnerSex = (TextView) view.findViewById(R.id.spinner_sex_registerrecord_creator);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_registerrecord_creator);
        mFailTv = (TextView) view.findViewById(R.id.failTv_);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_);
        mNextBtn = (TextView) view.findViewById(R.id.next_btn_registerrecord_creator);
        mOtherApplierRv = (RecyclerView) view.findViewById(R.id.other_applier_rv_registerrecord_creator);
        mAddApplierImg = (ImageView) view.findViewById(R.id.add_applier_img_registerrecord_creator);
        mEmailEdt = (EditText) view.findViewById(R.id.email_edt_registerrecord_creator);
        mPhoneEdt = (EditText) view.findViewById(R.id.phone_edt_registerrecord_creator);
        mAgeEdt = (EditText) view.findViewById(R.id.age_edt_registerrecord_creator);
        mResidentNoEdt = (EditText) view.findViewById(R.id.resident_no_edt_registerrecord_creator);
        mNameEdt = (EditText) view.findViewById(R.id.name_edt_registerrecord_creator);
        mLeftTv = (TextView) view.findViewById(R.id.left_tv_course_fragment_detail);
        mCourseDateTv = (TextView) view.findViewById(R.id.course_date_tv_course_fragment_detail);
        mNoTv = (TextView) view.findViewById(R.id.no_tv_course_fragment_detail);
        mNameTv = (TextView) view.findViewById(R.id.name_tv_course_fragment_detail);

        // Set before any text watcher is attached, so this default does not reach the upload
        // argument from here.
        mAgeEdt.setText("18");
        return view;
    }

    // Views are already looked up in onCreateView
    private void findViews(View view) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key is written by Builder.create; the id stored there is used as the course id.
        String courseId = getArguments().getString("ARG_RegisterRecordId");
        sContext = getContext();
        // A new presenter per view; onDestroyView detaches both presenters created here.
        mRegisterRecordCreatorPresenter = new RegisterRecordCreatorPresenter();
        mCourseDetailPresenter = new CourseDetailPresenter(courseId);
        mCourseDetailPresenter.attachView(this);
        // Starts the course load; the result arrives through showCourseDetailUi or the empty and
        // fail callbacks.
        mCourseDetailPresenter.updateCourseDetail();
        // Must be set before rows are bound, because onCreateViewHolder inflates each row with it.
        mLayoutInflater = LayoutInflater.from(getContext());
        uiAction();
        // Runs after the course load has started and after the listeners are wired, so edits and
        // the course callback use the argument created here.
        mRegisterRecordCreatorPresenter.createNewUplaodRegisterRecordArg(courseId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both presenters are detached with false when the view goes away, so later callbacks are
        // not delivered to a dead view.
        mRegisterRecordCreatorPresenter.detachView(false);
        mCourseDetailPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg, ResultBean registerRecord) {

    }

    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {

    }


    @Override
    public void showCourseDetailUi() {
        // Fills the page once the course is loaded, and copies the course bean into the upload
        // argument so later checks and the upload see it.
        CourseBean courseBean = mCourseDetailPresenter.getCourseBean();
        mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setCourseBean(courseBean);
        mNoTv.setText(courseBean.getCourseNo());
        mNameTv.setText(courseBean.getName());
        // Start and end dates are each formatted as yyyy/MM/dd and joined with a hyphen.
        mCourseDateTv.setText(courseBean.getValidStartTime().toString("yyyy/MM/dd") + "-" + courseBean.getValidEndTime().toString("yyyy/MM/dd"));
        mLeftTv.setText(String.valueOf(courseBean.getSurplusQty()));
        // The applier adapter is only built here, so the extra applier list stays unset until the
        // course has loaded.
        mOtherApplierRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mApplierListAdapter = new RegisterApplierListAdapter();
        mOtherApplierRv.setAdapter(mApplierListAdapter);
        try {
            // Prefills the form from the logged-in user; each value is used only when
            // SysRes.isNotNAstring accepts it, otherwise the field is left blank.
            CourseUserInterface accountProfileDO = (CourseUserInterface) getUser_2();
            mNameEdt.setText(SysRes.isNotNAstring(accountProfileDO.getUserName8LanguageMode(getLanguageMode())) ? accountProfileDO.getUserName8LanguageMode(getLanguageMode()) : "");
            mPhoneEdt.setText(SysRes.isNotNAstring(accountProfileDO.getMobilePhone()) ? accountProfileDO.getMobilePhone() : "");
            mEmailEdt.setText(SysRes.isNotNAstring(accountProfileDO.getEmail()) ? accountProfileDO.getEmail() : "");
            // The resident number field is prefilled from getUserName, not from a separate id
            // value.
            mResidentNoEdt.setText(SysRes.isNotNAstring(accountProfileDO.getUserName()) ? accountProfileDO.getUserName() : "");
            // Writing these values into the argument directly keeps it filled even when this runs
            // before the text watchers from uiAction exist, since updateCourseDetail is called
            // ahead of uiAction.
            mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setEmail(SysRes.isNotNAstring(accountProfileDO.getEmail()) ? accountProfileDO.getEmail() : "");
            mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setPhone(SysRes.isNotNAstring(accountProfileDO.getMobilePhone()) ? accountProfileDO.getMobilePhone() : "");
            mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setName(SysRes.isNotNAstring(accountProfileDO.getUserName8LanguageMode(getLanguageMode())) ? accountProfileDO.getUserName8LanguageMode(getLanguageMode()) : "");
            mAgeEdt.setText( "18");

        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        sexString = this.getResources().getStringArray(R.array.course_human_sex);
        // ViewAnimator child 0 is the form, 1 loading, 2 empty and 3 failure, matching the four
        // show*CourseDetailUi callbacks.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingCourseDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyCourseDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailCourseDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {
        //this page do not have in use
    }

    /**
     * Reads the same argument key as onViewCreated, so the next button forwards the id this page
     * was created with.
     */
    public String getCourseId() {
        return getArguments().getString("ARG_RegisterRecordId");
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void initArgs() {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Sets the toolbar title through the base fragment's toolbar manager.
     */
    private void initViews() {
        mNestedScrollView.setNestedScrollingEnabled(false);
        getToolBarManager().setTitle(getString(R.string.course_title_register));
    }

    private void setOnInteractListener() {
        mAddApplierImg.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Refuses a new applier when the list size plus one reaches the remaining seats;
                // with getSurplusQty of 3, a list of 1 gives 2 and is allowed, while a list of 2
                // gives 3 and shows the not-enough message.
                if (mRegisterRecordCreatorPresenter.getApplierBeanList().size() + 1 >= mCourseDetailPresenter.getCourseBean().getSurplusQty()) {
                    showInfo(R.string.course_not_enough);
                    return;
                }
                // Also stops at the unit limit: with getMaxUnit 5 and getCurrentUnitRegQty 2, a
                // list of 1 gives 1+1+2=4 and is allowed, but a list of 2 gives 5 and is refused.
                if (mRegisterRecordCreatorPresenter.getApplierBeanList().size() + 1 + mCourseDetailPresenter.getCourseBean().getCurrentUnitRegQty() >= mCourseDetailPresenter.getCourseBean().getMaxUnit()) {
                    showInfo(R.string.course_registration_limit);
                    return;
                }
                ApplierBean bean = new ApplierBean();
                // The new bean goes into the presenter's list, which is the adapter's data, so
                // notifyDataSetChanged shows it as a new row.
                mRegisterRecordCreatorPresenter.getApplierBeanList().add(bean);
                mApplierListAdapter.notifyDataSetChanged();
                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
                // Delayed by 500 ms so the new row is laid out before scrolling to the bottom of
                // the page.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mNestedScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }, 500);
            }
        });
        mNextBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Only runs when the button is enabled; it then checks the phone through the
                // presenter and the email only when one is entered, so an empty email passes.
                if (!mRegisterRecordCreatorPresenter.checkPhoneAvailable()) {
                    showInfo(R.string.course_please_input_valid_phone);
                    return;
                }
                if (!TextUtils.isEmpty(mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getEmail()) && !SysRes.isEmailStrValid(mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getEmail())) {
                    showInfo(R.string.course_please_input_valid_email);
                    return;
                }
                // Moves to the declaration page with the id this page was opened with; nothing is
                // uploaded here.
                getContainerView().showCourseRegisterDeclarationFragmentPage(getActivity(), getCourseId());
            }
        });
        mSpinnerSex.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The dialog lists the course_human_sex array, with the last chosen index
                // preselected.
                String[] positionString = getResources().getStringArray(R.array.course_human_sex);
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.course_please_select_sex)
                        .setSingleChoiceItems(positionString, mCheckedIssueItem, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int position) {
                                RegisterRecordServerInterface.UploadRegisterRecordArg arg = mRegisterRecordCreatorPresenter.getUploadBuzObjArg();
                                // Stores the choice one-based: position 0 is saved as "1" and
                                // shows the male label, and any other position shows the female
                                // label.
                                arg.setSex(String.valueOf(position + 1));
                                mCheckedIssueItem = position;
                                mSpinnerSex.setText(position + 1 == 1 ? getResourceString(R.string.course_male) : getResourceString(R.string.course_female));
                                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.util_text_cancel, null)
                        .show();
            }
        });
        mSpinnerAppinerType.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Builds the dialog labels from the course fee names, in the same order that
                // getCourseFee8Position uses for the picked index.
                String[] courseString = new String[mCourseDetailPresenter.getCourseBean().getCourseFee().size()];
                for (int i = 0; i < mCourseDetailPresenter.getCourseBean().getCourseFee().size(); i++) {
                    courseString[i] = mCourseDetailPresenter.getCourseBean().getCourseFee().get(i).getName();
                }
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.course_please_select_applicant_type)
                        .setSingleChoiceItems(courseString, mCheckedTypeItem, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int position) {
                                CourseBean.CourseFeeBean courseFeeBean = mCourseDetailPresenter.getCourseFee8Position(position);
                                mCheckedTypeItem = position;
                                mSpinnerAppinerType.setText(courseFeeBean.getName());
                                // The fee id is saved as a string value together with the fee
                                // name.
                                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setApplierTypeValue(String.valueOf(courseFeeBean.getCourseFeeId()));
                                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setApplierTypeName(courseFeeBean.getName());
                                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.util_text_cancel, null)
                        .show();
            }
        });
        // Each field watcher below copies the full text into its matching field of the upload
        // argument after every change and re-checks the next button.
        mNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setName(s.toString());
                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
            }
        });
        mResidentNoEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The resident number field is stored through setNo.
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setNo(s.toString());
                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
            }
        });
        mAgeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setAge(s.toString());
                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
            }
        });
        mPhoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setPhone(s.toString());
                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
            }
        });
        mEmailEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setEmail(s.toString());
                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
            }
        });
    }

    /**
     * Builds the fragment and carries the register record id, which becomes the course id read in
     * onViewCreated.
     */
    public static class Builder extends RegisterRecordBaseFragmentBuilder<RegisterRecordCreatorFragment> implements Parcelable {
        private String mRegisterRecordId;

        public Builder(Context context, String registerRecordId) {
            super(context);
            this.mRegisterRecordId = registerRecordId;
        }

        /**
         * Creates a builder with a null context and null id, so the fragment gets null from its id
         * argument.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null, null);
        }

        @Override
        public RegisterRecordCreatorFragment create() {
            RegisterRecordCreatorFragment fragment = new RegisterRecordCreatorFragment();
            final Bundle args = new Bundle();
            // The only argument passed; onViewCreated and getCourseId both read it with this key.
            args.putString("ARG_RegisterRecordId", mRegisterRecordId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mRegisterRecordId);
        }

        protected Builder(Parcel in) {
            this.mRegisterRecordId = in.readString();
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so 0 is returned.
            return 0;
        }

        /**
         * Rebuilds builders from a parcel through the protected Parcel constructor.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
     * Holds one extra applier row: type picker, name, resident number and delete icon.
     */
    class RegisterApplierVh extends RecyclerView.ViewHolder {
        TextView mApplierTypeSpinner;
        EditText mNoEdt;
        ImageView mIvDelete;
        EditText mNameEdt;


        RegisterApplierVh(View itemView) {
            super(itemView);
            mApplierTypeSpinner = (TextView) itemView.findViewById(R.id.applier_type_spinner_register_applier_item_list);
            mNoEdt = (EditText) itemView.findViewById(R.id.no_edt_register_applier_item_list);
            mIvDelete = (ImageView) itemView.findViewById(R.id.delete_iv_register_applier_item_list);
            mNameEdt = (EditText) itemView.findViewById(R.id.name_edt_register_applier_item_list);
        }
    }

    /**
     * Shows the presenter's applier list; rows write their edits back into the bean at the
     * holder's current adapter position.
     */
    public class RegisterApplierListAdapter extends RecyclerView.Adapter<RegisterApplierVh> {
        @Override
        public RegisterApplierVh onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the inflater saved in onViewCreated.
            return new RegisterApplierVh(
                    mLayoutInflater.inflate(R.layout.register_applier_item_list, parent, false));
        }

        @Override
        public void onBindViewHolder(final RegisterApplierVh holder, int position) {
            // A recycled holder still has the watcher from its last bind stored in the tag;
            // removing it first stops edits in this row from also writing into the previously
            // bound bean.
            if (holder.mNameEdt.getTag() instanceof TextWatcher) {
                holder.mNameEdt.removeTextChangedListener((TextWatcher) holder.mNameEdt.getTag());
            }
            if (holder.mNoEdt.getTag() instanceof TextWatcher) {
                holder.mNoEdt.removeTextChangedListener((TextWatcher) holder.mNoEdt.getTag());
            }
            TextWatcher nameTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Looks up the position when the text changes instead of using the bound
                    // position, so the right bean is updated after earlier rows are removed.
                    mRegisterRecordCreatorPresenter.getApplierBean8Position(holder.getAdapterPosition()).setName(s.toString());
                    mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
                }
            };
            holder.mNameEdt.addTextChangedListener(nameTextWatcher);
            // Kept in the tag so the next bind of this holder can remove it.
            holder.mNameEdt.setTag(nameTextWatcher);
            TextWatcher noTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Saves the text as the resident card; unlike the name watcher it does not
                    // re-check the next button.
                    mRegisterRecordCreatorPresenter.getApplierBean8Position(holder.getAdapterPosition()).setResidentCard(s.toString());
                }
            };
            holder.mNoEdt.addTextChangedListener(noTextWatcher);
            holder.mNoEdt.setTag(noTextWatcher);
            holder.mIvDelete.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Asks for confirmation through the course presenter's dialog; only the
                    // confirm handler removes the row.
                    mCourseDetailPresenter.showDialogWithCancel(getString(R.string.course_confirm_delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes the bean at the holder's current position and redraws the
                            // whole list, which rebinds every row with fresh watchers.
                            mRegisterRecordCreatorPresenter.removeApplierBean8Position(holder.getAdapterPosition());
                            mApplierListAdapter.notifyDataSetChanged();
                            mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
                        }
                    });
                }
            });
            // The watchers are attached before this, so the setText calls below fire them and
            // write the same values back into this bean.
            ApplierBean lApplierBean = mRegisterRecordCreatorPresenter.getApplierBean8Position(holder.getAdapterPosition());
            if (lApplierBean != null) {
                holder.mNameEdt.setText(lApplierBean.getName());
                holder.mNoEdt.setText(lApplierBean.getResidentCard());
                // A current position of -1 means no applicant type is chosen yet; any other value
                // is an index into the course fee list.
                if (lApplierBean.getCurrentPosition() != -1) {
                    CourseBean.CourseFeeBean courseFee8Position = mCourseDetailPresenter.getCourseBean().getCourseFee().get(lApplierBean.getCurrentPosition());
                    holder.mApplierTypeSpinner.setText(courseFee8Position.getName());
                }
            } else {
                // With no bean at this position the fields are cleared, so a recycled row does not
                // keep old text.
                holder.mNameEdt.setText("");
                holder.mNoEdt.setText("");

            }

            holder.mApplierTypeSpinner.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    String[] courseString = new String[mCourseDetailPresenter.getCourseBean().getCourseFee().size()];
                    for (int i = 0; i < mCourseDetailPresenter.getCourseBean().getCourseFee().size(); i++) {
                        courseString[i] = mCourseDetailPresenter.getCourseBean().getCourseFee().get(i).getName();
                    }
                    // Preselects the type chosen before; a checked index of -1 opens the dialog
                    // with nothing checked.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.course_please_select_applicant_type)
                            .setSingleChoiceItems(courseString, lApplierBean.getCurrentPosition(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int position) {
                                    // Fetches the bean again at click time so a list that changed
                                    // since binding still updates the right applier.
                                    ApplierBean applierBean = mRegisterRecordCreatorPresenter.getApplierBean8Position(holder.getAdapterPosition());
                                    // Stores the index first so later binds can show the fee name,
                                    // then copies the fee's name and id into the bean.
                                    applierBean.setCurrentPosition(position);
                                    CourseBean.CourseFeeBean courseFeeBean = mCourseDetailPresenter.getCourseFee8Position(position);
                                    holder.mApplierTypeSpinner.setText(courseFeeBean.getName());
                                    applierBean.setCourseFeeName(courseFeeBean.getName());
                                    applierBean.setCourseFeeId(courseFeeBean.getCourseFeeId());
                                    mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.util_text_cancel, null)
                            .show();
                }
            });
            // Every bind re-checks the next button, since rows may have been added or removed.
            mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());

        }

        @Override
        public int getItemCount() {
            // Reads the same list that the add and delete actions change, so the count always
            // follows them.
            return mRegisterRecordCreatorPresenter.getApplierBeanList().size();
        }
    }
}
