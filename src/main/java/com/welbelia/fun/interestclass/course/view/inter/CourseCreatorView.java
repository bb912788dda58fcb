/*
 * View callbacks for uploading an edited course: the success callback receives the upload argument
 * together with a ResultBean, the failure callback receives only the argument, and
 * showCourseEditorUI shows the editor for an argument.
 */
package com.welbelia.fun.interestclass.course.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.course.model.CourseServerInterface;
import com.welbelia.fun.interestclass.course.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface CourseCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showUploadEditedCourseSuccUi(CourseServerInterface.UploadCourseArg uploadCourseArg, ResultBean resultBean);

    void showUploadEditedCourseFailUi(CourseServerInterface.UploadCourseArg uploadCourseArg);

    void showCourseEditorUI(CourseServerInterface.UploadCourseArg uploadCourseArg);
}
