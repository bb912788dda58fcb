/*
 * Builds the request objects that the trade-other-info data layer sends to the server. Each nested
 * request class pairs a server method name and description with getHttpRequestArgs, which turns
 * its argument object into one form argument named JsonData. Every payload starts with a Version
 * field followed by the fields that setBaseArguments reads from the TradeOtherInfoModule
 * singleton. The module's server option, estate, context and language mode are therefore read each
 * time a payload is built, not when the request is created. The argument classes implement the
 * BaseBuzObjDataManager argument interfaces so they can be passed through that manager.
 */
package com.welbelia.fun.trademoudle.tradeotherinfo.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.trademoudle.tradeotherinfo.TradeOtherInfoModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Holds no state of its own; every helper is static and reads the module singleton on each call.
 */
public class TradeOtherInfoServerInterface {

	/**
	 * Turns a locale into the numeric Language id by handing SysRes the candidate values 3, 2 and
	 * 1, from which it chooses by language mode. DeleteTradeOtherInfo calls this overload with the
	 * caller's locale, while the no-argument overload uses the module's locale.
	 */
	private static Integer getLanguageId(Locale languageMode) {
		return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
	}

	/**
	 * Read again on every getHttpRequestArgs call, so it picks which serializer is built at
	 * serialization time.
	 */
	private static boolean isOwnerSide() {
		return TradeOtherInfoModule.getInstance().isOwnerSide();
	}

	private static String getMasterSecret() {
		return TradeOtherInfoModule.getInstance().getBgServerOption().getMasterSecret();
	}

	private static Integer getLanguageId() {
		return getLanguageId(TradeOtherInfoModule.getInstance().getLanguageMode());
	}

	private static String getDeviceInfoStr() {
		return SysRes.getDeviceInfo(TradeOtherInfoModule.getInstance().getContext());
	}

	private static String getAppEstateId() {
		return TradeOtherInfoModule.getInstance().getEstate().getAppEstateId();
	}

	/**
	 * Appends the fields shared by every request here, after the caller has already put Version
	 * first. ClientType is always the literal 2. Language always comes from the module's locale,
	 * not from any locale given to a factory method. A null server option or estate from the
	 * module makes this throw NullPointerException before any JSON is produced.
	 */
	private static void setBaseArguments(JsonObject jObj) {
		jObj.addProperty("MasterSecret", getMasterSecret());
		jObj.addProperty("AppEstateId", getAppEstateId());
		jObj.addProperty("DeviceInfo", getDeviceInfoStr());
		jObj.addProperty("ClientType", 2);
		jObj.addProperty("Language", getLanguageId());
	}


	/**
	 * Single-page list request; its argument type has no fields, so the payload holds only Version
	 * and the base fields.
	 */
	public static class GetTradeOtherInfoList implements HttpRequestableV2 {

		private GetTradeOtherInfoListArg mArg;

		public GetTradeOtherInfoList(GetTradeOtherInfoListArg arg) {
			mArg = arg;
		}

		public static HttpRequestable newInstance(Locale languageMode, GetTradeOtherInfoListArg arg) {
			return new GetTradeOtherInfoList(arg);
		}

		@Override
		public String getMethodName() {
			return "GetTradeOtherInfoList";
		}

		@Override
		public String getMethodDescription() {
			return "TradeOtherInfo单页加载";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The serializer is registered for the argument type so that Gson writes this
			// hand-built JsonObject instead of reflecting over the argument's own fields.
			JsonSerializer<GetTradeOtherInfoListArg> sersrializer
					= isOwnerSide() ? new JsonSerializer<GetTradeOtherInfoListArg>() {
				@Override
				public JsonElement serialize(GetTradeOtherInfoListArg src, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject jObj = new JsonObject();
					jObj.addProperty("Version", "1.0.0");
					setBaseArguments(jObj);
					return jObj;
				}
			} : new JsonSerializer<GetTradeOtherInfoListArg>() {
				@Override
				public JsonElement serialize(GetTradeOtherInfoListArg src, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject jObj = new JsonObject();
					jObj.addProperty("Version", "1.0.0");
					setBaseArguments(jObj);
					return jObj;
				}
			};

			// serializeNulls keeps keys whose value is null, so a null AppEstateId still appears
			// as "AppEstateId":null. disableHtmlEscaping leaves characters such as < and =
			// unescaped in the string.
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(GetTradeOtherInfoListArg.class, sersrializer).serializeNulls()
					.disableHtmlEscaping()
					.create();
			// The payload travels as one argument, e.g.
			// JsonData={"Version":"1.0.0","MasterSecret":...,"AppEstateId":...,"DeviceInfo":...,"ClientType":2,"Language":...}.
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	public static class GetTradeOtherInfoListArg
			implements BaseBuzObjDataManager.GetBuzObjListArg {
	}

	/**
	 * Immutable holder for the id the caller passes in at construction.
	 */
	public static class GetTradeOtherInfoMultiListArg
			implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

		private final String mTradeOtherInfoId;

		public GetTradeOtherInfoMultiListArg(String tradeOtherInfoId) {
			mTradeOtherInfoId = tradeOtherInfoId;
		}


		public String getTradeOtherInfoId() {
			return mTradeOtherInfoId;
		}
	}

