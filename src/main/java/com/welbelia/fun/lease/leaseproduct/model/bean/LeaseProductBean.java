/*
 * Holds one lease product as the server sends it, in Gson-mapped fields whose names match the JSON
 * keys, plus two local paging values. It fits into the paged list code through PageBuzObj:
 * getIdStr gives LeaseProductId, and getStartTag gives CurrentServerTime. It can be written to a
 * Parcel and rebuilt from one to move between Android components, and getChargeMethods turns the
 * stored payment codes into localized labels.
 */
package com.welbelia.fun.lease.leaseproduct.model.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.lease.R;

public class LeaseProductBean implements PageBuzObj, Parcelable {
    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_LeaseProduct";

    //== 属性信息
    private String LeaseProductId;
    private String Name;
    private String CurrentServerTime;
    private String ProductClassId;
    private String SingleBorrowNum;

    private String ImageURL;
    private String Content;
    private String Unit;//单位
    /**
     * A primitive, so a missing JSON key leaves 0 rather than null.
     */
    private int SingleHour;

    /**
     * Kept as the raw string from the server; nothing here turns it into a boolean.
     */
    private String HasInventory;//是否有库存
    private String OrderIndex;
    //Recodes 信息
    private String ReservationRecordId;
    private String BorrowRecordId;
    /**
     * Separate from LeaseProductId; getIdStr returns LeaseProductId, not this field.
     */
    private String ProductId;

    /**
     * //数据总条数的属性的缓存
     **/
    private int mPagination;
    /**
     * //数据原始位置的属性的缓存
     **/
    private int mRowNumber;
    /**
     * A missing key leaves false here and 0.0 in Deposit.
     */
    private boolean NeedDeposit;
    private double Deposit;
    /**
     * Holds single-letter codes that only getChargeMethods reads; no getter returns the raw value.
     */
    private String ChargeMethods;//付款方式

    private String UserName;
    public boolean isNeedDeposit() {
        return NeedDeposit;
    }

    public void setNeedDeposit(boolean needDeposit) {
        NeedDeposit = needDeposit;
    }

    public double getDeposit() {
        return Deposit;
    }

    public void setDeposit(double deposit) {
        Deposit = deposit;
    }



    public String getHasInventory() {
        return HasInventory;
    }

    public void setHasInventory(String hasInventory) {
        HasInventory = hasInventory;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public void setName(String name) {
        Name = name;
    }


    public LeaseProductBean() {
        super();
    }

    /**
     * Sets only the id and the name; every other field stays at its default.
     */
    public LeaseProductBean(String LeaseProductId, String name) {
        this.LeaseProductId = LeaseProductId;
        Name = name;
    }

    /**
     * Same as the no-arg constructor: the id is left null and is not set to ID_LOCAL_ADDITION.
     */
    public static LeaseProductBean newAdditionInstance() {
        LeaseProductBean io = new LeaseProductBean();
        return io;
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getLeaseProductId() {
        return LeaseProductId;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        // CurrentServerTime serves as the start tag, so a bean without it returns null here.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return LeaseProductId;
    }
    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setLeaseProductId(String leaseProductId) {
        LeaseProductId = leaseProductId;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    public String getProductClassId() {
        return ProductClassId;
    }

    public void setProductClassId(String productClassId) {
        ProductClassId = productClassId;
    }

    public int getSingleHour() {
        return SingleHour;
    }

    public void setSingleHour(int singleHour) {
        SingleHour = singleHour;
    }

    public String getSingleBorrowNum() {
        return SingleBorrowNum;
    }

    public void setSingleBorrowNum(String singleBorrowNum) {
        SingleBorrowNum = singleBorrowNum;
    }

    public String getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(String orderIndex) {
        OrderIndex = orderIndex;
    }

    public String getReservationRecordId() {
        return ReservationRecordId;
    }

    public void setReservationRecordId(String reservationRecordId) {
        ReservationRecordId = reservationRecordId;
    }

    public String getBorrowRecordId() {
        return BorrowRecordId;
    }

    public void setBorrowRecordId(String borrowRecordId) {
        BorrowRecordId = borrowRecordId;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }
    public String getChargeMethods(Context context) {
        // Returns "" for null or empty input. Otherwise C, Q and S are replaced by localized
        // labels, in that order, and other characters such as separators stay. For example, "CS"
        // becomes the cash label followed by the third label. replaceAll reads each label as a
        // replacement pattern, so a $ or backslash in a resource string is treated specially. A
        // capital Q or S inside an earlier inserted label is also replaced by the later passes.
        if(TextUtils.isEmpty(ChargeMethods)){
            return "";
        }
        return ChargeMethods
                .replaceAll("C", context.getString(R.string.leaseproduct_cash))
                .replaceAll("Q", context.getString(R.string.leaseproduct_cheque))
                .replaceAll("S", context.getString(R.string.leaseproduct_octopus));
    }

    public void setChargeMethods(String chargeMethods) {
        ChargeMethods = chargeMethods;
    }
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in LeaseProductBean(Parcel) field for field,
        // because a Parcel has no keys. mRowNumber, for example, is the third value written and
        // the third read. A field added on one side only shifts every later value.
        dest.writeString(this.LeaseProductId);
        dest.writeString(this.Name);
        dest.writeInt(this.mRowNumber);
        dest.writeInt(this.mPagination);
        dest.writeString(this.CurrentServerTime);
        dest.writeString(this.ProductClassId);
        dest.writeInt(this.SingleHour);
        dest.writeString(this.SingleBorrowNum);
        dest.writeString(this.ImageURL);
        dest.writeString(this.Content);
        dest.writeString(this.OrderIndex);
        dest.writeString(this.ReservationRecordId);
        dest.writeString(this.BorrowRecordId);
        dest.writeString(this.ProductId);
        dest.writeString(this.Unit);
        dest.writeString(this.UserName);
        dest.writeString(this.HasInventory);
        // The flag travels as one byte: 1 for true and 0 for false.
        dest.writeByte(this.NeedDeposit ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.Deposit);
        dest.writeString(this.ChargeMethods);
    }

    protected LeaseProductBean(Parcel in) {
        this.LeaseProductId = in.readString();
        this.Name = in.readString();
        this.mRowNumber = in.readInt();
        this.mPagination = in.readInt();
        this.CurrentServerTime = in.readString();
        this.ProductClassId = in.readString();
        this.SingleHour = in.readInt();
        this.SingleBorrowNum = in.readString();
        this.ImageURL = in.readString();
        this.Content = in.readString();
        this.OrderIndex = in.readString();
        this.ReservationRecordId = in.readString();
        this.BorrowRecordId = in.readString();
        this.ProductId = in.readString();
        this.Unit = in.readString();
        this.UserName = in.readString();
        this.HasInventory = in.readString();
        // Any nonzero byte restores true, which matches the 1 written by writeToParcel.
        this.NeedDeposit = in.readByte() != 0;
        this.Deposit = in.readDouble();
        this.ChargeMethods = in.readString();
    }

    /**
     * Android rebuilds beans from a Parcel through this static CREATOR field, which Parcelable
     * requires.
     */
    public static final Creator<LeaseProductBean> CREATOR = new Creator<LeaseProductBean>() {
        @Override
        public LeaseProductBean createFromParcel(Parcel source) {
            return new LeaseProductBean(source);
        }

        @Override
        public LeaseProductBean[] newArray(int size) {
            return new LeaseProductBean[size];
        }
    };
}
