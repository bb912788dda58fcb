/*
 * Shows the course registration declaration and lets the user pick either the adult option or the
 * under-eighteen option. For the under-eighteen option it collects a signature, and only then does
 * it enable the button that opens the registration submit page. onViewCreated builds a
 * CourseRegisterDeclarationPresenter from the "ARG_RegisterRecordId" argument and a
 * RegisterRecordCreatorPresenter, attaches this fragment to both, and then sets up the UI, which
 * also asks the first presenter for the declaration text. The loading, empty, failed and loaded
 * callbacks switch a ViewAnimator between its children, with the HTML going into a WebView. The
 * signature path lives in the creator presenter's upload argument, which setNextBtnEnable reads
 * and onBackPressed clears.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.interestclass.courseregisterotherinfo.presenter.CourseRegisterDeclarationPresenter;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.base.CourseRegisterOtherInfoBaseFragment;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.base.CourseRegisterOtherInfoBaseFragmentBuilder;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoDetailView;
import com.welbelia.fun.interestclass.impl.R;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.interestclass.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.signature.SignatureActivity;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 课程报名声明 Fragment
 */

public class CourseRegisterDeclarationFragment extends CourseRegisterOtherInfoBaseFragment implements
                                                                                           CourseRegisterOtherInfoDetailView,
                                                                                           RegisterRecordCreatorView {

    public static final String PAGE_TAG = CourseRegisterDeclarationFragment.class.getSimpleName();

    /**
     * The show*Ui callbacks select children by index (0 content, 1 loading, 2 empty, 3 failure),
     * so the layout must keep that order.
     */
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    WebView mDeclarationDescriptionApppageWebView;
    TextView mNextBtn;
    /**
     * Container for the signature picture; it is made visible only while the under-eighteen option
     * is selected.
     */
    LinearLayout mSignatureLl;
    ImageView mSignatureIv;

    private CourseRegisterDeclarationPresenter mCourseRegisterDeclarationPresenter;

    RadioButton mDeclarationCb;
    RadioButton mNotEighteenDeclarationCb;

    /**
     * These two flags mirror the RadioGroup selection: each branch of the change listener sets
     * them to opposite values, and both start false until the first choice is made.
     */
    boolean isOldThanEighteenChecked = false;
    boolean isYoungerThanEighteenChecked = false;
    RadioGroup radioGroup;

    /**
     * Holds the upload argument whose signature path is shared by the signature callback,
     * setNextBtnEnable and onBackPressed.
     */
    private RegisterRecordCreatorPresenter mRegisterRecordCreatorPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // dataAction runs before onCreateView, so it cannot reach views or presenters.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.courseregister_declaration_fragment_detail, container, false);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_courseregister_declaration_fragment_detail);
        mFailTv = (TextView) view.findViewById(R.id.failTv_);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_);
        mDeclarationDescriptionApppageWebView = (WebView) view.findViewById(R.id.declaration_description_apppage_web_view);
        mNextBtn = (TextView) view.findViewById(R.id.next_btn_courseregister_declaration_fragment_detail);
        mSignatureLl = (LinearLayout) view.findViewById(R.id.signature_ll_course_register_declaration_fragment_detail);
        mSignatureIv = (ImageView) view.findViewById(R.id.signature_iv_course_register_declaration_fragment_detail);
        mDeclarationCb = (RadioButton) view.findViewById(R.id.declaration_cb_courseregister_declaration_fragment_detail);
        mNotEighteenDeclarationCb = (RadioButton) view.findViewById(R.id.not_eighteen_declaration_cb_courseregister_declaration_fragment_detail);
        radioGroup = (RadioGroup) view.findViewById(R.id.declaration_rg_courseregister_declaration_fragment_detail);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String courseId = getArguments().getString("ARG_RegisterRecordId");

        mCourseRegisterDeclarationPresenter = new CourseRegisterDeclarationPresenter(courseId);
        mCourseRegisterDeclarationPresenter.attachView(this);

        mRegisterRecordCreatorPresenter = new RegisterRecordCreatorPresenter();
        mRegisterRecordCreatorPresenter.attachView(this);

        // Must come after both presenters exist, because initViews starts the declaration request
        // and the listeners use the creator presenter.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches both presenters, matching the two attachView calls in onViewCreated.
        mRegisterRecordCreatorPresenter.detachView(false);
        mCourseRegisterDeclarationPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {

    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View contentView) {

    }

    private void initUI() {
        initViews();

        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.course_declaration));

        //该说明的类型是声明,根据此类型去拉取相应的内容
        mCourseRegisterDeclarationPresenter.updateCourseRegisterOtherInfoDetail("38");
    }

    private void setOnInteractListener() {


        // The id passed in is that of the checked RadioButton. An id matching neither button
        // leaves both flags and the signature area as they were, though the button state is still
        // recomputed.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.not_eighteen_declaration_cb_courseregister_declaration_fragment_detail) {
                    mSignatureLl.setVisibility(View.VISIBLE);
                    isYoungerThanEighteenChecked = true;
                    isOldThanEighteenChecked = false;
                } else if (i == R.id.declaration_cb_courseregister_declaration_fragment_detail) {
                    mSignatureLl.setVisibility(View.GONE);
                    isYoungerThanEighteenChecked = false;
                    isOldThanEighteenChecked = true;
                }

                setNextBtnEnable();
            }
        });

        // The button is clickable only when setNextBtnEnable allowed it; the submit page is opened
        // with an empty string argument.
        mNextBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                getContainerView().showRegisterRecordSubmitPage(getActivity(), "");
            }
        });

        mSignatureIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                // SignatureActivity.start returns a stream of activity results that is subscribed
                // here. Any result other than RESULT_OK is ignored, so an earlier signature stays
                // shown and stored.
                SignatureActivity.start(getActivity(), CourseRegisterDeclarationFragment.this)
                        .subscribe(new Action1<Result<CourseRegisterDeclarationFragment>>() {
                            @Override
                            public void call(Result<CourseRegisterDeclarationFragment> result) {
                                if (result.resultCode() == Activity.RESULT_OK) {
                                    String signaturePath = result.data().getStringExtra("EXTRA_Signature_path");

                                    new ImageBuilder().display(mSignatureIv, signaturePath);

                                    // setNextBtnEnable checks this stored path, so it must be set
                                    // before the call below.
                                    mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setSignaturePath(signaturePath);

                                    setNextBtnEnable();
                                }

                            }
                        });
            }
        });
    }

    /**
     * Enables the button for the adult option alone, or for the under-eighteen option once a
     * non-empty signature path is stored. For example, choosing under-eighteen with no signature
     * gives false from the first line and skips the if; after a signature returns, the if sets it
     * to true. Switching back to adult sets true whatever the signature.
     */
    public void setNextBtnEnable() {
        mNextBtn.setEnabled(isOldThanEighteenChecked);

        if (isYoungerThanEighteenChecked && !TextUtils.isEmpty(mRegisterRecordCreatorPresenter.getUploadBuzObjArg().getSignaturePath())) {
            mNextBtn.setEnabled(isYoungerThanEighteenChecked);
        }
    }

    @Override
    public void showCourseRegisterOtherInfoDetailUi() {

        //显示声明的内容
        String declarationContent = mCourseRegisterDeclarationPresenter.getCourseRegisterOtherInfoBean().getContent();

        // Matches the UTF-8 encoding passed to loadDataWithBaseURL below.
        mDeclarationDescriptionApppageWebView.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        mDeclarationDescriptionApppageWebView.loadDataWithBaseURL(null, declarationContent, "text/html", "UTF-8", null);


        // Child 0 is the content view, so the declaration becomes visible only after the HTML has
        // been handed to the WebView.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingCourseRegisterOtherInfoDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyCourseRegisterOtherInfoDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailCourseRegisterOtherInfoDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public boolean onBackPressed() {

        //如果已经提交了签名并返回,则需重置签名
        mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setSignaturePath(null);

        // The path is cleared before super runs, so the reset happens whatever super returns.
        return super.onBackPressed();
    }

    /**
     * The creator presenter's upload and editor callbacks are required by
     * RegisterRecordCreatorView but take no action on this page.
     */
    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg) {

    }

    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg,
                                                     ResultBean resultBean) {

    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg buzObjArg) {

    }

    public static class Builder extends CourseRegisterOtherInfoBaseFragmentBuilder<CourseRegisterDeclarationFragment>
            implements
            Parcelable {
        @Override
        public String getPageTag() {
            return CourseRegisterDeclarationFragment.PAGE_TAG;
        }

        private String mCourseRegisterOtherInfoId;

        /**
         * The id is stored and later put under "ARG_RegisterRecordId", which onViewCreated reads
         * back to build the declaration presenter.
         */
        public Builder(Context context, String registerRecordId) {
            super(context);

            mCourseRegisterOtherInfoId = registerRecordId;
        }

        @Override
        public CourseRegisterDeclarationFragment create() {
            CourseRegisterDeclarationFragment fragment = new CourseRegisterDeclarationFragment();
            Bundle args = new Bundle();
            args.putString("ARG_RegisterRecordId", mCourseRegisterOtherInfoId);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the single id; the Parcel constructor below must read it back in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mCourseRegisterOtherInfoId);
        }

        protected Builder(Parcel in) {
            mCourseRegisterOtherInfoId = in.readString();
        }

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