	/**
	 * Paged request built on MultiPageRequesterV2, which keeps the page number and start tag given
	 * to its constructor. The serializers read them back through getPage and getStartTag. The
	 * values written are therefore the ones the requester holds when getHttpRequestArgs runs.
	 */
	public static class GetMultiTradeOtherInfoList extends MultiPageRequesterV2 {

		private GetTradeOtherInfoMultiListArg mArg;


		public GetMultiTradeOtherInfoList(String startTime, int page, GetTradeOtherInfoMultiListArg arg) {
			// The superclass takes the page first and the start-time string second, the reverse of
			// this constructor's order.
			super(page, startTime);
			mArg = arg;

		}

		/**
		 * Creates a requester at page 1 with a fixed timestamp string as its start tag.
		 */
		public static MutiPageRequester getInstance(GetTradeOtherInfoMultiListArg arg, Locale languageMode) {
			return new GetMultiTradeOtherInfoList("2015-08-01T00:00:00", 1, arg);
		}


		@Override
		public String getMethodName() {
			return "GetEstateList";
		}

		@Override
		public String getMethodDescription() {
			return "TradeOtherInfo多页加载";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetTradeOtherInfoMultiListArg> serializer
					= isOwnerSide() ? new JsonSerializer<GetTradeOtherInfoMultiListArg>() {
				@Override
				public JsonElement serialize(GetTradeOtherInfoMultiListArg src, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject jObj = new JsonObject();
					jObj.addProperty("Version", "1.0.0");
					setBaseArguments(jObj);

					// The start tag is sent under the key CurrentServerTime and the page under
					// lowercase "page"; the first request therefore carries "page":1.
					jObj.addProperty("CurrentServerTime", getStartTag());
					jObj.addProperty("page", getPage());

					return jObj;
				}
			} : new JsonSerializer<GetTradeOtherInfoMultiListArg>() {
				@Override
				public JsonElement serialize(GetTradeOtherInfoMultiListArg src, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject jObj = new JsonObject();
					jObj.addProperty("Version", "1.0.0");
					setBaseArguments(jObj);

					jObj.addProperty("CurrentServerTime", getStartTag());
					jObj.addProperty("page", getPage());

					return jObj;
				}
			};

			Gson gson = new GsonBuilder()
					.registerTypeAdapter(GetTradeOtherInfoMultiListArg.class, serializer).serializeNulls()
					.disableHtmlEscaping()
					.create();
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}

		@Override
		public String getTypeTag() {
			return null;
		}


	}

	/**
	 * Detail request; unlike the list, upload and delete requests, its payload includes a value
	 * taken from the argument.
	 */
	public static class GetTradeOtherInfoDetail implements HttpRequestableV2 {

		private GetTradeOtherInfoDetailArg mArg;

		public GetTradeOtherInfoDetail(GetTradeOtherInfoDetailArg arg) {
			mArg = arg;
		}

		public static HttpRequestable newInstance(Locale languageMode, GetTradeOtherInfoDetailArg arg) {

			return new GetTradeOtherInfoDetail(arg);
		}

		@Override
		public String getMethodName() {
			return "GetOtherInfo";
		}

		@Override
		public String getMethodDescription() {
			return "ChbOtherInfo单个详情\n" +
					"十一、string GetOtherInfo(string JsonData)\n" +
					"\n" +
					"     1、作用： 獲取相關信息\n" +
					"\n" +
					"     2、参数：\n" +
					"     JsonData{\n" +
					"     MasterSecret：\n" +
					"     AppEstateId：\n" +
					"     Version：\n" +
					"     DeviceInfo：\n" +
					"     ClientType：\n" +
					"     Language：\n" +
					"     Type：long 1.會所注意事項 2.關於屋苑3.获取意见反馈电邮4.收樓所需文件 " +
					"5.授權他人收樓須知 6.免費停車位服務說明 7.接駁車輛服務說明 8.事項提交說明 " +
					"9.交鑰方式說明 10.放進鑰箱說明 11.預約交鑰說明 30.Takeover FAQ, " +
					"33.发布交易板免责声明,34.租借服务，35.积分规则使用说明\n" +
					"\n" +
					"     }";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// These serializers can read the argument's private Type field because both classes
			// are nested in the same outer class.
			JsonSerializer<GetTradeOtherInfoDetailArg> serializer
					= isOwnerSide() ? new JsonSerializer<GetTradeOtherInfoDetailArg>() {
				@Override
				public JsonElement serialize(GetTradeOtherInfoDetailArg src, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject jObj = new JsonObject();
					jObj.addProperty("Version", "1.0.0");
					setBaseArguments(jObj);

					// Both branches send "Type" after the base fields. Both branches must be
					// edited together when keys change.
					jObj.addProperty("Type", src.Type);

					return jObj;
				}
			} : new JsonSerializer<GetTradeOtherInfoDetailArg>() {
				@Override
				public JsonElement serialize(GetTradeOtherInfoDetailArg src, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject jObj = new JsonObject();
					jObj.addProperty("Version", "1.0.0");
					setBaseArguments(jObj);

					jObj.addProperty("Type", src.Type);

					return jObj;
				}
			};

			Gson gson = new GsonBuilder()
					.registerTypeAdapter(GetTradeOtherInfoDetailArg.class, serializer).serializeNulls()
					.disableHtmlEscaping()
					.create();
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}

