package com.welbelia.hkUtils.pc_hk.inter;

/**
 * The app's com.welbelia.basic.pc_hk.inter.HkBadAuthorityHandlerView (login, kicked out, permission
 * rejected, identity invalid).
 */
public interface HkBadAuthorityHandlerView extends com.welbelia.basic.pc_hk.inter.HkBadAuthorityHandlerView {
}
