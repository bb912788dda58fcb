/*
 * Carries one monthly ticket record, mostly as plain getters and setters over server-named fields
 * for the booking, the user's address and cards, the facility, and the charge and invoice details.
 * It meets PageBuzObj by keeping its own pagination and row number, by reporting the current
 * server time as the start tag and by using the ticket id as the id string. Status is the only
 * field with logic. getObj8Status picks one of three values by status, and the description text,
 * the color and the background drawable all go through it, so those three stay in step.
 */
package com.welbelia.basic.fun.mymonthlyticket.model.bean;

import android.content.Context;
import android.graphics.Color;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.kwah.solaria.R;

// 在服务端信息有增加时，请在这里填加字段
public class MyMonthlyTicketBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "0";

    /**
     * No setter exists for this field; it is only read, through getCurrentServerTime and through
     * getStartTag.
     */
    private String CurrentServerTime; //  CurrentServerTime	当前服务器时间	String
    /**
     * In this class only the two-argument constructor assigns it. getIdStr returns it as the
     * record's identifier.
     */
    private String MyMonthlyTicketId; // MyMonthlyTicketId ObjectId, Key  Y
    private int BookId; // BookId	预约记录ID	Int32
    /**
     * The accessors pass any int through unchecked, so a value outside 1 to 3 is stored as given.
     */
    private int BookType;//BookType	预约类型 1=设施/2=会议室/3=作业记录	int
    private int UserId; // 用户ID	Int32
    private String UserChiName;  //UserChiName	用户中文名	String
    private String UserEngName;  //UserEngName	用户英文名	String
    private String Building;  //Building	大厦	String
    private String Unit;  //Unit	单位	String
    private String Floor;  //Floor	楼层	String
    private String ResidentCard;  //ResidentCard	住户卡	String
    private int Category;
    private boolean Canceling;
    private String GroupId;
    /**
     * Assigned only by the two-argument constructor and read by getName; there is no setter.
     */
    private String Name;
    private int AccountingId;

    /**
     * Returns a bean with every field at its Java default: null strings, zero numbers and false
     * for Canceling. Its Status of 0 therefore falls to the first option in every status helper.
     */
    public static MyMonthlyTicketBean newAdditionInstance() {
        return new MyMonthlyTicketBean();
    }

    public MyMonthlyTicketBean() {
    }

    /**
     * Sets just the id and the name. Everything else, Status included, keeps its default until a
     * setter runs.
     */
    public MyMonthlyTicketBean(String myMonthlyTicketId, String name) {
        MyMonthlyTicketId = myMonthlyTicketId;
        Name = name;
    }

    public String getName() {
        return Name;
    }
    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getMyMonthlyTicketId() {
        return MyMonthlyTicketId;
    }

    private String BookTime;//预约时间 yyyy-MM-dd
    private int LatestPayType;//最新交易 1=首次预约;2=续月预约
    private String Remarks;//帐单备注

    private int FacilityId;//公共设施ID
    private String FacilityName;

    private String AbolishTime;

    /**
     * Drives getStatusDesc, getStatusDescColor and getStatusDrawable. Only 7 and 9 are singled out
     * there, so every other value, including the default 0, gets the first option.
     */
    private int Status;
    /**
     * mPagination and mRowNumber serve only the PageBuzObj paging methods and sit apart from the
     * server-named fields. They change only through setPagination and setRowNumber.
     */
    private int mPagination;
    private int mRowNumber;
    /**
     * Separate from CurrentServerTime: this field has a setter and does not feed getStartTag.
     */
    private String CurrentTime;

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

    /**
     * The server time string serves as the paging start tag, so this is null until
     * CurrentServerTime holds a value.
     */
    @Override
    public String getStartTag() {
        return getCurrentServerTime();
}

    /**
     * The ticket id serves as the identifier string. It is null for a bean made by the no-argument
     * constructor or by newAdditionInstance.
     */
    @Override
    public String getIdStr() {
        return getMyMonthlyTicketId();
    }

    public String getFacilityName() {
        return FacilityName;
    }

    public void setFacilityName(String facilityName) {
        FacilityName = facilityName;
    }

    public int getBookId() {
        return BookId;
    }

    public void setBookId(int bookId) {
        BookId = bookId;
    }

    public int getBookType() {
        return BookType;
    }

    public void setBookType(int bookType) {
        BookType = bookType;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserChiName() {
        return UserChiName;
    }

    public void setUserChiName(String userChiName) {
        UserChiName = userChiName;
    }

    public String getUserEngName() {
        return UserEngName;
    }

    public void setUserEngName(String userEngName) {
        UserEngName = userEngName;
    }

    private String UseStartTime;
    private String UseEndTime;
    private String FacilityChiName;
    private String FacilitySimChiName;
    private String FacilityEngName;
    private String Valid;
    private String UseDate;
    private double ChargeAmount;/*设施收费数额*/
    private String ReceiptNo;//收据编号
    private String ChargeTime;//收费日期
    /**
     * IsPaid, Valid and InvoiceValid are kept as strings rather than booleans and are returned
     * exactly as stored.
     */
    private String IsPaid;//是否已付款
    private String BookRemark;//帐单备注
    private String ChargeMethod;//付款方式
    private String FacilityNo;//公共设施编号
    private int InvoiceId;//发票ID
    private String InvoiceValid;//发票是否有效
    /**
     * A separate int from BookType and Category; none of these three affects the status helpers.
     */
    private int Type;

    public String getUseStartTime() {
        return UseStartTime;
    }

    public void setUseStartTime(String useStartTime) {
        UseStartTime = useStartTime;
    }

    public String getUseEndTime() {
        return UseEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        UseEndTime = useEndTime;
    }

    public int getInvoiceId() {
        return InvoiceId;
    }

    public void setInvoiceId(int invoiceId) {
        InvoiceId = invoiceId;
    }
    public String getValid() {
        return Valid;
    }

    public void setValid(String valid) {
        Valid = valid;
    }


    public String getUseDate() {
        return UseDate;
    }

    public void setUseDate(String useDate) {
        UseDate = useDate;
    }

    public String getFacilityChiName() {
        return FacilityChiName;
    }

    public void setFacilityChiName(String facilityChiName) {
        FacilityChiName = facilityChiName;
    }

    public String getFacilitySimChiName() {
        return FacilitySimChiName;
    }

    public void setFacilitySimChiName(String facilitySimChiName) {
        FacilitySimChiName = facilitySimChiName;
    }

    public String getFacilityEngName() {
        return FacilityEngName;
    }

    public void setFacilityEngName(String facilityEngName) {
        FacilityEngName = facilityEngName;
    }

    public String getReceiptNo() {
        return ReceiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        ReceiptNo = receiptNo;
    }

    public double getChargeAmount() {
        return ChargeAmount;
    }

    public void setChargeAmount(double chargeAmount) {
        ChargeAmount = chargeAmount;
    }

    public String getChargeTime() {
        return ChargeTime;
    }

    public void setChargeTime(String chargeTime) {
        ChargeTime = chargeTime;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public String getResidentCard() {
        return ResidentCard;
    }

    public void setResidentCard(String residentCard) {
        ResidentCard = residentCard;
    }

    private String AccessCardNumber;//进出智能卡编号

    public String getAccessCardNumber() {
        return AccessCardNumber;
    }

    public void setAccessCardNumber(String accessCardNumber) {
        AccessCardNumber = accessCardNumber;
    }

    public int getCategory() {
        return Category;
    }

    public void setCategory(int category) {
        Category = category;
    }

    public String getIsPaid() {
        return IsPaid;
    }

    public void setIsPaid(String isPaid) {
        IsPaid = isPaid;
    }

    public String getBookRemark() {
        return BookRemark;
    }

    public void setBookRemark(String bookRemark) {
        BookRemark = bookRemark;
    }

    public int getAccountingId() {
        return AccountingId;
    }

    public void setAccountingId(int accountingId) {
        AccountingId = accountingId;
    }

    public String getChargeMethod() {
        return ChargeMethod;
    }

    public void setChargeMethod(String chargeMethod) {
        ChargeMethod = chargeMethod;
    }

    public int getFacilityId() {
        return FacilityId;
    }

    public void setFacilityId(int facilityId) {
        FacilityId = facilityId;
    }

    public String getFacilityNo() {
        return FacilityNo;
    }

    public void setFacilityNo(String facilityNo) {
        FacilityNo = facilityNo;
    }

    public String getInvoiceValid() {
        return InvoiceValid;
    }

    public void setInvoiceValid(String invoiceValid) {
        InvoiceValid = invoiceValid;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getAbolishTime() {
        return AbolishTime;
    }

    public void setAbolishTime(String abolishTime) {
        AbolishTime = abolishTime;
    }

    public String getBookTime() {
        return BookTime;
    }

    public void setBookTime(String bookTime) {
        BookTime = bookTime;
    }

    public int getLatestPayType() {
        return LatestPayType;
    }

    public void setLatestPayType(int latestPayType) {
        LatestPayType = latestPayType;
    }

    public String getCurrentTime() {
        return CurrentTime;
    }

    public void setCurrentTime(String currentTime) {
        CurrentTime = currentTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
    public String getGroupId() {
        return GroupId;
    }
    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public boolean isCanceling() {
        return Canceling;
    }

    public void setCanceling(boolean canceling) {
        Canceling = canceling;
    }

    private String PayCode;//二维码代码
    private String InvoiceUrl;//发票地址
    private int MonthlyTicketBookId;//月票排队id

    public String getPayCode() {
        return PayCode;
    }

    public void setPayCode(String payCode) {
        PayCode = payCode;
    }

    public String getInvoiceUrl() {
        return InvoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        InvoiceUrl = invoiceUrl;
    }

    public int getMonthlyTicketBookId() {
        return MonthlyTicketBookId;
    }

    public void setMonthlyTicketBookId(int monthlyTicketBookId) {
        MonthlyTicketBookId = monthlyTicketBookId;
    }

    public String getStatusDesc(Context context){
        int status = getStatus();
        String content;
        // Status 7 yields the mymonthlyticket_2 text, 9 the refunded text, and any other status,
        // such as 1, the mymonthlyticket_1 text. All three strings are resolved before the choice
        // is made, so the context must be able to supply each of them.
        content = MyMonthlyTicketBean.getObj8Status(status, context.getString(R.string.mymonthlyticket_1), context.getString(R.string.mymonthlyticket_2), context.getString(R.string.refunded));
        return content;
    }
    public int getStatusDescColor(Context context){
        int status = getStatus();
        // The same selection is made over color strings and then parsed into an ARGB int. For
        // example, status 9 gives "#BB1C1C" and status 0 gives "#22E542". All three are valid hex
        // codes, so parseColor does not throw for any status.
        return Color.parseColor(MyMonthlyTicketBean.getObj8Status(status, "#22E542", "#929292", "#BB1C1C"));
    }
    public int getStatusDrawable(Context context)
    {
        int status = getStatus();
        // Statuses 7 and 9 share the gray background, while other statuses get the green one. A
        // status-9 item therefore differs from a status-7 item only in its text and color.
        return MyMonthlyTicketBean.getObj8Status(status, R.drawable.month_ticket_status_bg_green, R.drawable.month_ticket_status_bg_gray, R.drawable.month_ticket_status_bg_gray);
    }
    // 7 selects the second object, 9 the third, any other status the first
    public static <T> T getObj8Status(int status, T normalStatusObj, T invaildStatusObj, T deleteStatusObj)
    {
        // Generic, so one mapping serves strings, color codes and drawable ids alike. Adding a
        // case here changes all three status helpers at once.
        switch (status)
        {
            case 7:
                return invaildStatusObj;
            case 9:
                return deleteStatusObj;
            default:
                return normalStatusObj;
        }
    }
}