		@Override
		public String getTypeTag() {
			// This is the only request in this class whose type tag is non-null. It returns a
			// plain-text block built by string concatenation.
			return "" +
					"3、返回值：\n" +
					"     StateCode：int, 状态码\n" +
					"     StateMsg：string 状态信息\n" +
					"     -------------------------------------------------------------------------------------\n" +
					"     Content：string 對應內容\n";
		}
	}

	/**
	 * Identifies one detail entry by an int Type that is sent to the server unchanged.
	 */
	public static class GetTradeOtherInfoDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

		private int Type;

		public GetTradeOtherInfoDetailArg(int type) {
			Type = type;
		}

		/**
		 * Returns the decimal form of Type, e.g. 30 becomes "30".
		 */
		@Override
		public String getIdStr() {
			return String.valueOf(Type);
		}
	}

	/**
	 * Argument for loading a detail entry for editing. It carries only the local-addition flag
	 * given to its constructor.
	 */
	public static class GetTradeOtherInfoDetail4EditingArg
			implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
		private boolean mIsSaveLocalInDisk;

		public GetTradeOtherInfoDetail4EditingArg(boolean isLocalAdditionBuzObj) {
			mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
		}


		private boolean mIsLocalAdditionBuzObj;

		@Override
		public boolean isLocalAdditionBuzObj() {
			return mIsLocalAdditionBuzObj;
		}

