/*
 * Holds one course registration record as the server sends or takes it. Date and time fields are
 * kept as raw strings and are turned into Joda DateTime values only when a getter reads them. The
 * record takes part in paging by storing its own page and row numbers, by using its record id as
 * the id string and by using the current server time string as the start tag. A list of
 * ApplierBean entries carries the other people booked on the same record.
 */
package com.welbelia.fun.interestclass.registerrecord.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.List;

import org.joda.time.DateTime;

public class RegisterRecordBean implements PageBuzObj {

    /** 判断是否是本地添加的id, 用一个id来做标记 */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_RegisterRecord";

    /**
     * Both start at 0 and change only through setPagination and setRowNumber.
     */
    private int mPagination;
    private int mRowNumber;

    /** 报名记录Id */
    private String RegisterRecordId;
    /** 报名编号 */
    private String CourseBookNo;
    /** 名称 */
    private String Name;
    /** 课程Id */
    private int CourseId;
    /** 课程名称 */
    private String CourseName;
    /** 是否是永久身份证 */
    private String ResidentCard;
    /** 年龄(周岁)(新增时影藏) */
    private int Age;
    /** 培训明细Id(新增时影藏) */
    private String CourseFeeId;
    private String CourseFeeName;
    /** 报名状态(已报名,已付款,已取消)(列表时时影藏) */
    private String Status;
    /** 手机号 */
    private String MobilePhone;
    private String CourseBookId;
    /** 性别(0代表女,1代表男)(新增时影藏) */
    private int Sex;
    /** 班级Id */
    private int Section;
    /** 邮箱(新增时影藏) */
    private String Email;
    /** 上课日期描述 */
    private String WeekNameList;
    /** 上课时间 */
    private String StartTime;
    /** 下课时间 */
    private String EndTime;
    /** 开始日期 */
    private String ValidStartTime;
    /** 结束日期 */
    private String ValidEndTime;
    /** 地点(新增时影藏) */
    private String Add;
    private String AgeTips;
    /** 联系人电话(新增时影藏) */
    private String Tel;
    /** 报班人小孩员工(新增时影藏) */
    private List<ApplierBean> RegCourseBookItem;
    /** 当前服务器时间(开始记录标志) */
    private String CurrentServerTime;
    /** 价格(新增时影藏) */
    private double Price;
    /** 付款人(收费人)(新增时影藏) */
    private String Signature;
    /** 预定时间(新增时影藏) */
    private String BookTime;
    /** 最后缴费方式(新增时影藏) */
    private int LatestPayType;
    /** 收费时间(新增时影藏) */
    private String ChargeTime;
    /** 取消报名时间(新增时影藏) */
    private String CancelTime;
    /** 编号(新增时影藏) */
    private String CourseNo;
    private int CancelLargerThan;
    /** 费用金额 */
    private double ChargeAmount;


    public double getChargeAmount() {
        return ChargeAmount;
    }

    public void setChargeAmount(double chargeAmount) {
        ChargeAmount = chargeAmount;
    }

    public int getCancelLargerThan() {
        return CancelLargerThan;
    }

    public void setCancelLargerThan(int cancelLargerThan) {
        CancelLargerThan = cancelLargerThan;
    }

    /**
     * Stores the raw string, while getCurrentServerTime parses it and getStartTag returns it
     * unchanged.
     */
    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    public String getWeekNameList() {
        return WeekNameList;
    }

    public void setWeekNameList(String weekNameList) {
        WeekNameList = weekNameList;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }


    /**
     * Leaves every field at its default: strings null, numbers 0, the applicant list null.
     */
    public RegisterRecordBean(){}

    /**
     * Sets only the record id and name and leaves every other field at its default.
     */
    public RegisterRecordBean(String registerRecordId, String name) {
        RegisterRecordId = registerRecordId;
        Name = name;
    }

    /**
     * Returns an empty record and does not assign ID_LOCAL_ADDITION or any other field.
     */
    public static RegisterRecordBean newAdditionInstance() {
        return new RegisterRecordBean();
    }

    public String getName() {
        return Name;
    }

    /**
     * Parses the string again on each call through Joda's DateTime(Object) constructor, which
     * takes ISO-8601 text and treats null as the current instant. Text it cannot parse throws
     * IllegalArgumentException. Every other DateTime getter in this class follows the same rule.
     */
    public DateTime getCurrentServerTime() {
        return new DateTime(CurrentServerTime);
    }

    public String getRegisterRecordId() {
        return RegisterRecordId;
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

    /**
     * Returns the unparsed server time string, so paging receives exactly the text the server
     * sent.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * The id string is the registration record id, which stays null when the no-arg constructor is
     * used.
     */
    @Override
    public String getIdStr() {
        return RegisterRecordId;
    }

    public String getCourseBookId() {
        return CourseBookId;
    }

    public void setCourseBookId(String courseBookId) {
        CourseBookId = courseBookId;
    }

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public String getCourseBookNo() {
        return CourseBookNo;
    }

    public void setCourseBookNo(String courseBookNo) {
        CourseBookNo = courseBookNo;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getResidentCard() {
        return ResidentCard;
    }

    public void setResidentCard(String residentCard) {
        ResidentCard = residentCard;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int age) {
        Age = age;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCourseFeeId() {
        return CourseFeeId;
    }

    public void setCourseFeeId(String courseFeeId) {
        CourseFeeId = courseFeeId;
    }

    public String getCourseFeeName() {
        return CourseFeeName;
    }

    public void setCourseFeeName(String courseFeeName) {
        CourseFeeName = courseFeeName;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    /**
     * A booking time that was never set is null, so this returns the current instant rather than
     * failing.
     */
    public DateTime getBookTime() {
        return new DateTime(BookTime);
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

    public DateTime getChargeTime() {
        return new DateTime(ChargeTime);
    }

    public void setChargeTime(String chargeTime) {
        ChargeTime = chargeTime;
    }

    public DateTime getCancelTime() {
        return new DateTime(CancelTime);
    }

    public void setCancelTime(String cancelTime) {
        CancelTime = cancelTime;
    }

    public String getCourseNo() {
        return CourseNo;
    }

    public void setCourseNo(String courseNo) {
        CourseNo = courseNo;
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

    public DateTime getValidStartTime() {
        return new DateTime(ValidStartTime);
    }

    public void setValidStartTime(String validStartTime) {
        ValidStartTime = validStartTime;
    }

    public DateTime getValidEndTime() {
        return new DateTime(ValidEndTime);
    }

    public void setValidEndTime(String validEndTime) {
        ValidEndTime = validEndTime;
    }

    public String getAdd() {
        return Add;
    }

    public void setAdd(String add) {
        Add = add;
    }

    public String getAgeTips() {
        return AgeTips;
    }

    public void setAgeTips(String ageTips) {
        AgeTips = ageTips;
    }

    public int getSection() {
        return Section;
    }

    public void setSection(int section) {
        Section = section;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    /**
     * Returns the stored list itself, so the caller's changes alter this record. It is null until
     * it is set.
     */
    public List<ApplierBean> getRegCourseBookItem() {
        return RegCourseBookItem;
    }

    public void setRegCourseBookItem(List<ApplierBean> regCourseBookItem) {
        RegCourseBookItem = regCourseBookItem;
    }
}
