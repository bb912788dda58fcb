/*
 * Holds one activity as a plain data bean, with nested image and fee lists, and makes it usable as
 * a paged item through PageBuzObj. The paging setters store a page number and row number on each
 * bean. The start tag is the server time string. The id string is the same for every bean. Start
 * and close times are kept as raw strings and are parsed into Joda DateTime objects on each read.
 * The outer bean is Serializable, so both nested entity classes implement Serializable too.
 */
package com.welbelia.fun.tbc.activityList.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

/** 活动列表Bean
 */
public class ActivityListBean implements PageBuzObj, Serializable {
	/** 先建立一个替补   防止空指针   这个唯一的ID*/
	public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_ActivityList";
	/**
	 * Returns a fresh bean with every field at its default: lists and strings are null, ids are
	 * zero and flags are false. Nothing is filled in here.
	 */
	public static ActivityListBean newAdditionInstance() {
		ActivityListBean bean = new ActivityListBean();
		return bean;
	}
	/**
	 * Both lists stay null until set. The getters hand back the same list reference, so callers
	 * that change the list change the bean.
	 */
	private ArrayList<ImageListEntity> ImageListEntity;
	private ArrayList<ActivityFeeEntity> ActivityFeeEntity;
	private long ActivityTypeId;
	private String ActivityTypeName;
	private long ActivityId;
	private String Name;
	private String ActiveObject;
	private String NumLimit;
	private long OrdersIndex;
	private boolean IsCharge;
	private boolean IsDetailImge;

	/**
	 * Times stay as the received strings until read. Each getter then parses its string again, so
	 * a bad value fails only when the time is read, not when it is set.
	 */
	private String StartTime;
	private String CloseTime;
	/**
	 * No setter exists here. Besides its own getter, this value is also returned as the page start
	 * tag.
	 */
	private String CurrentServerTime;
	/**
	 * These two fields are not activity data. They are filled only through the PageBuzObj
	 * pagination and row-number setters.
	 */
	private int mPagination;
	private int mRowNumber;


	public ArrayList<ImageListEntity> getImageListEntity() {
		return ImageListEntity;
	}

	public void setImageListEntity(ArrayList<ImageListEntity> ImageListEntity) {
		this.ImageListEntity = ImageListEntity;
	}

	public ArrayList<ActivityFeeEntity> getActivityFeeEntity() {
		return ActivityFeeEntity;
	}

	public void setActivityFeeEntity(ArrayList<ActivityFeeEntity> ActivityFeeEntity) {
		this.ActivityFeeEntity = ActivityFeeEntity;
	}

	public long getActivityTypeId() {
		return ActivityTypeId;
	}

	public void setActivityTypeId(long ActivityTypeId) {
		this.ActivityTypeId = ActivityTypeId;
	}

	public String getActivityTypeName() {
		return ActivityTypeName;
	}

	public void setActivityTypeName(String ActivityTypeName) {
		this.ActivityTypeName = ActivityTypeName;
	}

	public long getActivityId() {
		return ActivityId;
	}

	public void setActivityId(long ActivityId) {
		this.ActivityId = ActivityId;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getActiveObject() {
		return ActiveObject;
	}

	public void setActiveObject(String ActiveObject) {
		this.ActiveObject = ActiveObject;
	}

	public String getNumLimit() {
		return NumLimit;
	}

	public void setNumLimit(String NumLimit) {
		this.NumLimit = NumLimit;
	}

	public long getOrdersIndex() {
		return OrdersIndex;
	}

	public void setOrdersIndex(long OrdersIndex) {
		this.OrdersIndex = OrdersIndex;
	}

	public boolean isCharge() {
		return IsCharge;
	}

	public void setCharge(boolean charge) {
		IsCharge = charge;
	}

	public boolean isDetailImge() {
		return IsDetailImge;
	}

	public void setDetailImge(boolean detailImge) {
		IsDetailImge = detailImge;
	}

	/**
	 * This is a non-static inner class, so each instance needs an enclosing ActivityListBean.
	 * Serializing an entity also carries its outer bean along.
	 */
	public class ImageListEntity implements Serializable{
		private long ImageListId;
		private String ImageUrl;

		public long getImageListId() {
			return ImageListId;
		}

		public void setImageListId(long ImageListId) {
			this.ImageListId = ImageListId;
		}

		public String getImageUrl() {
			return ImageUrl;
		}

		public void setImageUrl(String ImageUrl) {
			this.ImageUrl = ImageUrl;
		}
	}

	public class ActivityFeeEntity implements Serializable{
		private long ActivityFeeId;
		private String Name;

		public long getActivityFeeId() {
			return ActivityFeeId;
		}

		public void setActivityFeeId(long ActivityFeeId) {
			this.ActivityFeeId = ActivityFeeId;
		}

		public String getName() {
			return Name;
		}

		public void setName(String Name) {
			this.Name = Name;
		}
	}

	/**
	 * Each call builds a new DateTime from the stored string. In Joda, a null argument gives the
	 * current time, and a string the ISO parser rejects throws IllegalArgumentException.
	 */
	public DateTime getStartTime() {
		return new DateTime(StartTime /*表示时间的string*/);
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public DateTime getCloseTime() {
		return new DateTime(CloseTime /*表示时间的string*/);
	}

	public void setCloseTime(String closeTime) {
		CloseTime = closeTime;
	}

	public String getName() {
		return Name;
	}

	public String getCurrentServerTime() {
		return CurrentServerTime;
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
	public int getRowNumber(){
		return mRowNumber;
	}

	@Override
	public void setRowNumber(int rowNumber) {
		mRowNumber = rowNumber;
	}

	/**
	 * The paging start tag is the stored server time string. It is null if that field was never
	 * filled.
	 */
	@Override
	public String getStartTag() {
		return CurrentServerTime;
	}

	/**
	 * Gives no per-item id: every bean returns the same empty string.
	 */
	@Override
	public String getIdStr() {
		return "";
	}
}
