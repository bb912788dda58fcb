/*
 * Defines the callbacks the QR result presenter drives: success receives the checked argument and
 * the server result, failure receives only the argument. Login and page-starting come from the
 * inherited views.
 */
package com.welbelia.basic.fun.qrScanner.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.qrScanner.model.QrCodeServerInterface;
import com.welbelia.basic.fun.qrScanner.model.bean.ResultBean;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.utils.mvp.BaseView;

public interface QrCodeResultView extends BaseView, AppPageStarterView, UserBadAuthorityView<UserInterface> {
    /**
     * The argument passed is the presenter's shared instance, so it holds the last code and user
     * sent.
     */
    void showCheckQrCodeSuccUi(QrCodeServerInterface.CheckQrCodeArg mCheckQrCodeArg, ResultBean
            resultBean);

    void showCheckQrCodeFailUi(QrCodeServerInterface.CheckQrCodeArg mCheckQrCodeArg);

    /** 转到登录界面，然后返回当前页面*/
    void go2LoginThenBack();

}
