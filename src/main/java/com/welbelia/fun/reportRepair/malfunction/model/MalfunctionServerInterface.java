/*
 * Builds the request payloads for the repair-report calls: fetching one report or a paged list,
 * submitting a report, assigning it, charging for work, updating its state, loading scoring items
 * and uploading files. The classes come in pairs. An Arg object gathers the user's input through
 * setters, and a request object turns that Arg into RequestArg values when getHttpRequestArgs is
 * called, usually through a one-off Gson serializer that writes a single JsonData string. Shared
 * values such as the master secret, estate id, device info and language come from the
 * ReportRepairModule singleton at serialization time. Most request classes read isOwnerSide
 * separately for the method name and for the JSON keys, so the two agree only while that side
 * stays the same between calls.
 */
package com.welbelia.fun.reportRepair.malfunction.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.reportRepair.ReportRepairModule;
import com.welbelia.fun.reportRepair.malfuctionClass.model.bean.MalfunctionClassBean;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.bean.MalfunctionPropertyBean;
import com.welbelia.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.fun.reportRepair.malfunction.model.bean.MaterialsBean;
import com.welbelia.fun.reportRepair.malfunctionStaff.model.bean.MalfunctionStaffBean;
import com.welbelia.fun.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.fun.reportRepair.materialsTypeCategory.materialsCategory.model.bean.MaterialsCategoryBean;
import com.welbelia.fun.reportRepair.searchType.model.bean.SearchTypeBean;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Has no state of its own; each nested class is static and reads shared configuration through the
 * private helpers below, which go to the module singleton on every call.
 */
public class MalfunctionServerInterface {

