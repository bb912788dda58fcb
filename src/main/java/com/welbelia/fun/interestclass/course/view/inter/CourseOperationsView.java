/*
 * View callbacks for the outcome of a course edit request: success receives the EditCourseArg and
 * a ResultBean, failure receives only the EditCourseArg, and user-authority handling is inherited.
 */
package com.welbelia.fun.interestclass.course.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.course.model.CourseServerInterface;
import com.welbelia.fun.interestclass.course.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface CourseOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEditCourseSuccUi(CourseServerInterface.EditCourseArg editCourseArg, ResultBean resultBean);

    void showEditCourseFailUi(CourseServerInterface.EditCourseArg editCourseArg);
}
