package com.welbelia.basic.estate.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.utils.resource.SysRes;

import java.util.Locale;

/**
 * An estate of the Hong Kong apps: its id on the app server, its code, and its name in the three
 * languages. The old services (merchant, inbox, access) know the estate by the same id and code.
 */
public abstract class HkEstateBean implements Parcelable {
    private String AppEstateId;
    private String EstateCode;
    private String EstateNameChi;
    private String EstateNameEng;
    private String EstateNameSimpleChi;

    public HkEstateBean(String appEstateId, String estateCode, String estateNameChi, String estateNameEng, String estateNameSimpleChi) {
        AppEstateId = appEstateId;
        EstateCode = estateCode;
        EstateNameChi = estateNameChi;
        EstateNameEng = estateNameEng;
        EstateNameSimpleChi = estateNameSimpleChi;
    }

    protected HkEstateBean(Parcel in) {
        AppEstateId = in.readString();
        EstateCode = in.readString();
        EstateNameChi = in.readString();
        EstateNameEng = in.readString();
        EstateNameSimpleChi = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AppEstateId);
        dest.writeString(EstateCode);
        dest.writeString(EstateNameChi);
        dest.writeString(EstateNameEng);
        dest.writeString(EstateNameSimpleChi);
    }

    public String getAppEstateId() {
        return AppEstateId;
    }

    public void setAppEstateId(String appEstateId) {
        AppEstateId = appEstateId;
    }

    public String getEstateCode() {
        return EstateCode;
    }

    /**
     * The estate code the old services use.
     */
    public String getEstateCode4Old() {
        return EstateCode;
    }

    /**
     * The app code the old merchant service uses: the estate's code.
     */
    public String getAppCode4Old() {
        return EstateCode;
    }

    /**
     * The estate id the old services use.
     */
    public String getEstateId4Old() {
        return AppEstateId;
    }

    public String getEstateName8LanguageMode(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, EstateNameSimpleChi, EstateNameChi, EstateNameEng);
    }

}
