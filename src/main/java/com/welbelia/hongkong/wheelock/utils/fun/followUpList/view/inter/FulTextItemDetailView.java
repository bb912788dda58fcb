/*
 * Declares the text-item detail screen: its empty state, a refresh of its picture section, and
 * closing the page.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

public interface FulTextItemDetailView extends HkBadAuthorityHandlerView {

    public void showEmptyUI();

    public void updatePicturePieceUi();

    public void closePage();
}
