/*
 * Contract for views that report the current Locale; ScMessageBaseFragment answers it by asking
 * its container.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import java.util.Locale;

public interface LanguageView {
	Locale getLanguageModel();
}
