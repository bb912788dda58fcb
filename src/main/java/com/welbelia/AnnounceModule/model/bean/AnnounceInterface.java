/*
 * Declares the accessor contract for an announcement, which AnnounceBean implements, together with
 * the numeric content type codes and the content format strings. Because it extends Serializable,
 * every implementation is marked serializable, though each must still keep its own fields
 * serializable.
 */
package com.welbelia.AnnounceModule.model.bean;

import android.net.Uri;

import java.io.Serializable;

public interface AnnounceInterface extends Serializable {
    String getTitle();

    String getEmergencyNoticeDeadline();

    boolean isEmergencyNotice();

    boolean isImportantNotice();

    boolean isNewNotice();

    String getNewNoticeDeadline();

    long getNoticeId();

    /**
     * Returns long, while getSubmitted returns int.
     */
    long getPointIdType();

    int getSubmitted();

    long getNoticeClassid();

    long getIntegral();

    String getPubDate();

    String getCurrentServerTime();

    void setTitle(String title);

    void setEmergencyNoticeDeadline(String emergencyNoticeDeadline);

    void setEmergencyNotice(boolean emergencyNotice);

    void setImportantNotice(boolean importantNotice);

    void setNewNotice(boolean newNotice);

    void setNewNoticeDeadline(String newNoticeDeadline);

    void setNoticeClassid(long noticeClassid);

    void setNoticeId(long noticeId);

    void setIntegral(long integral);

    void setPubDate(String pubDate);

    void setCurrentServerTime(String currentServerTime);

    void setContentFormat(String contentFormat);

    void setMobileContent(String mobileContent);

    String getContentFormat();

    int getContentType();

    String getMobileContent();

    String getWebContent();

    boolean isCanSendEmail();

    /**
     * Each implementation decides what makes an announcement usable; AnnounceBean requires
     * non-zero notice and class ids and non-null mobile content.
     */
    boolean isValid();

    void setDownloadPdfFilePath(Uri localFilePath);

    Uri getDownloadPdfFilePath();

    /***
     *
     *              pdf	1
     *              html	2
     *              picture	3
     *              url	4
     */
    int CONTENT_TYPE_pdf = 1;
    /**
     * Interface fields are implicitly public static final, so these codes are compile-time
     * constants shared by every implementation. They match the mapping listed on AnnounceBean's
     * ContentType field, with code 5 added.
     */
    int CONTENT_TYPE_html = 2;
    int CONTENT_TYPE_picture = 3;
    int CONTENT_TYPE_url = 4;
    int CONTENT_TYPE_url_Ele_question = 5;// 添加url本地问卷类型
    String CONTENT_FORMAT_RichText = "richText";
    String CONTENT_FORMAT_Pdf = "pdf";
    String CONTENT_FORMAT_WebLink = "webLink";
    String CONTENT_FORMAT_Picture = "picture";

    String getMobileChiContent();

    void setMobileChiContent(String MobileChiContent);

    String getMobileEngContent();

    void setMobileEngContent(String mobileEngContent);


    String getMobileSimChiContent();

    void setMobileSimChiContent(String MobileSimChiContent);

    String getChiTitle();

    void setChiTitle(String chiTitle);

    String getEngTitle();

    void setEngTitle(String engTitle);

    String getSimChiTitle();

    void setSimChiTitle(String simChiTitle);

}
