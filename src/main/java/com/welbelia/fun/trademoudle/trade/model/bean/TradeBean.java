/*
 * Holds one trade record for screens that show or page through trades, and implements PageBuzObj
 * so paging code can read a start tag and an id. The start tag is CurrentServerTime and the id is
 * TradeId, and neither field has a setter. The three time fields are kept as raw strings:
 * getAddTime, getAuditTime and getOfflineTime pass the raw value through
 * Helper_Date.Date_Transform_ToDateTime, while the matching *Str getters return it unchanged.
 * mPagination and mRowNumber are paging bookkeeping kept next to the server fields and start at 0.
 */
package com.welbelia.fun.trademoudle.trade.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.widget.multiImageView.model.bean.ImageUrlBean;

import java.util.List;

public class TradeBean implements PageBuzObj {

	public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Trade";

	/**
	 * Set only by the two-argument constructor; it is also returned by getIdStr for the PageBuzObj
	 * contract.
	 */
	private String TradeId;
	private String Name;

	/**
	 * Has no setter; it doubles as the paging start tag through getStartTag.
	 */
	private String CurrentServerTime;
	private String ImageURL;
	private String CategoryName;
	private String UserName;
	private String TelPhone;
	private String Brief;
	private String Content;
	/**
	 * Stored raw; read getAddTime for the converted form and getAddTimeStr for the value exactly
	 * as set.
	 */
	private String AddTime;
	private long AddUserId;
	private String AuditTime;
	private long AuditUserId;
	private int TradeStatus;
	private String DisapproveReason;
	private String OfflineTime;
	private List<ImageUrlBean> ImageListEntity;
	private String TradeNo;
	private String Remark;
	private long TradePlatformId;//交易平台ID
	private long TradeCategoryId;//交易类型ID
	private String TradeStatusDesc;//状态描述
	private int PVCount;//浏览人数

	/**
	 * Paging state written through the PageBuzObj setters, separate from the trade data.
	 */
	private int mPagination;

	private int mRowNumber;


	public String getTradeNo() {
		// Null becomes "", so callers can display or concatenate the trade number without a null
		// check; the other String getters can still return null.
		if (TradeNo == null){
			return "";
		}
		return TradeNo;
	}

	public void setTradeNo(String tradeNo) {
		TradeNo = tradeNo;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getImageURL() {
		return ImageURL;
	}

	public void setImageURL(String imageURL) {
		ImageURL = imageURL;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public long getTradePlatformId() {
		return TradePlatformId;
	}

	public void setTradePlatformId(long tradePlatformId) {
		TradePlatformId = tradePlatformId;
	}

	public long getTradeCategoryId() {
		return TradeCategoryId;
	}

	public void setTradeCategoryId(long tradeCategoryId) {
		TradeCategoryId = tradeCategoryId;
	}

	public String getAddTime() {
		// The conversion is left entirely to Helper_Date; the stored AddTime is never changed by
		// this call.
		return Helper_Date.Date_Transform_ToDateTime(AddTime);
	}

	public String getAddTimeStr() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public long getAddUserId() {
		return AddUserId;
	}

	public void setAddUserId(long addUserId) {
		AddUserId = addUserId;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getTelPhone() {
		return TelPhone;
	}

	public void setTelPhone(String telPhone) {
		TelPhone = telPhone;
	}

	public String getBrief() {
		return Brief;
	}

	public void setBrief(String brief) {
		Brief = brief;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public int getTradeStatus() {
		return TradeStatus;
	}

	public String getTradeStatusDesc() {
		return TradeStatusDesc;
	}

	public void setTradeStatusDesc(String tradeStatusDesc) {
		TradeStatusDesc = tradeStatusDesc;
	}

	public String getAuditTime() {
		return Helper_Date.Date_Transform_ToDateTime(AuditTime);
	}

	public String getAuditTimeStr() {
		return AuditTime;
	}

	public void setAuditTime(String auditTime) {
		AuditTime = auditTime;
	}

	public long getAuditUserId() {
		return AuditUserId;
	}

	public void setAuditUserId(long auditUserId) {
		AuditUserId = auditUserId;
	}

	public String getDisapproveReason() {
		return DisapproveReason;
	}

	public void setDisapproveReason(String disapproveReason) {
		DisapproveReason = disapproveReason;
	}

	public String getOfflineTime() {
		return Helper_Date.Date_Transform_ToDateTime(OfflineTime);
	}

	public String getOfflineTimeStr() {
		return OfflineTime;
	}

	public void setOfflineTime(String offlineTime) {
		OfflineTime = offlineTime;
	}

	public int getPVCount() {
		return PVCount;
	}

	public void setPVCount(int PVCount) {
		this.PVCount = PVCount;
	}

	public List<ImageUrlBean> getImageListEntity() {
		return ImageListEntity;
	}

	public void setImageListEntity(List<ImageUrlBean> imageListEntity) {
		ImageListEntity = imageListEntity;
	}

	public void setTradeStatus(int tradeStatus) {
		TradeStatus = tradeStatus;
	}

	/**
	 * Leaves every field at its default: null strings and list, and 0 for ids, status, counts and
	 * paging.
	 */
	public TradeBean(){

	}

	/**
	 * 简单的创建交易
	 * @param ToyId
	 * @param Name
	 */
	public TradeBean(String ToyId, String Name){
		// The ToyId argument becomes the TradeId, so getTradeId and getIdStr both return it;
		// TradeListPresenter builds placeholder trades this way, for example id "3" with name
		// "Trade 3".
		TradeId = ToyId;
		this.Name = Name;
	}

	/**
	 * Returns the same empty bean as the no-arg constructor, with TradeId still null.
	 */
	public static TradeBean newAdditionInstance(){
		TradeBean buzObj = new TradeBean();
		return buzObj;

	}

	public String getName() {
		return Name;
	}

	public String getCurrentServerTime() {
		return CurrentServerTime;
	}

	public String getTradeId() {
		return TradeId;
	}

	@Override
	public int getPagination() {
		return mPagination;
	}

	@Override
	public void setPagination(int pagination) {
		mPagination = pagination;
	}

	@Override
	public int getRowNumber() {
		return mRowNumber;
	}

	@Override
	public void setRowNumber(int rowNumber) {
		mRowNumber = rowNumber;
	}

	@Override
	public String getStartTag() {
		// The paging start tag is the server time the record carries, not AddTime.
		return CurrentServerTime;
	}

	@Override
	public String getIdStr() {
		// TradeId is null for beans built with the no-arg constructor or newAdditionInstance.
		return TradeId;
	}
}
