/*
 * Contract for the activity that hosts course fragments. It combines page navigation,
 * user-authority and date/time-picker handling with tracking of the current fragment and access to
 * the shared course title bar.
 */
package com.welbelia.fun.interestclass.course.view.inter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.interestclass.R;

public interface CourseContainerView extends CaBaseContainerView,
        CoursePageStarterView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView,DateTimePickerView1,
        AppPageContainerView{
    /**
     * Layout id of the view that course fragments are placed into; CourseBaseFragmentBuilder
     * returns it as its container.
     */
    int mContainerResID = R.id.containerFl_course_activity_main;
    /**
     * Message that the course base fragments throw when their host fails the instanceof check.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现CourseContainerView接口";

    void setCurrentFragment(@NonNull CourseBaseView courseBaseView);

    CourseTitleBarView getCourseToolBarView();



    void showRegisterRecordCreator(Context context, @Nullable String backEntryName);

    void showRegisterRecordListPage(Context context);
}
