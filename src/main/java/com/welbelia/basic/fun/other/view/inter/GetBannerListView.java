/*
 * Defines the callbacks the banner presenter drives. The presenter gets its user stream from
 * showUserLoginUiAction, which this interface inherits rather than declares.
 */
package com.welbelia.basic.fun.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.other.model.OtherServerInterface;
import com.welbelia.basic.fun.other.model.bean.GetBannerListBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

public interface GetBannerListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * Called only when the loaded list differs from the one the presenter already holds.
     */
    void showGetBannerListSuccUi(OtherServerInterface.GetBannerListArg arg, List<GetBannerListBean> getCheckListBeans);

    void showGetBannerListFailUi(OtherServerInterface.GetBannerListArg arg);

}
