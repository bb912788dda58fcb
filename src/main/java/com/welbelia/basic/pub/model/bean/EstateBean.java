/*
 * Parcelable estate model that extends HkEstateBean and serves several module interfaces. It
 * answers estate code, name, merchant id and paging data from its own fields or from superclass
 * getters. Instances come from the seven-argument constructor, or from a Parcel through CREATOR.
 * writeToParcel and the Parcel constructor must both handle the superclass data first and then the
 * same eleven values in the same order.
 */
package com.welbelia.basic.pub.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.EstateInterface4Old;
import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.basic.estate.model.bean.HkEstateBean;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseEstateInterface;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceEstateInterface;

import java.util.Locale;

public class EstateBean extends HkEstateBean implements PageBuzObj, ClubHouseEstateInterface, AnnounceEstateInterface, AppMerchantEstateInterface, EstateInterface4Old {
    /**
     * Paging position and start marker reported through PageBuzObj; CurrentServerTime has no
     * setter here and is returned by getStartTag.
     */
    private int mPagination, mRowNumber;
    private String CurrentServerTime /*起始点*/;


    /**
     * Name comes from the public constructor or a Parcel and is the estate name for every locale.
     * The other fields through ClubhouseIsOpening are only filled from a Parcel in the code here.
     */
    private String Name;
    private boolean HasStartImage;
    private String StartImage;
    private String LocationAxis;
    private String PSPhone;

    private String AndroidAppLogo;
    private String AndroidBgImageUrl;
    private String AppMerchantId;
    private boolean ClubhouseIsOpening;

    public EstateBean(String appMerchantId, String estateId, String name, String estateCode, String estateNameChi, String estateNameEng, String estateNameSimpleChi) {
        super(estateId, estateCode, estateNameChi, estateNameEng, estateNameSimpleChi);
        this.AppMerchantId = appMerchantId;
        this.Name = name;
    }

    @Override
    public String getEstateCode(){
        return this.getEstateCode4Old();
    }

    @Override
    public String getEstateName8LanguageMode(Locale locale) {
        return Name;
    }

    public void setEstateCode(String estateCode) {
    }

    @Override
    public void setEstateInterface(EstateInterface estateInterface) {
    }

    public void setEstateName8LanguageMode(Locale langeg, String estateName) {
    }

    public EstateInterface getEstateInterface() {
        return null;
    }

    /**
     * Passes the app-wide language mode to getEstateName8LanguageMode, which ignores it, so the
     * result is always Name.
     */
    public String getName() {
        return this.getEstateName8LanguageMode(AppConfiguration.getInstance().getLanguageMode());
    }

    public boolean isHasStartImage() {
        return HasStartImage;
    }

    public String getStartImage() {
        return StartImage;
    }

    public String getLocationAxis() {
        return LocationAxis;
    }

    public String getPSPhone() {
        return PSPhone;
    }

    public String getAndroidAppLogo() {
        return AndroidAppLogo;
    }

    public String getAndroidBgImageUrl() {
        return AndroidBgImageUrl;
    }

    public boolean isClubhouseIsOpening() {
        return ClubhouseIsOpening;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return getAppEstateId();
    }

    @Override
    public void setAppMerchantId(String merchatId) {
    }

    @Override
    public String getAppMerchantId() {
        return AppMerchantId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.Name);
        dest.writeByte(this.HasStartImage ? (byte) 1 : (byte) 0);
        dest.writeString(this.StartImage);
        dest.writeString(this.LocationAxis);
        dest.writeString(this.PSPhone);
        dest.writeString(this.AndroidAppLogo);
        dest.writeString(this.AndroidBgImageUrl);
        dest.writeByte(this.ClubhouseIsOpening ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mRowNumber);
        dest.writeInt(this.mPagination);
        dest.writeString(this.CurrentServerTime);
    }

    /**
     * Reads in the exact order writeToParcel wrote; any nonzero byte reads back as true.
     */
    protected EstateBean(Parcel in) {
        super(in);
        this.Name = in.readString();
        this.HasStartImage = in.readByte() != 0;
        this.StartImage = in.readString();
        this.LocationAxis = in.readString();
        this.PSPhone = in.readString();
        this.AndroidAppLogo = in.readString();
        this.AndroidBgImageUrl = in.readString();
        this.ClubhouseIsOpening = in.readByte() != 0;
        this.mRowNumber = in.readInt();
        this.mPagination = in.readInt();
        this.CurrentServerTime = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild EstateBean objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<EstateBean> CREATOR = new Parcelable.Creator<EstateBean>() {
        @Override
        public EstateBean createFromParcel(Parcel source) {
            return new EstateBean(source);
        }

        @Override
        public EstateBean[] newArray(int size) {
            return new EstateBean[size];
        }
    };



}
