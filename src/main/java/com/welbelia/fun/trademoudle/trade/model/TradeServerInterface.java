/*
 * Builds the request payloads for the trade server methods: publish, edit, detail, paged list,
 * single list, delete and file upload. Each request class holds an argument object, and its
 * getHttpRequestArgs picks a Gson serializer by whether the module runs on the owner side or the
 * public side. The serializer writes Version "1.0.0", then the shared fields from
 * setBaseArguments, then the method's own fields, and the JSON text is sent as one "JsonData"
 * RequestArg. The base fields are read from the TradeModule singleton each time a request is
 * serialized, so the module must be configured before any request is built.
 */
package com.welbelia.fun.trademoudle.trade.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.trademoudle.trade.TradeModule;
import com.welbelia.fun.trademoudle.tradecategory.model.bean.ResultBean;
import com.welbelia.utils.helper.Helper_NetWork;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Trade 服务器端接口管理
 */
public class TradeServerInterface {

	/**
	 * Returns 3, 2 or 1, as chosen by SysRes from the given locale. This is the numeric id that
	 * the server expects in the "Language" field.
	 */
	private static Integer getLanguageId(Locale defaultLanguageMode){
		Integer languageId = SysRes.chooseContentAccordingToLanguageMode(defaultLanguageMode, Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
		return languageId;
	}

	/**
	 * 是否是业主端
	 *
	 * @return true-业主端；false-公众端
	 */
    private static boolean isOwnerSide(){
        // Read again on every call, so each request picks its serializer from the module state at
        // the moment its arguments are built.
        return TradeModule.getInstance().isOwnerSide();
    }

	/**
	 * 获取 Master Secret
	 */
	private static String getMasterSecret() {
		return TradeModule.getInstance().getBgServerOption().getMasterSecret();
	}

	private static Integer getLanguageId(){
		return getLanguageId(TradeModule.getInstance().getLanguageMode());
	}

	private static String getDeviceInfoStr() {
		return SysRes.getDeviceInfo(TradeModule.getInstance().getContext());
	}

	private static String getAppEstateId() {
		return TradeModule.getInstance().getEstate().getAppEstateId();
	}

	// 基础参数
	private static void setBaseArguments(JsonObject jsonObject) {
		// Shared header for every JsonData payload. Each value is fetched from TradeModule at call
		// time. Because the Gson instances use serializeNulls, a null secret or estate id is
		// written as JSON null rather than left out.
		jsonObject.addProperty("MasterSecret", getMasterSecret());
		jsonObject.addProperty("AppEstateId", getAppEstateId());
		jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
		// ClientType is always the constant 2; no field or argument changes it.
		jsonObject.addProperty("ClientType", Integer.valueOf(2));
		// Uses the module's current language mode, not a locale passed in by the caller.
		jsonObject.addProperty("Language", getLanguageId());
	}

	/**
	 * 二、string PublishTradeInfo (string JsonData)
	 */
	public static class PublishTradeInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
		private UserInterface mUser;
		private long tradeCategoryId;
		private String imageUrl;
		private String shortInfo;
		private String detialInfo;
		private String userName;
		private String phone;

		public void setTradeCategoryId(long tradeCategoryId) {
			this.tradeCategoryId = tradeCategoryId;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setShortInfo(String shortInfo) {
			this.shortInfo = shortInfo;
		}

		public void setDetialInfo(String detialInfo) {
			this.detialInfo = detialInfo;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public void setUser(UserInterface mUser) {
			this.mUser = mUser;
		}
	}

	public static class PublishTradeInfo implements HttpRequestableV2 {
		/**
		 * The publish request serializes an UploadTradeArg, which carries the user, the text
		 * fields and the server image path.
		 */
		private UploadTradeArg mArg;

		public PublishTradeInfo(UploadTradeArg mArg) {
			this.mArg = mArg;
		}

		public static HttpRequestable newInstance(Locale defaultLanguageMode, UploadTradeArg mArg) {
			int languageId = getLanguageId(defaultLanguageMode);
			return new PublishTradeInfo(mArg);
		}

		@Override
		public String getMethodName() {
			return "PublishTradeInfo";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<UploadTradeArg> publishTradeInfoArgJsonSerializer;
			// Both branches write the same keys in the same order. The split only keeps the
			// owner-side and public-side payloads apart, so either can change without touching the
			// other.
			if (isOwnerSide()) {
				publishTradeInfoArgJsonSerializer = new JsonSerializer<UploadTradeArg>() {
					@Override
					public JsonElement serialize(UploadTradeArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						// JsonObject keeps insertion order, so Version comes first, then the base
						// fields, then the trade fields, in the emitted JSON.
						setBaseArguments(jsonObject);
						// mUser must be set through setUser or the two-argument constructor. The
						// five-argument constructor leaves it null, and this call would then throw
						// a NullPointerException while serializing.
						jsonObject.addProperty("UserToken", src.mUser.getUserToken());
						jsonObject.addProperty("UserId", src.mUser.getUserId());
						jsonObject.addProperty("TradeCategoryId", src.tradeCategoryId);
						// These getters swap ASCII apostrophes for ’ before the value is written.
						// The phone number is passed through unchanged.
						jsonObject.addProperty("UserName", src.getUserName());
						jsonObject.addProperty("TelPhone", src.getPhone());
						jsonObject.addProperty("Brief", src.getShortInfo());
						jsonObject.addProperty("Content", src.getDetialInfo());
						// Stays "N/A" unless an upload step has stored the server image paths with
						// setServerImagePathStr.
						jsonObject.addProperty("ImageURL", src.getServerImagePathStr());
						// Remark is private but is read directly, which Java allows between
						// classes nested in the same top-level class. If setRemark was never
						// called, it is emitted as null.
						jsonObject.addProperty("Remark", src.Remark);
						return jsonObject;
					}
				};
			} else {
				publishTradeInfoArgJsonSerializer = new JsonSerializer<UploadTradeArg>() {
					@Override
					public JsonElement serialize(UploadTradeArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);
						jsonObject.addProperty("UserToken", src.mUser.getUserToken());
						jsonObject.addProperty("UserId", src.mUser.getUserId());
						jsonObject.addProperty("TradeCategoryId", src.tradeCategoryId);
						jsonObject.addProperty("UserName", src.getUserName());
						jsonObject.addProperty("TelPhone", src.getPhone());
						jsonObject.addProperty("Brief", src.getShortInfo());
						jsonObject.addProperty("Content", src.getDetialInfo());
						jsonObject.addProperty("ImageURL", src.getServerImagePathStr());
						jsonObject.addProperty("Remark", src.Remark);
						return jsonObject;
					}
				};
			}
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(UploadTradeArg.class, publishTradeInfoArgJsonSerializer)
					.serializeNulls()
					.disableHtmlEscaping()
					.create();
			// Gson sends mArg through the registered serializer, so only the keys added above
			// appear. Fields that the serializer does not touch never reach the JSON.
			String jsonDataStr = gson.toJson(mArg);

			// The server method takes a single string parameter named JsonData that holds the
			// whole payload.
			return new RequestArg[]{
					new RequestArg("JsonData", jsonDataStr),
			};
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodDescription() {
			return "二、string PublishTradeInfo (string JsonData)\n" +
					"1、作用： 發佈交易信息\n\n" +
					"2、参数：\n" +
					"JsonData{\n" +
					"MasterSecret：\n" +
					"AppEstateId：\n" +
					"Version：\n" +
					"DeviceInfo：\n" +
					"ClientType：\n" +
					"Language：\n" +
					"UserToken：\n" +
					"UserId：\n" +
					"\n" +
					"TradeCategoryId：long 交易類別ID\n" +
					"UserName：string 聯絡人\n" +
					"TelPhone：string 聯絡電話\n" +
					"Brief：string 簡短說明\n" +
					"Content：string 詳細說明\n" +
					"ImageURL：圖片，比例1:1  （格式：圖片1，圖片2，圖片3，圖片4，圖片5）\n" +
					"}\n\n" +
					"3、返回值：\n" +
					"StateCode：int, 状态码\n" +
					"StateMsg：string 状态信息\n" +
					"ResultType： int 0.失敗，1.成功（當成功時，將ResultMessage提示給用戶）\n" +
					"ResultMessage：string ";
		}
	}

	/**
	 * 五、string  Update_OfflineTrade (string JsonData)
	 */
	public static class EditTradeArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
		/**
		 * Only set through setmTradePlatformId. If that is not called, TradePlatformId goes out as
		 * null.
		 */
		private String mTradePlatformId;
		private UserInterface mUser;

		public EditTradeArg(String tradeId) {
		}

		public void setmTradePlatformId(String mTradePlatformId) {
			this.mTradePlatformId = mTradePlatformId;
		}

		public void setUser(UserInterface mUser) {
			this.mUser = mUser;
		}

	}

	public static class EditTrade implements HttpRequestableV2 {
		private EditTradeArg mArg;

		public EditTrade(EditTradeArg mArg) {
			this.mArg = mArg;
		}

		@Override
		public String getMethodName() {
			return "Update_OfflineTrade";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<EditTradeArg> jsonSerializer;
			if (isOwnerSide()) {
				jsonSerializer = new JsonSerializer<EditTradeArg>() {

					@Override
					public JsonElement serialize(EditTradeArg src, Type typeOfSrc,
												 JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);
						jsonObject.addProperty("UserToken", src.mUser.getUserToken());
						jsonObject.addProperty("UserId", src.mUser.getUserId());
						// The id is sent as a string property, taken as-is from the setter.
						jsonObject.addProperty("TradePlatformId", src.mTradePlatformId);
						return jsonObject;
					}
				};
			} else {
				jsonSerializer = new JsonSerializer<EditTradeArg>() {

					@Override
					public JsonElement serialize(EditTradeArg src, Type typeOfSrc,
												 JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);
						jsonObject.addProperty("UserToken", src.mUser.getUserToken());
						jsonObject.addProperty("UserId", src.mUser.getUserId());
						jsonObject.addProperty("TradePlatformId", src.mTradePlatformId);
						return jsonObject;
					}
				};
			}
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(EditTradeArg.class, jsonSerializer)
					.serializeNulls()
					.disableHtmlEscaping()
					.create();
			String jsonDataStr = gson.toJson(mArg);
			return new RequestArg[]{
					new RequestArg("JsonData", jsonDataStr),
			};
		}

