package com.welbelia.basic.pc_hk.inter;

import com.welbelia.Module.moduleImpl.view.inter.PhoneCallView;
import com.welbelia.basic.setting.view.inter.CallSettingPhoneView;
import com.welbelia.utils.mvp.BaseView;

public interface LoginView extends BaseView, PhoneCallView, CallSettingPhoneView {

    /**
     * 登录成功
     *
     */
    void loginSuccess(String registrationId);

    void saveUserNameAndState(String userName,boolean isSavePwd);

    /**
     * 保存密码和保存密码状态
     *
     * @param password
     * @param isSavePwd
     *            true为保存密码，false为不保存密码
     */
    void savePasswordAndState(String password, boolean isSavePwd);

    /**
     * 设置输入的用户名和密码
     *
     * @param userName
     *            用户名
     * @param password
     *            密码
     */
    void setEtUi(String userName,String password);

    /**
     * 设置cb的UI
     *
     * @param isSavePassword
     *            密码是否保存
     */
    void setCbUi(boolean isSavePassword,boolean isSavePassword1);

    /**
     * 显示限定范围帐户过期后交互UI
     */
    void showAccountExpiredUiAction();

    /**
     * 获取输入的账号
     *
     * @return 账号
     */
    String getAccountString();

    String getPwdString();
    String getRegistrationID4Jpush();
}
