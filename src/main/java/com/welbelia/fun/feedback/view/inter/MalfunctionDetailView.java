/*
 * View contract for a whole malfunction record's detail screen, receiving the full MalfunctionBean
 * on success, with separate callbacks for loading, failure and empty results plus inherited
 * user-authority handling.
 */
package com.welbelia.fun.feedback.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionDetailView extends BaseView,UserBadAuthorityView<UserInterface> {
    void showLoadingMalfunctionDetailUi();

    void showMalfunctionDetailUi(MalfunctionBean malfunction);

    void showFailMalfunctionDetailUi();

    void showEmptyMalfunctionDetailUi();

}
