/*
 * Course list view whose loading callback uses three flags to tell a first load, a load-more and a
 * search load apart; the failed, empty, shown and selected-course callbacks match CourseListView.
 */
package com.welbelia.fun.interestclass.course.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.utils.mvp.BaseView;

public interface CourseMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingCourseListUi(boolean isFirstLoad, boolean isLoadMore,boolean isSearchCourse);

    void showFailCourseListUi();

    void showEmptyCourseListUi();

    void showCourseListUi();

    void showSelectedCourseUiAction(CourseBean selectedCourse);
}
