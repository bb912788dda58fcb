/*
 * Title bar contract whose save-button methods return ActivityListTitleBarView itself, so calls on
 * one bar can be chained.
 */
package com.welbelia.fun.tbc.activityList.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface ActivityListTitleBarView extends CaBaseTitleBarView<ActivityListTitleBarView>
{
    /**
     * @param clickListener 点击回调
     * @return this
     */
    @Override
    ActivityListTitleBarView clickSave(View.OnClickListener clickListener);

    ActivityListTitleBarView showSave(boolean show);
}
