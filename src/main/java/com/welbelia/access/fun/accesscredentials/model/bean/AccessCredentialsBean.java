/*
 * Holds one access credential record so that it can be shown in a paged list (through the
 * PageBuzObj paging fields) and passed between Android components as a Parcelable. The start, end
 * and server times are kept as the raw strings that were set, and each getter parses them into a
 * new Joda DateTime on every call. Selection is time-limited: setSelected stores the moment it was
 * called, and isSelected reports true only while less than one minute has passed since then.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, or values
 * shift into the wrong fields when the bean is rebuilt.
 */
package com.welbelia.access.fun.accesscredentials.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.access.fun.accessarea.model.bean.AccessAreaBean;

import org.joda.time.DateTime;

public class AccessCredentialsBean implements PageBuzObj ,Parcelable
{
	/**
	 * Returned unchanged by getIdLocalAddition.
	 */
	public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_AccessCredentials";

	private String AccessCredentialsId;
	private String Name;
	private int mRowNumber;
	private int mPagination;
	/**
	 * Kept as the raw string so that getStartTag can return it unparsed for paging, while
	 * getCurrentServerTime parses it on demand.
	 */
	private String CurrentServerTime;
	private int AccessCredentialsTypeId;
	private int AccessAreaId;
	private String AccessCredentialsNo;
	/**
	 * StartTime and EndTime stay strings: their getters parse them on every call, while toString
	 * uses the raw text.
	 */
	private String StartTime;
	private String EndTime;
	private int AreaInOutType;
	private int AccessRecordMaximum;
	private AccessAreaBean AccessAreaDetails;



    /**
     * Null means not selected; otherwise it holds the epoch millis of the last setSelected(true).
     * It is boxed so that null can be stored and carried through the parcel.
     */
    private Long mSelectedMillis;

