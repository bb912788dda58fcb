/*
 * Variant of the list contract whose loading callback carries refresh, loadMore and auto flags.
 * Its shown, empty, failed and selected callbacks match those of CourseRegisterOtherInfoListView.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.courseregisterotherinfo.model.bean.CourseRegisterOtherInfoBean;
import com.welbelia.utils.mvp.BaseView;

public interface CourseRegisterOtherInfoMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingCourseRegisterOtherInfoListUi(boolean refresh, boolean loadMore, boolean auto);


    void showCourseRegisterOtherInfoListUi();

    void showEmptyCourseRegisterOtherInfoListUi();

    void showFailCourseRegisterOtherInfoListUi();

    void showSelectedCourseRegisterOtherInfoUiAction(CourseRegisterOtherInfoBean config);

}
