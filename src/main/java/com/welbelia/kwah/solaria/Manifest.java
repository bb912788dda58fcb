/*
 * Holds permission name strings as constants: one platform permission and one app-scoped push
 * message permission.
 */
package com.welbelia.kwah.solaria;

public final class Manifest {
	public static final class permission {
		public static final String HARDWARE_TEST="android.permission.HARDWARE_TEST";
		public static final String JPUSH_MESSAGE="com.welbelia.kwah.solaria.permission.JPUSH_MESSAGE";
	}
}