		@Override
		public String getTypeTag() {
			// Returns fixed text describing the expected response fields, not data parsed from a
			// reply.
			return "\"ResultType\": 1, int 0. 失敗，1.成功\n" +
					"\"ResultMessage\": \"Success\" ";
		}

		@Override
		public String getMethodDescription() {
			return "五、string  Update_OfflineTrade (string JsonData)\n" +
					"1、作用： 变更交易状态\n\n" +
					"2、参数：\n" +
					"JsonData{\n" +
					"MasterSecret：\n" +
					"AppEstateId：\n" +
					"Version：\n" +
					"DeviceInfo：\n" +
					"ClientType：\n" +
					"Language：\n" +
					"UserToken：\n" +
					"UserId：\n" +
					"\n" +
					"TradePlatformId：long 交易ID\n" +
					"}";
		}
	}

	/**
	 * 四、string GetTradeDetails (string JsonData)
	 */
	public static class GetTradeDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
		private final String mTradeId;
		private UserInterface mUser;
		/**
		 * Defaults to 0 unless setQueryType is called. The method description maps 0 to all trade
		 * info and 1 to the user's own posts.
		 */
		private int QueryType;

		public void setQueryType(int queryType) {
			QueryType = queryType;
		}

		public GetTradeDetailArg(String tradeId) {
			this.mTradeId = tradeId;
		}

		public void setUser(UserInterface mUser) {
			this.mUser = mUser;
		}

		public String getTradeId() {
			return mTradeId;
		}

		@Override
		public String getIdStr() {
			return mTradeId;
		}


	}

	public static class GetTradeDetail implements HttpRequestableV2 {
		private GetTradeDetailArg mArg;
		/**
		 * Needed only to look up the current network type name while the payload is serialized.
		 */
		private Context mContext;

		public GetTradeDetail(GetTradeDetailArg mArg, Context context) {
			this.mArg = mArg;
			this.mContext = context;
		}

		public static HttpRequestable newInstance(Locale defaultLanguageMode, GetTradeDetailArg mArg, Context context) {
			return new GetTradeDetail(mArg, context);
		}

		@Override
		public String getMethodName() {
			return "GetTradeDetails";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetTradeDetailArg> detailArgJsonSerializer;
			if (isOwnerSide()) {
				detailArgJsonSerializer = new JsonSerializer<GetTradeDetailArg>() {

					@Override
					public JsonElement serialize(GetTradeDetailArg src, Type typeOfSrc,
												 JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);
						jsonObject.addProperty("UserToken", src.mUser.getUserToken());
						jsonObject.addProperty("UserId", src.mUser.getUserId());
						jsonObject.addProperty("TradePlatformId", src.mTradeId);
						jsonObject.addProperty("QueryType", src.QueryType);
						// Device values are read when serializing, for example a language code
						// such as "zh" and the release string from Build.VERSION.RELEASE.
						jsonObject.addProperty("SystemLanguage", Locale.getDefault().getLanguage());
						jsonObject.addProperty("SystemVersion", Build.VERSION.RELEASE);
						// The anonymous serializer is an inner class of this request, so it
						// reaches mContext of the enclosing GetTradeDetail.
						jsonObject.addProperty("NetWorkType", Helper_NetWork.getAPNTypeName(mContext));
						return jsonObject;
					}
				};
			} else {
				detailArgJsonSerializer = new JsonSerializer<GetTradeDetailArg>() {

					@Override
					public JsonElement serialize(GetTradeDetailArg src, Type typeOfSrc,
												 JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);
						jsonObject.addProperty("UserToken", src.mUser.getUserToken());
						jsonObject.addProperty("UserId", src.mUser.getUserId());
						jsonObject.addProperty("TradePlatformId", src.mTradeId);
						jsonObject.addProperty("QueryType", src.QueryType);
						jsonObject.addProperty("SystemLanguage", Locale.getDefault().getLanguage());
						jsonObject.addProperty("SystemVersion", Build.VERSION.RELEASE);
						jsonObject.addProperty("NetWorkType", Helper_NetWork.getAPNTypeName(mContext));
						return jsonObject;
					}
				};
			}
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(GetTradeDetailArg.class, detailArgJsonSerializer)
					.serializeNulls()
					.disableHtmlEscaping()
					.create();
			String jsonDataStr = gson.toJson(mArg);

			return new RequestArg[]{
					new RequestArg("JsonData", jsonDataStr),
			};
		}

		@Override
		public String getTypeTag() {
			return "3、返回值：\n" +
					"StateCode：int, 状态码\n" +
					"StateMsg：string 状态信息\n" +
					"TradePlatformId:long   ID\n" +
					"TradeCategoryId:long 类别ID\n" +
					"AddTime:datetime  提交时间\n" +
					"AddUserId：long 提交用户ID\n" +
					"TradeNo：编号\n" +
					"UserName：联络人\n" +
					"TelPhone：联络电话\n" +
					"Brief：string 简短说明\n" +
					"Content：string 详细内容\n" +
					"TradeStatus：int 审批状态(0.待审批，1.上架中（审核通过）2.已下架，3.审批失败)\n" +
					"TradeStatusDesc：string  0.待审批，1.上架中（审核通过）2.已下架，3.审批失败\n" +
					"AuditTime:datetime  审核时间/上架时间\n" +
					"AuditUserId：long 审核人\n" +
					"DisapproveReason：string 审核不通过理由（当审核不通过时显示）\n" +
					"OfflineTime:datetime  下架时间\n" +
					"PVCount：int 浏览量\n" +
					"ImageListEntity：\n" +
					"ImageUrl：string 图片地址";
		}

		@Override
		public String getMethodDescription() {
			return "四、string GetTradeDetails (string JsonData)\n" +
					"1、作用： 获取交易信息详情\n\n" +
					"2、参数：\n" +
					"JsonData{\n" +
					"MasterSecret：\n" +
					"AppEstateId：\n" +
					"Version：\n" +
					"DeviceInfo：\n" +
					"ClientType：\n" +
					"Language：\n" +
					"UserToken：\n" +
					"UserId：\n" +
					"\n" +
					"TradePlatformId：long 交易ID\n" +
					"QueryType：int 0.所有交易信息，1.自己發佈的交易信息\n" +
					"SystemLanguage:string 系统语言 （注意判断2个字符以上）\n" +
					"SystemVersion:string 系统版本 （注意判断3个字符以上）\n" +
					"NetWorkType: 网络类型\n" +
					"}";
		}
	}

	/**
	 * 三、string GetTradeInfoList (string JsonData)
	 */
	public static class GetTradeMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {


		/**
		 * Despite its name, this value is written under the "TradeCategoryId" key by the list
		 * serializer.
		 */
		private long mTradeId;
		private int page;
		private UserInterface mUser;
		private int queryType;

		public GetTradeMultiListArg(long tradeId, int page, int queryType) {
			this.mTradeId = tradeId;
			this.page = page;
			this.queryType = queryType;
		}

		public void setTradeId(long tradeId) {
			this.mTradeId = tradeId;
		}

		public void setUser(UserInterface mUser) {
			this.mUser = mUser;
		}

	}

	public static class GetMultiTradeList extends MultiPageRequesterV2 {
		/**
		 * Field initializers run after the super constructor, so this captures the start tag
		 * passed to super, once, when the object is built.
		 */
		private String currentServerTime = getStartTag();
		private GetTradeMultiListArg mArg;

		public GetMultiTradeList(String startTag, int page, GetTradeMultiListArg mArg) {
			super(page, startTag);
			this.mArg = mArg;
		}

		public static MutiPageRequester getInstance(GetTradeMultiListArg arg, Locale defaultLanguageMode) {
			// Always starts at page 1 with a fixed start-tag timestamp string as the initial
			// CurrentServerTime.
			return new GetMultiTradeList("2015-08-01T00:00:00", 1, arg);
		}

		@Override
		public String getMethodName() {
			return "GetTradeInfoList";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetTradeMultiListArg> jsonSerializer;
			if (isOwnerSide()) {
				jsonSerializer = new JsonSerializer<GetTradeMultiListArg>() {

					@Override
					public JsonElement serialize(GetTradeMultiListArg src, Type typeOfSrc,
												 JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);
						// The owner side reads the start tag afresh on each serialization. The
						// public side sends the value captured at construction, so the two differ
						// only if the start tag changes after construction.
						jsonObject.addProperty("CurrentServerTime", getStartTag());
						// The page number comes from the MultiPageRequesterV2 base class, so
						// paging is driven by that class rather than by the argument object.
						jsonObject.addProperty("page", getPage());
						jsonObject.addProperty("UserToken", src.mUser.getUserToken());
						jsonObject.addProperty("UserId", src.mUser.getUserId());
						jsonObject.addProperty("TradeCategoryId", src.mTradeId);
						jsonObject.addProperty("QueryType", src.queryType);
						return jsonObject;
					}
				};
			} else {
				jsonSerializer = new JsonSerializer<GetTradeMultiListArg>() {

					@Override
					public JsonElement serialize(GetTradeMultiListArg src, Type typeOfSrc,
												 JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);
						// Uses currentServerTime, fixed when this requester was created.
						jsonObject.addProperty("CurrentServerTime", currentServerTime);
						jsonObject.addProperty("page", getPage());
						jsonObject.addProperty("UserToken", src.mUser.getUserToken());
						jsonObject.addProperty("UserId", src.mUser.getUserId());
						jsonObject.addProperty("TradeCategoryId", src.mTradeId);
						jsonObject.addProperty("QueryType", src.queryType);
						return jsonObject;
					}
				};
			}
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(GetTradeMultiListArg.class, jsonSerializer)
					.serializeNulls()
					.disableHtmlEscaping()
					.create();
			String jsonDataStr = gson.toJson(mArg);

			return new RequestArg[]{
					new RequestArg("JsonData", jsonDataStr),
			};
		}

		@Override
		public String getTypeTag() {
			return "TradePlatformId:long   ID\n" +
					"TradeCategoryId:long 类别ID\n" +
					"AddTime:datetime  提交时间\n" +
					"AddUserId：long 提交用户ID\n" +
					"TradeNo：编号\n" +
					"UserName：联络人\n" +
					"TelPhone：联络电话\n" +
					"Brief：string 简短说明\n" +
					"Content：string 详细内容\n" +
					"TradeStatus：int 审批状态(0.待审批，1.上架中（审核通过）2.已下架，3.审批失败)\n" +
					"TradeStatusDesc：string  0.待审批，1.上架中（审核通过）2.已下架，3.审批失败\n" +
					"AuditTime:datetime  审核时间/上架时间\n" +
					"AuditUserId：long 审核人\n" +
					"DisapproveReason：string 审核不通过理由（当审核不通过时显示）\n" +
					"OfflineTime:datetime  下架时间\n" +
					"PVCount：int 浏览量\n" +
					"\n" +
					"ImageListEntity：\n" +
					"---------------------------------------------\n" +
					"ImageUrl：string 图片地址";
		}

		@Override
		public String getMethodDescription() {
			return "三、string GetTradeInfoList (string JsonData)\n" +
					"1、作用： 获取交易列表\n\n" +
					"2、参数：\n" +
					"JsonData{\n" +
					"MasterSecret：\n" +
					"AppEstateId：\n" +
					"Version：\n" +
					"DeviceInfo：\n" +
					"ClientType：\n" +
					"Language：\n" +
					"UserToken：\n" +
					"UserId：\n" +
					"CurrentServerTime\n" +
					"page\n" +
					"\n" +
					"TradeCategoryId：long 交易類別ID\n" +
					"QueryType：int 0.所有交易信息，1.自己發佈的交易信息\n" +
					"\n" +
					"}";
		}
	}

	/**
	 * Carries no data. The single-list payload has only the version and the base fields.
	 */
	public static class GetTradeListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

	}

	/**
	 * string GetTradeList(string JsonData)
	 * Trade单页加载
	 */
	public static class GetTradeList implements HttpRequestableV2 {
		private GetTradeListArg mArg;

		public GetTradeList(GetTradeListArg mArg) {
			this.mArg = mArg;
		}

		public static HttpRequestable newInstance(Locale defaultLanguageMode, GetTradeListArg mArg) {
			return new GetTradeList(mArg);
		}

		@Override
		public String getMethodName() {
			return "GetTradeList";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetTradeListArg> jsonSerializer;
			if (isOwnerSide()) {
				jsonSerializer = new JsonSerializer<GetTradeListArg>() {
					@Override
					public JsonElement serialize(GetTradeListArg src, Type typeOfSrc,
												 JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						// No user token or user id is sent for this method, only the shared
						// header.
						setBaseArguments(jsonObject);
						return jsonObject;
					}
				};
			} else {
				jsonSerializer = new JsonSerializer<GetTradeListArg>() {
					@Override
					public JsonElement serialize(GetTradeListArg src, Type typeOfSrc,
												 JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);
						return jsonObject;
					}
				};
			}
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(GetTradeListArg.class, jsonSerializer)
					.serializeNulls()
					.disableHtmlEscaping()
					.create();
			String jsonDataStr = gson.toJson(mArg);

			return new RequestArg[]{
					new RequestArg("JsonData", jsonDataStr),
			};
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodDescription() {
			return "Trade单页加载";
		}
	}

	/**
	 * string DeleteTrade(string JsonData)
	 */
	public static class DeleteTrade implements HttpRequestableV2 {
		private DeleteTradeArg mArg;
		private int Language;
		private String UserToken, userId;

		public DeleteTrade(int languageId, DeleteTradeArg mArg) {
			this.mArg = mArg;
			this.Language = languageId;
		}

		/**
		 * The locale is turned into a numeric language id before construction. The JSON Language
		 * value still comes from setBaseArguments.
		 */
		public static HttpRequestable newInstance(Locale defaultLanguageMode, DeleteTradeArg mArg) {
			int languageId = getLanguageId(defaultLanguageMode);
			return new DeleteTrade(languageId, mArg);
		}

		@Override
		public String getMethodName() {
			return "DeleteTrade";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<DeleteTradeArg> jsonSerializer;
			if (isOwnerSide()) {
				jsonSerializer = new JsonSerializer<DeleteTradeArg>() {
					@Override
					public JsonElement serialize(DeleteTradeArg src, Type typeOfSrc,
												 JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);
						// Delete sends only the header and the trade id. Unlike edit and detail,
						// it carries no user token or user id.
						jsonObject.addProperty("TradePlatformId", src.mTradeId);
						return jsonObject;
					}
				};
			} else {
				jsonSerializer = new JsonSerializer<DeleteTradeArg>() {

					@Override
					public JsonElement serialize(DeleteTradeArg src, Type typeOfSrc,
												 JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);
						jsonObject.addProperty("TradePlatformId", src.mTradeId);
						return jsonObject;
					}
				};
			}
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(DeleteTradeArg.class, jsonSerializer)
					.serializeNulls()
					.disableHtmlEscaping()
					.create();
			String jsonDataStr = gson.toJson(mArg);

			return new RequestArg[]{
					new RequestArg("JsonData", jsonDataStr),
			};
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodDescription() {
			return "Trade删除";
		}
	}

	public static class DeleteTradeArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
		private final String mTradeId;

		public DeleteTradeArg(String tradeId) {
			this.mTradeId = tradeId;
		}
	}

	/**
	 * string UserUploadFile(string JsonData)
	 */

	public static class UploadTrade extends MultiImageInterfaces.UploadImageRequestable {

		/**
		 * Read inside the serializer, so it must be non-null when getHttpRequestArgs runs.
		 */
		private UserInterface mUser;
		private int mUploadType;

		public UploadTrade(UserInterface user, String imageFileName, byte[] imageFileBytes, int uploadtype) {
			super(imageFileName, imageFileBytes);
			this.mUser = user;
			this.mUploadType = uploadtype;
		}

		public static HttpRequestable newInstance(UserInterface user, String fileName, byte[] fileBytes, int uploadtype) {
			return new UploadTrade(user, fileName, fileBytes, uploadtype);
		}

		@Override
		public String getMethodName() {
			return "UserUploadFile";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {

			JsonSerializer<String> jsonSerializer;
			// The serializer ignores src and builds the whole upload header from this request's
			// own fields.
			jsonSerializer = new JsonSerializer<String>() {
				@Override
				public JsonElement serialize(String src, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					setBaseArguments(jsonObject);
					// The file name comes from the UploadImageRequestable base class, as set
					// through the constructor.
					jsonObject.addProperty("UserId", mUser.getUserId());
					jsonObject.addProperty("UserToken", mUser.getUserToken());
					jsonObject.addProperty("CurrentFileName", getImageFileName());
					jsonObject.addProperty("Type", mUploadType);
					return jsonObject;
				}
			};

			Gson gson = new GsonBuilder()
					.registerTypeAdapter(String.class, jsonSerializer)
					.serializeNulls()
					.disableHtmlEscaping()
					.create();
			// Serializing a String only triggers the registered String serializer. The result is
			// the JSON object built above, not a quoted string.
			String jsonDataStr = gson.toJson("");

			return new RequestArg[]{
					new RequestArg("JsonData", jsonDataStr),
					new RequestArg("currentFileBytes", getImageFileBytes()),};
		}

		@Override
		public String getTypeTag() {
			return null;
		}

	}

	public static class UploadTradeArg implements BaseBuzObjDataManager.UploadBuzObjArg {

		private UserInterface mUser;
		private ArrayList<String> mLocalBitmapPathList;
		/**
		 * Default sent as ImageURL when no uploaded image paths have been stored.
		 */
		private String mServerImagePathStr = "N/A";
		private long tradeCategoryId;

		/**
		 * Holds a result bean for callers; it is not written into any payload here.
		 */
		private ResultBean mResultType;

		private String shortInfo;
		private String detialInfo;
		private String userName;
		private String phone;
		private String imageUrl;
		private String Remark;


		public UploadTradeArg(long tradeCategoryId, String shortInfo, String detialInfo, String userName, String phone) {
			this.tradeCategoryId = tradeCategoryId;
			this.shortInfo = shortInfo;
			this.detialInfo = detialInfo;
			this.userName = userName;
			this.phone = phone;
		}

		public UploadTradeArg() {
		}

		/**
		 * The constructor used for uploads: it sets the user and the local image paths, and leaves
		 * the text fields null.
		 */
		public UploadTradeArg(UserInterface user, ArrayList<String> localBitmapPathList) {
			mUser = user;
			mLocalBitmapPathList = localBitmapPathList;
		}

		public void setRemark(String remark) {
			Remark = remark;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public UserInterface getUser() {
			return mUser;
		}

		public void setUser(UserInterface mUser) {
			this.mUser = mUser;
		}

		public ArrayList<String> getLocalBitmapPathList() {
			return mLocalBitmapPathList;
		}

		public void setLocalBitmapPathList(ArrayList<String> mLocalBitmapPathList) {
			this.mLocalBitmapPathList = mLocalBitmapPathList;
		}

		public String getServerImagePathStr() {
			return mServerImagePathStr;
		}

		public void setServerImagePathStr(String mServerImagePathStr) {
			this.mServerImagePathStr = mServerImagePathStr;
		}

		public long getTradeCategoryId() {
			return tradeCategoryId;
		}

		public void setTradeCategoryId(long tradeCategoryId) {
			this.tradeCategoryId = tradeCategoryId;
		}

		public String getShortInfo() {
			// The replacement is written back into the field, so the stored value changes on the
			// first call. For example, "Tom's bike" becomes "Tom’s bike". Repeat calls return the
			// same text, and null or empty values are returned untouched.
			if (!TextUtils.isEmpty(shortInfo)) {
				shortInfo = shortInfo.replace("'", "’");
			}
			return shortInfo;
		}

		public void setShortInfo(String shortInfo) {
			this.shortInfo = shortInfo;
		}

		public String getDetialInfo() {
			// Same write-back as getShortInfo: the field keeps the replaced text after this call.
			if (!TextUtils.isEmpty(detialInfo)) {
				//替换单引号
				detialInfo = detialInfo.replace("'", "’");
			}
			return detialInfo;
		}

		public void setDetialInfo(String detialInfo) {
			this.detialInfo = detialInfo;
		}

		public String getUserName() {
			// Same apostrophe write-back for the contact name.
			if(!TextUtils.isEmpty(userName)) {
				userName = userName.replace("'", "’");
			}
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getPhone() {
			// Returned as stored; no character replacement is applied to the phone number.
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public ResultBean getResultType() {
			return mResultType;
		}

		public void setResultType(ResultBean resultType) {
			this.mResultType = resultType;
		}
	}

	public static class GetTradeDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg{
		/**
		 * Passed in at construction and reported unchanged by isLocalAdditionBuzObj.
		 */
		private boolean mIsLocalAdditionBuzObj;
		// 是否将信息保存在本地
		private boolean mIsSaveLocalInDisk;

		public GetTradeDetail4EditingArg(boolean isLocalAdditionBuzObj){
			this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
		}

		@Override
		public boolean isLocalAdditionBuzObj() {
			return mIsLocalAdditionBuzObj;
		}

		@Override
		public boolean isSaveLocalInDisk() {
			// Returns false on every call and also sets the field to false, so no earlier value of
			// the field is ever reported.
			return mIsSaveLocalInDisk=false;
		}
	}

}
