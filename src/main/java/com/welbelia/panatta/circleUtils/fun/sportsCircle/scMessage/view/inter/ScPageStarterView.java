/*
 * Navigation contract for the message pages. ScMessageBaseFragment and ScContainerView both
 * implement it, the fragment by forwarding each call to the container.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;

public interface ScPageStarterView {
	
	void startMyScList();

	void startUserScList(String userId);

	void startUserScNoticeList(String targetUserId);

    void startEditor();

	/**
	 * 打开指定messageId详情
	 */
	void startDetail(long messageId);

	void startDetail(ScMessageBean detail);
}
