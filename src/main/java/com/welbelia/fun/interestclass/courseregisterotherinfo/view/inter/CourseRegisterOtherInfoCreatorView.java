/*
 * Callbacks for editing and uploading other info. The editor is shown with an
 * UploadCourseRegisterOtherInfoArg; upload success is then reported with that argument and a
 * ResultBean, and failure with the argument alone. It also carries the BaseView and user-authority
 * callbacks.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.CourseRegisterOtherInfoServerInterface;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface CourseRegisterOtherInfoCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showCourseRegisterOtherInfoEditorUI(CourseRegisterOtherInfoServerInterface.UploadCourseRegisterOtherInfoArg uploadCourseRegisterOtherInfoArg);

    void showUploadEditedCourseRegisterOtherInfoSuccUi(CourseRegisterOtherInfoServerInterface.UploadCourseRegisterOtherInfoArg recentEditCommunityInfoArg, ResultBean resultBean);

    void showUploadEditedCourseRegisterOtherInfoFailUi(CourseRegisterOtherInfoServerInterface.UploadCourseRegisterOtherInfoArg recentEditCommunityInfoArg);
}