		/**
		 * Resets the field to false on each call, so this always reports false whatever the field
		 * held before.
		 */
		@Override
		public boolean isSaveLocalInDisk() {
			mIsSaveLocalInDisk = false;
			return mIsSaveLocalInDisk;
		}
	}

	public static class UploadTradeOtherInfo implements HttpRequestableV2 {
		private final UploadTradeOtherInfoArg mArg;

		public UploadTradeOtherInfo(UploadTradeOtherInfoArg arg) {
			mArg = arg;
		}

		/**
		 * Builds the same request object as the constructor does.
		 */
		public static HttpRequestable newAdditionInstance(Locale languageMode, UploadTradeOtherInfoArg arg) {
			return new UploadTradeOtherInfo(arg);
		}

		@Override
		public String getMethodName() {
			return "UploadTradeOtherInfo";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The payload holds Version and the base fields alone, just like the single-page list
			// request.
			JsonSerializer<UploadTradeOtherInfoArg> serializer
					= isOwnerSide() ? new JsonSerializer<UploadTradeOtherInfoArg>() {
				@Override
				public JsonElement serialize(UploadTradeOtherInfoArg src, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject jObj = new JsonObject();
					jObj.addProperty("Version", "1.0.0");
					setBaseArguments(jObj);

					return jObj;
				}
			} : new JsonSerializer<UploadTradeOtherInfoArg>() {
				@Override
				public JsonElement serialize(UploadTradeOtherInfoArg src, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject jObj = new JsonObject();
					jObj.addProperty("Version", "1.0.0");
					setBaseArguments(jObj);

					return jObj;
				}
			};

			Gson gson = new GsonBuilder()
					.registerTypeAdapter(UploadTradeOtherInfoArg.class, serializer).serializeNulls()
					.disableHtmlEscaping()
					.create();
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}

		@Override
		public String getTypeTag() {
			return null;
		}


		@Override
		public String getMethodDescription() {
			return "TradeOtherInfo新增或编辑";
		}

	}

	/**
	 * Holds an id fixed at construction and a user that getUser returns.
	 */
	public static class UploadTradeOtherInfoArg
			implements BaseBuzObjDataManager.UploadBuzObjArg {

		public UploadTradeOtherInfoArg(String tradeOtherInfoId) {
			mTradeOtherInfoId = tradeOtherInfoId;
		}

		private final String mTradeOtherInfoId;
		private UserInterface mUser;

		public UserInterface getUser() {
			return mUser;
		}

	}

	/**
	 * Keeps the language id resolved at creation alongside the argument. The JSON Language field
	 * still comes from the module through setBaseArguments.
	 */
	public static class DeleteTradeOtherInfo implements HttpRequestableV2 {
		private DeleteTradeOtherInfoArg mArg;
		private int Language;
		private String userId;
		private String UserToken;


		public DeleteTradeOtherInfo(int languageId, DeleteTradeOtherInfoArg arg) {
			mArg = arg;
			Language = languageId;
		}

		/**
		 * Resolves the caller's locale to an id here, to whichever of 3, 2 or 1 SysRes picks,
		 * before the request is built.
		 */
		public static HttpRequestable newInstance(Locale languageMode, DeleteTradeOtherInfoArg arg) {
			int languageId = getLanguageId(languageMode);
			return new DeleteTradeOtherInfo(languageId, arg);
		}

		@Override
		public String getMethodName() {
			return "DeleteTradeOtherInfo";
		}

		@Override
		public String getMethodDescription() {
			return "TradeOtherInfo删除";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<DeleteTradeOtherInfoArg> serializer
					= isOwnerSide() ? new JsonSerializer<DeleteTradeOtherInfoArg>() {
				@Override
				public JsonElement serialize(DeleteTradeOtherInfoArg src, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject jObj = new JsonObject();
					jObj.addProperty("Version", "1.0.0");
					setBaseArguments(jObj);

					return jObj;
				}
			} : new JsonSerializer<DeleteTradeOtherInfoArg>() {
				@Override
				public JsonElement serialize(DeleteTradeOtherInfoArg src, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject jObj = new JsonObject();
					jObj.addProperty("Version", "1.0.0");
					setBaseArguments(jObj);

					return jObj;
				}
			};

			Gson gson = new GsonBuilder()
					.registerTypeAdapter(DeleteTradeOtherInfoArg.class, serializer).serializeNulls()
					.disableHtmlEscaping()
					.create();
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	public static class DeleteTradeOtherInfoArg
			implements BaseBuzObjDataManager.DeleteBuzObjArg {
		public DeleteTradeOtherInfoArg(String tradeOtherInfoId) {
		}
	}


	/**
	 * Edit request; it is the only one here whose payload carries user credentials.
	 */
	public static class EditTradeOtherInfo implements HttpRequestableV2 {

		private EditTradeOtherInfoArg mArg;


		public EditTradeOtherInfo(EditTradeOtherInfoArg arg) {
			mArg = arg;
		}

		@Override
		public String getMethodName() {
			return "EditTradeOtherInfo";
		}

		@Override
		public String getMethodDescription() {
			return "TradeOtherInfo編輯或更改";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// Both serializers dereference src.mUser, so setUser must be called on the argument
			// before getHttpRequestArgs. A null user throws NullPointerException inside
			// gson.toJson. UserToken and UserId are written after the base fields.
			JsonSerializer<EditTradeOtherInfoArg> serializer
					= isOwnerSide() ? new JsonSerializer<EditTradeOtherInfoArg>() {
				@Override
				public JsonElement serialize(EditTradeOtherInfoArg src, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject jObj = new JsonObject();
					jObj.addProperty("Version", "1.0.0");
					setBaseArguments(jObj);

					jObj.addProperty("UserToken", src.mUser.getUserToken());
					jObj.addProperty("UserId", src.mUser.getUserId());
					return jObj;
				}
			} : new JsonSerializer<EditTradeOtherInfoArg>() {
				@Override
				public JsonElement serialize(EditTradeOtherInfoArg src, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject jObj = new JsonObject();
					jObj.addProperty("Version", "1.0.0");
					setBaseArguments(jObj);
					jObj.addProperty("UserToken", src.mUser.getUserToken());
					jObj.addProperty("UserId", src.mUser.getUserId());
					return jObj;
				}
			};

			Gson gson = new GsonBuilder()
					.registerTypeAdapter(EditTradeOtherInfoArg.class, serializer).serializeNulls()
					.disableHtmlEscaping()
					.create();
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}

		@Override
		public String getTypeTag() {
			return null;
		}

	}

	/**
	 * Mutable argument. Its user is assigned after construction and read directly by
	 * EditTradeOtherInfo's serializers.
	 */
	public static class EditTradeOtherInfoArg
			implements BaseBuzObjDataManager.ModifyBuzObjArg {
		public EditTradeOtherInfoArg(String tradeOtherInfoId) {
		}

		private UserInterface mUser;

		/**
		 * Must be called before the owning EditTradeOtherInfo builds its arguments. Calling it
		 * again replaces the user sent on the next serialization.
		 */
		public void setUser(UserInterface mUser) {
			this.mUser = mUser;
		}

	}
}
