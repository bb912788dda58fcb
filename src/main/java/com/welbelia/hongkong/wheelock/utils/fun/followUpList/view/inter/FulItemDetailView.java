/*
 * Declares the screen a presenter drives to show a single follow-up item. It can show an empty
 * state, show text or picture content, or close the page.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;

public interface FulItemDetailView extends HkBadAuthorityHandlerView {

    public void showEmptyUI();

    /**
     * Text items receive only the string, while picture items receive the whole FulItem.
     */
    public void showTextItemUi(String text);

    public void showPictureItemUi(FulItem fulItem);

    public void closePage();
}
