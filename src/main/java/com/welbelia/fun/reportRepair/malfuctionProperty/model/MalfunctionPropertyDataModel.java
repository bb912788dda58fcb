/*
 * Binds the generic business-object data manager to malfunction property records. Each hook either
 * builds a request object from the server interface classes or converts JSON with Gson. Context,
 * server option and locale are read from the ReportRepairModule singleton on every call. Listing
 * goes through one shared multi-page cache. getBuzObjMultiPageCache sets that cache's query
 * argument before its first page is requested, so the most recent argument wins. Both destroy
 * methods swap in a fresh cache with page size 10, which drops the stored argument.
 */
package com.welbelia.fun.reportRepair.malfuctionProperty.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.reportRepair.ReportRepairModule;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.MalfunctionPropertyServerInterface.DeleteMalfunctionProperty;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.MalfunctionPropertyServerInterface.DeleteMalfunctionPropertyArg;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.MalfunctionPropertyServerInterface.GetMalfunctionPropertyDetail;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.MalfunctionPropertyServerInterface.GetMalfunctionPropertyDetail4EditingArg;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.MalfunctionPropertyServerInterface.GetMalfunctionPropertyDetailArg;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.MalfunctionPropertyServerInterface.GetMalfunctionPropertyListArg;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.MalfunctionPropertyServerInterface.GetMalfunctionPropertyMultiListArg;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.MalfunctionPropertyServerInterface.GetMultiMalfunctionPropertyList;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.MalfunctionPropertyServerInterface.ModifyMalfunctionPropertyArg;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.MalfunctionPropertyServerInterface.UploadMalfunctionProperty;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.MalfunctionPropertyServerInterface.UploadMalfunctionPropertyArg;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.bean.MalfunctionPropertyBean;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The type arguments fix the bean type, the result type and each operation's argument type, and
 * these match the parameter and return types of the hooks below.
 */
