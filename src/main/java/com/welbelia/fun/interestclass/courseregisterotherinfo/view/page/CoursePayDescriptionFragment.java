/*
 * Shows payment instructions as HTML inside a WebView, as one page of the course registration
 * extra-info module. When the view is created, it builds a CourseRegisterOtherInfoDetailPresenter
 * from the "ARG_RegisterRecordId" argument and attaches itself as the presenter's view. It then
 * sets the toolbar title and asks for the entry with type code "40". The presenter answers through
 * the CourseRegisterOtherInfoDetailView methods, and only the content callback changes the screen.
 * The presenter is detached when the view is destroyed, and the nested Builder creates the
 * fragment and can be passed in a Parcel.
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

import com.welbelia.fun.interestclass.courseregisterotherinfo.presenter.CourseRegisterOtherInfoDetailPresenter;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.base.CourseRegisterOtherInfoBaseFragment;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.base.CourseRegisterOtherInfoBaseFragmentBuilder;
import com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter.CourseRegisterOtherInfoDetailView;
import com.welbelia.fun.interestclass.impl.R;

/**
 * 课程报名其它说明 Fragment
 */

public class CoursePayDescriptionFragment extends CourseRegisterOtherInfoBaseFragment implements
        CourseRegisterOtherInfoDetailView {

    public static final String PAGE_TAG = CoursePayDescriptionFragment.class.getSimpleName();

    /**
     * Created in onViewCreated and detached in onDestroyView, so it exists only while the fragment
     * has a view; the content callback reads the loaded bean from it.
     */
    private CourseRegisterOtherInfoDetailPresenter mCourseRegisterOtherInfoDetailPresenter;
    /**
     * Bound in onCreateView; the same WebView receives the HTML each time content arrives.
     */
    WebView mDescriptionTvCoursePayFragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs at attach time, before onCreateView, so nothing reached from here may touch views
        // or the presenter.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_pay_description_fragment, container, false);

        mDescriptionTvCoursePayFragment = (WebView) view.findViewById(R.id.description_tv_course_pay_fragment);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String payId = getArguments().getString("ARG_RegisterRecordId");

        mCourseRegisterOtherInfoDetailPresenter = new CourseRegisterOtherInfoDetailPresenter(payId);
        mCourseRegisterOtherInfoDetailPresenter.attachView(this);

        // Runs after the presenter is attached and before the request below, so the toolbar title
        // is already set while the content loads.
        uiAction();

        //根据说明类型拉取相应的数据
        mCourseRegisterOtherInfoDetailPresenter.updateCourseRegisterOtherInfoDetail("40");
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

        getToolBarManager().setTitle(R.string.course_payment_instructions);
    }

    private void setOnInteractListener() {

    }

    /**
     * Called by the presenter once content is loaded; the HTML is loaded as-is with a UTF-8
     * encoding, so it is not read as base64 or URL-encoded.
     */
    @Override
    public void showCourseRegisterOtherInfoDetailUi() {

        //显示支付说明的内容
        mDescriptionTvCoursePayFragment.loadDataWithBaseURL(null, mCourseRegisterOtherInfoDetailPresenter.getCourseRegisterOtherInfoBean().getContent(), "text/html", "UTF-8", null);

    }

    /**
     * The empty, fail and loading callbacks leave the screen unchanged on this page, so the
     * WebView keeps whatever it last showed.
     */
    @Override
    public void showEmptyCourseRegisterOtherInfoDetailUi() {

    }

    @Override
    public void showFailCourseRegisterOtherInfoDetailUi() {

    }

    @Override
    public void showLoadingCourseRegisterOtherInfoDetailUi() {

    }

    public static class Builder extends CourseRegisterOtherInfoBaseFragmentBuilder<CoursePayDescriptionFragment>
            implements
            Parcelable {

        @Override
        public String getPageTag() {
            return CoursePayDescriptionFragment.PAGE_TAG;
        }

        public Builder(Context context) {
            super(context);
        }


        /**
         * Each call returns a new fragment with its own fresh Bundle; the Builder has no fields of
         * its own to copy into it.
         */
        @Override
        public CoursePayDescriptionFragment create() {
            CoursePayDescriptionFragment fragment = new CoursePayDescriptionFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nothing is written because the Builder has no fields, and the Parcel constructor below
         * reads nothing to match.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected Builder(Parcel in) {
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
