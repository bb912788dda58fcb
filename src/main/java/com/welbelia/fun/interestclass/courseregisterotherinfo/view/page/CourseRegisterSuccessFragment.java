/*
 * Shows the page reached after course registration info is submitted: a title, an HTML description
 * in a WebView, and buttons to view the registration record or leave the module. onViewCreated
 * builds a CourseRegisterOtherInfoDetailPresenter from the "ARG_RegisterRecordId" argument and
 * attaches itself. It then sets up the toolbar and listeners and requests the entry with type code
 * "40". The presenter's callbacks switch a ViewAnimator between its content, loading, empty and
 * failure children. The course price argument decides whether the description is hidden, and both
 * the back key and the home button leave the whole module.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.interestclass.courseregisterotherinfo.presenter.CourseRegisterOtherInfoDetailPresenter;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.base.CourseRegisterOtherInfoBaseFragment;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.base.CourseRegisterOtherInfoBaseFragmentBuilder;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoDetailView;
import com.welbelia.fun.interestclass.impl.R;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 课程报名信息提交 成功后跳转Fragment
 */

public class CourseRegisterSuccessFragment extends CourseRegisterOtherInfoBaseFragment implements
                                                                                       CourseRegisterOtherInfoDetailView {

    public static final String PAGE_TAG = CourseRegisterSuccessFragment.class.getSimpleName();

    /**
     * Key under which the Builder stores the price and getPrice reads it back.
     */
    public static final String ARG_CoursePrice = "ARG_CoursePrice";

    /**
     * Its children are selected by index: 0 content, 1 loading, 2 empty, 3 failure.
     */
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    WebView mSuccessDescriptionTv;
    TextView mRegisterDetailBtn;
    TextView mBackHomepageBtn;
    private CourseRegisterOtherInfoDetailPresenter mCourseRegisterOtherInfoDetailPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_register_success_fragment, container, false);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_course_register_success_fragment);
        mFailTv = (TextView) view.findViewById(R.id.failTv_);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_);
        mSuccessDescriptionTv = (WebView) view.findViewById(R.id.success_description_tv_register_course_success_fragment);
        mRegisterDetailBtn = (TextView) view.findViewById(R.id.register_detail_btn_course_register_success_fragment);
        mBackHomepageBtn = (TextView) view.findViewById(R.id.back_homepage_btn_course_register_success);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String registerId = getArguments().getString("ARG_RegisterRecordId");

        mCourseRegisterOtherInfoDetailPresenter = new CourseRegisterOtherInfoDetailPresenter(registerId);
        mCourseRegisterOtherInfoDetailPresenter.attachView(this);

        // Listeners and toolbar are set up before the request, so the buttons work even while the
        // description is still loading.
        uiAction();

        //根据说明类型拉取相应的数据
        mCourseRegisterOtherInfoDetailPresenter.updateCourseRegisterOtherInfoDetail("40");
    }

    /**
     * Reads the same argument that built the presenter, so the detail page opens for the record
     * this screen was created with.
     */
    private String getCourseBookedId() {

        return getArguments().getString("ARG_RegisterRecordId");
    }

    /**
     * Bundle.getDouble returns 0.0 when the key is absent, which the content callback then treats
     * as a free course.
     */
    private double getPrice() {

        return getArguments().getDouble(ARG_CoursePrice);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Matches the single attachView call in onViewCreated.
        mCourseRegisterOtherInfoDetailPresenter.detachView(false);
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
        getToolBarManager().setTitle(R.string.course_registered_successfully);
        // Passing null removes the toolbar navigation icon, so the page is left through the home
        // button or onBackPressed.
        getToolBarManager().getToolbar().setNavigationIcon(null);
    }

    private void setOnInteractListener() {

        mBackHomepageBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Leaves the whole registration module rather than just this page, the same as the
                // back key.
                getContainerView().exitCourseRegisterOtherInfoModule();
            }
        });

        mRegisterDetailBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                getContainerView().showRegisterRecordDetailPage(getActivity(), getCourseBookedId());
            }
        });
    }

    @Override
    public void showCourseRegisterOtherInfoDetailUi() {


        //免费课程不显示说明
        if (getPrice() == 0) {

            SysRes.setVisibleOrGone(mSuccessDescriptionTv, false);
        }

        // The content is loaded even when the WebView was hidden for a free course. For example, a
        // price of 0.0 passes false to SysRes.setVisibleOrGone, while a price of 99.5 leaves the
        // WebView's visibility as it was.
        mSuccessDescriptionTv.loadDataWithBaseURL(null, mCourseRegisterOtherInfoDetailPresenter.getCourseRegisterOtherInfoBean().getContent()
                , "text/html", "UTF-8", null);

        // The content child is shown after loading for free and paid courses alike.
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

        // Returns true after exiting the module, so the back press is reported as handled.
        getContainerView().exitCourseRegisterOtherInfoModule();
        return true;
    }

    public static class Builder extends CourseRegisterOtherInfoBaseFragmentBuilder<CourseRegisterSuccessFragment>
            implements
            Parcelable {
        @Override
        public String getPageTag() {
            return CourseRegisterSuccessFragment.PAGE_TAG;
        }

        private String mCourseRegisterId;
        private double Price;

        /**
         * The courseId parameter is stored as the register record id and the price under
         * ARG_CoursePrice; both go into every fragment that create() builds.
         */
        public Builder(Context context, String courseId, double price) {
            super(context);

            mCourseRegisterId = courseId;
            Price = price;
        }


        @Override
        public CourseRegisterSuccessFragment create() {
            CourseRegisterSuccessFragment fragment = new CourseRegisterSuccessFragment();
            Bundle args = new Bundle();
            args.putString("ARG_RegisterRecordId", mCourseRegisterId);
            args.putDouble(ARG_CoursePrice, Price);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The string is written before the double, and the Parcel constructor reads them in that
         * same order; changing only one side would misread both fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mCourseRegisterId);
            dest.writeDouble(Price);
        }

        protected Builder(Parcel in) {
            mCourseRegisterId = in.readString();
            Price = in.readDouble();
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
