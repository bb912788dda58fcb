/*
 * Callbacks through which a presenter opens the editor for a new trade category and reports the
 * upload. A failure hands back only the UploadTradeCategoryArg that was sent; a success hands it
 * back with the server's ResultBean.
 */
package com.welbelia.fun.trademoudle.tradecategory.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.trademoudle.tradecategory.model.TradeCategoryServerInterface;
import com.welbelia.fun.trademoudle.tradecategory.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface TradeCategoryCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showTradeCategoryEditorUI(TradeCategoryServerInterface.UploadTradeCategoryArg arg);

    void showUploadEditedTradeCategoryFailUi(TradeCategoryServerInterface.UploadTradeCategoryArg arg);

    void showUploadEditedTradeCategorySuccUi(TradeCategoryServerInterface.UploadTradeCategoryArg arg, ResultBean resultBean);
}
