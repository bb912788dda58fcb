/*
 * Holds one access area's id, name and reader list, and carries them between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must handle the same three fields in the
 * same order. CREATOR is the hook Android uses to rebuild the bean from a Parcel.
 */
package com.welbelia.access.fun.accessarea.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlBean;

import java.util.ArrayList;

/**
 * An access area as the server sends it inside a credential: its name and the readers (doors,
 * gates, lockers) that belong to it.
 */
public class AccessAreaBean implements Parcelable {
    private int AccessAreaId;
    private String Name;
    private ArrayList<AccessControlBean> AccessControlList;

    public int getAccessAreaId() {
        return AccessAreaId;
    }

    public String getName() {
        return Name;
    }

    /**
     * Never null: an area without readers gives an empty list.
     */
    public ArrayList<AccessControlBean> getAccessControlList() {
        // The created list is kept in the field, so items a caller adds to it stay in this bean.
        if (AccessControlList == null) {
            AccessControlList = new ArrayList<>();
        }
        return AccessControlList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.AccessAreaId);
        dest.writeString(this.Name);
        // writeTypedList writes a null list as a marker, and createTypedArrayList reads that back
        // as null. A null list therefore survives the trip, and the getter above turns it into an
        // empty list.
        dest.writeTypedList(this.AccessControlList);
    }

    public AccessAreaBean() {
    }

    protected AccessAreaBean(Parcel in) {
        // The read order must mirror writeToParcel exactly: id, then name, then list. Reordering
        // either side shifts every value read after the change.
        this.AccessAreaId = in.readInt();
        this.Name = in.readString();
        this.AccessControlList = in.createTypedArrayList(AccessControlBean.CREATOR);
    }

    public static final Parcelable.Creator<AccessAreaBean> CREATOR = new Parcelable.Creator<AccessAreaBean>() {
        @Override
        public AccessAreaBean createFromParcel(Parcel source) {
            return new AccessAreaBean(source);
        }

        @Override
        public AccessAreaBean[] newArray(int size) {
            return new AccessAreaBean[size];
        }
    };
}
