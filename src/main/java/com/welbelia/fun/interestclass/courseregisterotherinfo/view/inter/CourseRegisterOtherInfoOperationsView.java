/*
 * Result callbacks for an edit operation. Success receives the EditCourseRegisterOtherInfoArg that
 * was sent along with a ResultBean, and failure receives only the argument, so each result can be
 * matched to the edit request it came from.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.CourseRegisterOtherInfoServerInterface;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface CourseRegisterOtherInfoOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showEditCourseRegisterOtherInfoSuccUi(CourseRegisterOtherInfoServerInterface.EditCourseRegisterOtherInfoArg managementOperationArg, ResultBean resultBean);

    void showEditCourseRegisterOtherInfoFailUi(CourseRegisterOtherInfoServerInterface.EditCourseRegisterOtherInfoArg managementOperationArg);

}
