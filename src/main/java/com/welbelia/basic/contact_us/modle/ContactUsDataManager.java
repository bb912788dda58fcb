/*
 * Builds Rx observables that fetch the contact-us class list from the background server. The three
 * public entry points differ only in the request they build: one adds the user's id and token, one
 * sends only client type and language, and one sends a JSON body built from the master secret,
 * estate id and locale. Each hands its request to getBaseContactUsInfoObservable, which wraps it
 * in a ModelSource that parses the response into ContactUsInfo objects with Gson, treats a null
 * result as invalid and applies the shared server error-code pre-handler.
 */
package com.welbelia.basic.contact_us.modle;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.HkBasicModule;
import com.welbelia.basic.contact_us.modle.bean.ContactUsInfo;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class ContactUsDataManager {
	/**
	 * Sent as the ClientType argument by the first two entry points; the V3 request writes the
	 * same value 2 into its JSON body directly.
	 */
	public static final long ANDROID_CLIENT = 2L;


	/**
	 * 獲取聯系我們界面數據（登入後）
	 */
	public static Observable<ArrayList<ContactUsInfo>> getUserContactUsInfoObservable(UserInterface userInterface) {
        // Language and client type go out together with the user's id and token, which are read
        // from userInterface when this method runs.
        final long languageType = HkBasicModule.getInstance().getLanguageType();
        HttpRequestable requestable = new ContactUsServerInterface.GetUserContactInfoList(ANDROID_CLIENT, languageType,
                userInterface.getUserId(),
                userInterface.getUserToken());

        return getBaseContactUsInfoObservable(requestable);
    }

	/**
	 * 獲取聯系我們界面數據
     */
	public static Observable<ArrayList<ContactUsInfo>> getContactUsInfoObservable() {
        final long languageType = HkBasicModule.getInstance().getLanguageType();
        HttpRequestable requestable = ContactUsServerInterface.GetContactInfoList.getInstance(ANDROID_CLIENT,
                languageType);

        return getBaseContactUsInfoObservable(requestable);
	}

	/**
	 * 獲取聯系我們界面數據
     */
	public static Observable<ArrayList<ContactUsInfo>> getContactUsInfoObservableV3() {
        // These settings are read from the module singleton when this method runs, so the request
        // carries whatever estate and locale are current at that moment.
        final String masterSecret = HkBasicModule.getInstance().getBgServerOption().getMasterSecret();
        final String appEstateId = HkBasicModule.getInstance().getEstate().getAppEstateId();
        final Locale languageMode = HkBasicModule.getInstance().getLanguageMode();

        HttpRequestable requestable = new ContactUsServerInterface.GetContactInfoListV3(masterSecret, appEstateId,
                languageMode);

		return getBaseContactUsInfoObservable(requestable);
	}

	public static Observable<ArrayList<ContactUsInfo>> getBaseContactUsInfoObservable(HttpRequestable requestable) {
		Context context = HkBasicModule.getInstance().getContext();
		int languageType = HkBasicModule.getInstance().getLanguageType();
		ServerOption bgServerOption = HkBasicModule.getInstance().getBgServerOption();

		return new ModelSource<ArrayList<ContactUsInfo>>(context, bgServerOption, requestable,
				new Func1<String, ArrayList<ContactUsInfo>>() {
					@Override
					public ArrayList<ContactUsInfo> call(String json) {
						// The anonymous TypeToken subclass keeps the generic element type, so Gson
						// builds ContactUsInfo objects instead of untyped maps.
						return new Gson().fromJson(json, new TypeToken<ArrayList<ContactUsInfo>>() {
						}.getType());
					}
				})
				.setIsDataValidFun(new Func1<ArrayList<ContactUsInfo>, Boolean>() {
					@Override
					public Boolean call(ArrayList<ContactUsInfo> contactUsInfos) {
						// A null parse result, as Gson gives for a JSON body of null, is invalid;
						// an empty list still passes.
						if (contactUsInfos == null) {
							return false;
						}
						return true;
					}
				})
				.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true)
				.setMode(1)
				.Observable();
	}
}
