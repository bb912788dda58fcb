/*
 * Builds the request objects for the lease-info server calls: upload, edit, delete, single-page
 * list, multi-page list and current-lease detail. Each request class wraps an argument object and
 * implements getHttpRequestArgs by registering a one-off Gson serializer for that argument type.
 * The serializer writes a JSON object holding a version, the shared base fields from
 * setBaseArguments and any per-call fields. The result goes out as a single "JsonData" request
 * argument. Every base field is read from the LeaseInfoModule singleton when serialization runs,
 * so the module must be set up before any request builds its arguments.
 */
package com.welbelia.fun.lease.leaseinfo.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.lease.leaseinfo.LeaseInfoModule;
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
 * Nested static types only; the private helpers below share no state of their own and read the
 * LeaseInfoModule singleton on every call.
 */
public class LeaseInfoServerInterface {
	/**
	 * Delegates to SysRes with 3, 2 and 1 as the candidate language codes for the given locale;
	 * the result is the numeric Language value sent to the server.
	 */
	private static Integer getLanguageId(//
			final Locale locale) {
		return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
	}

	/**
	 * Read each time a request builds its arguments, so switching the module's side changes which
	 * serializer branch the next request takes.
	 */
	private static boolean isOwnerSide() {
		return LeaseInfoModule.getInstance().isOwnerSide();
	}

	private static String getMasterSecret() {
		return LeaseInfoModule.getInstance().getBgServerOption()
				.getMasterSecret();
	}

	/**
	 * Uses the module's current language mode, not a locale passed in by a caller; every payload's
	 * Language field comes from here.
	 */
	private static Integer getLanguageId() {
		return getLanguageId(LeaseInfoModule.getInstance().getLanguageMode());
	}

	private static String getDeviceInfoStr() {
		return SysRes.getDeviceInfo(LeaseInfoModule.getInstance().getContext());
	}

	private static String getAppEstateId() {
		return LeaseInfoModule.getInstance().getEstate().getAppEstateId();
	}

	/**
	 * Adds the five fields every payload carries. Each value is fetched when the serializer runs,
	 * not when the request object is made. Because the Gson instances call serializeNulls, a null
	 * secret, estate id or device string still appears as a key with a JSON null rather than being
	 * dropped.
	 */
	private static void setBaseArguments(JsonObject jj) {
		jj.addProperty("MasterSecret", getMasterSecret());
		jj.addProperty("AppEstateId", getAppEstateId());
		jj.addProperty("DeviceInfo", getDeviceInfoStr());
		jj.addProperty("ClientType", 2);
		jj.addProperty("Language", getLanguageId());
	}

	/**
	 * Argument for UploadLeaseInfo; its serializer writes only Version and the base fields and
	 * reads none of this object's own fields.
	 */
	public static class UploadLeaseInfoArg implements
			BaseBuzObjDataManager.UploadBuzObjArg {
		private final String mLeaseInfoId;
		private UserInterface mUser;

		public UserInterface getUser() {
			return mUser;
		}

		public UploadLeaseInfoArg(String LeaseInfoId) {
			mLeaseInfoId = LeaseInfoId;
		}
	}

	public static class UploadLeaseInfo implements HttpRequestableV2 {

		private final UploadLeaseInfoArg mArg;

		public UploadLeaseInfo(UploadLeaseInfoArg arg) {
			mArg = arg;
		}

