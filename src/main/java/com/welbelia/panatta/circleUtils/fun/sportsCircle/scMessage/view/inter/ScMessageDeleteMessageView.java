/*
 * View contract for deleting a message, with empty, loading, failure and success callbacks plus
 * the user-authority prompts. On success it reports the deleted message's id as a String.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 动态删除View
 */
public interface ScMessageDeleteMessageView extends BaseView, UserBadAuthorityView<UserInterface> {

	void showEmptyDeleteScMessageUi();

	void showLoadingDeleteScMessageUi();

	void showFailDeleteScMessageUi();

	void showDeleteScMessageSuccUi(String deletedMessageId);

}
