/*
 * Holds one course record as strings, numbers and a list of fee entries, plus the row number and
 * page number a paged list assigns to it, and travels between Android components as a Parcelable.
 * Time fields are kept as the raw strings they were set with and parsed into Joda DateTime objects
 * on every getter call. So a badly formed string only fails when it is read, not when it is set.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order and with
 * the same types. The nested fee class follows the same rule, and the outer parcel carries the fee
 * list as a typed list.
 */
package com.welbelia.fun.interestclass.course.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.List;

import org.joda.time.DateTime;

public class  CourseBean implements PageBuzObj, Parcelable {

    /**
     * Android finds this static field by the name CREATOR when rebuilding a parcelled course.
     * createFromParcel hands the parcel to the protected constructor, which reads fields in
     * writeToParcel's order. newArray only allocates a typed array of the requested size, with
     * every slot null.
     */
    public static final Parcelable.Creator<CourseBean> CREATOR = new Parcelable
            .Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel source) {
            return new CourseBean(source);
        }

        @Override
        public CourseBean[] newArray(int size) {
            return new CourseBean[size];
        }
    };
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Course";
    private String CourseId;
    private String Name;

    /**
     * Both paging values are set through the PageBuzObj setters, not by the server fields. They
     * are parcelled with the course data, so a rebuilt copy keeps its list position.
     */
    private int mRowNumber;
    private int mPagination;
    /**
     * One raw string serves two getters: getCurrentServerTime parses it, while getStartTag returns
     * it unparsed.
     */
    private String CurrentServerTime;
    private String CourseNo;
    private boolean NeedBook;
    private int CancelLargerThan;
    private String AppStartTime;
    private String AppEndTime;
    private String RegStartTime;
    private String RegEndTime;
    private String Add;
    private int MaxUnit;
    private String AgeTips;
    private int Section;
    private String Tel;
    private String Introduction;
    private int BrowsingVolume;

    private String StartTime;
    private String EndTime;
    private String ValidStartTime;
    private String ValidEndTime;
    private int Enrolment;
    private int SurplusQty;
    private int CurrentUnitRegQty;
    private String WeekNameList;
    /**
     * Stays null until setCourseFee is called, unless a parcel carried a list.
     * getCourseFee8Position then throws NullPointerException.
     */
    private List<CourseFeeBean> CourseFee;


    public CourseBean() {
    }

    /**
     * Sets only the id and name. Every other field keeps its default: 0 for numbers, false for
     * NeedBook, and null for strings and the fee list.
     */
    public CourseBean(String courseId, String name) {
        CourseId = courseId;
        Name = name;
    }

    /**
     * Returns a course with no id, no name and no fees, since the no-argument constructor assigns
     * nothing.
     */
    public static CourseBean newAdditionInstance() {
        return new CourseBean();
    }

    public String getName() {
        return Name;
    }


    /**
     * Builds a new DateTime from the stored string on each call. Joda reads a null string as the
     * current time, and an unparseable string throws IllegalArgumentException here, not in the
     * setter.
     */
    public DateTime getCurrentServerTime() {
        return new DateTime(CurrentServerTime);
    }

    public String getCourseId() {
        return CourseId;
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
     * The paging start tag is the server time text exactly as received, not the parsed DateTime,
     * so two courses with the same string share a tag.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * Returns the same value as getCourseId.
     */
    @Override
    public String getIdStr() {
        return CourseId;
    }

    public String getCourseNo() {
        return CourseNo;
    }

    public void setCourseNo(String courseNo) {
        CourseNo = courseNo;
    }

    public boolean isNeedBook() {
        return NeedBook;
    }

    public void setNeedBook(boolean needBook) {
        NeedBook = needBook;
    }

    public int getCancelLargerThan() {
        return CancelLargerThan;
    }

    public void setCancelLargerThan(int cancelLargerThan) {
        CancelLargerThan = cancelLargerThan;
    }

    /**
     * Like every DateTime getter in this class, parses the stored string on each call. The
     * matching setter takes the string and does not check it.
     */
    public DateTime getAppStartTime() {
        return new DateTime(AppStartTime);
    }

    public void setAppStartTime(String appStartTime) {
        AppStartTime = appStartTime;
    }

    public DateTime getAppEndTime() {
        return new DateTime(AppEndTime);
    }

    public void setAppEndTime(String appEndTime) {
        AppEndTime = appEndTime;
    }

    public DateTime getRegStartTime() {
        return new DateTime(RegStartTime);
    }

    public void setRegStartTime(String regStartTime) {
        RegStartTime = regStartTime;
    }

    public DateTime getRegEndTime() {
        return new DateTime(RegEndTime);
    }

    public void setRegEndTime(String regEndTime) {
        RegEndTime = regEndTime;
    }

    public String getAdd() {
        return Add;
    }

    public void setAdd(String add) {
        Add = add;
    }

    public int getMaxUnit() {
        return MaxUnit;
    }

    public void setMaxUnit(int maxUnit) {
        MaxUnit = maxUnit;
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

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public int getBrowsingVolume() {
        return BrowsingVolume;
    }

    public void setBrowsingVolume(int browsingVolume) {
        BrowsingVolume = browsingVolume;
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

    public int getEnrolment() {
        return Enrolment;
    }

    public void setEnrolment(int enrolment) {
        Enrolment = enrolment;
    }

    public int getSurplusQty() {
        return SurplusQty;
    }

    public void setSurplusQty(int surplusQty) {
        SurplusQty = surplusQty;
    }

    public int getCurrentUnitRegQty() {
        return CurrentUnitRegQty;
    }

    public void setCurrentUnitRegQty(int currentUnitRegQty) {
        CurrentUnitRegQty = currentUnitRegQty;
    }

    public String getWeekNameList() {
        return WeekNameList;
    }

    public void setWeekNameList(String weekNameList) {
        WeekNameList = weekNameList;
    }

    public List<CourseFeeBean> getCourseFee() {
        return CourseFee;
    }

    public void setCourseFee(List<CourseFeeBean> courseFee) {
        CourseFee = courseFee;
    }

    /**
     * Indexes straight into the fee list. A position outside 0 to size minus one throws
     * IndexOutOfBoundsException, and a null list throws NullPointerException.
     */
    public CourseFeeBean getCourseFee8Position(int position) {
        return CourseFee.get(position);
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format. Inserting, removing or reordering a field without
     * the same change in the Parcel constructor shifts every later read onto the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CourseId);
        dest.writeString(this.Name);
        dest.writeInt(this.mRowNumber);
        dest.writeInt(this.mPagination);
        dest.writeString(this.CurrentServerTime);
        dest.writeString(this.CourseNo);
        // The boolean goes out as a single byte, 1 or 0. The constructor reads any non-zero byte
        // back as true.
        dest.writeByte(this.NeedBook ? (byte) 1 : (byte) 0);
        dest.writeInt(this.CancelLargerThan);
        dest.writeString(this.AppStartTime);
        dest.writeString(this.AppEndTime);
        dest.writeString(this.RegStartTime);
        dest.writeString(this.RegEndTime);
        dest.writeString(this.Add);
        dest.writeInt(this.MaxUnit);
        dest.writeString(this.AgeTips);
        dest.writeInt(this.Section);
        dest.writeString(this.Tel);
        dest.writeString(this.Introduction);
        dest.writeInt(this.BrowsingVolume);
        dest.writeString(this.StartTime);
        dest.writeString(this.EndTime);
        dest.writeString(this.ValidStartTime);
        dest.writeString(this.ValidEndTime);
        dest.writeInt(this.Enrolment);
        dest.writeInt(this.SurplusQty);
        dest.writeInt(this.CurrentUnitRegQty);
        dest.writeString(this.WeekNameList);
        // A null list is written as a negative count, and createTypedArrayList returns null for
        // it. So a course without fees comes back with a null list, not an empty one.
        dest.writeTypedList(this.CourseFee);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, including reading NeedBook as a byte and the
     * fee list through CourseFeeBean.CREATOR.
     */
    protected CourseBean(Parcel in) {
        this.CourseId = in.readString();
        this.Name = in.readString();
        this.mRowNumber = in.readInt();
        this.mPagination = in.readInt();
        this.CurrentServerTime = in.readString();
        this.CourseNo = in.readString();
        this.NeedBook = in.readByte() != 0;
        this.CancelLargerThan = in.readInt();
        this.AppStartTime = in.readString();
        this.AppEndTime = in.readString();
        this.RegStartTime = in.readString();
        this.RegEndTime = in.readString();
        this.Add = in.readString();
        this.MaxUnit = in.readInt();
        this.AgeTips = in.readString();
        this.Section = in.readInt();
        this.Tel = in.readString();
        this.Introduction = in.readString();
        this.BrowsingVolume = in.readInt();
        this.StartTime = in.readString();
        this.EndTime = in.readString();
        this.ValidStartTime = in.readString();
        this.ValidEndTime = in.readString();
        this.Enrolment = in.readInt();
        this.SurplusQty = in.readInt();
        this.CurrentUnitRegQty = in.readInt();
        this.WeekNameList = in.readString();
        this.CourseFee = in.createTypedArrayList(CourseFeeBean.CREATOR);
    }

    /**
     * One fee option of a course. Its parcel order differs from its field declaration order: Price
     * is declared before ResidentCard but written and read after CourseFeeName.
     */
    public static class CourseFeeBean implements Parcelable {

        public static final Creator<CourseFeeBean> CREATOR = new Creator<CourseFeeBean>() {
            @Override
            public CourseFeeBean createFromParcel(Parcel source) {
                return new CourseFeeBean(source);
            }

            @Override
            public CourseFeeBean[] newArray(int size) {
                return new CourseFeeBean[size];
            }
        };
        private String CourseFeeId;
        private String Name;
        private double Price;
        private String ResidentCard;
        private String CourseFeeName;

        /**
         * Starts at 0 on a new fee and is carried through parcels, so a quantity chosen before
         * parcelling survives the round trip.
         */
        private int CourseFeeNum=0;

        public CourseFeeBean() {
        }

        /**
         * Must mirror the nested writeToParcel order: id, name, resident card, fee name, then
         * price as a double and the count as an int.
         */
        protected CourseFeeBean(Parcel in) {
            this.CourseFeeId = in.readString();
            this.Name = in.readString();
            this.ResidentCard =in.readString();
            this.CourseFeeName =in.readString();
            this.Price = in.readDouble();
            this.CourseFeeNum=in.readInt();
        }
        public int getCourseFeeNum() {
            return CourseFeeNum;
        }

        public void setCourseFeeNum(int courseFeeNum) {
            CourseFeeNum = courseFeeNum;
        }


        public String getResidentCard() {
            return ResidentCard;
        }

        public void setResidentCard(String residentCard) {
            ResidentCard = residentCard;
        }

        public String getCourseFeeName() {
            return CourseFeeName;
        }

        public void setCourseFeeName(String courseFeeName) {
            CourseFeeName = courseFeeName;
        }

        public String getCourseFeeId() {
            return CourseFeeId;
        }

        public void setCourseFeeId(String courseFeeId) {
            CourseFeeId = courseFeeId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Any change here needs the same change in the nested Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.CourseFeeId);
            dest.writeString(this.Name);
            dest.writeString(this.ResidentCard);
            dest.writeString(this.CourseFeeName);
            dest.writeDouble(this.Price);
            dest.writeInt(this.CourseFeeNum);
        }
    }
}