	/**
	 * LanguageHelper picks one of the four candidate values according to the locale, and that
	 * value is sent as the Language field. The mapping lives in LanguageHelper, so any change to
	 * it belongs there.
	 */
	private static Integer getLanguageId(Locale languageMode) {
    	return LanguageHelper.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1, 1);
    }
	
	/**
	 * Read fresh on every call, so serializers, method names and descriptions built at different
	 * moments each follow whatever side the module reports at that moment.
	 */
	private static boolean isOwnerSide() {
		return ReportRepairModule.getInstance().isOwnerSide();
	}
	
	private static String getMasterSecret() {
		return ReportRepairModule.getInstance().getBgServerOption().getMasterSecret();
	}
	
	/**
	 * Overload without a locale: it uses the module's current language mode when called. The
	 * detail and list args instead store an id computed from the locale given to their factory, so
	 * the two can differ if the module's mode changes in between.
	 */
	private static Integer getLanguageId() {
		return getLanguageId(ReportRepairModule.getInstance().getLanguageMode());
	}
	
	private static String getDeviceInfoStr() {
		return SysRes.getDeviceInfo(ReportRepairModule.getInstance().getContext());
	}
	
	private static String getAppEstateId() {
		return ReportRepairModule.getInstance().getEstate().getAppEstateId();
	}
	
	/**
	 * Writes the five common header fields into an existing JsonObject; UserUploadFile is the
	 * caller in this class. JsonObject.addProperty replaces an existing key, so a later
	 * addProperty with the same key would win over these values.
	 */
	private static void setBaseArguments(JsonObject source) {
		source.addProperty("MasterSecret", getMasterSecret());
		source.addProperty("AppEstateId", getAppEstateId());
		source.addProperty("DeviceInfo", getDeviceInfoStr());
		source.addProperty("ClientType", 2);
		source.addProperty("Language", getLanguageId());
	}
	
	/***
	 * 获取报事明细
	 */
	public static class GetMalfunctionDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
		
		/**
		 * The report id. The staff branch sends it as MalfunctionId and the owner branch as
		 * ReportRepairId, and getIdStr returns it to the data manager.
		 */
		private final String mMalfunctionId;
		/**
		 * Both serializer branches call getUserId and getUserToken on this without a null check,
		 * so a null user throws a NullPointerException during serialization.
		 */
		private UserInterface mUser;
		/**
		 * Filled only by GetMalfunctionDetail.newInstance. If the request is built with the public
		 * constructor instead, it stays null and is written as an explicit JSON null, because the
		 * Gson builder keeps nulls.
		 */
		private Integer mLanguageId;
		/**
		 * Optional staff role, sent only by the staff branch; it goes out as null when
		 * setAppStaffRole was never called.
		 */
		private String mAppStaffRole;
		
		public GetMalfunctionDetailArg(UserInterface user, String malfunctionId) {
			mUser = user;
			mMalfunctionId = malfunctionId;
		}
		
		@Override
		public String getIdStr() {
			return mMalfunctionId;
		}
		
		public void setAppStaffRole(String appStaffRole) {
			mAppStaffRole = appStaffRole;
		}
	}
	
	public static class GetMalfunctionDetail implements HttpRequestableV2 {

		private GetMalfunctionDetailArg mArg;
		
		/**
		 * Writes the language id into the caller's arg before wrapping it, so the arg itself is
		 * changed. Reusing one arg with different locales leaves the id of the last locale in
		 * place.
		 */
		public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionDetailArg arg) {
			arg.mLanguageId = getLanguageId(languageMode);
			return new GetMalfunctionDetail(arg);
		}
		
		public GetMalfunctionDetail(GetMalfunctionDetailArg arg) {
			mArg = arg;
		}
		
		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The serializer is built on every call, so the owner or staff choice reflects
			// isOwnerSide at serialization time rather than when the request object was created.
			JsonSerializer<GetMalfunctionDetailArg> malfunctionDetail = new JsonSerializer<GetMalfunctionDetailArg>() {

				@Override
				public JsonElement serialize(GetMalfunctionDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
					JsonObject result = new JsonObject();
					// The staff side sends the full header (secret, estate, a fixed version,
					// device info) plus the role. The owner side sends only the credentials,
					// client type and language, with the user key spelled userId in lower case.
					// Keys go out exactly as written, case included.
					if(!isOwnerSide()){
						result.addProperty("MasterSecret", getMasterSecret());
						result.addProperty("AppEstateId", getAppEstateId());
						result.addProperty("Version", "1.0.0");
						result.addProperty("DeviceInfo", getDeviceInfoStr());
						result.addProperty("MalfunctionId", src.mMalfunctionId);
						result.addProperty("UserId", src.mUser.getUserId());
						result.addProperty("UserToken", src.mUser.getUserToken());
						result.addProperty("ClientType", 2);
						result.addProperty("Language", src.mLanguageId);
						result.addProperty("AppStaffRole", src.mAppStaffRole);
					}else{
						result.addProperty("ReportRepairId", src.mMalfunctionId);
						result.addProperty("userId", src.mUser.getUserId());
						result.addProperty("UserToken", src.mUser.getUserToken());
						result.addProperty("ClientType", 2);
						result.addProperty("Language", src.mLanguageId);
					}
					return result;
				}
			};
			// serializeNulls makes Gson write keys whose value is null, such as an unset
			// AppStaffRole or language, as explicit nulls instead of dropping them from the JSON.
			GsonBuilder builder = new GsonBuilder().registerTypeAdapter(GetMalfunctionDetailArg.class, malfunctionDetail).serializeNulls();
			String jsonData = builder.create().toJson(mArg);
			// The whole payload travels as one form argument named JsonData that holds the JSON
			// text.
			return new RequestArg[] { new RequestArg("JsonData", jsonData) };
		}

		@Override
		public String getTypeTag() {
			// Plain text listing the response fields and their coded values; nothing in this class
			// reads it.
			return	     	 "3、返回值：\n" +
						     "StateCode：int, 状态码\n" +

							"StateMsg：string 状态信息\n" +
							"-------------------------------------------------------------------------------------\n" +
							"ReportRepairId：long 執漏單ID\n" +
							"Building：string 座\n" +
							"Floor：string 樓層\n" +
							"Unit：string 單位\n" +
							"ReportRepairType：long 1.普通（一线） 2.非普通（二线）\n" +
							"AreaType：long 1.Private 2.Public\n" +
							"PropertyCode：string 房产名称 \n" +
							"PropertySource：string 房产代码 \n" +
							"ReportRepairTypeId：long 所属一级\n" +
							"ReportRepairTypeName：string 一级名称\n" +
							"ReportRepairClassId：long 所属二级\n" +
							"ReportRepairClassName：string 二级名称\n" +
							"MaterialClassId：long 所属材料\n" +
							"MaterialClassName：string 材料名称\n" +
							"TypeReportRepairClassId：long 所属类型\n" +
							"TypeReportRepairClassName：string 类型名称\n" +
							"UserId：long 所属报事人\n" +
							"ReportRepairNo：string 单号\n" +
							"Location：string 位置\n" +
							"FirstName：string\n" +
							"LastName：string\n" +
							"CompanyName：string\n" +
							"ContactNumber：string 联系电话\n" +
							"Remark：string 报事描述\n" +
							"Status：long 状态： 0.已取消 1.已提交 2.已派单 3.处理中 4.处理中待提交费用 5.已处理待验收 6.已处理待评价 7.已关闭\n" +
							"Priority：string\n" +
							"RequestPosition：string\n" +
							"RequestSection：string\n" +
							"IssuedByUserId：long 所属接单人\n" +
							"IssuedRemark：string 接单人备注\n" +
							"WorkUserId：string 所属工人\n" +
							"ChargeItem：long 1.Material 2.Labor\n" +
							"LaborCost：decimal 人工费单价当ChargeItem=1存在\n" +
							"LaborCostAmount：int 数量当ChargeItem=1存在\n" +
							"MaterialCost：decimal 当ChargeItem=2存在\n" +
							"FollowUpType：long跟进类型0.无1.用户确认 2.职员确认\n" +
							"FollowUpUserId：long 所属跟进人\n" +
							"FollowUpResult：long 跟进结果 0.无1.成功 2.失败\n" +
							"FollowUpRemark：string 失败原因\n" +
							"SourceType：long 来源1.一般 2.客服\n" +
							"InformedABM：long  0.无 1.是 2.已处理\n"+
							"InformedBAtt：long  0.无 1.是 2.已处理\n"+
							"CancelType：long  0.无1.报事人取消 2.职员取消\n"+
							"Signature：string 签名\n" +
							"CurrentServerTime：datetime 服务器当前时间\n" +
							"AddTime：datetime 申请时间\n\n" +
							"ScoreDetails：string 评论内容\n" +
							"ScoreTime：datetime 评论时间\n\n" +
							"CancelTime：datetime 取消时间\n" +
							"CancelUserFirstName：string 取消人姓\n" +
							"CancelUserLastName：string 取消人名\n" +
							"AssignmentJuniorEngTime：datetime 派单给Junior Eng时间\n" +
							"AssignmentWorkTime：datetime 派单给工人时间\n" +
							"ProcessingTime：datetime 工人处理时间\n\n" +
							"ReportRepairImage：报事图片\n" +
							"{\n" +
							"ImageUrl：string 图片地址\n" +
							"}\n" +
							"ReportRepairVoice：报事语音\n" +
							"{\n" +
							"VoiceUrl：string 语音地址\n" +
							"}\n";
		}

		@Override
		public String getMethodDescription() {
			// The text for the active side is chosen with the same isOwnerSide check that
			// getMethodName uses.
			return isOwnerSide()?"1、作用：获取报事申请详细\n\n" +
					 "     2、参数：\n" +
				     "     JsonData{\n" +
				     "     ReportRepairId：long对应ID\n" +
				     "     userId：用户ID\n" +
				     "     UserToken：密匙\n" +
				     "     ClientType：\n" +
				     "     Language： \n" +
				     "     }\n"
					:"1、作用;  // 报事詳情\n\n" +
					"2、参数;  //\n" +
					"JsonData{\n" +
					"MasterSecret;  //\n" +
					"AppEstateId;  //\n" +
					"Version;  //\n" +
					"DeviceInfo;  //\n" +
					"ClientType;  //\n" +
					"Language;  //\n" +
					"UserId;  //\n" +
					"UserToken;  //\n" +
					"MalfunctionId;  //long 執漏ID\n" +
					"AppStaffRole;  //long 2. 交樓組 3.審閱組 4.事項跟進組5.查核組 6.覆檢組\n";
		}

		@Override
		public String getMethodName() {
			// The owner and staff sides call different server methods. This choice must stay in
			// step with the key set written in getHttpRequestArgs, which checks the side on its
			// own.
			return isOwnerSide()?"GetReportRepairDetails":"StaffGetMalfunctionDetails";
		}
		
	}
	
	
	
	
	
	/***
	 * 新增报事
	 */
	public static class UploadMalfunctionArg implements BaseBuzObjDataManager.UploadBuzObjArg {

		private String mLastName;
		private String mFirstName;
		private UserInterface mUser;
		private String mCompanyName;
		private String mContactNumber;
		private String mContent;
		private MalfunctionPropertyBean mPropertyBean;
		private MalfunctionClassBean mMalfunctionClass;
		private MaterialClassBean mMaterialClass;
		/**
		 * Local image paths for the caller's upload step. The request sends mServerImagePathStr
		 * instead, so that string must be set after the upload and before serialization.
		 */
		private ArrayList<String> mLocalBitmapPathList;
		private String mLocalVoicePath;
		private int mAudioTimeLength;
		/**
		 * Both server paths default to N/A, so a report with no images or no voice still sends the
		 * value that the parameter description gives for the empty case.
		 */
		private String mServerImagePathStr = "N/A";
		private String mServerVoicePath = "N/A";
		/**
		 * Zero until setAreaType is called; both serializer branches send it as it stands.
		 */
		private int mAreaType;
		private String Building;
		private String Floor;
		private String Unit;
		
		public MalfunctionPropertyBean getPropertyBean() {
			return mPropertyBean;
		}

		public int getAreaType() {
			return mAreaType;
		}

		public void setAreaType(int areaType) {
			this.mAreaType = areaType;
		}

		public UserInterface getUser() {
			return mUser;
		}

		public void setLocalBitmapPathList(ArrayList<String> bitmaps) {
			mLocalBitmapPathList = bitmaps;
		}
		
		public String getFirstName() {
			return mFirstName;
		}

		public void setCompanyName(String companyName) {
			this.mCompanyName = companyName;
		}

		public String getCompanyName() {
			return mCompanyName;
		}

		public String getLastName() {
			return mLastName;
		}

		public String getContactNumber() {
			return mContactNumber;
		}

		public void setFirstName(String firstName) {
			this.mFirstName = firstName;
		}

		public void setLastName(String lastName) {
			this.mLastName = lastName;
		}

		public void setContactNumber(String contactNumber) {
			this.mContactNumber = contactNumber;
		}

		public String getContent() {
			return mContent;
		}

		public MalfunctionClassBean getMalfunctionClass() {
			return mMalfunctionClass;
		}

		public MaterialClassBean getMaterialClass() {
			return mMaterialClass;
		}

		/**
		 * Sets five editor inputs in one call. The bitmap and voice paths are local paths, so the
		 * server paths still have to be set through their own setters before the request is
		 * serialized.
		 */
		public void setEditor1(MalfunctionClassBean malfunctionClass,
				MaterialClassBean materialClass, String content, ArrayList<String> localBitmapPathList, String localVoicePath) {
			this.mMaterialClass = materialClass;
			this.mMalfunctionClass = malfunctionClass;
			this.mContent = content;
			this.mLocalBitmapPathList = localBitmapPathList;
			this.mLocalVoicePath = localVoicePath;
		}
		
		public String getLocalVoicePath() {
			return mLocalVoicePath;
		}
		
		public void setAudioTimeLength(int timeLength){
			mAudioTimeLength = timeLength;
		}
		
		public ArrayList<String> getLocalBitmapPathList() {
			return mLocalBitmapPathList;
		}

		public String getServerImagePathStr() {
			return mServerImagePathStr;
		}

		public String getServerVoicePath() {
			return mServerVoicePath;
		}

		public void setUser(UserInterface user) {
			mUser = user;
		}

		public void setServerImagePathStr(String serverImagePathStr) {
			mServerImagePathStr = serverImagePathStr;
		}
		
		public void setServerVoicePath(String serverVoicePath){
			mServerVoicePath = serverVoicePath;
		}
		
		public void setContent(String content) {
			this.mContent = content;
		}

		public void setMalfunctionClass(
				MalfunctionClassBean malfunctionClass) {
			this.mMalfunctionClass = malfunctionClass;
		}

		public void setMaterialClass(MaterialClassBean materialClass) {
			this.mMaterialClass = materialClass;
		}

		public int getAudioTimeLength() {
			return mAudioTimeLength;
		}

		public void setPropertyBean(MalfunctionPropertyBean propertyBean) {
			this.mPropertyBean = propertyBean;
		}

		public void setBuilding(String building) {
			Building = building;
		}

		public void setFloor(String floor) {
			Floor = floor;
		}

		public void setUnit(String unit) {
			Unit = unit;
		}

	}

	/**
	 * Sends a new report. The owner or staff key set and the method name are each chosen when
	 * called, not when the object is built.
	 */
	public static class UploadMalfunction implements HttpRequestableV2 {
		
		private UploadMalfunctionArg mArg;
		private String userId;
		private String UserToken;
		private int Language;
		
		/**
		 * languageMode is not used. The language id is read from the module inside the serializer,
		 * when the payload is built.
		 */
		public static HttpRequestable newAdditionInstance(Locale languageMode, UploadMalfunctionArg arg) {
			return new UploadMalfunction(arg);
		}
		
		public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode,
				ModifyMalfunctionArg arg) {
			int language = getLanguageId(languageMode);
			JsonSerializer<ModifyMalfunctionArg> malfunctionSerializer = new JsonSerializer<ModifyMalfunctionArg>() {

				@Override
				public JsonElement serialize(ModifyMalfunctionArg src, Type typeOfSrc, JsonSerializationContext context) {
					JsonObject result = new JsonObject();					
					return result;
				}

			};
			new GsonBuilder().registerTypeAdapter(ModifyMalfunctionArg.class, malfunctionSerializer).serializeNulls().create()
					.toJson(arg);
			return new UploadMalfunction(null);
		}

		public UploadMalfunction(UploadMalfunctionArg arg) {
			mArg = arg;
		}

		/**
		 * Both branches dereference mMalfunctionClass, mMaterialClass, mPropertyBean and the user
		 * directly, so all four must be set or serialization throws a NullPointerException.
		 */
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<UploadMalfunctionArg> modify = 
					isOwnerSide()?new JsonSerializer<UploadMalfunctionArg>() {

						@Override
						public JsonElement serialize(UploadMalfunctionArg src, Type typeOfSrc, JsonSerializationContext context) {
							JsonObject result = new JsonObject();
							// The owner side names the class key ReportRepairClassId and the user
							// key userId. It also sends a fixed BuildingManagementId of 1 and
							// takes building, floor and unit from the property bean.
							result.addProperty("ReportRepairClassId", src.mMalfunctionClass.getMalfunctionClassId());
							result.addProperty("MaterialClassId", src.mMaterialClass.getMaterialClassId());
							result.addProperty("Content", src.mContent);
							result.addProperty("ImageUrlList", src.getServerImagePathStr());
							result.addProperty("VoiceUrlList", src.getServerVoicePath());
							// Location is always sent as the literal N/A; the arg has no location
							// field.
							result.addProperty("Location", "N/A");
							result.addProperty("CompanyName", src.mCompanyName);
							result.addProperty("FirstName", src.mFirstName);
							result.addProperty("LastName", src.mLastName);
							result.addProperty("ContactNumber", src.mContactNumber);
							result.addProperty("userId", src.getUser().getUserId());
							result.addProperty("UserToken", src.getUser().getUserToken());
							result.addProperty("ClientType", 2);
							// The language comes from the module's current mode at serialization,
							// not from any locale handed to the factories.
							result.addProperty("Language", getLanguageId());
							result.addProperty("BuildingManagementId", 1);
							result.addProperty("AreaType", src.mAreaType);
							result.addProperty("PropertySource", src.mPropertyBean.getPropertySource());
							result.addProperty("Building", src.mPropertyBean.getBuilding());
							result.addProperty("Floor", src.mPropertyBean.getFloor());
							result.addProperty("Unit", src.mPropertyBean.getUnit());
							return result;
						}
					}
					:new JsonSerializer<UploadMalfunctionArg>() {

						@Override
						public JsonElement serialize(UploadMalfunctionArg src, Type typeOfSrc, JsonSerializationContext context) {
							JsonObject result = new JsonObject();
							// The staff side uses MalfunctionClassId and UserId and adds the
							// secret, version and device info. From the property bean it sends
							// only the property source, with no building, floor or unit.
							result.addProperty("MalfunctionClassId", src.mMalfunctionClass.getMalfunctionClassId());
							result.addProperty("MaterialClassId", src.mMaterialClass.getMaterialClassId());
							result.addProperty("Content", src.mContent);
							result.addProperty("ImageUrlList", src.getServerImagePathStr());
							result.addProperty("VoiceUrlList", src.getServerVoicePath());
							result.addProperty("Location", "N/A");
							result.addProperty("CompanyName", src.mCompanyName);
							result.addProperty("FirstName", src.mFirstName);
							result.addProperty("LastName", src.mLastName);
							result.addProperty("ContactNumber", src.mContactNumber);
							result.addProperty("UserId",  src.getUser().getUserId());
							result.addProperty("UserToken", src.getUser().getUserToken());
							result.addProperty("ClientType", 2);
							result.addProperty("Language", getLanguageId());
							result.addProperty("MasterSecret", getMasterSecret());
							result.addProperty("Version", "1.0.0");
							result.addProperty("DeviceInfo", getDeviceInfoStr());
							result.addProperty("AreaType", src.mAreaType);
							result.addProperty("PropertySource", src.mPropertyBean.getPropertySource());
							return result;
						}
					};
			// Gson looks up an adapter by the runtime class of the object passed to toJson. The
			// serializer is registered for UploadMalfunctionArg exactly, so it is used only for an
			// instance of that class.
			String jsonData = new GsonBuilder().registerTypeAdapter(UploadMalfunctionArg.class, modify).serializeNulls().create()
					.toJson(mArg);
			return new RequestArg[]{new RequestArg("JsonData", jsonData)};
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodDescription() {
			return isOwnerSide()?"1、作用： 发送报事申请\n\n" +
					 	 "2、参数：\n" +
						 "JsonData{\n" +
						 "ReportRepairClassId：long 类别\n" +
						 "MaterialClassId：long 材料\n" +
						 "Content：string内容\n" +
						 "ImageUrlList：string图片路径组，每个路径以 , 隔开 没有传N/A\n" +
						 "VoiceUrlList：string音频路径组，每个以 , 隔开 没有传N/A\n" +
						 "Location：string\n" +
						 "FirstName：string\n" +
						 "LastName：string\n" +
						 "CompanyName：string\n" +
						 "ContactNumber：string\n" +
						 "userId：用户ID\n" +
						 "UserToken：密匙\n" +
						 "ClientType：\n" +
						 "Language：\n" +
						 "BuildingManagementId：long 所属楼栋 默认1\n" +
						 "AreaType：long 1. Private Area 2. Public Area 默认1\n" +
						 "PropertySource：string 房产代码 默认N/A\n" +
						 "Building：string 座\n" +
						 "Floor：string 楼层\n" +
						 "Unit：string 单位\n":
						  "1、作用;  // 提交报事\n\n" +
							"2、参数;  //\n" +
							"MalfunctionClassId;  //long 类别\n" +
							"MaterialClassId;  //long 材料\n" +
							"Content;  //string内容\n" +
							"ImageUrlList;  //string图片路径组，每个路径以 , 隔开 没有传N/A\n" +
							"VoiceUrlList;  //string音频路径组，每个以 , 隔开 没有传N/A\n" +
							"Location;  //string\n" +
							"FirstName;  //string\n" +
							"LastName;  //string\n" +
							"ContactNumber;  //string\n" +
							"AreaType;  //long 1. Private Area 2. Public Area\n" +
							"PropertySource;  //string 房产代码 当AreaType=1必须\n";
		}

		@Override
		public String getMethodName() {
			return isOwnerSide()?"SendReportRepair":"StaffSendMalfunction";
		}
	}
	
	/**
	 * 用户报事评分项目
	 */
	public static class GetScoreClassDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
		/**
		 * Only the user is carried; both credentials are read from it during serialization, so it
		 * must not be null.
		 */
		private UserInterface mUser;
		
		public GetScoreClassDetailArg(UserInterface user){
			mUser = user;
		}
		
		@Override
		public String getIdStr() {
			// This request needs no object id, so null is returned as the id string.
			return null;
		}
	}
	
	public static class GetScoreClassDetail implements HttpRequestableV2 {

		private GetScoreClassDetailArg mArg;
		
		public static HttpRequestable newInstance(Locale languageMode, GetScoreClassDetailArg arg) {
			return new GetScoreClassDetail(arg);
		}
		
		public GetScoreClassDetail(GetScoreClassDetailArg arg) {
			mArg = arg;
		}
		
		@Override
		public RequestArg[] getHttpRequestArgs() {
			// Sends the staff-style header with the user's credentials and no estate id or other
			// filter, since the scoring items are not tied to one report.
			JsonSerializer<GetScoreClassDetailArg> serializer = new JsonSerializer<GetScoreClassDetailArg>() {

				@Override
				public JsonElement serialize(GetScoreClassDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
					JsonObject result = new JsonObject();
					result.addProperty("MasterSecret", getMasterSecret());
					result.addProperty("Version", "1.0.0");
					result.addProperty("DeviceInfo", getDeviceInfoStr());
					result.addProperty("ClientType", 2);
					result.addProperty("Language", getLanguageId());
					result.addProperty("UserToken", src.mUser.getUserToken());
					result.addProperty("UserId", src.mUser.getUserId());
					return result;
				}
			};
			String jsonData = new GsonBuilder().registerTypeAdapter(GetScoreClassDetailArg.class, serializer).serializeNulls()
					.disableHtmlEscaping().create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", jsonData) };
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodDescription() {
			return "1、作用： 获取评价信息\n\n" +
				   "2、参数：\n" +
				   "JsonData{\n" +
				   "MasterSecret：\n" +
				   "Version：\n" +
				   "DeviceInfo：\n" +
				   "ClientType：\n" +
				   "Language：\n" +
				   "UserId\n" +
				   "UserToken\n\n" +
				   "}\n";
		}

		@Override
		public String getMethodName() {
			return "GetScoreClass";
		}
		
	}
	
	/***
	 * 编辑报事
	 */
	public static class EditMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
		
		private SearchTypeBean mPriority;
		private SearchTypeBean mRequestPosition;
		private SearchTypeBean mRequestSection;
		private MalfunctionStaffBean mTechnicianInCrm;
		/**
		 * Defaults to true, so the CRM technician is the assignee unless
		 * setAssign2TechnicianInCrmOrNot(false) is called or the role rule below takes over.
		 */
		private boolean mAssign2TechnicianInCrmOrNot = true;
		private MalfunctionStaffBean mBuildingAdmin;
		/**
		 * Fixed at 2 with no setter, so every payload EditMalfunction builds carries DoType 2, the
		 * assignment action listed in its description.
		 */
		private int DoType = 2;
		private UserInterface mUser;
		private String mDetails;
		private String MalfunctionId;
		/**
		 * Placeholder written into each field the assignment payload includes but does not fill.
		 */
		private String mDefault = "N/A";
		private MalfunctionStaffBean mJuniorEng;
		/**
		 * Only the exact string 6 changes the assignee choice; any other non-empty value behaves
		 * like an empty or null role.
		 */
		private String mRoleId;
		private String JuniorEngUserId;
		private String SupervisorUserId;

		public EditMalfunctionArg(String malfunctionId) {
			this.MalfunctionId = malfunctionId;
		}
		
		public void setRoleId(String roleId) {
			this.mRoleId = roleId;
		}

		public MalfunctionStaffBean getJuniorEng() {
			return mJuniorEng;
		}

		public void setJuniorEng(MalfunctionStaffBean juniorEng) {
			this.mJuniorEng = juniorEng;
		}

		public void setUser(UserInterface user) {
			mUser=user;
		}

		public SearchTypeBean getPriority() {
			return mPriority;
		}

		public SearchTypeBean getRequestPosition() {
			return mRequestPosition;
		}

		public SearchTypeBean getRequestSection() {
			return mRequestSection;
		}

		public void setPriority(SearchTypeBean priority) {
			this.mPriority = priority;
		}

		public void setRequestPosition(SearchTypeBean requestPosition) {
			this.mRequestPosition = requestPosition;
		}

		public void setRequestSection(SearchTypeBean requestSection) {
			this.mRequestSection = requestSection;
		}

		public MalfunctionStaffBean getTechnicianInCrm() {
			return mTechnicianInCrm;
		}

		public boolean isAssign2TechnicianInCrmOrNot() {
			return mAssign2TechnicianInCrmOrNot;
		}

		public void setAssign2TechnicianInCrmOrNot(
				boolean assign2TechnicianInCrmOrNot) {
			this.mAssign2TechnicianInCrmOrNot = assign2TechnicianInCrmOrNot;
		}

		public MalfunctionStaffBean getBuildingAdmin() {
			return mBuildingAdmin;
		}
		
		public String getDetails() {
			return this.mDetails;
		}
		
		public void setDetails(String details) {
			this.mDetails = details;
		}
		
		public String getJuniorEngUserId() {
			return this.JuniorEngUserId;
		}
		
		public String getSupervisorUserId() {
			return this.SupervisorUserId;
		}
		
		public void setTechnicianInCrm(MalfunctionStaffBean technicianInCrm) {
			this.mTechnicianInCrm = technicianInCrm;
		}

		public void setBuildingAdmin(MalfunctionStaffBean buildingAdmin) {
			this.mBuildingAdmin = buildingAdmin;
		}

		public String getMalfunctionId() {
			return MalfunctionId;
		}
		
		public void setJuniorEngUserId(String juniorEngUserId) {
			this.JuniorEngUserId = juniorEngUserId;
		}
		
		public void setSupervisorUserId(String supervisorUserId) {
			this.SupervisorUserId = supervisorUserId;
		}

	}
	
	public static class EditMalfunction implements HttpRequestableV2 {
		
		private EditMalfunctionArg mArg;
		
		public EditMalfunction(EditMalfunctionArg arg) {
			mArg = arg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// user, priority, request position and request section are dereferenced without null
			// checks, so each must be set before getHttpRequestArgs is called.
			JsonSerializer<EditMalfunctionArg> modify = new JsonSerializer<EditMalfunctionArg>() {

				@Override
				public JsonElement serialize(EditMalfunctionArg src, Type typeOfSrc, JsonSerializationContext context) {
					JsonObject result = new JsonObject();
					result.addProperty("MasterSecret", getMasterSecret());
					result.addProperty("Version", "1.0.0");
					result.addProperty("DeviceInfo", getDeviceInfoStr());
					result.addProperty("ClientType", 2);
					result.addProperty("Language", getLanguageId());
					result.addProperty("UserToken", src.mUser.getUserToken());
					result.addProperty("UserId", src.mUser.getUserId());
					result.addProperty("MalfunctionId",src.MalfunctionId);
					result.addProperty("DoType", src.DoType);
					result.addProperty("Priority", src.mPriority.getStrKey());
					result.addProperty("RequestPosition", src.mRequestPosition.getStrKey());
					result.addProperty("RequestSection", src.mRequestSection.getStrKey());
					result.addProperty("IssuedRemark", src.mDetails);
					// Picks the assignee. Role 6 sends the junior engineer's id. Any other role,
					// or none, lets the flag choose the CRM technician when true or the building
					// admin when false. Example: role 6 with the flag still true sends the junior
					// engineer, not the technician. The chosen bean must be non-null.
					if(!TextUtils.isEmpty(src.mRoleId)){
						if(src.mRoleId.equals("6")){
							result.addProperty("AssignmentUserId", src.mJuniorEng.getUserId());
						}else if (src.isAssign2TechnicianInCrmOrNot()) {
							result.addProperty("AssignmentUserId", src.mTechnicianInCrm.getUserId());
						} else {
							result.addProperty("AssignmentUserId", src.mBuildingAdmin.getUserId());
						}
					}else{
						if (src.isAssign2TechnicianInCrmOrNot()) {
							result.addProperty("AssignmentUserId", src.mTechnicianInCrm.getUserId());
						} else {
							result.addProperty("AssignmentUserId", src.mBuildingAdmin.getUserId());
						}
					}
					// Fields that have nothing to do with assignment are filled with N/A, so every
					// key of the shared update method is present in the payload.
					result.addProperty("ScoreClassIdList", src.mDefault);
					result.addProperty("ScoreDetails", src.mDefault);
					result.addProperty("FollowUpRemark", src.mDefault);
					result.addProperty("WorkRemark", src.mDefault);
					result.addProperty("CauseOfProblem", src.mDefault);
					result.addProperty("CorrectiveAction", src.mDefault);
					result.addProperty("ChargeItem", src.mDefault);
					result.addProperty("WorkMaterialIdList", src.mDefault);
					result.addProperty("LaborCost", src.mDefault);
					result.addProperty("LaborCostAmount", src.mDefault);
					result.addProperty("Signature", src.mDefault);
					result.addProperty("InformedTenant", src.mDefault);
					result.addProperty("InformedTenantRemark", src.mDefault);
					result.addProperty("Description", src.mDefault);
					result.addProperty("ImageUrlList", src.mDefault);
					result.addProperty("OtherRemark", src.mDefault);
					result.addProperty("BAttUserId", src.mDefault);
					return result;
				}

			};
			// Nulls are kept and HTML escaping is off, so the free-text remark in IssuedRemark is
			// written literally.
			String jsonData = new GsonBuilder().registerTypeAdapter(EditMalfunctionArg.class, modify).serializeNulls()
					.disableHtmlEscaping().create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", jsonData) };
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodDescription() {
			return "1、作用： 更新报事单\n\n" +
					  "2、参数：\n" +
					  "JsonData{\n" +
					  "MasterSecret：\n" +
					  "Version：\n" +
					  "DeviceInfo：\n" +
					  "ClientType：\n" +
					  "Language：\n" +
					  "UserToken：\n" +
					  "UserId：\n" +
					  "MalfunctionId：long 报事单ID\n" +
					  "DoType：long 1.取消 2.HD/BA/JE派单（注意一线单派给BA时要取消当前单新开一张二线单） 3.撤回 4.HD回访成功 5.HD回访失败 6.处理（同时添加一条开始工单记录） 7.添加工单记录 8.继续工作 9.结束工作 10.提交费用（注意签名、一线单直接到已处理待评价） 11.Inform ABM 12.HD Remarks 13.Inform BA 14.Complete Inspection 15.Upload Info 16.Check Failed 17.Check Pass\n\n" +
					  "Priority：string 当DoType=2必须\n" +
					  "RequestPosition：string 当DoType=2必须\n" +
					  "RequestSection：string 当DoType=2必须\n" +
					  "IssuedRemark：string 接单人备注 当DoType=2必须\n" +
					  "AssignmentUserId：long 被指派人 当DoType=2必须\n";
		}

		@Override
		public String getMethodName() {
			// Charge and the staff branch of UpdateMalfunction use the same method name. The
			// payloads differ in DoType and in which fields hold real values instead of N/A.
			return "StaffUpdateMalfunction";
		}
	}
	
	/**
	 * Gathers a charge submission: a list of materials edited by position, labour cost and amount
	 * as strings, a material-or-labour flag, a signature path and the DoType.
	 */
	public static class ChargeArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
		
		private final String mMalfunctionId;
		private UserInterface mUser;
		/**
		 * Null until setDoType is called; then sent as the given string, or as an explicit JSON
		 * null if never set.
		 */
		private String mDoType;
		private String mDefault = "N/A";
		/**
		 * Labour cost and amount start as the string 0 and are sent as strings, not numbers.
		 */
		private String mLaborCost = "0";
		private String LaborCostAmount = "0";
		private ArrayList<MaterialsBean> mMaterialsBeen;
		/**
		 * true sends ChargeItem 1 and false sends ChargeItem 2.
		 */
		private boolean mMaterialOrLabor = true;
		/**
		 * Sent unchanged as the Signature value, and as null if setSignaturePath was never called.
		 */
		private String mSignaturePath;
		
		public ChargeArg(String malfunctionId){
			mMalfunctionId = malfunctionId;
			// The list is created here and only replaced by nothing else in this class, so the
			// loops below can rely on it.
			mMaterialsBeen = new ArrayList<MaterialsBean>();
		}
		
		/**
		 * Joins each material as WorkMaterialId|Price|Amount|OtherRemark, puts N/A in place of an
		 * empty remark, separates entries with commas and strips the final comma. Example: id 5 at
		 * price 12.50 times 3 with no remark, then id 8 at 2.00 times 2 with remark x, gives
		 * 5|12.50|3|N/A,8|2.00|2|x. An empty list gives an empty string.
		 */
		public String getWorkMaterialIdList() {
			StringBuilder sbBuilder = new StringBuilder();
			if(mMaterialsBeen != null){
				for (int i = 0; i < mMaterialsBeen.size(); i++) {
					MaterialsBean bean = mMaterialsBeen.get(i);
					// Every material must have a category with a non-null price, or the append
					// calls below throw.
					MaterialsCategoryBean category = bean.getMaterialsCategoryBean();
					sbBuilder.append(category.getWorkMaterialId());
					sbBuilder.append("|");
					sbBuilder.append(category.getPrice().toString());
					sbBuilder.append("|");
					sbBuilder.append(bean.getAmount());
					sbBuilder.append("|");
					sbBuilder.append(TextUtils.isEmpty(bean.getOtherRemark()) ? "N/A" : bean.getOtherRemark());
					sbBuilder.append(",");
				}
			}
			String detail = sbBuilder.toString();
			// Each entry ends with a comma, so dropping the last character removes only the
			// trailing separator. The isEmpty check stops substring from running on an empty
			// string, where the end index would be -1.
			if (!TextUtils.isEmpty(detail))	detail = detail.substring(0, detail.length() - 1);
			return detail;
		}
		
		public void setLaborCost(String laborCost) {
			this.mLaborCost = laborCost;
		}

		public void setLaborCostAmount(String laborCostAmount) {
			this.LaborCostAmount = laborCostAmount;
		}
		
		public void setDoType(String doType) {
			mDoType = doType;
		}

		public void setUser(UserInterface user) {
			this.mUser = user;
		}

		public UserInterface getUser() {
			return this.mUser;
		}

		public ArrayList<MaterialsBean> getMaterialsBeen() {
			return mMaterialsBeen;
		}
		
		/**
		 * Any exception, such as a position out of range, is swallowed and null is returned, so
		 * callers must handle null.
		 */
		public MaterialsBean getMaterialsBean8Position(int position) {
			try {
				return mMaterialsBeen.get(position);
			} catch (Exception e) {
				
			}
			return null;
		}
		
		/**
		 * Returns 0 if the size call throws; the list itself is created in the constructor.
		 */
		public int getMaterialsBeanListSize() {
			try {
				return mMaterialsBeen.size();
			} catch (Exception e) {
				
			}
			return 0;
			
		}
		
		public void addMaterials(MaterialsBean materialsBean) {
			mMaterialsBeen.add(materialsBean);
		}
		
		/**
		 * Removes by index. Unlike getMaterialsBean8Position, an out-of-range position throws
		 * here.
		 */
		public void deleteMaterials(int position) {
			mMaterialsBeen.remove(position);
		}
		
		/**
		 * Sums price times amount over all materials in BigDecimal, so no binary rounding occurs.
		 * Example: 12.50 times 3 plus 2.00 times 2 gives 41.50. An empty list returns 0. Labour
		 * cost is not part of this total.
		 */
		public BigDecimal getTotalMaterial() {
			BigDecimal result = new BigDecimal(0);
			for (MaterialsBean materialsBeanList : mMaterialsBeen) {
				BigDecimal price = materialsBeanList.getMaterialsCategoryBean().getPrice();
				int amount = materialsBeanList.getAmount();
				result = result.add(price.multiply(new BigDecimal(amount)));
			}
			return result;
		}
		
		public void setMaterialOrLabor(boolean materialOrLabor) {
			this.mMaterialOrLabor = materialOrLabor;
		}
		
		public boolean isMaterialOrLabor() {
			return mMaterialOrLabor;
		}
		
		public void setSignaturePath(String signaturePath) {
			this.mSignaturePath = signaturePath;
		}
		
		public String getSignaturePath() {
			return this.mSignaturePath;
		}
	}
	
	public static class Charge implements HttpRequestable {
		
		private ChargeArg mArg;
		
		/**
		 * The arg is read only when getHttpRequestArgs runs, so materials added or removed up to
		 * that moment are included.
		 */
		public Charge(ChargeArg arg) {
			mArg = arg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<ChargeArg> modify = new JsonSerializer<ChargeArg>() {

				@Override
				public JsonElement serialize(ChargeArg src, Type typeOfSrc, JsonSerializationContext context) {
					JsonObject result = new JsonObject();
					result.addProperty("MasterSecret", getMasterSecret());
					result.addProperty("Version", "1.0.0");
					result.addProperty("DeviceInfo", getDeviceInfoStr());
					result.addProperty("ClientType", 2);
					result.addProperty("Language", getLanguageId());
					result.addProperty("UserToken", src.mUser.getUserToken());
					result.addProperty("UserId", src.mUser.getUserId());
					result.addProperty("MalfunctionId", src.mMalfunctionId);
					result.addProperty("DoType", src.mDoType);
					// Fields unrelated to charging are sent as N/A, including AssignmentUserId,
					// which EditMalfunction fills with a real user id under the same key.
					result.addProperty("Priority", src.mDefault);
					result.addProperty("RequestPosition", src.mDefault);
					result.addProperty("RequestSection", src.mDefault);
					result.addProperty("IssuedRemark", src.mDefault);
					result.addProperty("AssignmentUserId", src.mDefault);
					result.addProperty("ScoreClassIdList", src.mDefault);
					result.addProperty("ScoreDetails", src.mDefault);
					result.addProperty("FollowUpRemark", src.mDefault);
					result.addProperty("WorkRemark", src.mDefault);
					result.addProperty("CauseOfProblem", src.mDefault);
					result.addProperty("CorrectiveAction", src.mDefault);
					result.addProperty("InformedTenant", src.mDefault);
					result.addProperty("InformedTenantRemark", src.mDefault);
					result.addProperty("Description", src.mDefault);
					result.addProperty("ImageUrlList", src.mDefault);
					result.addProperty("BAttUserId", src.mDefault);
					if (src.mMaterialOrLabor) result.addProperty("ChargeItem", 1);
					else result.addProperty("ChargeItem", 2);
					// The material list string is built fresh from the current list. It comes out
					// empty when no materials were added, and is then sent as an empty string
					// rather than N/A.
					result.addProperty("WorkMaterialIdList", src.getWorkMaterialIdList());
					result.addProperty("LaborCost", src.mLaborCost);
					result.addProperty("LaborCostAmount", src.LaborCostAmount);
					// serializeNulls is on, so an unset signature path is sent as an explicit
					// null.
					result.addProperty("Signature", src.mSignaturePath);
					return result;
				}

			};
			String jsonData = new GsonBuilder().registerTypeAdapter(ChargeArg.class, modify).serializeNulls()
					.disableHtmlEscaping().create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", jsonData) };
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodName() {
			return "StaffUpdateMalfunction";
		}
		
	}
	
	/**
	 * Uploads one file as a JSON header in JsonData plus the raw bytes as a second form argument.
	 */
	public static class UserUploadFile extends MultiImageInterfaces.UploadImageRequestable{
		
		String userId;
		String UserToken;
		
		public UserUploadFile(String userId, String userToken,String name, byte[] bytes){
			super(name,bytes);
			this.userId = userId ;
			this.UserToken = userToken;
		}
		
		@Override
		public RequestArg[] getHttpRequestArgs() {
			
			// Gson is handed the token string itself, so the serializer registered for String
			// receives the token as src and writes it under UserToken. The other fields come from
			// the enclosing object and the module.
			JsonSerializer<String> update = new JsonSerializer<String>() {

				@Override
				public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context){
					JsonObject result = new JsonObject();
					// Version is added before setBaseArguments. None of the keys overlap, so the
					// order only affects the key order in the JSON text.
					result.addProperty("Version", "1.0.0");
					setBaseArguments(result);
					result.addProperty("UserToken",src);
					result.addProperty("UserId",userId);
					// Type is fixed at 2 for this upload, and the file name comes from the base
					// class.
					result.addProperty("Type",2);
					result.addProperty("CurrentFileName", getImageFileName());
					return result;
				}			
			};
			
			GsonBuilder builder = new GsonBuilder().registerTypeAdapter(String.class, update).serializeNulls().disableHtmlEscaping();

			// If UserToken is null, Gson returns the text null without calling the serializer, so
			// no header fields are sent at all.
			String jsonData = builder.create().toJson(UserToken);
			// The file bytes travel as a separate argument, not inside the JSON.
			return new RequestArg[] { new RequestArg("JsonData", jsonData) , new RequestArg("currentFileBytes", getImageFileBytes())};
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodName() {
			return "UserUploadFile";
		}
	}
	
	/**
	 * Uploads a file in one of two formats, chosen on each call from isOwnerSide, which also picks
	 * the method name.
	 */
	public static class UploadFileByUser extends MultiImageInterfaces.UploadImageRequestable implements HttpRequestableV2 {
		
		private int UploadType;
		private UserInterface mUser;
		private Locale mLanguageMode;
		
		public UploadFileByUser(UserInterface user, int uploadType, String name, byte[] bytes, Locale languageMode) {
			super(name, bytes);
			this.mUser = user;
			this.UploadType = uploadType;
			this.mLanguageMode = languageMode;
		}

		@Override
		public String getMethodDescription() {
			return null;
		}

		@Override
		public String getMethodName() {
			return isOwnerSide()?"UploadFileByUser":"StaffUploadFile";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The owner side sends plain form arguments with no JsonData wrapper. Its language id
			// is computed from the locale stored at construction.
			if (isOwnerSide()) {
				return new RequestArg[]{
						new RequestArg("UploadType", UploadType)
						, new RequestArg("currentFileBytes", getImageFileBytes())
						, new RequestArg("currentFileName", getImageFileName())
						, new RequestArg("userId", mUser.getUserId())
						, new RequestArg("UserToken", mUser.getUserToken())
						, new RequestArg("ClientType", 2)
						, new RequestArg("Language", getLanguageId(mLanguageMode))
						};
			} else {
				// The staff side wraps the header in JsonData, and its language comes from the
				// module's current mode, not from mLanguageMode.
				JsonSerializer<String> update = new JsonSerializer<String>() {

					@Override
					public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context){
						JsonObject result = new JsonObject();
						result.addProperty("MasterSecret", getMasterSecret());
						result.addProperty("Version", "1.0.0");
						result.addProperty("DeviceInfo", getDeviceInfoStr());
						result.addProperty("ClientType", 2);
						result.addProperty("Language", getLanguageId());
						result.addProperty("UserToken",mUser.getUserToken());
						result.addProperty("UserId",mUser.getUserId());
						result.addProperty("CurrentFileName", getImageFileName());
						result.addProperty("UploadType", UploadType);
						return result;
					}			
				};
				
				GsonBuilder builder = new GsonBuilder().registerTypeAdapter(String.class, update).serializeNulls().disableHtmlEscaping();

				// The string passed to toJson only routes Gson to the serializer registered for
				// String; that serializer ignores src and reads the enclosing object's fields.
				String jsonData = builder.create().toJson("");
				return new RequestArg[] { new RequestArg("JsonData", jsonData) , new RequestArg("currentFileBytes", getImageFileBytes())};
			}
		}

		@Override
		public String getTypeTag() {
			return null;
		}

	}
	
	/**
	 * 获取报事列表
	 */
	public static class GetMalfunctionListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

		/**
		 * Public field, read directly by GetMalfunctionList when it builds its single argument.
		 */
		public String MalfunctionId;
		
		public GetMalfunctionListArg(String malfunctionId){
			MalfunctionId = malfunctionId;
		}
	}
	
	public static class GetMalfunctionList implements HttpRequestableV2 {

		private GetMalfunctionListArg mArg;
		
		public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionListArg arg) {
			return new GetMalfunctionList(arg);
		}
		
		public GetMalfunctionList(GetMalfunctionListArg arg) {
			mArg = arg;
		}
		
		@Override
		public RequestArg[] getHttpRequestArgs() {
			// Sends one plain form argument built from the arg's only field, with no JsonData
			// wrapper.
			return new RequestArg[] { new RequestArg("userId", mArg.MalfunctionId) };
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodDescription() {
			return null;
		}

		@Override
		public String getMethodName() {
			return "GetNaHistoryList";
		}
		
	}

	/***
	 * 修改报事
	 */
	public static class ModifyMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

		private MalfunctionBean mMalfunctionBean;
		
		public ModifyMalfunctionArg(UserInterface mUser, MalfunctionBean malfunctionBean) {}

		public MalfunctionBean getMalfunctionBean() {
			return mMalfunctionBean;
		}
	}
	
	public static class DeleteMalfunctionArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

		public DeleteMalfunctionArg(String localId){}
		
	}
	
	public static class DeleteMalfunction implements HttpRequestable {

		private String UserToken;
		private String userId;
		private DeleteMalfunctionArg mArg;
		private int Language;

		/**
		 * Converts the locale to a language id once and stores it in the request, where it is sent
		 * as a plain form argument.
		 */
		public static HttpRequestable newInstance(Locale languageMode, DeleteMalfunctionArg arg) {
			int language = getLanguageId(languageMode);
			return new DeleteMalfunction(language, arg);

		}

		public DeleteMalfunction(int language, DeleteMalfunctionArg arg) {
			mArg = arg;
			Language = language;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			GsonBuilder builder = new GsonBuilder().serializeNulls();
			// DeleteMalfunctionArg declares no fields, so Gson writes it as an empty JSON object.
			String jsonData = builder.create().toJson(mArg);
			// The key here is jsonData with a lower-case j, and the user fields go as separate
			// form arguments. Keys are sent exactly as written.
			return new RequestArg[] { new RequestArg("jsonData", jsonData),
					new RequestArg("userId", userId),
					new RequestArg("UserToken", UserToken),
					new RequestArg("ClientType", 2),
					new RequestArg("Language", Language) };
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodName() {
			return "DeleteNaHistory";
		}
	}
	
	public static class GetMalfunctionDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

		private boolean mIsLocalAdditionBuzObj;
		private boolean mIsSaveLocalInDisk;
		
		/**
		 * The flag is returned as is by isLocalAdditionBuzObj.
		 */
		public GetMalfunctionDetail4EditingArg(boolean flag){
			mIsLocalAdditionBuzObj = flag;
		}
		
		@Override
		public boolean isLocalAdditionBuzObj() {
			return mIsLocalAdditionBuzObj;
		}
		
		@Override
		public boolean isSaveLocalInDisk() {
			// Overwrites the field with false on every call, so this always returns false whatever
			// state came before.
			mIsSaveLocalInDisk = false;
			return mIsSaveLocalInDisk;
		}
		
	}
	
	/***
	 * 获取所有报事
	 */
	public static class GetMalfunctionMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
		
		/**
		 * Zero until setSearchStatus is called; sent only by the staff branch.
		 */
		private int mSearchStatus;
		private String mAppStaffRole;
		
		public void setAppStaffRole(String appStaffRole) {
			this.mAppStaffRole = appStaffRole;
		}

		public void setSearchStatus(int status) {
			this.mSearchStatus = status;
		}

		public String getAppStaffRole(){
			return mAppStaffRole;
		}
		
		public int getSearchStatus() {
			return mSearchStatus;
		}
		/**
		 * Public so the factory and serializers can reach it. mLanguageId is filled only by
		 * GetMultiMalfunctionList.getInstance; a request built with the constructor sends a null
		 * language.
		 */
		public UserInterface mUser;
		public Integer mLanguageId;
		
		public GetMalfunctionMultiListArg(UserInterface user) {
			mUser = user;
		}
	}

	/**
	 * Paged list request. The page number and start tag are kept by MutiPageRequester and read
	 * back when serializing.
	 */
	public static class GetMultiMalfunctionList extends MutiPageRequester implements HttpRequestableV2 {

		private GetMalfunctionMultiListArg mArg;

		/**
		 * Always starts at page 1 with a fixed start tag, after writing the language id into the
		 * caller's arg.
		 */
		public static MutiPageRequester getInstance(GetMalfunctionMultiListArg arg, Locale languageMode) {
			arg.mLanguageId = getLanguageId(languageMode);
			return new GetMultiMalfunctionList("2015-08-01T00:00:00", 1, arg);
		}

		public GetMultiMalfunctionList(String startTag, int page, GetMalfunctionMultiListArg arg) {
			// The page and start tag go to the base class. The serializers read them back through
			// getPage and getStartTag at serialization, so whatever values the base class holds
			// then are sent.
			super(page, startTag);
			mArg = arg;
		}

		@Override
		public String getTypeTag() {
			return 	 "ReportRepairId：long 執漏單ID\n" +
					 "Building：string 座\n" +
					 "Floor：string 樓層\n" +
					 "Unit：string 單位\n" +
					 "ReportRepairType：long 1.普通（一线） 2.非普通（二线）\n" +
					 "AreaType：long 1.Private 2.Public\n" +
					 "PropertyCode：string 房产名称\n" +
					 "PropertySource：string 房产代码 \n" +
					 "ReportRepairTypeId：long 所属一级\n" +
					 "ReportRepairTypeName：string 一级名称\n" +
					 "ReportRepairClassId：long 所属二级\n" +
					 "ReportRepairClassName：string 二级名称\n" +
					 "MaterialClassId：long 所属材料\n" +
					 "MaterialClassName：string 材料名称\n" +
					 "TypeReportRepairClassId：long 所属类型\n" +
					 "TypeReportRepairClassName：string 类型名称\n" +
					 "UserId：long 所属报事人\n" +
					 "ReportRepairNo：string 单号\n" +
					 "Location：string 位置\n" +
					 "FirstName：string\n" +
					 "LastName：string\n" +
					 "CompanyName：string\n" +
					 "ContactNumber：string 联系电话\n" +
					 "Remark：string 报事描述\n" +
					 "Status：long 状态： 0.已取消 1.已提交 2.已派单 3.处理中 4.处理中待提交费用 5.已处理待验收 6.已处理待评价 7.已关闭\n" +
					 "Priority：string\n" +
					 "RequestPosition：string\n" +
					 "RequestSection：string\n" +
					 "IssuedByUserId：long 所属接单人\n" +
					 "IssuedRemark：string 接单人备注\n" +
					 "WorkUserId：string 所属工人\n" +
					 "ChargeItem：long 1.Material 2.Labor\n" +
					 "LaborCost：decimal 人工费单价 当ChargeItem=1存在\n" +
					 "LaborCostAmount：int 数量当ChargeItem=1存在\n" +
					 "MaterialCost：decimal 当ChargeItem=2存在\n" +
					 "FollowUpType：long跟进类型0.无1.用户确认 2.职员确认\n" +
					 "FollowUpUserId：long 所属跟进人\n" +
					 "FollowUpResult：long 跟进结果 0.无1.成功 2.失败\n" +
					 "FollowUpRemark：string 失败原因\n" +
					 "SourceType：long 来源1.一般 2.客服\n" +
					 "InformedABM：long  0.无 1.是 2.已处理\n"+
					 "InformedBAtt：long  0.无 1.是 2.已处理\n"+
					 "CancelType：long  0.无1.报事人取消 2.职员取消\n"+
					 "Signature：string 签名\n" +
					 "CurrentServerTime：datetime 服务器当前时间\n" +
					 "AddTime：datetime 申请时间\n\n" +
					 "ScoreDetails：string 评论内容\n" +
					 "ScoreTime：datetime 评论时间\n\n" +
					 "CancelTime：datetime 取消时间\n" +
					 "CancelUserFirstName：string 取消人姓\n" +
					 "CancelUserLastName：string 取消人名\n" +
					 "AssignmentJuniorEngTime：datetime 派单给Junior Eng时间\n" +
					 "AssignmentWorkTime：datetime 派单给工人时间\n" +
					 "ProcessingTime：datetime 工人处理时间\n\n" +
					 "ReportRepairImage：报事图片\n" +
					 "{\n" +
					 "ImageUrl：string 图片地址\n" +
					 "}\n" +
					 "ReportRepairVoice：报事语音\n" +
					 "{\n" +
					 "VoiceUrl：string 语音地址\n" +
					 "}\n";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetMalfunctionMultiListArg> getMultiMalfunctionList = 
					isOwnerSide()?new JsonSerializer<GetMalfunctionMultiListArg>() {

						@Override
						public JsonElement serialize(GetMalfunctionMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
							
							JsonObject result = new JsonObject();
							// On the owner side the key is spelled CurrentServertime with a
							// lower-case t; the staff side spells it CurrentServerTime. Each is
							// sent exactly as written.
							result.addProperty("CurrentServertime", getStartTag());
							result.addProperty("page", getPage());
							result.addProperty("userId", src.mUser.getUserId());
							result.addProperty("UserToken", src.mUser.getUserToken());
							result.addProperty("ClientType", 2);
							result.addProperty("Language", src.mLanguageId);
							return result;
						}
					}:
					new JsonSerializer<GetMalfunctionMultiListArg>() {

						@Override
						public JsonElement serialize(GetMalfunctionMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
							
							JsonObject result = new JsonObject();
							result.addProperty("MasterSecret", getMasterSecret());
							result.addProperty("Version", "1.0.0");
							result.addProperty("DeviceInfo", getDeviceInfoStr());
							result.addProperty("CurrentServerTime", getStartTag());
							result.addProperty("page", getPage());
							result.addProperty("UserId", src.mUser.getUserId());
							result.addProperty("UserToken", src.mUser.getUserToken());
							result.addProperty("ClientType", 2);
							result.addProperty("Language", src.mLanguageId);
							// Staff-only filters: the role, which is null if unset, the status,
							// which is 0 if unset, and SearchType, which is always 0.
							result.addProperty("AppStaffRole", src.getAppStaffRole());
							result.addProperty("SearchStatus", src.getSearchStatus());
							result.addProperty("SearchType", 0);
							return result;
						}
					};
			// Both branches read the page and start tag from this request object, not from the
			// arg, so one arg can be shared across pages.
			String jsonData = new GsonBuilder().registerTypeAdapter(GetMalfunctionMultiListArg.class, getMultiMalfunctionList)
					.serializeNulls().create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", jsonData) };
		}

		@Override
		public String getMethodDescription() {
			return isOwnerSide()?"1、作用：获取报事申请列表\n\n" +
					 "     2、参数：\n" +
				     "     JsonData{\n" +
				     "     CurrentServertime：datetime当前服务器时间，当page>1时此值为第一页第一条的返回值，第一页请传客户端当前时间\n" +
				     "     page：long页数 从1开始\n" +
				     "     userId：long用户ID\n" +
				     "     UserToken：string密匙\n" +
				     "     ClientType：\n" +
				     "     Language： ":
						 "1、作用;  // 獲取报事列表\n\n" +
							"2、参数;  //\n" +
							"JsonData{\n" +
							"MasterSecret;  //\n" +
							"Version;  //\n" +
							"DeviceInfo;  //\n" +
							"ClientType;  //\n" +
							"Language;  //\n" +
							"UserId;  //\n" +
							"UserToken;  //\n" +
							"CurrentServerTime;  //\n" +
							"page;  //\n" +
							"AppStaffRole;  //long  1,Help Desk|2,T CRM|3,Patrol Staff|4,Building Attendant|5,Assistant Building Mgr|6,Building Admin|7,Junior Eng|8,Supervisor|9,Assistant Chief Eng\n" +
							"SearchStatus;  //long 1.Submited 2.Assigned（1、4、5、6、7、9） 3.Processing（1、2、3、4、5、6、7、8、9）4.To check Pass（4、5、6、7、8、9） 5.To Follow up（1、2、3、4、5、6、7、8、9） 6.Completed（1、2、3、4、5、6、7、8、9） 7.Cancelled（1、3、4、5、6、9）\n" +
							"SearchType;  //long 0.全部\n";
		}

		@Override
		public String getMethodName() {
			return isOwnerSide()?"GetReportRepairList":"StaffGetMalfunctionList";
		}
	}

	/**
	 * Holds every field the update call can carry. Each DoType uses a subset of them, as listed in
	 * the staff description in UpdateMalfunction.
	 */
	public static class UpdateMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
		
		private String mServerImagePathStr;
		private String MalfunctionId;
		private String DoType;
		private String Priority;
		private String RequestPosition;
		private String RequestSection;
		private String IssuedRemark;
		private String AssignmentUserId;
		private String ScoreClassIdList;
		/**
		 * Defaults to N/A, so a payload with no score details still carries the documented
		 * placeholder.
		 */
		private String ScoreDetails = "N/A";
		private String FollowUpRemark;
		private String WorkRemark;
		private String CauseOfProblem;
		private String CorrectiveAction;
		private String ChargeItem;
		/**
		 * Material list, labour cost and amount, signature and other remark start with the
		 * placeholders N/A or 0. The other string fields start as null and are sent as JSON null
		 * when not set.
		 */
		private String WorkMaterialIdList = "N/A";
		private String LaborCost = "0";
		private String LaborCostAmount = "0";
		private String Signature = "N/A";
		/**
		 * A primitive boolean, false by default, so the staff payload always carries true or false
		 * for it and never null.
		 */
		private boolean InformedTenant;
		private String InformedTenantRemark;
		private String Description;
		/**
		 * Local image paths for the caller. The payload's ImageUrlList comes from
		 * mServerImagePathStr, which must be set after the files are uploaded.
		 */
		private ArrayList<String> mLocalBitmapPathList;
		private String BAttUserId;
		private String OtherRemark = "N/A";
		/**
		 * Local signature path for the caller. The payload sends Signature, which is set
		 * separately through setSignature.
		 */
		private String LocalSignature;
		private UserInterface mUser;
		
		public UpdateMalfunctionArg(String malfunctionId) {
			this.MalfunctionId = malfunctionId;
		}
		
		public void setDoType(String doType) {
			this.DoType = doType;
		}

		public void setScoreClassIdList(String scoreClassIdList) {
			this.ScoreClassIdList = scoreClassIdList;
		}

		public void setScoreDetails(String scoreDetails) {
			this.ScoreDetails = scoreDetails;
		}

		public String getDoType() {
			return DoType;
		}

		public String getScoreClassIdList() {
			return ScoreClassIdList;
		}

		public String getScoreDetails() {
			return ScoreDetails;
		}

		public UserInterface getUser() {
			return mUser;
		}

		public void setUser(UserInterface user) {
			this.mUser = user;
		}

		public String getMalfunctionId() {
			return MalfunctionId;
		}

		public String getOtherRemark() {
			return OtherRemark;
		}

		public void setOtherRemark(String otherRemark) {
			this.OtherRemark = otherRemark;
		}

		public boolean isInformedTenant() {
			return InformedTenant;
		}

		public String getBAttUserId() {
			return BAttUserId;
		}

		public void setBAttUserId(String BAttUserId) {
			this.BAttUserId = BAttUserId;
		}
		
		public void setPriority(String priority) {
			this.Priority = priority;
		}

		public void setRequestPosition(String requestPosition) {
			this.RequestPosition = requestPosition;
		}

		public void setRequestSection(String requestSection) {
			this.RequestSection = requestSection;
		}

		public void setIssuedRemark(String issuedRemark) {
			this.IssuedRemark = issuedRemark;
		}

		public void setAssignmentUserId(String assignmentUserId) {
			this.AssignmentUserId = assignmentUserId;
		}

		public void setFollowUpRemark(String followUpRemark) {
			this.FollowUpRemark = followUpRemark;
		}

		public void setWorkRemark(String workRemark) {
			this.WorkRemark = workRemark;
		}

		public void setCauseOfProblem(String causeOfProblem) {
			this.CauseOfProblem = causeOfProblem;
		}

		public void setCorrectiveAction(String correctiveAction) {
			this.CorrectiveAction = correctiveAction;
		}

		public void setChargeItem(String chargeItem) {
			this.ChargeItem = chargeItem;
		}

		public void setWorkMaterialIdList(String workMaterialIdList) {
			this.WorkMaterialIdList = workMaterialIdList;
		}

		public void setLaborCost(String laborCost) {
			this.LaborCost = laborCost;
		}

		public void setLaborCostAmount(String laborCostAmount) {
			this.LaborCostAmount = laborCostAmount;
		}

		public void setLocalSignature(String signature) {
			this.LocalSignature = signature;
		}

		public void setInformedTenant(boolean informedTenant) {
			this.InformedTenant = informedTenant;
		}

		public void setInformedTenantRemark(String informedTenantRemark) {
			this.InformedTenantRemark = informedTenantRemark;
		}

		public void setDescription(String description) {
			this.Description = description;
		}

		public String getPriority() {
			return Priority;
		}

		public String getRequestPosition() {
			return RequestPosition;
		}

		public String getRequestSection() {
			return RequestSection;
		}

		public String getIssuedRemark() {
			return IssuedRemark;
		}

		public String getAssignmentUserId() {
			return AssignmentUserId;
		}

		public String getFollowUpRemark() {
			return FollowUpRemark;
		}

		public String getWorkRemark() {
			return WorkRemark;
		}

		public String getCauseOfProblem() {
			return CauseOfProblem;
		}

		public String getCorrectiveAction() {
			return CorrectiveAction;
		}

		public String getChargeItem() {
			return ChargeItem;
		}

		public String getWorkMaterialIdList() {
			return WorkMaterialIdList;
		}

		public String getLaborCost() {
			return LaborCost;
		}

		public String getLaborCostAmount() {
			return LaborCostAmount;
		}

		public String getLocalSignature() {
			return LocalSignature;
		}

		public void setSignature(String signature) {
			this.Signature = signature;
		}

		public boolean getInformedTenant() {
			return InformedTenant;
		}

		public String getInformedTenantRemark() {
			return InformedTenantRemark;
		}

		public String getDescription() {
			return Description;
		}

		public void setLocalBitmapPathList(ArrayList<String> bitmaps) {
			mLocalBitmapPathList = bitmaps;
		}

		public ArrayList<String> getLocalBitmapPathList() {
			return mLocalBitmapPathList;
		}

		public void setServerImagePathStr(String serverImagePathStr) {
			mServerImagePathStr = serverImagePathStr;
		}

	}

	public static class UpdateMalfunction implements HttpRequestableV2 {

		private UpdateMalfunctionArg mArg;
		
		/**
		 * The arg is read only when getHttpRequestArgs runs, so setters called after construction
		 * still take effect.
		 */
		public UpdateMalfunction(UpdateMalfunctionArg arg) {
			mArg = arg;
		}
		
		@Override
		public String getMethodDescription() {
			return isOwnerSide()?
					  "1、作用;  // 更新报事\n\n" +
					  "2、参数;  //\n" +
					  "JsonData{\n" +
					  "MasterSecret;  //\n" +
					  "Version;  //\n" +
					  "DeviceInfo;  //\n" +
					  "ClientType;  //\n" +
					  "Language;  //\n" +
					  "UserId\n" +
  					  "UserToken\n" +
					  "DoType;  //long 1.取消报事 2.评价\n" +
					  "MalfunctionId;  //long 报事单ID\n" +
					  "ScoreClassIdList;  //string  ScoreClassId|Score,ScoreClassId|Score  当DoType=2必须\n" +
					  "ScoreDetails;  //string 评价内容 默认N/A 当DoType=2必须\n"
					:"1、作用;  // 更新报事单\n\n" +
					"2、参数;  //\n" +
					"JsonData{\n" +
					"MasterSecret;  //\n" +
					"Version;  //\n" +
					"DeviceInfo;  //\n" +
					"ClientType;  //\n" +
					"Language;  //\n" +
					"UserToken;  //\n" +
					"UserId;  //\n" +
					"MalfunctionId;  //long 报事单ID\n" +
					"DoType;  //long 1.取消 2.HD/BA/JE派单（注意一线单派给BA时要取消当前单新开一张二线单） 3.撤回 4.HD回访成功 5.HD回访失败 6.处理（同时添加一条开始工单记录） 7.添加工单记录 8.继续工作 9.结束工作 10.提交费用（注意签名、一线单直接到已处理待评价） 11.Inform ABM 12.HD Remarks 13.Inform BA 14.Complete Inspection 15.Upload Info 16.Check Failed 17.Check Pass\n\n" +
					"Priority;  //string 当DoType=2必须\n" +
					"RequestPosition;  //string 当DoType=2必须\n" +
					"RequestSection;  //string 当DoType=2必须\n" +
					"IssuedRemark;  //string 接单人备注 当DoType=2必须\n" +
					"AssignmentUserId;  //long 被指派人 当DoType=2必须\n\n" +

					"ScoreClassIdList;  //string  ScoreClassId|Score,ScoreClassId|Score  当DoType=4必须\n" +
					"ScoreDetails;  //string 评价内容 默认N/A 当DoType=4必须\n\n" +

					"FollowUpRemark;  //string 回访失败原因当DoType=5必须\n\n" +

					"WorkRemark;  //string 工作内容当DoType=7必须\n\n" +

					"CauseOfProblem;  //string 当DoType=9必须\n" +
					"CorrectiveAction;  //string 当DoType=9必须\n\n" +

					"ChargeItem;  //long 1.Material 2.Labor ，当DoType=10必须\n" +
					"WorkMaterialIdList;  //string 默认N/A WorkMaterialId|Price|Amount|OtherRemark 注意OtherRemark默认为N/A，当DoType=10必须\n" +
					"LaborCost;  //decimal 人工费单价默认0 ，当DoType=10必须\n" +
					"LaborCostAmount;  //int 数量默认0，当DoType=10必须\n" +
					"Signature;  //string 签名 默认N/A，当DoType=10必须\n\n" +

					"InformedTenant;  //bool 是否通知租户，当DoType=11必须\n" +
					"InformedTenantRemark;  //string 备注，当DoType=11必须\n\n" +

					"Description;  //string 说明，当DoType=15必须\n" +
					"ImageUrlList;  //string 每一个以英文逗号隔开，当DoType=15必须\n";
		}

		@Override
		public String getMethodName() {
			return isOwnerSide()?"UpdateMalfunction":"StaffUpdateMalfunction";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The owner side sends only the header, the user, the report id, DoType and the two
			// score fields, and ignores every other arg field. The staff side sends every field,
			// using the placeholder defaults or null for those not set.
			JsonSerializer<UpdateMalfunctionArg> update = isOwnerSide()?
					new JsonSerializer<UpdateMalfunctionArg>() {

						@Override
						public JsonElement serialize(UpdateMalfunctionArg src, Type typeOfSrc, JsonSerializationContext context){
							JsonObject result = new JsonObject();
							result.addProperty("MasterSecret", getMasterSecret());
							result.addProperty("Version", "1.0.0");
							result.addProperty("DeviceInfo", getDeviceInfoStr());
							result.addProperty("ClientType", 2);
							result.addProperty("Language", getLanguageId());
							// Both branches call the user's getters without a null check, so
							// setUser must have been called.
							result.addProperty("UserToken", src.mUser.getUserToken());
							result.addProperty("UserId", src.mUser.getUserId());
							result.addProperty("MalfunctionId", src.MalfunctionId);
							result.addProperty("DoType", src.DoType);
							result.addProperty("ScoreClassIdList", src.getScoreClassIdList());
							result.addProperty("ScoreDetails", src.ScoreDetails);
							return result;
						}			
					}:
					new JsonSerializer<UpdateMalfunctionArg>() {

						@Override
						public JsonElement serialize(UpdateMalfunctionArg src, Type typeOfSrc, JsonSerializationContext context){
							JsonObject result = new JsonObject();
							result.addProperty("MasterSecret", getMasterSecret());
							result.addProperty("Version", "1.0.0");
							result.addProperty("DeviceInfo", getDeviceInfoStr());
							result.addProperty("ClientType", 2);
							result.addProperty("Language", getLanguageId());
							result.addProperty("UserToken", src.mUser.getUserToken());
							result.addProperty("UserId", src.mUser.getUserId());
							result.addProperty("MalfunctionId", src.MalfunctionId);
							result.addProperty("DoType", src.DoType);
							result.addProperty("Priority", src.Priority);
							result.addProperty("RequestPosition", src.RequestPosition);
							result.addProperty("RequestSection", src.RequestSection);
							result.addProperty("IssuedRemark", src.IssuedRemark);
							result.addProperty("AssignmentUserId", src.AssignmentUserId);
							result.addProperty("ScoreClassIdList", src.ScoreClassIdList);
							result.addProperty("ScoreDetails", src.ScoreDetails);
							result.addProperty("FollowUpRemark", src.FollowUpRemark);
							result.addProperty("WorkRemark", src.WorkRemark);
							result.addProperty("CauseOfProblem", src.CauseOfProblem);
							result.addProperty("CorrectiveAction", src.CorrectiveAction);
							result.addProperty("ChargeItem", src.ChargeItem);
							result.addProperty("WorkMaterialIdList", src.WorkMaterialIdList);
							result.addProperty("LaborCost", src.LaborCost);
							result.addProperty("LaborCostAmount", src.LaborCostAmount);
							result.addProperty("Signature", src.Signature);
							// Written as a JSON boolean, unlike the other fields here, which are
							// all strings.
							result.addProperty("InformedTenant", src.InformedTenant);
							result.addProperty("InformedTenantRemark", src.InformedTenantRemark);
							result.addProperty("Description", src.Description);
							// ImageUrlList comes from mServerImagePathStr, which is null and sent
							// as null until setServerImagePathStr is called.
							result.addProperty("ImageUrlList", src.mServerImagePathStr);
							result.addProperty("OtherRemark", src.OtherRemark);
							result.addProperty("BAttUserId", src.BAttUserId);
							return result;
						}			
					};
			// Nulls are kept so every staff key is present, and HTML escaping is off so remarks,
			// signatures and paths keep characters such as = and & literally.
			GsonBuilder builder = new GsonBuilder().registerTypeAdapter(UpdateMalfunctionArg.class, update).serializeNulls().disableHtmlEscaping();
			String jsonData = builder.create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", jsonData)};
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}
}
