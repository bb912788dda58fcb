package com.welbelia.mainland.publibs.personalcenter.listener;

/**
 * Registered with PersonalCenterModule.logoutNotification, for a page that must know when the
 * user logs out.
 */
public interface LogoutNotificationListener {
}
