/*
 * Describes three requests to the same GetContactInfoList server method, each supplying a method
 * name and an argument array through HttpRequestable. The post-login and pre-login forms send
 * plain named arguments. The V3 form extends the pre-login class but overrides the arguments so
 * that a single JSON string built with Gson is sent. getDeviceInfoStr supplies the device
 * description, which only the V3 body includes.
 */
package com.welbelia.basic.contact_us.modle;

import android.content.Context;

import com.welbelia.basic.HkBasicModule;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class ContactUsServerInterface {
	/**
	 * Reads the device description from the module context each time it is called.
	 */
	private static String getDeviceInfoStr() {
		Context context = HkBasicModule.getInstance().getContext();
		return SysRes.getDeviceInfo(context);
	}

	/**
	 * 登入後取得聯絡客服資料
	 */
	public static class GetUserContactInfoList implements HttpRequestable {
		private String userId;
		private String UserToken;
		private long ClientType;
		private long Language;

		public GetUserContactInfoList(long pClientType, long pLanguage,
                                      String userId, String userToken) {
			ClientType = pClientType;
			Language = pLanguage;
            this.userId = userId;
            this.UserToken = userToken;
		}

		public static HttpRequestable getInstance(long pClientType,
				long pLanguage) {
			return new GetContactInfoList(pClientType, pLanguage);
		}

		@Override
		public String getMethodName() {
			// Uses the same method name as the pre-login request; the two differ only by the
			// userId and UserToken arguments.
			return "GetContactInfoList";
		}

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The argument names are string literals, so renaming the fields does not change what
            // the server receives.
            return new RequestArg[]{
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
	}

	/**
	 * 登入前取得聯絡客服資料
	 */
	public static class GetContactInfoList implements HttpRequestable {
		private long ClientType;
		private long Language;

		public GetContactInfoList(long pClientType, long pLanguage) {
			ClientType = pClientType;
			Language = pLanguage;
		}

		public static HttpRequestable getInstance(long pClientType,
				long pLanguage) {
			return new GetContactInfoList(pClientType, pLanguage);
		}

		@Override
		public String getMethodName() {
			return "GetContactInfoList";
		}

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

	/**
	 * 取得聯絡客服資料，以 JSON 提交。
	 * - 需要注意json链接post的时候的值如果为null,是需要带上的。
	 */
	public static class GetContactInfoListV3 extends GetContactInfoList {
        private String mMasterSecret;
        private String mAppEstateId;
        private int mLanguageType;

        public GetContactInfoListV3(String pMasterSecret, String pAppEstateId, Locale languageMode) {
            // The base ClientType and Language values are never sent, because getHttpRequestArgs
            // is overridden below.
            super(0,0);
            mMasterSecret = pMasterSecret;
            mAppEstateId = pAppEstateId;
            // The language code in the JSON body comes from the locale through LanguageHelper, not
            // from the module's language type.
            mLanguageType = LanguageHelper.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1, 1);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer ignores its String input and always returns the full request object,
            // so serializing the empty string below yields the whole body.
            JsonSerializer serializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsondata = new JsonObject();
                    final String masterSecret = mMasterSecret;
                    setBaseArguments(jsondata, masterSecret);
                    return jsondata;
                }
            };

            String requestBody = new GsonBuilder().registerTypeAdapter(String.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson("");

            // The whole JSON text travels as one argument named JsonData.
            return new RequestArg[]{new RequestArg("JsonData", requestBody)};
        }

		private void setBaseArguments(JsonObject obj, String aMasterSecret) {

            obj.addProperty("MasterSecret", aMasterSecret);
            obj.addProperty("AppEstateId", mAppEstateId);
            // Version and ClientType are fixed; the ClientType value matches
            // ContactUsDataManager.ANDROID_CLIENT.
            obj.addProperty("Version", "1.0.0");
            obj.addProperty("DeviceInfo", getDeviceInfoStr());
            obj.addProperty("ClientType", 2);
            obj.addProperty("Language", mLanguageType);
        }

        @Override
		public String getMethodName() {
			return "GetContactInfoList";
		}
	}
}
