/*
 * Title bar contract in which every method returns V, so calls can be chained on the bar. It adds
 * show and click handlers for the notice list, emptying the notice list and adding an image, and
 * redeclares the inherited save methods with the same return type.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface ScTitleBarView<V extends CaBaseTitleBarView> extends CaBaseTitleBarView<V> {

    V showEmptyNoticeList(boolean isShow);

	V clickEmptyNoticeList(View.OnClickListener onClickListener);

    V clickNoticeList(View.OnClickListener onClickListener);

	V showScAddImg(boolean isShow);

	V clickScAddImg(View.OnClickListener clickListener);

	@Override
	V showSave(boolean isShow);

	@Override
	V clickSave(View.OnClickListener clickListener);

	V showNoticeList(boolean isShow);
}
