/*
 * Keeps the login module's shared settings in one lazily created instance. init stores the
 * context, server option, locale, estate and owner-side flag, and the data classes read them back
 * through the getters. Changing the language also drops the user data caches, so later requests
 * are made under the new locale.
 */
package com.welbelia.basic.fun.login;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.basic.fun.login.model.UserDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 用户模块
 */
public class UserModule {
	private static UserModule sUserModule;
	private Context mContext;
	private Locale mLanguageMode;
	private EstateInterface mEstate;
	private ServerOption mBgServerOption;
	private boolean mIsOwnerSide;

	public static UserModule getInstance() {
		// The second null check inside the lock stops two threads that both passed the first check
		// from each creating an instance.
		if (sUserModule == null)
			synchronized (UserModule.class) {
				if (sUserModule == null)
					sUserModule = new UserModule();
			}
		return sUserModule;
	}

	/**
	 * Must run before the data classes are used, since until then every getter returns null, or
	 * false for isOwnerSide.
	 */
	public void init(Context context, ServerOption serverOption, Locale languageMode, EstateInterface estate, boolean isOwnerSide) {
		this.mContext = context;
		this.mBgServerOption = serverOption;
		this.mEstate = estate;
		this.mLanguageMode = languageMode;
		this.mIsOwnerSide = isOwnerSide;
	}

	public void changeLanguageMode(Locale languageMode) {
		mLanguageMode = languageMode;

		// UserDataModel reads the locale from here on each request, so cached results fetched
		// under the old locale are thrown away.
		UserDataManager.destroyAllCache();
	}

	public Context getContext() {
		return mContext;
	}

	public ServerOption getBgServerOption() {
		return mBgServerOption;
	}

	public Locale getLanguageMode() {
		return mLanguageMode;
	}

	public EstateInterface getEstate() {
		return mEstate;
	}

	public boolean isOwnerSide() {
		return mIsOwnerSide;
	}
}
