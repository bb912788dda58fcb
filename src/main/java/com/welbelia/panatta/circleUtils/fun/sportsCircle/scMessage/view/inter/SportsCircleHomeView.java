/*
 * Home screen view that combines the message list, user info, background upload and new-notice
 * contracts into one type.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface SportsCircleHomeView extends BaseView, ScMessageMultiListView
		, ScMessageUserInfoView, ScMessageUpdateBgImgView,ScMessageNewNoticeView {

}
