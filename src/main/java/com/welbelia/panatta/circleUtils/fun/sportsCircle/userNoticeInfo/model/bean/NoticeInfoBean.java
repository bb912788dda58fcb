/*
 * Holds a read-only summary of a user's notices: three flags, a notice count, an avatar string and
 * a time string. No code here assigns the fields, so they stay false, 0 or null until something
 * outside this class fills them.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.bean;

import java.io.Serializable;

public class NoticeInfoBean implements Serializable {
	
	private boolean HasNeighbor;
	
	private boolean HasDeal;
	
	private boolean HasActivity;

	private long UserNoticeInfoCount;
	
	private String LastUpdateNoticeUserAvator;
	
	private String NoticeInfoCurrentTime;

	public boolean getHasNeighbor(){
		return HasNeighbor;
	}

	public boolean getHasDeal(){
		return HasDeal;
	}

	public boolean getHasActivity(){
		return HasActivity;
	}

	public long getUserNoticeInfoCount(){
		return UserNoticeInfoCount;
	}

	public String getLastUpdateNoticeUserAvator(){
		return LastUpdateNoticeUserAvator;
	}

	public String getNoticeInfoCurrentTime(){
		return NoticeInfoCurrentTime;
	}
}
