/*
 * Shows a course's full details and lets the user start registration or phone the course: counts,
 * schedule, registration window, age, place, phone, a fee list and an HTML introduction. A
 * CourseDetailPresenter, built from the course id in the fragment arguments, is attached before
 * updateCourseDetail and then drives a ViewAnimator through showCourseDetailUi and the loading,
 * empty and failure callbacks. showCourseDetailUi fills the views from the presenter's CourseBean
 * and binds the fee RecyclerView, whose CourseListAdapter reads the same bean by position. It also
 * decides whether the register row shows and its button is enabled. The Builder parcels only the
 * course id and turns it into fragment arguments.
 */
package com.welbelia.fun.interestclass.course.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.fun.interestclass.course.presenter.CourseDetailPresenter;
import com.welbelia.fun.interestclass.course.view.base.CourseBaseFragment;
import com.welbelia.fun.interestclass.course.view.base.CourseBaseFragmentBuilder;
import com.welbelia.fun.interestclass.course.view.inter.CourseDetailView;
import com.welbelia.fun.interestclass.impl.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * COURSE_DETAIL_PAGE
 */
public class CourseDetailFragment extends CourseBaseFragment implements CourseDetailView {
  public static final String PAGE_TAG = CourseDetailFragment.class.getSimpleName();

  TextView mViewCountTv;

  TextView mNameTv;

  TextView mNoTv;

  LinearLayout mQueryPhoneLl;

  TextView mWeekTv;

  TextView mCourseDateTv;

  TextView mCourseTimeTv;

  TextView mCourseCanRegisterTime;

  TextView mCountTv;

  TextView mLeftTv;

  TextView mCourseNumTv;

  TextView mAgeTv;

  TextView mQueryTv;

  TextView mPlaceTv;

  RecyclerView mCostTypeRv;

  WebView mDetailWebView;

  /**
   * Children are switched only by index, so course_fragment_detail must keep them in the order
   * content, loading, empty, failure.
   */
  ViewAnimator mViewAnimator;

  TextView mFailTv;

  TextView mEmptyTv;

  LinearLayout mRegisterLl;

  TextView mSexTv;

  TextView mRegisterBtn;

  private LayoutInflater mLayoutInflater;
  /**
   * Kept across calls to showCourseDetailUi, so that a repeated load refreshes the existing
   * adapter instead of replacing it.
   */
  private CourseListAdapter lAdapter;
  private CourseDetailPresenter mCourseDetailPresenter;

