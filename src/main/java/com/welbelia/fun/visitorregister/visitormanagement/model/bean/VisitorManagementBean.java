/*
 * Carries one saved visitor's name, ID type, ID number and phone as strings, and passes them
 * between components as a Parcelable. writeToParcel writes the four fields, and the Parcel
 * constructor reads them back in that same order.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved visitor, handed back by the visitor picker under "VisitorManagementBean".
 * IDType is "1" (ID card) or "2" (other card).
 */
public class VisitorManagementBean implements Parcelable {

    private String UserName;
    private String IDType;
    private String IDNumber;
    private String TelPhone;

    public VisitorManagementBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one order without the
     * other shifts every value into the wrong field.
     */
    protected VisitorManagementBean(Parcel in) {
        UserName = in.readString();
        IDType = in.readString();
        IDNumber = in.readString();
        TelPhone = in.readString();
    }

    public String getUserName() {
        return UserName;
    }

    public String getIDType() {
        return IDType;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public String getTelPhone() {
        return TelPhone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(UserName);
        dest.writeString(IDType);
        dest.writeString(IDNumber);
        dest.writeString(TelPhone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static field to rebuild beans, and arrays of them, from a Parcel.
     */
    public static final Creator<VisitorManagementBean> CREATOR = new Creator<VisitorManagementBean>() {
        @Override
        public VisitorManagementBean createFromParcel(Parcel in) {
            return new VisitorManagementBean(in);
        }

        @Override
        public VisitorManagementBean[] newArray(int size) {
            return new VisitorManagementBean[size];
        }
    };
}
