/*
 * Merges the detail, comment list, selection dialog, comment operations, like list and deletion
 * contracts into one type, so a single implementation must satisfy all of them.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.inter.MultiSelectionDialogView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.inter.ScCommentMultiListView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.inter.ScCommentOperationsView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.view.inter.ScDoLikeListView;

public interface ScMessageInfoDialogView extends ScMessageDetailView, ScCommentMultiListView, MultiSelectionDialogView,
		ScCommentOperationsView, ScDoLikeListView,ScMessageDeleteMessageView{
	/**
	 * Receives the comment id, the reply name and the isCommentOfMe flag together.
	 */
	void showReplyCommentUiAction(String commentId, String replyName, boolean isCommentOfMe);

}
