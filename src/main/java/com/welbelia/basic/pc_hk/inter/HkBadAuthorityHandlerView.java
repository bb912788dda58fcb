package com.welbelia.basic.pc_hk.inter;

import com.welbelia.utils.mvp.BaseView;

public interface HkBadAuthorityHandlerView extends BaseView {


    /**
     * 显示验证没有通过，需要重新登录的UI
     */
    void showUserLoginUi();

    /**
     * 根据返回码为1004的UI
     * 显示被踢出显示的UI(异地登录)
     *
     * @param message 提示消息
     */
    void showKickOutUi(String message);

    /**
     * 根据返回码为1005的UI
     * 显示权限被拒绝的UI
     *
     * @param message 提示消息
     */
    void showPermissionRejectUi(String message);

    /**
     * 根据返回码为1006的UI
     * 显示身份失效UI
     *
     * @param message 提示消息
     */
    void showIdentityInvalidationUi(String message);

}
