/*
 * View callbacks for the four states of loading one course's detail (loading, failed, empty and
 * shown), plus user-authority handling.
 */
package com.welbelia.fun.interestclass.course.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface CourseDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingCourseDetailUi();

    void showFailCourseDetailUi();

    void showEmptyCourseDetailUi();

    void showCourseDetailUi();
}