    /**
     * 是否选中（选中状态只在一分钟内有效）
     * */
    public boolean isSelected()
    {
        if (mSelectedMillis == null)
        {
            return false;
        }
        else
        {
            long now = DateTime.now().getMillis();
            // Example: selected at 1,000,000 ms and checked at 1,059,999 gives 59,999 < 60,000, so
            // true; checked at 1,060,000 gives false. Selection lapses on its own, with no further
            // call.
            if (now - mSelectedMillis < 60 * 1000)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }
    public void setSelected(boolean isSelected)
    {
        if (isSelected)
        {
            // Calling this again while selected restarts the one-minute window.
            mSelectedMillis = DateTime.now().getMillis();
        }
        else
        {
            mSelectedMillis = null;
        }
    }
	public AccessCredentialsBean()
	{
	}
	public AccessCredentialsBean(String bedId, String bedName) {
		super();
		this.AccessCredentialsId = bedId;
		this.Name = bedName;
	}
	/**
	 * Returns a bean with every field at its default, so the id, name and times are all null.
	 */
	public static AccessCredentialsBean newAdditionInstance()
	{
		AccessCredentialsBean additionInstance = new AccessCredentialsBean();
		return additionInstance;
	}

	public String getName() {
		return Name;
	}
	public DateTime getCurrentServerTime()
	{
		return new DateTime(CurrentServerTime);
	}
	public String getAccessCredentialsId() {
		return AccessCredentialsId;
	}

	@Override
	public int getPagination() {
		return mPagination;
	}

	@Override
	public void setPagination(int mPagination) {
		this.mPagination = mPagination;
	}

	@Override
	public int getRowNumber() {
		return mRowNumber;
	}

	@Override
	public void setRowNumber(int rowNumber) {
		this.mRowNumber = rowNumber;
	}

	/**
	 * Hands the unparsed server time string to the paging logic.
	 */
	@Override
	public String getStartTag() {
		return CurrentServerTime;
	}

	@Override
	public String getIdStr() {
		return AccessCredentialsId;
	}

	public int getAccessCredentialsTypeId() {
		return AccessCredentialsTypeId;
	}

	public void setAccessCredentialsTypeId(int accessCredentialsTypeId) {
		AccessCredentialsTypeId = accessCredentialsTypeId;
	}

	public int getAccessAreaId() {
		return AccessAreaId;
	}

	public void setAccessAreaId(int accessAreaId) {
		AccessAreaId = accessAreaId;
	}

	public AccessAreaBean getAccessAreaDetails() {
		return AccessAreaDetails;
	}

	public void setAccessAreaDetails(AccessAreaBean accessAreaDetails) {
		AccessAreaDetails = accessAreaDetails;
	}

	public String getAccessCredentialsNo() {
		return AccessCredentialsNo;
	}

	public void setAccessCredentialsNo(String accessCredentialsNo) {
		AccessCredentialsNo = accessCredentialsNo;
	}

	public DateTime getStartTime() {
		return new DateTime(StartTime);
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public DateTime getEndTime() {
		return new DateTime(EndTime);
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public int getAreaInOutType() {
		return AreaInOutType;
	}

	public void setAreaInOutType(int areaInOutType) {
		AreaInOutType = areaInOutType;
	}

	public int getAccessRecordMaximum() {
		return AccessRecordMaximum;
	}

	public void setAccessRecordMaximum(int accessRecordMaximum) {
		AccessRecordMaximum = accessRecordMaximum;
	}

	@Override
	public String toString() {
		// Example: area name "Gate A", StartTime "08:00" and EndTime "18:00" give "Gate
		// A(08:00-18:00)"; with no area details, string concatenation prints "null" in place of
		// the name.
		return (AccessAreaDetails == null ? null : AccessAreaDetails.getName())+"("+StartTime+"-"+EndTime+")";
	}

	public void setAccessCredentialsId(String accessCredentialsId) {
		AccessCredentialsId = accessCredentialsId;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setCurrentServerTime(String currentServerTime) {
		CurrentServerTime = currentServerTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The write order here is the parcel layout, and the Parcel constructor reads the same
	 * sequence back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.AccessCredentialsId);
		dest.writeString(this.Name);
		dest.writeInt(this.mRowNumber);
		dest.writeInt(this.mPagination);
		dest.writeString(this.CurrentServerTime);
		dest.writeInt(this.AccessCredentialsTypeId);
		dest.writeInt(this.AccessAreaId);
		dest.writeString(this.AccessCredentialsNo);
		dest.writeString(this.StartTime);
		dest.writeString(this.EndTime);
		dest.writeInt(this.AreaInOutType);
		dest.writeInt(this.AccessRecordMaximum);
		dest.writeParcelable(this.AccessAreaDetails,flags);
		// writeValue is used because the timestamp may be null. It travels with the bean, so the
		// one-minute window keeps counting from the original time after unparcelling.
		dest.writeValue(this.mSelectedMillis);
	}

	protected AccessCredentialsBean(Parcel in) {
		this.AccessCredentialsId = in.readString();
		this.Name = in.readString();
		this.mRowNumber = in.readInt();
		this.mPagination = in.readInt();
		this.CurrentServerTime = in.readString();
		this.AccessCredentialsTypeId = in.readInt();
		this.AccessAreaId = in.readInt();
		this.AccessCredentialsNo = in.readString();
		this.StartTime = in.readString();
		this.EndTime = in.readString();
		this.AreaInOutType = in.readInt();
		this.AccessRecordMaximum = in.readInt();
		// AccessAreaBean's class loader lets the nested parcelable be recreated.
		this.AccessAreaDetails =in.readParcelable(AccessAreaBean.class.getClassLoader());
		this.mSelectedMillis = (Long) in.readValue(Long.class.getClassLoader());
	}

	public static final Parcelable.Creator<AccessCredentialsBean> CREATOR = new Parcelable.Creator<AccessCredentialsBean>() {
		@Override
		public AccessCredentialsBean createFromParcel(Parcel source) {
			return new AccessCredentialsBean(source);
		}

		@Override
		public AccessCredentialsBean[] newArray(int size) {
			return new AccessCredentialsBean[size];
		}
	};

	// 需要立即请求数据时，只有类型 1、7、6 的凭证符合
	public boolean isMatch8Type8RequestDataInstantly(boolean isRequestDataInstantly) {
		// With the flag false every credential passes whatever its type. Example: type 3 returns
		// true when the flag is false and false when it is true.
		if (isRequestDataInstantly) {
			switch (AccessCredentialsTypeId) {
				case 1:
				case 7:
				case 6:
					return true;
				default:
					return false;
			}
		}
		return true;
	}

	public static String getIdLocalAddition()
	{
		return ID_LOCAL_ADDITION;
	}
}
