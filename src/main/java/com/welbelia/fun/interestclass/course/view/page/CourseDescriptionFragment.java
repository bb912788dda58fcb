/*
 * Shows a course's HTML introduction in a WebView, and switches a ViewAnimator between content,
 * loading, empty and failure children as a CourseDetailPresenter reports its state. The course id
 * goes from Builder.create into the fragment arguments and is read back in onViewCreated to build
 * the presenter. The presenter is attached to this fragment before updateCourseDetail is called,
 * so that its show callbacks have a view to drive. It is detached again in onDestroyView.
 */
package com.welbelia.fun.interestclass.course.view.page;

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

import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.fun.interestclass.course.presenter.CourseDetailPresenter;
import com.welbelia.fun.interestclass.course.view.base.CourseBaseFragment;
import com.welbelia.fun.interestclass.course.view.base.CourseBaseFragmentBuilder;
import com.welbelia.fun.interestclass.course.view.inter.CourseDetailView;
import com.welbelia.fun.interestclass.impl.R;

/**
 * COURSE_DESC_PAGE
 */
public class CourseDescriptionFragment extends CourseBaseFragment implements CourseDetailView {
  public static final String PAGE_TAG = CourseDescriptionFragment.class.getSimpleName();

  /**
   * Its children are addressed only by index, so their order in course_description_detail must
   * stay content, loading, empty, failure to match the four show methods below.
   */
  ViewAnimator mViewAnimator;

  TextView mFailTv;

  TextView mEmptyTv;

  /**
   * Receives the introduction as an HTML string rather than a URL to load.
   */
  WebView mDetailTvCourseFragmentDetail;

  private LayoutInflater mLayoutInflater;
  private CourseDetailPresenter mCourseDetailPresenter;

  /*LifeCycle*/

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    dataAction();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.course_description_detail, container, false);
    mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_course_fragment_detail);
    mFailTv = (TextView) view.findViewById(R.id.failTv_);
    mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_);
    mDetailTvCourseFragmentDetail = (WebView) view.findViewById(R.id.detail_tv_course_fragment_detail);
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    String courseId = getCourseId();//from fragment arguments
    // A new presenter is built on every view creation, and this field holds the one that
    // onDestroyView detaches.
    mCourseDetailPresenter = new CourseDetailPresenter(courseId);
    // Attaching comes before updateCourseDetail because the presenter answers through this
    // fragment's show methods.
    mCourseDetailPresenter.attachView(this);
    // Through initUI and initViews this sets the toolbar title to course_title_detail.
    uiAction();
    mCourseDetailPresenter.updateCourseDetail();
    mLayoutInflater = LayoutInflater.from(getActivity());
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    mCourseDetailPresenter.detachView(false);
  }

  /*CourseDetailView*/

  @Override public void showCourseDetailUi() {
    // The bean comes from the presenter rather than a parameter; if the presenter holds none,
    // getIntroduction throws NullPointerException. The introduction is loaded as UTF-8 text/html
    // with null base and history URLs.
    CourseBean courseBean = mCourseDetailPresenter.getCourseBean();
    /*Add Text*/
    mDetailTvCourseFragmentDetail.loadDataWithBaseURL(null, courseBean.getIntroduction(), "text/html", "UTF-8", null);
    /*ViewAnimator*/
    mViewAnimator.setDisplayedChild(0);
  }

  @Override public void showLoadingCourseDetailUi() {
    /*ViewAnimator*/
    mViewAnimator.setDisplayedChild(1);
  }

  @Override public void showEmptyCourseDetailUi() {
    /*ViewAnimator*/
    mViewAnimator.setDisplayedChild(2);
  }

  @Override public void showFailCourseDetailUi() {
    /*ViewAnimator*/
    mViewAnimator.setDisplayedChild(3);
  }

  /*View Action*/

  void dataAction() {
    initArgs();
  }

  void uiAction() {
    findViews(getView());
    initUI();
  }

  private void findViews(View view) {

  }

  private void initUI() {
    initViews();
    setOnInteractListener();
  }

  /*Init*/

  private void initViews() {
    getToolBarManager().setTitle(getString(R.string.course_title_detail));
  }

  private void setOnInteractListener() {

  }

  private void initArgs() {

  }

  /**
   * Reads the key that Builder.create writes; a fragment given no arguments makes getArguments()
   * return null, and this line then throws.
   */
  public String getCourseId() {
    return getArguments().getString("ARG_CourseId");
  }

  /*Utils*/

  public static class Builder extends CourseBaseFragmentBuilder<CourseDescriptionFragment>
      implements Parcelable {
    private String mCourseId;

    /**
     * Only mCourseId is written to and read from a Parcel; the Context goes to the superclass and
     * is not parceled.
     */
    public Builder(Context context, String courseId) {
      super(context);
      mCourseId = courseId;
    }

    protected Builder(Parcel in) {
      mCourseId = in.readString();
    }

    /**
     * Each call returns a new fragment whose arguments carry the course id under ARG_CourseId, the
     * same key getCourseId reads.
     */
    @Override public CourseDescriptionFragment create() {
      CourseDescriptionFragment courseDetail = new CourseDescriptionFragment();
      /*Bundles*/
      Bundle args = new Bundle();
      args.putString("ARG_CourseId", mCourseId);
      courseDetail.setArguments(args);
      return courseDetail;
    }

    @Override public String getPageTag() {
      return PAGE_TAG;
    }

    @Override public int describeContents() {
      return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(mCourseId);
    }

    /**
     * Rebuilds a Builder through the Parcel constructor, so it restores the course id alone.
     */
    public static final Creator<Builder> CREATOR = new Creator<Builder>() {
      @Override public Builder createFromParcel(Parcel in) {
        return new Builder(in);
      }

      @Override public Builder[] newArray(int size) {
        return new Builder[size];
      }
    };
  }
}
