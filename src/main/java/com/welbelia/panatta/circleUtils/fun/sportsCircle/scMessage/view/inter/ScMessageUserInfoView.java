/*
 * View for a user's base info: success passes a UserInfoBean and failure carries no detail. The
 * authority prompts come from UserBadAuthorityView, and the interface does not extend BaseView.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.UserInfoBean;

public interface ScMessageUserInfoView  extends UserBadAuthorityView<UserInterface> {


	void showUserBaseInfo(UserInfoBean data);

	void showFailUserBaseInfo();
}
