/*
 * Describes one chosen material for a repair: its type and category beans, an amount and a
 * free-text remark, plus the id and server time used for paging. As a PageBuzObj it returns the
 * server time as start tag and MaterialsId as id; neither has a setter, and the four-argument
 * constructor leaves both null.
 */
package com.welbelia.fun.reportRepair.malfunction.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.reportRepair.materialsTypeCategory.materialsCategory.model.bean.MaterialsCategoryBean;
import com.welbelia.fun.reportRepair.materialsTypeCategory.materialsType.model.bean.MaterialsTypeBean;

import java.io.Serializable;

public class MaterialsBean implements PageBuzObj, Serializable {

	/**
	 * Evaluates to "LOCAL_ADDITION_ID_Materials".
	 */
	public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID" + "_Materials";
	private int mPagination;
	private int mRowNumber;

	private String CurrentServerTime;
	private String MaterialsId;

	public MaterialsBean() {
	}

	public MaterialsBean(MaterialsTypeBean typeB, MaterialsCategoryBean categoryB, int amount, String otherRemark) {
		mMaterialsTypeBean = typeB;
		mMaterialsCategoryBean = categoryB;
		// The amount is stored as given, with no range check, so zero or negative values are kept.
		mAmount = amount;
		// Overwrites the "N/A" default even when otherRemark is null.
		mOtherRemark = otherRemark;
	}

	public String getCurrentServerTime() {
		return CurrentServerTime;
	}

	public String getMaterialsId() {
		return MaterialsId;
	}

	///////////////////////////////////////////////
	MaterialsTypeBean mMaterialsTypeBean;
	//MaterialsTypeBean
	public MaterialsTypeBean getMaterialsTypeBean(){
		return mMaterialsTypeBean;
	}

	MaterialsCategoryBean mMaterialsCategoryBean;
	//MaterialsCategoryBean
	public MaterialsCategoryBean getMaterialsCategoryBean() {
		return mMaterialsCategoryBean;
	}


	///////////////////////////////////////////////
	//BaseBuz
	///////////////////////////////////////////////
	public int getPagination() {
		return mPagination;
	}

	public void setPagination(int pagination) {
		mPagination = pagination;
	}

	public int getRowNumber() {
		return mRowNumber;
	}

	public void setRowNumber(int rowNumber) {
		mRowNumber = rowNumber;
	}
	//#- PageBuzObj -#

	@Override
	public String getStartTag() {
		return CurrentServerTime;
	}

	@Override
	public String getIdStr() {
		return MaterialsId;
	}
	///////////////////////////////////////////////

	////Local Addition//////////////////////////////////////|
	public static MaterialsBean newAdditionInstance() {
		// Blank bean: null type and category beans, null id, amount 0 and remark "N/A".
		return new MaterialsBean();
	}
	//////////////////////////////////////////////////////|

	private int mAmount;

	public int getAmount() {
		return mAmount;
	}

	/**
	 * The field initializer runs before each constructor body, so the no-arg constructor keeps
	 * "N/A" while the four-argument one replaces it.
	 */
	private String mOtherRemark ="N/A";
	public String getOtherRemark() {
		return mOtherRemark;
	}

}
