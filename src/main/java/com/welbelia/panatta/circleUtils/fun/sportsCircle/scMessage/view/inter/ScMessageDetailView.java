/*
 * View contract for the detail page of one message. It shows the loaded ScMessageBean or a
 * loading, failure or empty state, and also takes the user-authority prompts and the image and
 * user taps from ScMessageRelatedView.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.utils.mvp.BaseView;

public interface ScMessageDetailView extends BaseView, UserBadAuthorityView<UserInterface>
		, ScMessageRelatedView{

	void showScMessageDetailUi(ScMessageBean scMessageBean);

	void showLoadingScMessageDetailUi();

	void showFailScMessageDetailUi();

    void showEmptyScMessageDetailUi();
}