		/**
		 * The locale parameter is not consulted; the request's Language comes from
		 * setBaseArguments at serialization time.
		 */
		public static HttpRequestable newAdditionInstance(
				final Locale languageMode, final UploadLeaseInfoArg arg) {
			final HttpRequestable additionInstance = new UploadLeaseInfo(arg);
			return additionInstance;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The owner-side and tenant-side branches currently build identical JSON; a
			// side-specific field belongs in the matching branch only.
			JsonSerializer<UploadLeaseInfoArg> ser;
			if (isOwnerSide()) {
				ser = new JsonSerializer<UploadLeaseInfoArg>() {

					@Override
					public JsonElement serialize(
							UploadLeaseInfoArg src, Type typeOfSrc,
							JsonSerializationContext context) {
						final JsonObject jj = new JsonObject();
						jj.addProperty("Version", "1.0.0");
						setBaseArguments(jj);
						return jj;
					}
				};
			} else {
				ser = new JsonSerializer<UploadLeaseInfoArg>() {

					@Override
					public JsonElement serialize(
							UploadLeaseInfoArg src, Type typeOfSrc,
							JsonSerializationContext context) {
						final JsonObject jj = new JsonObject();
						jj.addProperty("Version", "1.0.0");
						setBaseArguments(jj);
						return jj;
					}
				};

			}
			// registerTypeAdapter makes toJson route the argument through ser instead of
			// reflecting over its fields. disableHtmlEscaping keeps characters such as <, > and &
			// literal in the JSON text.
			final Gson gson = new GsonBuilder()//
					.registerTypeAdapter(UploadLeaseInfoArg.class, ser)//
					.serializeNulls()//
					.disableHtmlEscaping()//
					.create();
			// Gson resolves the adapter by the runtime class of mArg, so a subclass of the
			// argument type would bypass ser.
			final String jsonData = gson.toJson(mArg);
			// The server receives exactly one parameter, "JsonData", whose value is the whole JSON
			// string.
			return new RequestArg[] { new RequestArg(
					"JsonData",//
					jsonData)
			};
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodName() {
			return "UploadLeaseInfo";
		}

		@Override
		public String getMethodDescription() {
			return "LeaseInfo新增或编辑";
		}
	}

	/**
	 * The constructor keeps nothing from its id argument; only the user set through setUser is
	 * serialized.
	 */
	public static class EditLeaseInfoArg implements
			BaseBuzObjDataManager.ModifyBuzObjArg {
		private UserInterface mUser;

		public void setUser(UserInterface user) {
			mUser = user;
		}

		public EditLeaseInfoArg(String LeaseInfoId) {
		}
	}

	/**
	 * Sends the user token and id along with the base fields under the server method
	 * "EditLeaseInfo".
	 */
	public static class EditLeaseInfo implements HttpRequestableV2 {

		private EditLeaseInfoArg mArg;

		public EditLeaseInfo(EditLeaseInfoArg arg) {
			mArg = arg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<EditLeaseInfoArg> ser;
			if (isOwnerSide()) {
				ser = new JsonSerializer<EditLeaseInfoArg>() {

					@Override
					public JsonElement serialize(
							EditLeaseInfoArg src, Type typeOfSrc,
							JsonSerializationContext context) {
						final JsonObject jj = new JsonObject();
						jj.addProperty("Version", "1.0.0");
						setBaseArguments(jj);
						// src.mUser is dereferenced directly, so setUser must be called before
						// getHttpRequestArgs, or serialization throws a NullPointerException.
						jj.addProperty("UserToken", src.mUser.getUserToken());
						jj.addProperty("UserId", src.mUser.getUserId());
						return jj;
					}
				};
			} else {
				ser = new JsonSerializer<EditLeaseInfoArg>() {

					@Override
					public JsonElement serialize(
							EditLeaseInfoArg src, Type typeOfSrc,
							JsonSerializationContext context) {
						final JsonObject jj = new JsonObject();
						jj.addProperty("Version", "1.0.0");
						setBaseArguments(jj);
						jj.addProperty("UserToken", src.mUser.getUserToken());
						jj.addProperty("UserId", src.mUser.getUserId());
						return jj;
					}
				};

			}
			final Gson gson = new GsonBuilder()//
					.registerTypeAdapter(EditLeaseInfoArg.class, ser)//
					.serializeNulls()//
					.disableHtmlEscaping()//
					.create();
			final String jsonData = gson.toJson(mArg);
			return new RequestArg[] { new RequestArg(
					"JsonData",//
					jsonData) };
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodName() {
			return "EditLeaseInfo";
		}

		@Override
		public String getMethodDescription() {
			return "LeaseInfo編輯或更改";
		}
	}

	/**
	 * Carries no state; the delete payload is built entirely from the version and base fields.
	 */
	public static class DeleteLeaseInfoArg implements
			BaseBuzObjDataManager.DeleteBuzObjArg {
		public DeleteLeaseInfoArg(String leaseInfoId) {
		}
	}

