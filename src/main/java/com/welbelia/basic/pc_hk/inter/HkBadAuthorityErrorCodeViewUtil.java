/*
 * Maps request state codes 1004, 1005 and 1006 to the matching view callback, passing a localized
 * message read through the view's getResourceString. Two overloads do the same mapping: one for
 * HkBadAuthorityHandlerView and one for UserBadAuthorityView, differing only in the callback names
 * they call. Each returns true when it handled the code and false otherwise, leaving every other
 * code to the caller.
 */
package com.welbelia.basic.pc_hk.inter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.R;
import com.welbelia.utils.serverrequest.RequestStatus;

/**
 * 统一处理1004，1005，1006时UI的处理逻辑
 */
public class HkBadAuthorityErrorCodeViewUtil {


    /**
     * requestStatus must not be null, since getStateCode is called on it first. Any code other
     * than 1004, 1005 or 1006 returns false without touching the view. For example, code 1005
     * reads the permission-denied string and passes it to showPermissionRejectUi. A view that
     * implements both interfaces makes a call to these overloads ambiguous unless it is cast to
     * one of them.
     */
    public static boolean dealErrorCodeNeedView(HkBadAuthorityHandlerView badAuthorityView
            , RequestStatus requestStatus) {
        boolean result = true;
        switch (requestStatus.getStateCode()) {
            case 1004:
                //用户在其他地方登录
                String message = badAuthorityView.getResourceString(R.string.personCenter_login_some_where_else);
                badAuthorityView.showKickOutUi(message);
                break;
            case 1005:
                //没有权限
                message = badAuthorityView.getResourceString(R.string.personCenter_permission_denied);
                badAuthorityView.showPermissionRejectUi(message);
                break;
            case 1006:
                //用户过期
                message = badAuthorityView.getResourceString(R.string.personCenter_Your_account_has_expired);
                badAuthorityView.showIdentityInvalidationUi(message);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }


    /**
     * Same mapping as the overload above, but it calls the ...UiAction methods. Because it takes
     * the raw UserBadAuthorityView type, a view with any type argument can be passed, such as
     * WebUrlFwView, which is a UserBadAuthorityView<UserInterface>.
     */
    public static boolean dealErrorCodeNeedView(UserBadAuthorityView badAuthorityView
            , RequestStatus requestStatus) {
        boolean result = true;
        switch (requestStatus.getStateCode()) {
            case 1004:
                //用户在其他地方登录
                String message = badAuthorityView.getResourceString(R.string.personCenter_login_some_where_else);
                badAuthorityView.showKickOutUiAction(message);
                break;
            case 1005:
                //没有权限
                message = badAuthorityView.getResourceString(R.string.personCenter_permission_denied);
                badAuthorityView.showPermissionRejectUiAction(message);
                break;
            case 1006:
                //用户过期
                message = badAuthorityView.getResourceString(R.string.personCenter_Your_account_has_expired);
                badAuthorityView.showIdentityInvalidationUiAction(message);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
