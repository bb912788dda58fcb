/*
 * Detail of one merchant as Gson fills it, its capitalised field names matching the JSON keys,
 * e.g. ShopId or NameSimChi. The Locale-taking getters route their three language variants through
 * choose.
 */
package com.welbelia.MerchantModule.bean;

import java.io.Serializable;
import java.util.Locale;

/**
 * One merchant's detail. Name, caption and description come in English (Eng), traditional (Chi) and
 * simplified (SimChi) Chinese; the Locale getters choose, falling back to English.
 */
public class MerchantDetail implements Serializable {
    private long ShopId;
    private String Name;
    private String NameChi;
    private String NameSimChi;
    private String Caption;
    private String CaptionChi;
    private String CaptionSimChi;
    private String Description;
    private String DescriptionChi;
    private String DescriptionSimChi;
    private String Address;
    private String Telephone;
    private String OpeningHours;
    private String LocationAxis;
    private String ShopIconPath;
    private String MenuWebLink;

    public long getShopId() {
        return ShopId;
    }

    /**
     * Always the English name whatever the language; the detail page uses getName(Locale) instead.
     */
    public String getName() {
        return Name;
    }

    public String getName(Locale locale) {
        return choose(locale, Name, NameChi, NameSimChi);
    }

    public String getCaption(Locale locale) {
        return choose(locale, Caption, CaptionChi, CaptionSimChi);
    }

    public String getDescription(Locale locale) {
        return choose(locale, Description, DescriptionChi, DescriptionSimChi);
    }

    public String getAddress() {
        return Address;
    }

    public String getTelephone() {
        return Telephone;
    }

    public String getOpeningHours() {
        return OpeningHours;
    }

    /**
     * "latitude,longitude"
     */
    public String getLocationAxis() {
        return LocationAxis;
    }

    public String getShopIconPath() {
        return ShopIconPath;
    }

    public String getMenuWebLink() {
        return MenuWebLink;
    }

    /**
     * Only a Locale equal to TRADITIONAL_CHINESE or SIMPLIFIED_CHINESE selects a Chinese field.
     * With SIMPLIFIED_CHINESE and a null NameSimChi, the result is Name. An empty string is not
     * null, so it is returned as is.
     */
    private static String choose(Locale locale, String eng, String chi, String simChi) {
        String chosen = eng;
        if (Locale.TRADITIONAL_CHINESE.equals(locale)) {
            chosen = chi;
        } else if (Locale.SIMPLIFIED_CHINESE.equals(locale)) {
            chosen = simChi;
        }
        return chosen == null ? eng : chosen;
    }
}
