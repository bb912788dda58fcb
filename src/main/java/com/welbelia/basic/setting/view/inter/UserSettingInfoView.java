/*
 * Settings view over user type U: adds bad-authority handling, plus callbacks for a loaded
 * SettingInfo or a failed load.
 */
package com.welbelia.basic.setting.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.setting.modle.bean.SettingInfo;

public interface UserSettingInfoView<U extends UserInterface> extends UserBadAuthorityView<U> {
    void showFailSettingUiAction();

    void showSettingUiAction(final SettingInfo settingInfo);

}
