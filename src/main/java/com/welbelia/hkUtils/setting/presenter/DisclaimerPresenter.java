package com.welbelia.hkUtils.setting.presenter;

import com.welbelia.hkUtils.setting.view.inter.DisclaimerView;

/**
 * The app's com.welbelia.basic.setting.presenter.DisclaimerPresenter (loads the disclaimer and
 * shows it) for hkUtils' DisclaimerView.
 */
public class DisclaimerPresenter<P extends DisclaimerView>
        extends com.welbelia.basic.setting.presenter.DisclaimerPresenter<P> {
}
