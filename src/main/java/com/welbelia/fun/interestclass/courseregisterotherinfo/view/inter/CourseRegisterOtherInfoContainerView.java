/*
 * Contract a host activity must meet to hold this module's fragments. It combines the base
 * container, page starter, user-authority, both date/time-picker and app-page interfaces. It adds
 * title-bar access, current-page registration, and navigation to the record detail and submit
 * pages.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.interestclass.R;

public interface CourseRegisterOtherInfoContainerView extends CaBaseContainerView, CourseRegisterOtherInfoPageStarterView, UserBadAuthorityView<UserInterface>,
        DateTimePickerView, DateTimePickerView1,
        AppPageContainerView {

    /**
     * Implicitly static final; the fragment builder returns it as the container view id.
     */
    int mContainerResID = R.id.containerFl_courseregisterotherinfo_activity_main;
    /**
     * Message the base fragments throw from onAttach when the host does not implement this
     * interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现CourseRegisterOtherInfoContainerView接口";

    CourseRegisterOtherInfoTitleBarView getCourseRegisterOtherInfoToolBarView();

    /**
     * The base fragments call this in onViewCreated, passing themselves.
     */
    void setCurrentFragment(CourseRegisterOtherInfoBaseView courseRegisterOtherInfoBaseView);

    void showRegisterRecordDetailPage(Context context, String registeredCourseId);

    void showRegisterRecordSubmitPage(Context context, String registeredCourseId);

}