public class MalfunctionPropertyDataModel extends BaseBuzObjDataManager<MalfunctionPropertyBean, ResultTypeBean,
		MalfunctionPropertyServerInterface.UploadMalfunctionPropertyArg,
		DeleteMalfunctionPropertyArg, 
		GetMalfunctionPropertyDetailArg, 
		GetMalfunctionPropertyDetail4EditingArg,
		GetMalfunctionPropertyListArg, 
		GetMalfunctionPropertyMultiListArg,
		ModifyMalfunctionPropertyArg> {
	
	/**
	 * Gson fills this class when a list result is parsed, so its field names must match the JSON
	 * keys exactly. A missing key leaves that list null, and parseBuzObjListFromResult then
	 * returns it unchanged.
	 */
	private class UserBean{
		private int UserType;
		private ArrayList<MalfunctionPropertyBean> CompanyUnitMapping;
		private ArrayList<MalfunctionPropertyBean> UserUnitMapping;
	}
	
	/**
	 * This multi-page cache remembers the last list query argument, so it can build its own
	 * first-page request without the caller passing the argument again.
	 */
	public class MalfunctionPropertyMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MalfunctionPropertyBean> {
		private GetMalfunctionPropertyMultiListArg mGetBuzObjMultiListArg;
		public MalfunctionPropertyMultiPageBuzObjCache(int pageSize) {
			super(pageSize);
		}
		
		public void setGetBuzObjMultiListArg(GetMalfunctionPropertyMultiListArg getBuzObjMultiListArg) {
			mGetBuzObjMultiListArg = getBuzObjMultiListArg;
		}
		
		@Override
		protected MutiPageRequester createFirstPageRequester() {
			Locale languageMode = getLanguageMode();
			// The request is always for page 1 with the stored argument. That argument stays null
			// until setGetBuzObjMultiListArg or getBuzObjMultiPageCache has run.
			return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
		}
	}
	
	private static final String TAG = MalfunctionPropertyDataModel.class.getSimpleName();
	
	/**
	 * The field is public and the destroy methods replace it, so code holding an earlier reference
	 * keeps the discarded cache rather than the new one.
	 */
	public MalfunctionPropertyMultiPageBuzObjCache mMalfunctionPropertyMultiPageCache = 
			new MalfunctionPropertyMultiPageBuzObjCache(10);
	
	@Override
	public void destroyAllCache() {
		// The base caches are cleared first. Then the multi-page cache is swapped for a new one
		// with page size 10, which also discards its stored query argument.
		super.destroyAllCache();
		mMalfunctionPropertyMultiPageCache = new MalfunctionPropertyMultiPageBuzObjCache(
				10);
	}
	
	@Override
	protected Context getContext() {
		return ReportRepairModule.getInstance().getContext();
	}
	
	@Override
	protected ServerOption getServerOption() {
		return ReportRepairModule.getInstance().getBgServerOption();
	}
	
	@Override
	protected Locale getLanguageMode() {
		return ReportRepairModule.getInstance().getLanguageMode();
	}
	
	/**
	 * Only the multi-page cache is reset here, and the base class's destroyAllCache is not called.
	 */
	public void destroyBuzObjMultiCache() {
		mMalfunctionPropertyMultiPageCache = 
				new MalfunctionPropertyMultiPageBuzObjCache(10);
	}

	public MalfunctionPropertyMultiPageBuzObjCache getMalfunctionPropertyMultiPageCache() {
		return mMalfunctionPropertyMultiPageCache;
	}

	@Override
	protected MutiPageRequester createGetBuzObjMultiListRequestable(
			Locale languageMode, int pageNo,
			GetMalfunctionPropertyMultiListArg getBuzObjMultiListArg) {
		
		return GetMultiMalfunctionPropertyList.getInstance(getBuzObjMultiListArg, languageMode);
	}

	@Override
	protected MultiPageBuzObjDataSet<MalfunctionPropertyBean> getBuzObjMultiPageCache(
			GetMalfunctionPropertyMultiListArg getBuzObjMultiListArg) {
		// The same cache object serves every query, and setting the argument here means a later
		// first-page request uses the newest one. For example, calling this with query A and then
		// query B makes page 1 fetch B.
		mMalfunctionPropertyMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
		return mMalfunctionPropertyMultiPageCache;
	}

	@Override
	protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode,
			GetMalfunctionPropertyListArg getBuzObjListArg) {
		return MalfunctionPropertyServerInterface.GetMalfunctionPropertyList.newInstance(languageMode, 
				getBuzObjListArg);
	}

	@Override
	protected List<MalfunctionPropertyBean> parseBuzObjListFromResult(String result) {
		Gson gson = new Gson();
		// A new Gson is created on each call. The result string must be a JSON object that holds
		// UserType and the two mapping arrays.
		UserBean userBean = gson.fromJson(result, UserBean.class);
		// user type 2 takes the company unit mapping, every other type the user unit mapping
		if(userBean.UserType == 2){
			return userBean.CompanyUnitMapping;
		}else{
			return userBean.UserUnitMapping;
		}
	}

	@Override
	protected MalfunctionPropertyBean createDefaultBuzObjObservable(GetMalfunctionPropertyDetail4EditingArg getBuzObjDetail4EditingArg) {
		// New records start from the bean's addition instance.
		return MalfunctionPropertyBean.newAdditionInstance();
	}

	@Override
	protected String serializationBuzObj(MalfunctionPropertyBean mModifiedBuzObj) {
		Gson gson = new Gson();
		// Bean fields are written under their Java field names, which is the same mapping that
		// parseSingleBuzObjFromResult reads back.
		return gson.toJson(mModifiedBuzObj);
	}
	
	@Override
	protected MalfunctionPropertyBean parseSingleBuzObjFromResult(String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, MalfunctionPropertyBean.class);
	}

	@Override
	protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode,
			GetMalfunctionPropertyDetailArg getBuzObjDetailArg) {
		return GetMalfunctionPropertyDetail.newInstance(languageMode, getBuzObjDetailArg);
	}

	@Override
	protected ResultTypeBean parseResultTypeFromResult(String result) {
		// The server reply is parsed into a ResultTypeBean, with each JSON key matched to a field
		// of the same name.
		Gson gson = new Gson();
		return gson.fromJson(result, ResultTypeBean.class);
	}

	@Override
	protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode,
			UploadMalfunctionPropertyArg uploadBuzObjArg) {
		
		// Additions and modifications share the UploadMalfunctionProperty request class and differ
		// only in which factory method is called; see createModifyBuzObjRequestable.
		return UploadMalfunctionProperty.newAdditionInstance(languageMode, uploadBuzObjArg);
	}

	@Override
	protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode,
			DeleteMalfunctionPropertyArg deleteBuzObjArg) {
		// The delete request is built from the locale and the delete argument, the same pattern
		// the detail and list requests use.
		return DeleteMalfunctionProperty.newInstance(languageMode, deleteBuzObjArg);
	}

	@Override
	protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode,
			ModifyMalfunctionPropertyArg modifyBuzObjArg) {
		
		return UploadMalfunctionProperty.newModificationInstance(null, languageMode, modifyBuzObjArg);
	}
}
