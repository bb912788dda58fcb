package com.welbelia.Module.moduleImpl.view.utils;

import com.welbelia.Module.R;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.serverrequest.RequestStatus;

/**
 * Turns the server's authority codes into the view's reactions, the same way for every module:
 * 1004 logged in elsewhere (kicked out), 1005 permission rejected, 1006 account expired.
 */
public class CommonBadAuthorityErrorCodeViewUtils {

    private static final int CODE_KICK_OUT = 1004;
    private static final int CODE_PERMISSION_REJECT = 1005;
    private static final int CODE_IDENTITY_INVALIDATION = 1006;

    /**
     * @return true when the code was one of the three and the view was told; false leaves the
     * status to the caller
     */
    public static boolean dealErrorCodeNeedView(UserBadAuthorityView badAuthorityView, RequestStatus requestStatus) {
        String message;
        switch (requestStatus.getStateCode()) {
            case CODE_KICK_OUT:
                message = badAuthorityView.getResourceString(R.string.personCenter_login_some_where_else);
                badAuthorityView.showKickOutUiAction(message);
                return true;
            case CODE_PERMISSION_REJECT:
                message = badAuthorityView.getResourceString(R.string.personCenter_permission_denied);
                badAuthorityView.showPermissionRejectUiAction(message);
                return true;
            case CODE_IDENTITY_INVALIDATION:
                message = badAuthorityView.getResourceString(R.string.personCenter_Your_account_has_expired);
                badAuthorityView.showIdentityInvalidationUiAction(message);
                return true;
            default:
                return false;
        }
    }
}
