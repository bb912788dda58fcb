package com.welbelia.hkUtils.pc_hk.presenter;

import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;

/**
 * The app's com.welbelia.basic.pc_hk.presenter.UpdateUserInfoPresenter (fetches the current
 * user's info and hands it to the view) for hkUtils' UpdateUserInfoView.
 */
public class UpdateUserInfoPresenter<P extends UpdateUserInfoView>
        extends com.welbelia.basic.pc_hk.presenter.UpdateUserInfoPresenter<P> {
}
