/*
 * Title bar contract: CaBaseTitleBarView typed to itself, plus save-button show and click methods
 * that return the bar for chaining.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface CourseRegisterOtherInfoTitleBarView extends CaBaseTitleBarView<CourseRegisterOtherInfoTitleBarView> {

    //=========================================================保存
    CourseRegisterOtherInfoTitleBarView showSave(boolean show);

    CourseRegisterOtherInfoTitleBarView clickSave(View.OnClickListener listener);
    //=========================================================保存
}
