/*
 * Editor view that builds on the detail view, adding page closing and separate callbacks for
 * modifying an existing upload argument or adding a new message.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageServerInterface;

public interface ScMessageEditorView extends ScMessageDetailView {

	void closePage();

	void showScMessageModificationUi(ScMessageServerInterface.UploadScMessageArg scMessageArg);

	void showScMessageAdditionUi();
}
