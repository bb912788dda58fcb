/*
 * Describes one reader with the fields the server supplies and three run-time fields that the list
 * presenter fills in: the signal strength from the last scan, the DH lock found at the reader's
 * address, and the credentials that open it. The entrance type, locker row or plain row, comes
 * from the hardware type; gate rows are built elsewhere and wrap this object. Only the server
 * fields travel through a Parcel, and they must be read back in the order they were written; the
 * run-time fields come back at their defaults.
 */
package com.welbelia.access.fun.accesscredentials.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dh.bluelock.object.LEDevice;

import java.util.ArrayList;

/**
 * One reader (door, gate, mailbox or locker) as the server describes it, plus what the phone
 * learns at run time: the signal strength of the last scan, the scanned DH lock, and the user's
 * credentials that open it.
 * Hardware types: "1" DH lock, "2" Intelligoo reader, "5" network door, "6" DY01 lock,
 * "7" mailbox, "8" locker.
 */
public class AccessControlBean implements AccessEntranceObj, Parcelable {
    /**
     * Signal strength of a reader that the last scan did not see.
     */
    public static final int RSSI_NONE = -200;

    private String AccessControlId;
    private String Name;
    private String AccessName;
    private String HardwareType;
    private String ModuleMacAddr;
    private String InstallProject;
    private String InstallNumber;
    private String LocationAddr;
    private String QRCodeURL;
    private boolean OpenState;
    private boolean GoodsState;
    private boolean InGate;
    /**
     * Compared with mRssi in isRssiMatchThreshold, and also passed to the DH scan as the expected
     * lock's fourth argument.
     */
    private int Threshold;
    private String DevicePsw;

    /**
     * The transient fields are left out of Java serialization and are not written to the Parcel
     * either. mRssi stays at RSSI_NONE until a scan result is copied onto the reader.
     */
    private transient int mRssi = RSSI_NONE;
    private transient LEDevice mLEDevice;
    /**
     * Rebuilt by the list presenter on every load: it is cleared and then given each credential
     * whose area holds this reader.
     */
    private transient ArrayList<AccessCredentialsBean> mCredentials4SameControl = new ArrayList<>();

    public AccessControlBean() {
    }

    public String getAccessControlId() {
        return AccessControlId;
    }

    @Override
    public int getAccessEntranceType() {
        // Both hardware types "7" and "8" give a locker row, and every other type, null included,
        // gives a list row. Calling equals on the constant keeps a null HardwareType from
        // throwing.
        if ("7".equals(HardwareType) || "8".equals(HardwareType)) {
            return TYPE_LOCKER;
        }
        return TYPE_LIST;
    }

    @Override
    public String getName() {
        return Name;
    }

    @Override
    public AccessControlBean getAccessControlBean() {
        return this;
    }

    public int getRssi() {
        return mRssi;
    }

    public void setRssi(int rssi) {
        mRssi = rssi;
    }

    /**
     * True only when the last scan saw the reader at least as strong as its threshold.
     */
    public boolean isRssiMatchThreshold() {
        // Example with a threshold of -70: an rssi of -65 matches, and -80 does not. The RSSI_NONE
        // test keeps an unheard reader from matching when its threshold is -200 or lower.
        return mRssi != RSSI_NONE && mRssi >= Threshold;
    }

    public ArrayList<AccessCredentialsBean> getCredentials4SameControl() {
        // Recreated when null so that callers can always add to the list without a null check.
        if (mCredentials4SameControl == null) {
            mCredentials4SameControl = new ArrayList<>();
        }
        return mCredentials4SameControl;
    }

    public String getHardwareType() {
        return HardwareType;
    }

    public String getAccessName() {
        return AccessName;
    }

    public String getModuleMacAddr() {
        return ModuleMacAddr;
    }

    public String getInstallProject() {
        return InstallProject;
    }

    public String getInstallNumber() {
        return InstallNumber;
    }

    public LEDevice getLEDevice() {
        return mLEDevice;
    }

    public void setLEDevice(LEDevice leDevice) {
        mLEDevice = leDevice;
    }

    public String getDevicePsw() {
        return DevicePsw;
    }

    public int getThreshold() {
        return Threshold;
    }

    public boolean isInGate() {
        return InGate;
    }

    public String getLocationAddr() {
        return LocationAddr;
    }

    public String getQRCodeURL() {
        return QRCodeURL;
    }

    public boolean isOpenStateBE() {
        return OpenState;
    }

    public boolean isGoodsStateBE() {
        return GoodsState;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor. Each boolean
        // goes out as one byte, and the transient run-time fields are not written.
        dest.writeString(this.AccessControlId);
        dest.writeString(this.Name);
        dest.writeString(this.AccessName);
        dest.writeString(this.HardwareType);
        dest.writeString(this.ModuleMacAddr);
        dest.writeString(this.InstallProject);
        dest.writeString(this.InstallNumber);
        dest.writeString(this.LocationAddr);
        dest.writeString(this.QRCodeURL);
        dest.writeByte(this.OpenState ? (byte) 1 : (byte) 0);
        dest.writeByte(this.GoodsState ? (byte) 1 : (byte) 0);
        dest.writeByte(this.InGate ? (byte) 1 : (byte) 0);
        dest.writeInt(this.Threshold);
        dest.writeString(this.DevicePsw);
    }

    /**
     * Field initializers still run in this constructor, so a reader rebuilt from a Parcel has rssi
     * RSSI_NONE, no LEDevice and an empty credential list.
     */
    protected AccessControlBean(Parcel in) {
        this.AccessControlId = in.readString();
        this.Name = in.readString();
        this.AccessName = in.readString();
        this.HardwareType = in.readString();
        this.ModuleMacAddr = in.readString();
        this.InstallProject = in.readString();
        this.InstallNumber = in.readString();
        this.LocationAddr = in.readString();
        this.QRCodeURL = in.readString();
        // Any non-zero byte reads back as true, matching the 1 or 0 that writeToParcel writes.
        this.OpenState = in.readByte() != 0;
        this.GoodsState = in.readByte() != 0;
        this.InGate = in.readByte() != 0;
        this.Threshold = in.readInt();
        this.DevicePsw = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild the object from a Parcel and to make typed
     * arrays of it.
     */
    public static final Parcelable.Creator<AccessControlBean> CREATOR = new Parcelable.Creator<AccessControlBean>() {
        @Override
        public AccessControlBean createFromParcel(Parcel source) {
            return new AccessControlBean(source);
        }

        @Override
        public AccessControlBean[] newArray(int size) {
            return new AccessControlBean[size];
        }
    };
}
