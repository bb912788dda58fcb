/*
 * Holds one banner entry whose getters turn null strings into "" while its int id defaults to 0.
 * The class never assigns its fields. Its equals and hashCode let the banner presenter skip a
 * newly loaded list equal to the one it already has.
 */
package com.welbelia.basic.fun.other.model.bean;

import java.util.Objects;

public class GetBannerListBean {

    private int NoticeId;
    private String Title;
    private String PubDate;
    private String ContentFormat;
    private String MobileContent;
    private String ImageURL;
    private String CurrentServerTime;

    public int getNoticeId() {
        return NoticeId;
    }

    public String getTitle() {
        return Title==null?"":Title;
    }

    public String getPubDate() {
        return PubDate==null?"":PubDate;
    }

    public String getContentFormat() {
        return ContentFormat==null?"":ContentFormat;
    }

    public String getMobileContent() {
        return MobileContent==null?"":MobileContent;
    }

    public String getImageURL() {
        return ImageURL==null?"":ImageURL;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime==null?"":CurrentServerTime;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o)
            return true;

        if(o == null || getClass() != o.getClass())
            return false;

        GetBannerListBean bean = (GetBannerListBean) o;

        // Compares the raw fields, not the getter values, so a null title and an empty title are
        // unequal here even though both read as "". CurrentServerTime is compared too, so two
        // entries that differ only in server time count as changed.
        return NoticeId !=bean.NoticeId ?false:(!Objects.equals(Title, bean.Title)?false:(!Objects.equals(PubDate, bean.PubDate)?false:(!Objects.equals(ContentFormat, bean.ContentFormat)?false:(!Objects.equals(MobileContent, bean.MobileContent)?false:(!Objects.equals(ImageURL, bean.ImageURL)?false:Objects.equals(CurrentServerTime, bean.CurrentServerTime))))));
    }

    @Override
    public int hashCode() {
        // Hashes the same seven raw fields that equals compares, so equal beans always get equal
        // hashes.
        return Objects.hash(NoticeId,Title,PubDate,ContentFormat,MobileContent,ImageURL,CurrentServerTime);
    }
}
