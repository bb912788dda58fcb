/*
 * Holds one row of a user's notice list and also acts as a page item for the shared paged cache
 * through PageBuzObj. The cache can ask each row for its page number, its row number, a start tag
 * taken from CurrentTime and an id string built from UserNoticeInfoId. The read flag can only move
 * from unread to read.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

/**
 * 	NoticeType 消息类型
		* 0 赛事活动
		* 1 用户交易消息
		* 2 附近的人消息
		* 3 用户小区动态消息
	*	4 用户颜值圈动态消息
	*	5 用户约球圈动态消息
		*/
public class UserNoticeInfoListBean implements Serializable,PageBuzObj {
	static public final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_ScMessageNotice";
	/**
	 * 用户通知信息类型
	 */
	private int NoticeType;	

	private String Avator;

	private String NickName;

	private String NoticeContent;

	private String NoticeAddTime;
	
	private String CurrentTime;

	private long PointId;
	/*
	 * 链接参考类型
	 * 0：无链接
	 * 1：表白
	 * 2：群
	 */
	private int PointType;

	private long UserNoticeInfoId;
	
	/*
	 * 是否已读
	 */
	private boolean IsRead;

	/**
	 * Page this row belongs to, written and read only through the PageBuzObj methods below.
	 */
	private int mPagination;

	private int mRowNumber;

	public UserNoticeInfoListBean(){

	}

	public int getNoticeType() {
		return NoticeType;
	}

	public void setNoticeType(int noticeType) {
		this.NoticeType = noticeType;
	}


	public String getAvator() {
		return Avator;
	}

	public void setAvator(String avator) {
		this.Avator = avator;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		this.NickName = nickName;
	}

	public String getNoticeContent() {
		return NoticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.NoticeContent = noticeContent;
	}

	public String getNoticeAddTime() {
		return NoticeAddTime;
	}

	public void setNoticeAddTime(String noticeAddTime) {
		this.NoticeAddTime = noticeAddTime;
	}

	public String getCurrentTime() {
		return CurrentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.CurrentTime = currentTime;
	}

	public long getPointId() {
		return PointId;
	}

	public void setPointId(long pointId) {
		this.PointId = pointId;
	}
	
	public int getPointType() {
		return PointType;
	}

	public void setPointType(int pointType) {
		this.PointType = pointType;
	}

	public long getUserNoticeInfoId() {
		return UserNoticeInfoId;
	}

	public void setUserNoticeInfoId(long userNoticeInfoId) {
		this.UserNoticeInfoId = userNoticeInfoId;
	}
	
	/**
	 * True only for PointType 1; 0, 2 or any other value gives false.
	 */
	public boolean isSpeakPointType(){
		return PointType == 1;
	}
	
	public boolean isRead(){
		return IsRead;
	}
	/**
	 * One-way: nothing in this class sets IsRead back to false.
	 */
	public void setReaded(){
		IsRead = true;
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
		// The paging start tag is the CurrentTime string itself, so it is null when that field was
		// never set.
		return CurrentTime;
	}

	/**
	 * Identity is the notice's UserNoticeInfoId.
	 */
	@Override
	public String getIdStr() {
		// For example, UserNoticeInfoId 1024 gives "1024", and an id that was never set gives "0".
		return String.valueOf(UserNoticeInfoId);
	}
}
