/*
 * List page contract with loading, shown, empty and failed states, plus a callback for the item
 * the user picked.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.bean.CourseRegisterOtherInfoBean;
import com.welbelia.utils.mvp.BaseView;

public interface CourseRegisterOtherInfoListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingCourseRegisterOtherInfoListUi();

    void showCourseRegisterOtherInfoListUi();

    void showEmptyCourseRegisterOtherInfoListUi();

    void showFailCourseRegisterOtherInfoListUi();

    /**
     * Receives the chosen CourseRegisterOtherInfoBean; the other state methods here take no data.
     */
    void showSelectedCourseRegisterOtherInfoUiAction(CourseRegisterOtherInfoBean config);

}
