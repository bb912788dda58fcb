/*
 * Stores the login argument and the map of locally known accounts as Gson JSON strings through
 * Helper_SpV2. It also holds the shared UserDataModel, whose caches destroyAllCache clears. Reads
 * fall back to defaults: a login argument built from the JPush registration ID, or an empty map.
 * The context comes from UserModule, so UserModule.init must have run first.
 */
package com.welbelia.basic.fun.login.model;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.welbelia.basic.fun.login.UserModule;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.utils.helper.Helper_SpV2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 用户数据管理类,提供本地存储和缓存
 */
public class UserDataManager {
	public static final String KEY_UserServerInterfaceUserLoginArg = "KEY_UserServerInterfaceUserLoginArg";
	public static final String KEY_UserLocalAccountList = "KEY_UserLocalAccountList";

	/**
	 * One model instance shared by every caller; UserModule.changeLanguageMode clears its caches
	 * through destroyAllCache.
	 */
	public static UserDataModel sUserDataModel = new UserDataModel();

	public static void destroyAllCache() {
		sUserDataModel.destroyAllCache();
	}

	public static UserServerInterface.UserLoginArg getUserLoginArg() {
		String json = (String) Helper_SpV2.get(getContext(), KEY_UserServerInterfaceUserLoginArg, "");
		// Gson returns null for an empty string, so on first use, with nothing stored, this yields
		// null and the default below is built.
		UserServerInterface.UserLoginArg userLoginArg = new Gson().fromJson(json, UserServerInterface.UserLoginArg.class);

		if (userLoginArg == null) {
			// The fallback carries only the device registration ID; it is not saved until
			// saveUserLoginArg is called.
			String deviceNo = JPushInterface.getRegistrationID(getContext());
			userLoginArg = new UserServerInterface.UserLoginArg(deviceNo);
		}

		return userLoginArg;
	}

	public static boolean saveUserLoginArg(UserServerInterface.UserLoginArg userLoginArg) {
		// Returns whatever Helper_SpV2.put reports; the argument is stored whole as JSON under a
		// single key.
		return Helper_SpV2.put(getContext(), KEY_UserServerInterfaceUserLoginArg, new Gson().toJson(userLoginArg));
	}

	public static HashMap<String, UserBean> getUserLocalAccountList() {
		String json = (String) Helper_SpV2.get(getContext(), KEY_UserLocalAccountList, "");

		// The anonymous TypeToken subclass keeps the generic key and value types, so the entries
		// come back as UserBean rather than as plain maps.
		HashMap<String, UserBean> localList = new Gson().fromJson(json, new TypeToken<HashMap<String, UserBean>>() {
		}.getType());
		if (localList == null) {
			// An empty map is returned instead of null, so callers can add and remove entries
			// without a null check.
			localList = new HashMap<>();
		}
		return localList;
	}

	public static boolean saveUserLocalAccountList(HashMap<String, UserBean> localList) {
		return Helper_SpV2.put(getContext(), KEY_UserLocalAccountList, new Gson().toJson(localList));
	}

	public static Context getContext() {
		return UserModule.getInstance().getContext();
	}
}
