/*
 * Screen contract that receives a disclaimer's title and body text to display.
 */
package com.welbelia.basic.setting.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface DisclaimerView extends BaseView {
    void showDisclaimerUi(final String title,final String content);
}
