/*
 * Static helpers that read and write login-screen settings in one private SharedPreferences file:
 * saved username and password, the two remember flags, a push flag and a first-install marker.
 * Each save opens an editor, puts a single value and calls apply. Each read looks up its key with
 * a fixed default. No state is held between calls.
 */
package com.welbelia.basic.fun.login.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * MP SharePreface添加的记录
 */

public class MPSharePreference {

	public static final String PREFS_NAME = "MPSharePreference";
	public static final String USER_NAME = "user_name";
	public static final String USER_PASSWORD = "user_password";
	public static final String REMEMBER_USERNAME = "remember_username";   //记住用户名
	public static final String REMEMBER_PASSWORD = "remember_password";   //记住用户密码
	private static final String FIRST_INSTALL = "first_install";
	private static final String PUSH_STATE = "push_sate";

	/**
	 * Opens the file in MODE_PRIVATE, so only this app can read it; most getters below repeat the
	 * same lookup inline.
	 */
	private static SharedPreferences getPreferencesInstance(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void saveFirstInstall(Context context) {
		SharedPreferences.Editor preferencesEditor = getPreferencesInstance(context).edit();
		// Only ever stores false, so after the first call the key reads as false.
		preferencesEditor.putBoolean(FIRST_INSTALL, false);
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// read right after sees the new value.
		preferencesEditor.apply();
	}

	public static void saveUsername(Context context, String username) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(USER_NAME, username);
		editor.apply();
	}

	public static String getUsername(Context context) {
		SharedPreferences userSettings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns an empty string when no username has been saved yet.
		return userSettings.getString(USER_NAME, "");
	}

	public static void savePassword(Context context, String password) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(USER_PASSWORD, password);
		editor.apply();
	}

	public static String getPassword(Context context) {
		SharedPreferences userSettings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns an empty string when no password has been saved yet.
		return userSettings.getString(USER_PASSWORD, "");
	}

	public static void saveUsernameState(Context context, boolean boo) {
		SharedPreferences.Editor preferencesEditor = getPreferencesInstance(context).edit();
		preferencesEditor.putBoolean(REMEMBER_USERNAME, boo);
		preferencesEditor.apply();
	}

	public static boolean getUsernameState(Context context) {
		SharedPreferences userSettings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Defaults to true, so remembering the username stays on until false is saved.
		return userSettings.getBoolean(REMEMBER_USERNAME, true);
	}

	public static void savePasswordState(Context context, boolean boo) {
		SharedPreferences.Editor preferencesEditor = getPreferencesInstance(context).edit();
		preferencesEditor.putBoolean(REMEMBER_PASSWORD, boo);
		preferencesEditor.apply();
	}

	public static boolean getPasswordState(Context context) {
		SharedPreferences userSettings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Also defaults to true until the user turns password saving off.
		return userSettings.getBoolean(REMEMBER_PASSWORD, true);
	}

	public static void savePushState(Context context, boolean b) {
		SharedPreferences.Editor preferencesEditor = getPreferencesInstance(context).edit();
		preferencesEditor.putBoolean(PUSH_STATE, b);
		preferencesEditor.apply();
	}

	public static boolean getPushState(Context context) {
		SharedPreferences userSettings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Unlike the remember flags, push defaults to false when the key is absent.
		return userSettings.getBoolean(PUSH_STATE, false);
	}
}
