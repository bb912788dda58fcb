/*
 * View contract for one malfunction item's detail screen, driven through loading, loaded, failed
 * and empty states, with user-authority events arriving through the inherited callbacks.
 */
package com.welbelia.fun.feedback.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalItemDetailView
        extends BaseView,UserBadAuthorityView<UserInterface> {
    void showLoadingMalItemDetailUi();

    void showMalItemDetailUi(MalfunctionBean.MalItemBean malItem);

    void showFailMalItemDetailUi();

    void showEmptyMalItemDetailUi();
}
