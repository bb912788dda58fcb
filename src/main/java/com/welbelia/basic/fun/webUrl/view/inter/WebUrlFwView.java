/*
 * Declares the callbacks a web-page detail screen implements, one per screen state: loading,
 * loaded with a WebUrlBean, failed, and empty. It also inherits the base view callbacks and the
 * bad-authority callbacks typed to UserInterface.
 */
package com.welbelia.basic.fun.webUrl.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.webUrl.bean.WebUrlBean;
import com.welbelia.utils.mvp.BaseView;

public interface WebUrlFwView extends BaseView,UserBadAuthorityView<UserInterface> {



    /**
     * 显示加载页面
     *
     */
    void showLoadingWebUrlDetailUi();

    /**
     * 显示网页详情界面
     *
     * @param webUrlBeen
     *            网页信息
     */
    void showWebUrlDetailUi(WebUrlBean webUrlBeen);

    /**
     * 显示加载失败界面
     */
    void showFailWebUrlDetailUi();

    /**
     * 显示空界面
     */
    void showEmptyWebUrlDetailUi();
}