	public static class DeleteLeaseInfo implements HttpRequestableV2 {

		private int Language;
		private DeleteLeaseInfoArg mArg;

		/**
		 * The stored language code does not enter the payload, whose Language field still comes
		 * from the module through setBaseArguments.
		 */
		public DeleteLeaseInfo(int langage, DeleteLeaseInfoArg arg) {
			mArg = arg;
			Language = langage;
		}

		public static HttpRequestable newInstance(
				final Locale languageMode,
				DeleteLeaseInfoArg arg) {
			// Converts the caller's locale to a code with the same 3, 2, 1 mapping that
			// setBaseArguments uses.
			return new DeleteLeaseInfo(getLanguageId(languageMode), arg);
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<DeleteLeaseInfoArg> ser;
			if (isOwnerSide()) {
				ser = new JsonSerializer<DeleteLeaseInfoArg>() {

					@Override
					public JsonElement serialize(
							DeleteLeaseInfoArg src, Type typeOfSrc,
							JsonSerializationContext context) {
						final JsonObject jj = new JsonObject();
						jj.addProperty("Version", "1.0.0");
						setBaseArguments(jj);
						return jj;
					}
				};
			} else {
				ser = new JsonSerializer<DeleteLeaseInfoArg>() {

					@Override
					public JsonElement serialize(
							DeleteLeaseInfoArg src, Type typeOfSrc,
							JsonSerializationContext context) {
						final JsonObject jj = new JsonObject();
						jj.addProperty("Version", "1.0.0");
						setBaseArguments(jj);
						return jj;
					}
				};

			}
			final Gson gson = new GsonBuilder()//
					.registerTypeAdapter(DeleteLeaseInfoArg.class, ser)//
					.serializeNulls()//
					.disableHtmlEscaping()//
					.create();
			final String jsonData = gson.toJson(mArg);
			return new RequestArg[] { new RequestArg(
					"JsonData",//
					jsonData) };
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodName() {
			return "DeleteLeaseInfo";
		}

		@Override
		public String getMethodDescription() {
			return "LeaseInfo删除";
		}

		private String UserToken;
		private String userId;
	}


	/**
	 * Carries no state; GetLeaseInfoList sends only the version and base fields.
	 */
	public static class GetLeaseInfoListArg implements
			BaseBuzObjDataManager.GetBuzObjListArg {

		public GetLeaseInfoListArg() {
		}
	}

	public static class GetLeaseInfoList implements HttpRequestableV2 {
		private GetLeaseInfoListArg mArg;

		public GetLeaseInfoList(GetLeaseInfoListArg arg) {

			mArg = arg;
		}

		public static HttpRequestable newInstance(
				final Locale languageMode,
				GetLeaseInfoListArg arg) {

			final HttpRequestable newResults = new GetLeaseInfoList(arg);
			return newResults;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetLeaseInfoListArg> ser;
			if (isOwnerSide()) {
				ser = new JsonSerializer<GetLeaseInfoListArg>() {

					@Override
					public JsonElement serialize(
							GetLeaseInfoListArg src,
							Type typeOfSrc,
							JsonSerializationContext context) {
						final JsonObject jj = new JsonObject();
						jj.addProperty("Version", "1.0.0");
						setBaseArguments(jj);
						return jj;
					}
				};
			} else {
				ser = new JsonSerializer<GetLeaseInfoListArg>() {

					@Override
					public JsonElement serialize(
							GetLeaseInfoListArg src,
							Type typeOfSrc,
							JsonSerializationContext context) {
						final JsonObject jj = new JsonObject();
						jj.addProperty("Version", "1.0.0");
						setBaseArguments(jj);
						return jj;
					}
				};

			}
			final Gson gson = new GsonBuilder()//
					.registerTypeAdapter(GetLeaseInfoListArg.class, ser)//
					.serializeNulls()//
					.disableHtmlEscaping()//
					.create();
			final String jsonData = gson.toJson(mArg);
			return new RequestArg[] { new RequestArg(
					"JsonData",//
					jsonData) };
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodName() {
			return "GetLeaseInfoList";
		}

		@Override
		public String getMethodDescription() {
			return "LeaseInfo单页加载";
		}
	}

