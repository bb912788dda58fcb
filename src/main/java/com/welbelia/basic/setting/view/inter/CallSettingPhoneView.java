/*
 * Contract for the call-setting phone screen: combines base-view and phone-call callbacks, and
 * receives the prefix, number, prefix title and a presenter UiCallBack to render.
 */
package com.welbelia.basic.setting.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.PhoneCallView;
import com.welbelia.basic.setting.presenter.CallSettingPhonePresenter;
import com.welbelia.utils.mvp.BaseView;

public interface CallSettingPhoneView extends BaseView ,PhoneCallView{
    void showCallSettingPhoneUi(final String prefix, final String phone,
                                final String prefixTitle,
                                final CallSettingPhonePresenter.UiCallBack uiCallBack);
}
