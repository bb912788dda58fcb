package com.welbelia.hkUtils.setting.view.inter;

/**
 * The app's com.welbelia.basic.setting.view.inter.DisclaimerView (shows the disclaimer).
 */
public interface DisclaimerView extends com.welbelia.basic.setting.view.inter.DisclaimerView {
}