  /*LifeCycle*/

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    dataAction();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.course_fragment_detail, container, false);
    mQueryPhoneLl = (LinearLayout) view.findViewById(R.id.query_phone_ll_course_fragment_detail);
    mCourseCanRegisterTime = (TextView) view.findViewById(R.id.course_can_register_time);
    mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_course_fragment_detail);
    mFailTv = (TextView) view.findViewById(R.id.failTv_);
    mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_);
    mRegisterLl = (LinearLayout) view.findViewById(R.id.register_ll_course_fragment_detail);
    mSexTv = (TextView) view.findViewById(R.id.sex_tv_course_fragment_detail);
    mRegisterBtn = (TextView) view.findViewById(R.id.register_btn_course_fragment_detail);
    mDetailWebView = (WebView) view.findViewById(R.id.detail_tv_course_fragment_detail);
    mQueryTv = (TextView) view.findViewById(R.id.query_tv_course_fragment_detail);
    mPlaceTv = (TextView) view.findViewById(R.id.place_tv_course_fragment_detail);
    mAgeTv = (TextView) view.findViewById(R.id.age_tv_course_fragment_detail);
    mCostTypeRv = (RecyclerView) view.findViewById(R.id.cost_type_rv_course_fragment_detail);
    mCourseNumTv = (TextView) view.findViewById(R.id.course_num_tv_course_fragment_detail);
    mLeftTv = (TextView) view.findViewById(R.id.left_tv_course_fragment_detail);
    mCountTv = (TextView) view.findViewById(R.id.count_tv_course_fragment_detail);
    mCourseTimeTv = (TextView) view.findViewById(R.id.course_time_tv_course_fragment_detail);
    mWeekTv = (TextView) view.findViewById(R.id.week_tv_course_fragment_detail);
    mCourseDateTv = (TextView) view.findViewById(R.id.course_date_tv_course_fragment_detail);
    mNoTv = (TextView) view.findViewById(R.id.no_tv_course_fragment_detail);
    mViewCountTv = (TextView) view.findViewById(R.id.view_count_tv_course_fragment_detail);
    mNameTv = (TextView) view.findViewById(R.id.name_tv_course_fragment_detail);
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    String courseId = getCourseId();//from fragment arguments
    // A new presenter is made on each view creation, and onDestroyView detaches the one held in
    // this field.
    mCourseDetailPresenter = new CourseDetailPresenter(courseId);
    // Must precede updateCourseDetail, since the presenter reports back through this fragment's
    // show methods.
    mCourseDetailPresenter.attachView(this);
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
    CourseBean courseBean = mCourseDetailPresenter.getCourseBean();
    /*Add Text*/
    mViewCountTv.setText(String.valueOf(courseBean.getBrowsingVolume()));
    mNameTv.setText(courseBean.getName());
    mNoTv.setText(courseBean.getCourseNo());
    mWeekTv.setText(courseBean.getWeekNameList());
    // Date ranges use the yyyy/MM/dd pattern and the class times use HH:mm, giving text such as
    // "09:00 - 10:30".
    mCourseDateTv.setText(courseBean.getValidStartTime().toString("yyyy/MM/dd")
        + " - "
        + courseBean.getValidEndTime().toString("yyyy/MM/dd"));
    mCourseTimeTv.setText(courseBean.getStartTime().toString("HH:mm") + " - " + courseBean
        .getEndTime()
        .toString("HH:mm"));
    mCourseCanRegisterTime.setText(courseBean.getRegStartTime().toString("yyyy/MM/dd")
        + " - "
        + courseBean.getRegEndTime().toString("yyyy/MM/dd"));
    mCountTv.setText(String.valueOf(courseBean.getEnrolment())); //已报
    mLeftTv.setText(String.valueOf(courseBean.getSurplusQty())); //剩余
    mCourseNumTv.setText(String.valueOf(courseBean.getSection()));
    mAgeTv.setText(courseBean.getAgeTips());
    mPlaceTv.setText(courseBean.getAdd());
    mQueryTv.setText(courseBean.getTel());
    mDetailWebView.loadDataWithBaseURL(null, courseBean.getIntroduction(), "text/html", "UTF-8", null);
    /*Items*/
    mCostTypeRv.setLayoutManager((new LinearLayoutManager(getActivity())));
    // A new LayoutManager is set on each call. The adapter is reused only when it exists and is
    // still set on the RecyclerView; otherwise a new one is created and attached. Since
    // getItemCount reads the bean's fee list on every call, notifyDataSetChanged picks up the
    // presenter's current list.
    if (lAdapter != null && mCostTypeRv.getAdapter() != null) {
      lAdapter.notifyDataSetChanged();
    } else {
      lAdapter = new CourseListAdapter();
      mCostTypeRv.setAdapter(lAdapter);
    }
    /*Using for Register*/
    if (courseBean.isNeedBook()) {
      // The register row is shown only when isNeedBook is true; the button's enabled state below
      // is computed either way.
      mRegisterLl.setVisibility(View.VISIBLE);
    } else {
      mRegisterLl.setVisibility(View.GONE);
    }

    /*Registration open only within the period and while places remain*/
    if (courseBean.getCurrentServerTime().toDate().after(courseBean.getRegStartTime().toDate())
        && courseBean.getCurrentServerTime()
        .toDate()
        .before(courseBean.getRegEndTime().toDate())
        && courseBean.getSurplusQty() > 0) {
      // Both time checks are strict, so a server time exactly equal to the registration start or
      // end leaves the button disabled. With zero places left, the button is disabled whatever the
      // time. The comparison uses the server time the bean carries, not the device clock.
      mRegisterBtn.setEnabled(true);
    } else {
      mRegisterBtn.setEnabled(false);
    }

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
    mRegisterBtn.setOnClickListener(new OnDebouncedClickListener() {
      @Override public void onDebouncedClick(View view) {
        // This check uses getMaxUnit minus getCurrentUnitRegQty, not the getSurplusQty that
        // enabled the button. For example, a maximum of 20 with 20 registered gives 0, so the
        // course_max_limite message is shown instead of the register record creator.
        if (mCourseDetailPresenter.getCourseBean().getMaxUnit()//最大人数
            - mCourseDetailPresenter.getCourseBean().getCurrentUnitRegQty() > 0) {//剩余
          getContainerView().showRegisterRecordCreator(getActivity(), getCourseId());
        } else {
          showInfo(R.string.course_max_limite);
        }
      }
    });

    mQueryPhoneLl.setOnClickListener(new OnDebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {
        // ACTION_CALL dials immediately and needs the CALL_PHONE permission; without it
        // startActivity throws SecurityException and the dialer opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL,
            Uri.parse("tel:" + mCourseDetailPresenter.getCourseBean().getTel()));
        try {
          startActivity(intent);
        } catch (SecurityException e) {
          startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
        }
      }
    });
  }

  private void initArgs() {

  }

  public String getCourseId() {
    return getArguments().getString("ARG_CourseId");
  }

  public static String getCommaFormat(BigDecimal bd) {
    // The pattern groups thousands and always prints two decimals, with no required integer digit:
    // 1234.5 gives "1,234.50" and 0.5 gives ".50". The separators follow the default locale's
    // symbols.
    return getFormat("#,###.00", bd);
  }

  public static String getFormat(String format, BigDecimal bd) {
    DecimalFormat df = new DecimalFormat();
    df.applyPattern(format);
    // Formats bd.doubleValue(), so the BigDecimal is reduced to double precision first.
    // DecimalFormat then rounds to the pattern's two decimals using its default HALF_EVEN mode.
    return df.format(bd.doubleValue());
  }

  /*Adapter*/

  public class CourseListAdapter extends RecyclerView.Adapter<CostTypeVh> {

    @Override public CostTypeVh onCreateViewHolder(ViewGroup parent, int viewType) {
      // Uses mLayoutInflater, which is assigned at the end of onViewCreated.
      return CostTypeVh.newHolder(mLayoutInflater, parent);
    }

    @Override public void onBindViewHolder(CostTypeVh holder, int position) {
      CourseBean.CourseFeeBean courseFee8Position =
          mCourseDetailPresenter.getCourseBean().getCourseFee8Position(position);
      // Only an exact zero counts as free. Any other price, for example 1500.0, becomes
      // "$1,500.00" through BigDecimal.valueOf and getCommaFormat.
      if (courseFee8Position.getPrice() == 0d) {
        holder.mCostTv.setText(R.string.course_free);
      } else {
        holder.mCostTv.setText("$"
            + getCommaFormat(BigDecimal.valueOf(courseFee8Position.getPrice())));
      }
      // The fee name is followed by a colon so that it reads as a label for the price beside it.
      holder.mTypeNameTv.setText(courseFee8Position.getName() + ":");
    }

    @Override public int getItemCount() {
      // The count comes straight from the bean's fee list, so the presenter must hold a bean with
      // a non-null list whenever the RecyclerView lays out.
      return mCourseDetailPresenter.getCourseBean().getCourseFee().size();
    }
  }

  /*ViewHolder*/

  static class CostTypeVh extends RecyclerView.ViewHolder {
    TextView mCostTv ;

    TextView mTypeNameTv ;

    CostTypeVh(View itemView) {
      super(itemView);
      mCostTv = (TextView) itemView.findViewById(R.id.cost_tv_course_cost_type_item_list);
      mTypeNameTv = (TextView) itemView.findViewById(R.id.type_name_tv_course_cost_type_item_list);
    }

    private static CostTypeVh newHolder(LayoutInflater inflater, ViewGroup parent) {
      // Passing parent applies the item layout's params, and attachToRoot false leaves attaching
      // the view to RecyclerView itself.
      return new CostTypeVh(inflater.inflate(R.layout.course_cost_type_item_list, parent, false));
    }
  }

  /*Utils*/

  public static class Builder extends CourseBaseFragmentBuilder<CourseDetailFragment>
      implements Parcelable {
    private String mCourseId;

    /**
     * Only mCourseId is parceled; the Context passed here goes to the superclass alone.
     */
    public Builder(Context context, String courseId) {
      super(context);
      mCourseId = courseId;
    }

    protected Builder(Parcel in) {
      mCourseId = in.readString();
    }

    /**
     * Each call returns a new fragment whose arguments hold the course id under ARG_CourseId,
     * which getCourseId reads back.
     */
    @Override public CourseDetailFragment create() {
      CourseDetailFragment courseDetail = new CourseDetailFragment();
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
     * Restores a Builder through the Parcel constructor, which recovers only the course id.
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