	// ////////////////////////////////////////////////////
	// 多页请求
	public static class GetLeaseInfoMultiListArg implements
			BaseBuzObjDataManager.GetBuzObjMultiListArg {
		private final String mLeaseInfoId;

		public GetLeaseInfoMultiListArg(String leaseInfoId) {
			mLeaseInfoId = leaseInfoId;
		}

		public String getLeaseInfoId() {
			return mLeaseInfoId;
		}
	}

	/**
	 * Paged variant of the list request. The base requester keeps the page number and start tag,
	 * and the serializer reads them through getPage and getStartTag at serialization time.
	 * Whatever values the base class holds when arguments are built are what the server sees.
	 */
	public static class GetMultiLeaseInfoList extends MultiPageRequesterV2 {
		private GetLeaseInfoMultiListArg mArg;

		public GetMultiLeaseInfoList(String startTag, int page,
				GetLeaseInfoMultiListArg arg) {
			// The base constructor takes the page first and the start tag second, the reverse of
			// this constructor's parameter order.
			super(page, startTag);
			mArg = arg;
		}

		public static MutiPageRequester getInstance(
				GetLeaseInfoMultiListArg arg, Locale locale) {
			// Each paging sequence built here starts at page 1 with this fixed start tag, which is
			// sent as CurrentServerTime.
			final String startTag = "2015-08-01T00:00:00";
			final int pageNumber = 1;
			final MutiPageRequester newResults = new GetMultiLeaseInfoList(
					startTag, (pageNumber), arg);// 初始参数
			return newResults;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetLeaseInfoMultiListArg> ser;
			if (isOwnerSide()) {
				ser = new JsonSerializer<GetLeaseInfoMultiListArg>() {

					@Override
					public JsonElement serialize(
							GetLeaseInfoMultiListArg src, Type typeOfSrc,
							JsonSerializationContext context) {
						final JsonObject jj = new JsonObject();
						jj.addProperty("Version", "1.0.0");
						setBaseArguments(jj);
						// The start tag goes out under the key "CurrentServerTime" and the page
						// under the lowercase key "page".
						jj.addProperty("CurrentServerTime", getStartTag());
						jj.addProperty("page", getPage());
						return jj;
					}
				};
			} else {
				ser = new JsonSerializer<GetLeaseInfoMultiListArg>() {

					@Override
					public JsonElement serialize(
							GetLeaseInfoMultiListArg src, Type typeOfSrc,
							JsonSerializationContext context) {
						final JsonObject jj = new JsonObject();
						jj.addProperty("Version", "1.0.0");
						setBaseArguments(jj);
						jj.addProperty("CurrentServerTime", getStartTag());
						jj.addProperty("page", getPage());
						return jj;
					}
				};

			}
			final Gson gson = new GsonBuilder()//
					.registerTypeAdapter(GetLeaseInfoMultiListArg.class, ser)//
					.serializeNulls()//
					.disableHtmlEscaping()//
					.create();
			final String jsonData = gson.toJson(mArg);
			return new RequestArg[] { new RequestArg(
					"JsonData",//
					jsonData) };
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodName() {
			// Calls the same server method as the single-page GetLeaseInfoList; only the
			// CurrentServerTime and page fields differ.
			return "GetLeaseInfoList";
		}

		@Override
		public String getMethodDescription() {
			return "LeaseInfo多页加载";
		}

	}

	/**
	 * Editing-detail options: whether the object was added locally comes from the constructor,
	 * while saving to disk is always off.
	 */
	public static class GetLeaseInfoDetail4EditingArg implements
			BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
		private boolean mIsLocalAdditionBuzObj;

		public GetLeaseInfoDetail4EditingArg(boolean isLocalAdditionBuzObj) {
			mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
		}

		@Override
		public boolean isLocalAdditionBuzObj() {
			return mIsLocalAdditionBuzObj;
		}

		private boolean mIsSaveLocalInDisk;

		@Override
		public boolean isSaveLocalInDisk() {
			// The field is reset on every call, so this returns false no matter what was stored
			// before.
			mIsSaveLocalInDisk = false;
			return mIsSaveLocalInDisk;
		}
	}

