/*
 * Settings view contract combining base-view and user-info update callbacks; it declares nothing
 * itself.
 */
package com.welbelia.basic.setting.view.inter;

import com.welbelia.basic.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.utils.mvp.BaseView;

public interface SettingBaseView extends BaseView,UpdateUserInfoView {

}
