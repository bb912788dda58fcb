/*
 * Extends the item-detail view with editing. It refreshes text or picture edit UI from a FulItem
 * and opens a picture-edit prompt whose result goes to a presenter listener.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemEditionPresenter;

public interface FulItemEditionView extends HkBadAuthorityHandlerView, FulItemDetailView {

    public void updateTextEditionUi(FulItem fulItem);

    public void updatePictureEditionUi(FulItem fulItem);

    /**
     * The listener type belongs to FulItemEditionPresenter, so the view reports the user's choice
     * back through the presenter.
     */
    public void showPictureEditUi(String title, FulItemEditionPresenter.PictureEditUiListener listener);

    /**
     * Also declared in FulItemDetailView, so one implementation satisfies both.
     */
    public void closePage();
}
