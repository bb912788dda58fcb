/*
 * View contract for the estate-list request. The presenter reports success with a GetAppEstateBean
 * or failure without detail, and the view also inherits the base and bad-authority callbacks.
 */
package com.welbelia.basic.fun.main.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.main.model.bean.GetAppEstateBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 获取小区列表接口view层接口
 */

public interface GetAppEstateListVJView extends BaseView,UserBadAuthorityView<UserInterface> {
    void showGetAppEstateListVJSuccUi(GetAppEstateBean getAppEstateBean);
    void showGetAppEstateListVJFailUi();
}
