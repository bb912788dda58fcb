package com.welbelia.Module.moduleImpl.view.utils;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.utils.serverrequest.RequestStatus;

/**
 * Turns the server's authority codes into the view's reactions, the same way for every module:
 * 1004 logged in elsewhere (kicked out), 1005 permission rejected, 1006 account expired.
 */
public class CommonBadAuthorityErrorCodeViewUtils {

    /**
     * @return true when the code was one of the three and the view was told; false leaves the
     * status to the caller
     */
    public static boolean dealErrorCodeNeedView(UserBadAuthorityView badAuthorityView, RequestStatus requestStatus) {
        return HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView(badAuthorityView, requestStatus);
    }
}
