/*
 * Narrows the item-detail contract to text-item editing. It keeps the picture-edition update and
 * the picture-edit prompt, and redeclares showEmptyUI and closePage.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemEditionPresenter;

public interface FulTextItemEditionView extends HkBadAuthorityHandlerView, FulItemDetailView {

    @Override
    public void showEmptyUI();

    /**
     * The item passed here is the one whose picture edit UI is refreshed.
     */
    public void updatePictureEditionUi(FulItem fulItem);

    public void showPictureEditUi(String title, FulItemEditionPresenter.PictureEditUiListener listener);

    public void closePage();
}
