/*
 * Holds one announcement as a serializable data object and implements every accessor
 * AnnounceInterface declares, plus read-only getters for extra fields such as clicks, likes,
 * address and content image. Titles and mobile content are kept in up to three language variants
 * beside the plain Title and MobileContent. isValid is the only check on the data. writeObject is
 * the only custom behaviour: it keeps the downloaded PDF Uri out of the serialized form, so the
 * object can pass through Java serialization.
 */
package com.welbelia.AnnounceModule.model.bean;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class AnnounceBean implements Serializable, AnnounceInterface {
    private String Title;
    private String EmergencyNoticeDeadline;
    private boolean IsEmergencyNotice;
    private boolean IsImportantNotice;
    private boolean IsNewNotice;
    private String NewNoticeDeadline;
    private long NoticeId;
    private long NoticeClassid;
    private long Integral;
    private String PubDate;
    private String CurrentServerTime;

    /***
     *
     *              pdf	1
     *              html	2
     *              picture	3
     *              url	4
     *
     *              添加url本地问卷类型      5
     */
    private int ContentType;
    private String MobileContent;
    private String WebContent;
    private String AppUrl;
    /**
     * ContentType, WebContent, AppUrl and CanSendEmail have getters but no setters in this class,
     * so on an object built by either constructor they keep their defaults (0, null, false).
     */
    private boolean CanSendEmail;


    // 本地下载到的文件路径
    private Uri mDownloadPdfFilePath;
    /**
     * These strings equal the CONTENT_FORMAT_ constants of AnnounceInterface and hide them, so
     * either set compares the same against ContentFormat.
     */
    public static final String CONTENT_FORMAT_RichText = "richText";
    public static final String CONTENT_FORMAT_Pdf = "pdf";
    public static final String CONTENT_FORMAT_WebLink = "webLink";
    public static final String CONTENT_FORMAT_Picture = "picture";
    //ContentFormat：richText，pdf，webLink，picture
    private String MobileEngContent;
    private String MobileSimChiContent;
    private String MobileChiContent;
    private String ChiTitle;
    private String SimChiTitle;
    private String EngTitle;
    /**
     * ContentFormat, IsSubmitted and PointIdType are package-private, so other classes in this
     * package can read and write them directly without the accessors.
     */
    String ContentFormat;
    private String Number;
    private String Address;
    private String ContentImage;
    private long Clicks;
    private long Likes;
    private boolean HasLikes;
    int IsSubmitted;
    int PointIdType;

    /**
     * Leaves every field at its Java default: ids and counters 0, flags false, strings and the Uri
     * null. isValid therefore returns false until both ids and MobileContent are set.
     */
    public AnnounceBean() {

    }

    /**
     * Takes the notice class id before the notice id. Both are long, so a call with the two
     * swapped compiles and stores them in the wrong fields. Content, language variants,
     * ContentFormat and the PDF Uri stay null, so isValid stays false until setMobileContent gets
     * a non-null value.
     */
    public AnnounceBean(String title, String emergencyNoticeDeadline, boolean isEmergencyNotice, boolean isImportantNotice, boolean isNewNotice, String newNoticeDeadline, long noticeClassid, long noticeId, long integral, String pubDate, String currentServerTime) {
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

    @Override
    public String getMobileSimChiContent() {
        return MobileSimChiContent;
    }

    @Override
    public void setMobileSimChiContent(String mobileSimChiContent) {
        MobileSimChiContent = mobileSimChiContent;
    }

    @Override
    public String getMobileChiContent() {
        return MobileChiContent;
    }

    @Override
    public void setMobileChiContent(String mobileChiContent) {
        MobileChiContent = mobileChiContent;
    }

    @Override
    public String getMobileEngContent() {
        return MobileEngContent;
    }

    @Override
    public void setMobileEngContent(String mobileEngContent) {
        MobileEngContent = mobileEngContent;
    }

    @Override
    public String getSimChiTitle() {
        return SimChiTitle;
    }

    @Override
    public void setSimChiTitle(String simChiTitle) {
        SimChiTitle = simChiTitle;
    }

    @Override
    public String getChiTitle() {
        return ChiTitle;
    }

    @Override
    public void setChiTitle(String chiTitle) {
        ChiTitle = chiTitle;
    }

    @Override
    public String getEngTitle() {
        return EngTitle;
    }

    @Override
    public void setEngTitle(String engTitle) {
        EngTitle = engTitle;
    }

    @Override
    public String getTitle() {
        return Title;
    }

    @Override
    public String getEmergencyNoticeDeadline() {
        return EmergencyNoticeDeadline;
    }

    @Override
    public boolean isEmergencyNotice() {
        return IsEmergencyNotice;
    }

    @Override
    public boolean isImportantNotice() {
        return IsImportantNotice;
    }

    @Override
    public boolean isNewNotice() {
        return IsNewNotice;
    }

    @Override
    public String getNewNoticeDeadline() {
        return NewNoticeDeadline;
    }

    @Override
    public long getNoticeId() {
        return NoticeId;
    }

    /**
     * Widens the int PointIdType field to the long the interface requires; the value is unchanged.
     */
    @Override
    public long getPointIdType() {
        return PointIdType;
    }

    /**
     * This class has no setter for IsSubmitted, so it stays 0 unless code in this package assigns
     * the field.
     */
    @Override
    public int getSubmitted() {
        return IsSubmitted;
    }



    @Override
    public long getNoticeClassid() {
        return NoticeClassid;
    }

    @Override
    public long getIntegral() {
        return Integral;
    }

    @Override
    public String getPubDate() {
        return PubDate;
    }

    @Override
    public String getCurrentServerTime() {
        return CurrentServerTime;
    }


    @Override
    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public void setEmergencyNoticeDeadline(String emergencyNoticeDeadline) {
        EmergencyNoticeDeadline = emergencyNoticeDeadline;
    }

    @Override
    public void setEmergencyNotice(boolean emergencyNotice) {
        IsEmergencyNotice = emergencyNotice;
    }

    @Override
    public void setImportantNotice(boolean importantNotice) {
        IsImportantNotice = importantNotice;
    }

    @Override
    public void setNewNotice(boolean newNotice) {
        IsNewNotice = newNotice;
    }

    @Override
    public void setNewNoticeDeadline(String newNoticeDeadline) {
        NewNoticeDeadline = newNoticeDeadline;
    }

    @Override
    public void setNoticeClassid(long noticeClassid) {
        NoticeClassid = noticeClassid;
    }

    @Override
    public void setNoticeId(long noticeId) {
        NoticeId = noticeId;
    }

    @Override
    public void setIntegral(long integral) {
        Integral = integral;
    }

    @Override
    public void setPubDate(String pubDate) {
        PubDate = pubDate;
    }

    @Override
    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    @Override
    public void setContentFormat(String contentFormat) {
        ContentFormat = contentFormat;
    }

    @Override
    public void setMobileContent(String mobileContent) {
        MobileContent = mobileContent;
    }

    @Override
    public String getContentFormat() {
        return ContentFormat;
    }

    @Override
    public int getContentType() {
        return ContentType;
    }

    @Override
    public String getMobileContent() {
        return MobileContent;
    }

    @Override
    public String getWebContent() {
        return WebContent;
    }

    @Override
    public boolean isCanSendEmail() {
        return CanSendEmail;
    }

    /**
     * True only when both ids are non-zero and MobileContent is non-null. For example, NoticeId 12
     * and NoticeClassid 3 with MobileContent set passes, while the same ids with MobileContent
     * null fail. Content is only null-checked, so an empty string still passes, and the
     * language-specific contents and titles are not consulted.
     */
    @Override
    public boolean isValid() {
        return NoticeId != 0 && NoticeClassid != 0 && MobileContent != null;
    }

    public long getClicks() {
        return Clicks;
    }

    public long getLikes() {
        return Likes;
    }

    public boolean isHasLikes() {
        return HasLikes;
    }

    public String getNumber() {
        return Number;
    }

    public String getAddress() {
        return Address;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public String getContentImage() {
        return ContentImage;
    }

    /**
     * The Uri lives only in memory, since writeObject drops it when the bean is serialized.
     */
    @Override
    public void setDownloadPdfFilePath(Uri localFilePath) {
        mDownloadPdfFilePath = localFilePath;
    }

    @Override
    public Uri getDownloadPdfFilePath() {
        return mDownloadPdfFilePath;
    }

    /**
     * The local path is written as null; it stays local to this instance.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // android.net.Uri does not implement Serializable, so a non-null Uri left in the field
        // would make defaultWriteObject throw NotSerializableException.
        Uri path = mDownloadPdfFilePath;
        mDownloadPdfFilePath = null;
        try {
            out.defaultWriteObject();
        } finally {
            // Restoring in finally puts the Uri back even when writing throws, so the live object
            // keeps its download path; a copy read back from the stream has the field null.
            mDownloadPdfFilePath = path;
        }
    }
}
