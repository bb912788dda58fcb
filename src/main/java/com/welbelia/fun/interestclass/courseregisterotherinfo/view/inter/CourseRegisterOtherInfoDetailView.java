/*
 * Detail page states: loading, shown, empty and failed, each with its own callback and no data
 * parameters, plus the BaseView and user-authority callbacks.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface CourseRegisterOtherInfoDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingCourseRegisterOtherInfoDetailUi();

    void showCourseRegisterOtherInfoDetailUi();

    void showEmptyCourseRegisterOtherInfoDetailUi();

    void showFailCourseRegisterOtherInfoDetailUi();

}
