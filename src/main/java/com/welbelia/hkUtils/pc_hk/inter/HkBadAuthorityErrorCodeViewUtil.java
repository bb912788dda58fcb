package com.welbelia.hkUtils.pc_hk.inter;

/**
 * The app's com.welbelia.basic.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil: its static
 * dealErrorCodeNeedView(...) handles the codes 1004, 1005 and 1006.
 */
public class HkBadAuthorityErrorCodeViewUtil extends com.welbelia.basic.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil {
}
