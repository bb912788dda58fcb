/*
 * Callbacks that report the result of an edit. A success hands back the EditTradeCategoryArg that
 * was sent with the server's ResultBean; a failure hands back only the arg.
 */
package com.welbelia.fun.trademoudle.tradecategory.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.trademoudle.tradecategory.model.TradeCategoryServerInterface;
import com.welbelia.fun.trademoudle.tradecategory.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface TradeCategoryOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showEditTradeCategorySuccUi(TradeCategoryServerInterface.EditTradeCategoryArg arg, ResultBean resultBean);

    void showEditTradeCategoryFailUi(TradeCategoryServerInterface.EditTradeCategoryArg arg);
}