	/**
	 * Detail argument; the id is both the lookup key returned by getIdStr and the ProductClassId
	 * sent to the server. A user must be set before the detail request is serialized.
	 */
	public static class GetLeaseInfoDetailArg implements
			BaseBuzObjDataManager.GetBuzObjDetailArg {
		private final String mLeaseInfoId;
		private UserInterface mUser;
		
		public UserInterface getUser() {
			return mUser;
		}

		public void setUser(UserInterface user) {
			mUser = user;
		}

		public GetLeaseInfoDetailArg(String LeaseInfoId) {
			mLeaseInfoId = LeaseInfoId;
		}

		public String getLeaseInfoId() {
			return mLeaseInfoId;
		}

		@Override
		public String getIdStr() {
			return mLeaseInfoId;
		}
	}

	/**
	 * Fetches the current lease status for one item; the server method name differs from the class
	 * name, see getMethodName.
	 */
	public static class GetLeaseInfoDetail implements HttpRequestableV2 {
		private GetLeaseInfoDetailArg mArg;

		public GetLeaseInfoDetail(GetLeaseInfoDetailArg arg) {
			mArg = arg;
		}

		public static HttpRequestable newInstance(final Locale languageMode,
				GetLeaseInfoDetailArg arg) {
			final HttpRequestable newResults = new GetLeaseInfoDetail(arg);
			return newResults;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetLeaseInfoDetailArg> ser;
			if (isOwnerSide()) {
				ser = new JsonSerializer<GetLeaseInfoDetailArg>() {

					@Override
					public JsonElement serialize(
							GetLeaseInfoDetailArg src, Type typeOfSrc,
							JsonSerializationContext context) {
						final JsonObject jj = new JsonObject();
						jj.addProperty("Version", "1.0.0");
						setBaseArguments(jj);
						jj.addProperty("UserToken", src.mUser.getUserToken());
						jj.addProperty("UserId", src.mUser.getUserId());
						// The lease-info id is sent under the key "ProductClassId", matching the
						// parameter list in getMethodDescription below.
						jj.addProperty("ProductClassId", src.mLeaseInfoId);
						return jj;
					}
				};
			} else {
				ser = new JsonSerializer<GetLeaseInfoDetailArg>() {

					@Override
					public JsonElement serialize(
							GetLeaseInfoDetailArg src, Type typeOfSrc,
							JsonSerializationContext context) {
						final JsonObject jj = new JsonObject();
						jj.addProperty("Version", "1.0.0");
						setBaseArguments(jj);
						jj.addProperty("UserToken", src.mUser.getUserToken());
						jj.addProperty("UserId", src.mUser.getUserId());
						jj.addProperty("ProductClassId", src.mLeaseInfoId);
						return jj;
					}
				};

			}
			final Gson gson = new GsonBuilder()//
					.registerTypeAdapter(GetLeaseInfoDetailArg.class, ser)//
					.serializeNulls()//
					.disableHtmlEscaping()//
					.create();
			final String jsonData = gson.toJson(mArg);
			return new RequestArg[] { new RequestArg(
					"JsonData",//
					jsonData) };
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodName() {
			// The server method is "GetCurrentLeaseInfo", not a name derived from the class.
			return "GetCurrentLeaseInfo";
		}

		@Override
		public String getMethodDescription() {
			// Readable parameter sheet for the call. It lists the same JsonData keys the
			// serializer writes, base fields first, then UserToken, UserId and ProductClassId
			// (described as a long item-category id). It is descriptive text only and does not
			// shape the payload.
			return  //
			    "六、string GetCurrentLeaseInfo (string JsonData)"+ //
			    "\n1、作用：获取当前租借状态信息"+	//
			    "\n\n2、参数："+//
			    "\nJsonData{" + //
				"\nMasterSecret：" + //
				"\nAppEstateId：" + //
			    "\nVersion："+//
			    "\nDeviceInfo："+//
			    "\nClientType："+//
			    "\nLanguage："+//
			    "\nUserToken："+//
			    "\nUserId："+//
			    "\n"+//
			    "\nProductClassId：long 物品类别ID"+//
			    "\n}"+//
			    "\n\n";
		}
	}

}
