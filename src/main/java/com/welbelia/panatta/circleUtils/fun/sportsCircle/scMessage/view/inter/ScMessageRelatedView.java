/*
 * Taps shared by message views: an image, given by its index in a thumbnail list, and a user,
 * given by id.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import java.util.ArrayList;

public interface ScMessageRelatedView {

	void showSelectedMessageImageUiAction(ArrayList<String> thumbImgs, int clickIndex);

    void showUserPcUiAction(String userId);
}
