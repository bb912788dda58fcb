/*
 * Course-specific title bar contract that adds Save and record controls to the base title bar;
 * each setter returns the bar, so calls can be chained.
 */
package com.welbelia.fun.interestclass.course.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface CourseTitleBarView extends CaBaseTitleBarView<CourseTitleBarView> {

    /* 展示需要有个限定条件，就是每次展示都需要调用renew() */
    CourseTitleBarView showSave(boolean isShow);

    CourseTitleBarView clickSave(View.OnClickListener clickListener);
    CourseTitleBarView showRecord(boolean isShow);
    CourseTitleBarView clickRecord(View.OnClickListener clickListener);
}
