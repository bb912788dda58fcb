/*
 * Builds the request payloads for the monthly-ticket server calls: edit, delete, upload, single
 * detail, single-page list and multi-page booking list. Each argument class holds the ids and user
 * a call needs. Each request class turns its argument into one "JsonData" form argument by
 * registering a custom Gson serializer for that argument type and serializing it. Every serializer
 * writes a version string, then the shared fields from setBaseArguments, then call-specific
 * fields. Shared fields are read from the MyMonthlyTicketModule singleton when getHttpRequestArgs
 * runs, so the module must already supply a server option, estate, context and language mode by
 * then.
 */
package com.welbelia.basic.fun.mymonthlyticket.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.mymonthlyticket.MyMonthlyTicketModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class MyMonthlyTicketServerInterface {

	/**
	 * Passes the locale and the three candidate ids 3, 2 and 1 to SysRes, which chooses one of
	 * them by language mode; the chosen id is what goes out as the Language value.
	 */
	private static Integer getLanguageId(Locale locale) {
		return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
	}

	/**
	 * Read fresh on every call, so each getHttpRequestArgs picks its serializer from the module's
	 * current owner-side flag rather than one fixed at construction.
	 */
	private static boolean isOwnerSide() {
		return MyMonthlyTicketModule.getInstance().isOwnerSide();
	}

	/**
	 * Not cached: the secret is looked up from the module's background server option on every
	 * payload, so a changed option takes effect on the next request.
	 */
	private static String getMasterSecret() {
		return MyMonthlyTicketModule.getInstance().getBgServerOption()
				.getMasterSecret();
	}

	/**
	 * This overload uses the module's current language mode instead of a caller's locale;
	 * setBaseArguments calls it, so the Language field of every payload follows the module
	 * setting.
	 */
	private static Integer getLanguageId() {
		return getLanguageId(MyMonthlyTicketModule.getInstance()
				.getLanguageMode());
	}

	private static String getDeviceInfoStr() {
		return SysRes.getDeviceInfo(MyMonthlyTicketModule.getInstance()
				.getContext());
	}

	private static String getAppEstateId() {
		return MyMonthlyTicketModule.getInstance().getEstate().getAppEstateId();
	}

	/**
	 * Adds the five keys every call shares. Each serializer calls this right after adding
	 * "Version", and JsonObject keeps insertion order, so Version always comes first in the text.
	 * ClientType is the fixed value 2. A null secret, estate id or device info becomes a JSON null
	 * member rather than a missing key.
	 */
	private static void setBaseArguments(JsonObject rootObj) {
		rootObj.addProperty("MasterSecret", getMasterSecret());
		rootObj.addProperty("AppEstateId", getAppEstateId());
		rootObj.addProperty("DeviceInfo", getDeviceInfoStr());// 设备信息
		rootObj.addProperty("ClientType", 2);
		rootObj.addProperty("Language", getLanguageId());
	}

	/**
	 * Argument for the edit call: the ticket id is fixed at construction, while the user is
	 * attached later through setUser. setUser must run before getHttpRequestArgs, because both
	 * serializers read the user's token and id and a null user throws NullPointerException.
	 */
	public static class EditMyMonthlyTicketArg implements
			BaseBuzObjDataManager.ModifyBuzObjArg {
		private UserInterface mUser;

		private final String mMyMonthlyTicketId;

		public EditMyMonthlyTicketArg( String myMonthlyTicketId) {
			mMyMonthlyTicketId = myMonthlyTicketId;
		}

		public void setUser(UserInterface user) {
			mUser = user;
		}
	}

	/*
	 * 修改
	 */
	public static class EditMyMonthlyTicket implements HttpRequestableV2 {
		private EditMyMonthlyTicketArg mArg;

		public EditMyMonthlyTicket(EditMyMonthlyTicketArg arg) {
			mArg = arg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The owner side and the other side each get their own serializer; here both write
			// Version 1.0.0, the base fields, UserToken, UserId and MyMonthlyTicketId, so a change
			// to one branch needs checking against the other.
			JsonSerializer<EditMyMonthlyTicketArg> serializer = isOwnerSide() ? new JsonSerializer<EditMyMonthlyTicketArg>() {
				@Override
				public JsonElement serialize(EditMyMonthlyTicketArg target,
						Type arg1, JsonSerializationContext arg2) {
					JsonObject rootObj = new JsonObject();
					rootObj.addProperty("Version", "1.0.0");
					setBaseArguments(rootObj);
					rootObj.addProperty("UserToken", target.mUser.getUserToken());
					rootObj.addProperty("UserId", target.mUser.getUserId());
					rootObj.addProperty("MyMonthlyTicketId", target.mMyMonthlyTicketId);
					return rootObj;
				}
			} : new JsonSerializer<EditMyMonthlyTicketArg>() {
				@Override
				public JsonElement serialize(EditMyMonthlyTicketArg target,
						Type arg1, JsonSerializationContext arg2) {
					JsonObject rootObj = new JsonObject();
					rootObj.addProperty("Version", "1.0.0");
					setBaseArguments(rootObj);
					rootObj.addProperty("UserToken", target.mUser.getUserToken());
					rootObj.addProperty("UserId", target.mUser.getUserId());
					rootObj.addProperty("MyMonthlyTicketId", target.mMyMonthlyTicketId);
					return rootObj;
				}
			};
			// A new Gson is built per call with the serializer registered only for this argument
			// class. serializeNulls keeps null members, so a null ticket id is sent as
			// "MyMonthlyTicketId":null instead of being dropped; disableHtmlEscaping leaves
			// characters such as < > & = and ' unescaped. If mArg is null, Gson emits the text
			// null and the serializer never runs.
			String jsonStr = new GsonBuilder()
					.registerTypeAdapter(EditMyMonthlyTicketArg.class,
							serializer).serializeNulls().disableHtmlEscaping()
					.create().toJson(mArg);

			// The whole JSON text travels as one form parameter named JsonData, the only element
			// of the returned array.
			RequestArg reqArg = new RequestArg("JsonData", jsonStr);

			return new RequestArg[] { reqArg };
		}

		@Override
		public String getMethodName() {
			// Remote method name the request layer calls; it must match the server's name exactly.
			return "EditMyMonthlyTicket";
		}

		@Override
		public String getMethodDescription() {
			return "MyMonthlyTicket編輯或更改";
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	/**
	 * Argument for the delete call; only the ticket id is carried, and it cannot change after
	 * construction.
	 */
	public static class DeleteMyMonthlyTicketArg implements
	BaseBuzObjDataManager.DeleteBuzObjArg {

		private final String mMyMonthlyTicketId;

		public DeleteMyMonthlyTicketArg(String myMonthlyTicketId) {
			mMyMonthlyTicketId = myMonthlyTicketId;
		}
	}

	/**
	 * 删除
	 */
	public static class DeleteMyMonthlyTicket implements
	HttpRequestableV2 {
		private DeleteMyMonthlyTicketArg mArg;
		private int Language;
		private String UserToken;
		private String userId;

		public DeleteMyMonthlyTicket(int language,
				DeleteMyMonthlyTicketArg deleteCouponArg) {
			mArg = deleteCouponArg;
			Language = language;
		}

		/**
		 * Converts the locale to a language id through the SysRes choice above and hands it to the
		 * constructor.
		 */
		public static HttpRequestable newInstance(Locale locale,
				DeleteMyMonthlyTicketArg arg) {
			int language = getLanguageId(locale);
			return new DeleteMyMonthlyTicket(language, arg);
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// Delete payloads carry no user token or user id: only Version, the base fields and
			// the ticket id.
			JsonSerializer<DeleteMyMonthlyTicketArg> serializer = isOwnerSide() ? new JsonSerializer<DeleteMyMonthlyTicketArg>() {
				@Override
				public JsonElement serialize(DeleteMyMonthlyTicketArg target,
						Type arg1, JsonSerializationContext arg2) {
					JsonObject rootObj = new JsonObject();
					rootObj.addProperty("Version", "1.0.0");
					setBaseArguments(rootObj);
					rootObj.addProperty("MyMonthlyTicketId", target.mMyMonthlyTicketId);
					return rootObj;
				}
			} : new JsonSerializer<DeleteMyMonthlyTicketArg>() {
				@Override
				public JsonElement serialize(DeleteMyMonthlyTicketArg target,
						Type arg1, JsonSerializationContext arg2) {
					JsonObject rootObj = new JsonObject();
					rootObj.addProperty("Version", "1.0.0");
					setBaseArguments(rootObj);
					rootObj.addProperty("MyMonthlyTicketId", target.mMyMonthlyTicketId);
					return rootObj;
				}
			};
			String jsonStr = new GsonBuilder()
					.registerTypeAdapter(DeleteMyMonthlyTicketArg.class,
							serializer).serializeNulls().disableHtmlEscaping()
					.create().toJson(mArg);

			RequestArg reqArg = new RequestArg("JsonData", jsonStr);

			return new RequestArg[] { reqArg };
		}

		@Override
		public String getMethodName() {
			return "DeleteMyMonthlyTicket";
		}

		@Override
		public String getMethodDescription() {
			return "MyMonthlyTicket删除";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

	}

	/**
	 * Argument for the upload call; its serializers read only the ticket id, fixed at
	 * construction.
	 */
	public static class UploadMyMonthlyTicketArg implements
	BaseBuzObjDataManager.UploadBuzObjArg {
		private UserInterface mUser;
		private final String mMyMonthlyTicketId;

		public UploadMyMonthlyTicketArg(String myMonthlyTicketId) {
			mMyMonthlyTicketId= myMonthlyTicketId;
		}

		public UserInterface getUser() {
			return mUser;
		}
	}

	/*
	 * 新增
	 */
	public static class UploadMyMonthlyTicket implements HttpRequestableV2 {

		private final UploadMyMonthlyTicketArg mArg;

		public UploadMyMonthlyTicket(UploadMyMonthlyTicketArg arg) {
			mArg = arg;
		}

		/**
		 * The locale does not shape this request; the Language value in the payload comes from the
		 * module's language mode.
		 */
		public static HttpRequestable newAdditionInstance(Locale locale,
				UploadMyMonthlyTicketArg arg) {
			return new UploadMyMonthlyTicket(arg);
		}

		public RequestArg[] getHttpRequestArgs() {
			// Upload payload: Version 1.0.0, the base fields and the ticket id, with the same keys
			// in both branches.
			JsonSerializer<UploadMyMonthlyTicketArg> serializer = isOwnerSide() ? new JsonSerializer<UploadMyMonthlyTicketArg>() {
				@Override
				public JsonElement serialize(UploadMyMonthlyTicketArg target,
						Type arg1, JsonSerializationContext arg2) {
					JsonObject rootObj = new JsonObject();
					rootObj.addProperty("Version", "1.0.0");
					setBaseArguments(rootObj);
					rootObj.addProperty("MyMonthlyTicketId", target.mMyMonthlyTicketId);
					return rootObj;
				}
			} : new JsonSerializer<UploadMyMonthlyTicketArg>() {
				@Override
				public JsonElement serialize(UploadMyMonthlyTicketArg target,
						Type arg1, JsonSerializationContext arg2) {
					JsonObject rootObj = new JsonObject();
					rootObj.addProperty("Version", "1.0.0");
					setBaseArguments(rootObj);
					rootObj.addProperty("MyMonthlyTicketId", target.mMyMonthlyTicketId);
					return rootObj;
				}
			};
			String jsonStr = new GsonBuilder()
					.registerTypeAdapter(UploadMyMonthlyTicketArg.class,
							serializer).serializeNulls().disableHtmlEscaping()
					.create().toJson(mArg);

			RequestArg reqArg = new RequestArg("JsonData", jsonStr);

			return new RequestArg[] { reqArg };
		}

		@Override
		public String getMethodName() {
			return "UploadMyMonthlyTicket";
		}

		@Override
		public String getMethodDescription() {
			return "MyMonthlyTicket新增或编辑";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

	}

	/**
	 * Flags handed to the data manager when a ticket is fetched for editing.
	 */
	public static class GetMyMonthlyTicketDetail4EditingArg implements
	BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

		private boolean mIsSaveLocalInDisk;
		private boolean mIsLocalAdditionBuzObj;

		/**
		 * Records whether the ticket being edited is one added locally.
		 */
		public GetMyMonthlyTicketDetail4EditingArg(
				boolean isLocalAdditionalCoupon) {
			mIsLocalAdditionBuzObj = isLocalAdditionalCoupon;
		}

		@Override
		public boolean isLocalAdditionBuzObj() {
			return mIsLocalAdditionBuzObj;
		}

		/**
		 * Assigns false to the field before returning it, so this always answers false whatever
		 * the field held.
		 */
		@Override
		public boolean isSaveLocalInDisk() {
			mIsSaveLocalInDisk = false;
			return mIsSaveLocalInDisk;
		}
	}

	/**
	 * Argument for the single-detail call; getIdStr and getMyMonthlyTicketId return the same id,
	 * the first serving the data-manager interface and the second the serializers.
	 */
	public static class GetMyMonthlyTicketDetailArg implements
	BaseBuzObjDataManager.GetBuzObjDetailArg {

		private final String mMyMonthlyTicketId;

		public GetMyMonthlyTicketDetailArg(String myMonthlyTicketId) {
			mMyMonthlyTicketId = myMonthlyTicketId;
		}

		@Override
		public String getIdStr() {
			return mMyMonthlyTicketId;
		}

		public String getMyMonthlyTicketId() {
			return mMyMonthlyTicketId;
		}
	}

	/*
	 * 单个详情
	 */
	public static class GetMyMonthlyTicketDetail implements HttpRequestableV2 {
		private GetMyMonthlyTicketDetailArg mArg;

		public GetMyMonthlyTicketDetail(GetMyMonthlyTicketDetailArg arg) {
			mArg = arg;
		}

		/**
		 * Builds the request from the argument alone; the locale does not enter the payload.
		 */
		public static HttpRequestable newInstance(Locale locale,
				GetMyMonthlyTicketDetailArg arg) {
			return new GetMyMonthlyTicketDetail(arg);
		}

		public RequestArg[] getHttpRequestArgs() {
			// Detail payload: Version 1.0.0, the base fields and the id read through
			// getMyMonthlyTicketId.
			JsonSerializer<GetMyMonthlyTicketDetailArg> serializer = isOwnerSide() ? new JsonSerializer<GetMyMonthlyTicketDetailArg>() {
				@Override
				public JsonElement serialize(GetMyMonthlyTicketDetailArg target,
						Type arg1, JsonSerializationContext arg2) {
					JsonObject rootObj = new JsonObject();
					rootObj.addProperty("Version", "1.0.0");
					setBaseArguments(rootObj);
					rootObj.addProperty("MyMonthlyTicketId", target.getMyMonthlyTicketId());
					return rootObj;
				}
			} : new JsonSerializer<GetMyMonthlyTicketDetailArg>() {
				@Override
				public JsonElement serialize(GetMyMonthlyTicketDetailArg target,
						Type arg1, JsonSerializationContext arg2) {
					JsonObject rootObj = new JsonObject();
					rootObj.addProperty("Version", "1.0.0");
					setBaseArguments(rootObj);
					rootObj.addProperty("MyMonthlyTicketId", target.getMyMonthlyTicketId());
					return rootObj;
				}
			};
			String jsonStr = new GsonBuilder()
					.registerTypeAdapter(GetMyMonthlyTicketDetailArg.class,
							serializer).serializeNulls().disableHtmlEscaping()
					.create().toJson(mArg);

			RequestArg reqArg = new RequestArg("JsonData", jsonStr);

			return new RequestArg[] { reqArg };
		}

		@Override
		public String getMethodName() {
			return "GetMyMonthlyTicketDetail";
		}

		@Override
		public String getMethodDescription() {
			return "MyMonthlyTicket单个详情";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

	}

	/**
	 * Carries no data, so the list payload consists only of Version and the base fields.
	 */
	public static class GetMyMonthlyTicketListArg implements BaseBuzObjDataManager.GetBuzObjListArg{

	}

	/*
	 * 单页加载
	 */
	public static class GetMyMonthlyTicketList implements HttpRequestableV2 {
		private GetMyMonthlyTicketListArg mArg;

		public GetMyMonthlyTicketList(GetMyMonthlyTicketListArg arg) {
			mArg = arg;
		}

		public static HttpRequestable newInstance(Locale locale,
				GetMyMonthlyTicketListArg arg) {
			return new GetMyMonthlyTicketList(arg);
		}

		public RequestArg[] getHttpRequestArgs() {
			// Both branches produce the same keys: Version 1.0.0 plus the five base fields.
			JsonSerializer<GetMyMonthlyTicketListArg> serializer = isOwnerSide() ? new JsonSerializer<GetMyMonthlyTicketListArg>() {
				@Override
				public JsonElement serialize(GetMyMonthlyTicketListArg target,
						Type arg1, JsonSerializationContext arg2) {
					JsonObject rootObj = new JsonObject();
					rootObj.addProperty("Version", "1.0.0");
					setBaseArguments(rootObj);
					return rootObj;
				}
			} : new JsonSerializer<GetMyMonthlyTicketListArg>() {
				@Override
				public JsonElement serialize(GetMyMonthlyTicketListArg target,
						Type arg1, JsonSerializationContext arg2) {
					JsonObject rootObj = new JsonObject();
					rootObj.addProperty("Version", "1.0.0");
					setBaseArguments(rootObj);
					return rootObj;
				}
			};
			String jsonStr = new GsonBuilder()
					.registerTypeAdapter(GetMyMonthlyTicketListArg.class,
							serializer).serializeNulls().disableHtmlEscaping()
					.create().toJson(mArg);

			RequestArg reqArg = new RequestArg("JsonData", jsonStr);

			return new RequestArg[] { reqArg };
		}

		@Override
		public String getMethodName() {
			return "GetMyMonthlyTicketList";
		}

		@Override
		public String getMethodDescription() {
			return "MyMonthlyTicket单页加载";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

	}

	/**
	 * Argument for the multi-page booking list. setUser must be called before the args are built,
	 * because both serializers read the user's token and id.
	 */
	public static class GetMyMonthlyTicketMultiListArg implements
	BaseBuzObjDataManager.GetBuzObjMultiListArg {
		private UserInterface mUser;

		public GetMyMonthlyTicketMultiListArg(
				String myMonthlyTicketFavoriteListId) {
			mMyMonthlyTicketId = myMonthlyTicketFavoriteListId;
		}

		private final String mMyMonthlyTicketId;

		public String getMyMonthlyTicketId() {
			return mMyMonthlyTicketId;
		}

		public UserInterface getUser() {
			return mUser;
		}

		public void setUser(UserInterface user) {
			mUser = user;
		}
	}

	/*
	 * 多页加载
	 */
	public static class GetMultiMyMonthlyTicketList extends
	MultiPageRequesterV2 {
		private GetMyMonthlyTicketMultiListArg mArg;

		/**
		 * The page number and start time are passed to the MultiPageRequesterV2 base, which the
		 * serializers read back through getPage and getStartTag.
		 */
		public GetMultiMyMonthlyTicketList(String currentServerTime, int page,
				GetMyMonthlyTicketMultiListArg arg) {
			super(page, currentServerTime);
			mArg = arg;
		}

		/**
		 * Starts a listing at page 1 with the fixed default start time literal; the locale is not
		 * used.
		 */
		public static MutiPageRequester getInstance(
				GetMyMonthlyTicketMultiListArg arg, Locale locale) {
			return new GetMultiMyMonthlyTicketList("2015-08-01T00:00:00", 1,
					arg);
		}

		public RequestArg[] getHttpRequestArgs() {
			// Branches differ only in Version: the owner side sends 2.0.0 and the other side
			// 1.0.0; all other keys and values are the same.
			JsonSerializer<GetMyMonthlyTicketMultiListArg> serializer = isOwnerSide() ? new JsonSerializer<GetMyMonthlyTicketMultiListArg>() {
				@Override
				public JsonElement serialize(
						GetMyMonthlyTicketMultiListArg target, Type arg1,
						JsonSerializationContext arg2) {					
					JsonObject rootObj = new JsonObject();
					rootObj.addProperty("Version", "2.0.0");
					setBaseArguments(rootObj);
					// TextUtils.isEmpty is true for both null and "", so either one falls back to
					// the same default time literal used by getInstance. For example, a start tag
					// of "" sends the default, while any non-empty tag is sent as it stands.
					if (TextUtils.isEmpty(getStartTag())) {
						rootObj.addProperty("CurrentServerTime",
								"2015-08-01T00:00:00");
					} else {
						rootObj.addProperty("CurrentServerTime", getStartTag());
					}
					// The key is lowercase "page", unlike the other keys; the server matches key
					// names exactly, so keep the spelling.
					rootObj.addProperty("page", getPage());
					rootObj.addProperty("UserToken", target.mUser.getUserToken());
					rootObj.addProperty("UserId", target.mUser.getUserId());
					// Per the method description below, DoType 2 selects monthly and per-use
					// ticket booking records.
					rootObj.addProperty("DoType", 2);
					return rootObj;
				}
			} : new JsonSerializer<GetMyMonthlyTicketMultiListArg>() {
				@Override
				public JsonElement serialize(
						GetMyMonthlyTicketMultiListArg target, Type arg1,
						JsonSerializationContext arg2) {
					JsonObject rootObj = new JsonObject();
					rootObj.addProperty("Version", "1.0.0");
					setBaseArguments(rootObj);
					if (TextUtils.isEmpty(getStartTag())) {
						rootObj.addProperty("CurrentServerTime",
								"2015-08-01T00:00:00");
					} else {
						rootObj.addProperty("CurrentServerTime", getStartTag());
					}
					rootObj.addProperty("page", getPage());
					rootObj.addProperty("UserToken", target.mUser.getUserToken());
					rootObj.addProperty("UserId", target.mUser.getUserId());
					rootObj.addProperty("DoType", 2);
					return rootObj;
				}
			};
			String jsonStr = new GsonBuilder()
					.registerTypeAdapter(GetMyMonthlyTicketMultiListArg.class,
							serializer).serializeNulls().disableHtmlEscaping()
					.create().toJson(mArg);

			RequestArg reqArg = new RequestArg("JsonData", jsonStr);

			return new RequestArg[] { reqArg };
		}

		@Override
		public String getMethodName() {
			// The remote method is GetBookStatusList, not a ticket-named method; the request is
			// dispatched under this name.
			return "GetBookStatusList";
		}

		@Override
		public String getMethodDescription() {
			// Lists the request fields the server expects; keep it in step with the serializers
			// above when keys change.
			return "八、string GetBookStatusList(string JsonData)\n\n\n1、作用： 获取月票&次票预订记录\n\n2、参数：\nJsonData{\nMasterSecret：\nAppEstateId：\nVersion：2.0.0\nDeviceInfo：\nClientType：\nLanguage：\nUserToken：\nUserId：\nCurrentServerTime：\npage：\nDoType：long 2.月票&次票\n\n}\n\n";
		}

		@Override
		public String getTypeTag() {
			// Unlike the other requests, which return null here, this returns a text of the
			// response fields: state code and message, then per-booking id, times, facility name,
			// amount, method, status and the current server time.
			return "3、返回值：\n" + "StateCode：int, 状态码\n" + "StateMsg：string 状态信息\n"
					+ "-------------------------------------------------------------------------------------\n"+						
					"MonthlyTicketBookId：long 唯一ID\n"
					+"BookTime：datetime 購買時間\n"+
					"FacilityName：string 月票名稱\n"+					
					"UseStartTime：datetime 有效期開始\n"+
					"UseEndTime：datetime 有效期結束\n"+
					"ChargeAmount：decimal 金額\n"+
					"ChargeMethod：string 支付方式\n"+
					"Status：long 狀態 6.正常（月票&次票）7.已過期（月票&次票）\n"	+
					"CurrentServerTime：datetime 當前服務器時間";
		}
	}
}
