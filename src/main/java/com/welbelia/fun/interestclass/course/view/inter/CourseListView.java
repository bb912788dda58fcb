/*
 * View callbacks for the loading, failed, empty and shown states of a course list, plus an action
 * that receives the selected CourseBean.
 */
package com.welbelia.fun.interestclass.course.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.utils.mvp.BaseView;

public interface CourseListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingCourseListUi();

    void showFailCourseListUi();

    void showEmptyCourseListUi();

    void showCourseListUi();

    void showSelectedCourseUiAction(CourseBean courseBean);

}
