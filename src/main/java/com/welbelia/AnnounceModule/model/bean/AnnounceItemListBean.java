/*
 * Holds the summary of one announcement for list display: ids, title, emergency, important and new
 * flags with their deadlines, reward integral, publish date, server time and an unread flag. It is
 * a standalone serializable class, not an AnnounceInterface implementation. It can be built empty,
 * from individual values, or from an AnnounceBean.
 */
package com.welbelia.AnnounceModule.model.bean;

import java.io.Serializable;

public class AnnounceItemListBean implements Serializable {

    private long NoticeId;
    private String Title;
    private String EmergencyNoticeDeadline;
    private boolean IsEmergencyNotice;
    private boolean IsImportantNotice;
    private boolean IsNewNotice;
    /**
     * IsUnreadNotice exists only in this class. No constructor sets it, so it starts false and
     * changes only through setUnreadNotice.
     */
    private boolean IsUnreadNotice;
    private String NewNoticeDeadline;
    private long NoticeClassid;
    private long Integral;
    private String PubDate;
    private String CurrentServerTime;

    public boolean isUnreadNotice() {
        return IsUnreadNotice;
    }

    public void setUnreadNotice(boolean unreadNotice) {
        IsUnreadNotice = unreadNotice;
    }

    public AnnounceItemListBean() {

    }

    /**
     * The argument order matches AnnounceBean's constructor, with the class id before the notice
     * id. Both are long, so a call with the two swapped compiles and stores the ids in the wrong
     * fields.
     */
    public AnnounceItemListBean(String title, String emergencyNoticeDeadline, boolean isEmergencyNotice, boolean isImportantNotice, boolean isNewNotice, String newNoticeDeadline, long noticeClassid, long noticeId, long integral, String pubDate, String currentServerTime) {
        Title = title;
        EmergencyNoticeDeadline = emergencyNoticeDeadline;
        IsEmergencyNotice = isEmergencyNotice;
        IsImportantNotice = isImportantNotice;
        IsNewNotice = isNewNotice;
        NewNoticeDeadline = newNoticeDeadline;
        NoticeClassid = noticeClassid;
        NoticeId = noticeId;
        Integral = integral;
        PubDate = pubDate;
        CurrentServerTime = currentServerTime;
    }

    /**
     * Copies only the title, class id, notice id and integral from the bean. The deadlines, the
     * emergency, important and new flags, the publish date and the server time keep their defaults
     * (null or false). A null bean throws NullPointerException on the first getter call.
     */
    public AnnounceItemListBean(AnnounceBean bean) {
        this.Title = bean.getTitle();
        this.NoticeClassid = bean.getNoticeClassid();
        this.NoticeId = bean.getNoticeId();
        this.Integral = bean.getIntegral();
    }

    public String getTitle() {
        return Title;
    }

    public String getEmergencyNoticeDeadline() {
        return EmergencyNoticeDeadline;
    }

    public boolean isEmergencyNotice() {
        return IsEmergencyNotice;
    }

    public boolean isImportantNotice() {
        return IsImportantNotice;
    }

    public boolean isNewNotice() {
        return IsNewNotice;
    }

    public String getNewNoticeDeadline() {
        return NewNoticeDeadline;
    }

    public long getNoticeId() {
        return NoticeId;
    }

    public long getNoticeClassid() {
        return NoticeClassid;
    }

    public long getIntegral() {
        return Integral;
    }

    public String getPubDate() {
        return PubDate;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }


    public void setTitle(String title) {
        Title = title;
    }

    public void setEmergencyNoticeDeadline(String emergencyNoticeDeadline) {
        EmergencyNoticeDeadline = emergencyNoticeDeadline;
    }

    public void setEmergencyNotice(boolean emergencyNotice) {
        IsEmergencyNotice = emergencyNotice;
    }

    public void setImportantNotice(boolean importantNotice) {
        IsImportantNotice = importantNotice;
    }

    public void setNewNotice(boolean newNotice) {
        IsNewNotice = newNotice;
    }

    public void setNewNoticeDeadline(String newNoticeDeadline) {
        NewNoticeDeadline = newNoticeDeadline;
    }

    public void setNoticeClassid(long noticeClassid) {
        NoticeClassid = noticeClassid;
    }

    public void setNoticeId(long noticeId) {
        NoticeId = noticeId;
    }

    public void setIntegral(long integral) {
        Integral = integral;
    }

    public void setPubDate(String pubDate) {
        PubDate = pubDate;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }
}
