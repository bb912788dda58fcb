/*
 * Combines authority handling with the item-detail view contract and adds no members of its own.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

public interface FulEditView extends HkBadAuthorityHandlerView, FulItemDetailView {
}
