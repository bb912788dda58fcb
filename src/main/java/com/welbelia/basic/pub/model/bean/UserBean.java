/*
 * Serializable user profile that implements many module-specific interfaces, answering each from
 * one shared set of fields or from fixed defaults. newInstance builds it from a UserHK through the
 * twenty-argument constructor, and newUserHKInstance and newUserHKUtilsInstance copy it back into
 * two UserHK types. Permissions come from a comma-separated AppPermission string that is split on
 * each call. The report-project status for a unit is found by scanning the UserUnitMapping list.
 * Nested CompanyUnitMapping, UserUnitMapping and CarParkingSpaceInfo classes hold per-unit data,
 * and the paging values satisfy PageBuzObj.
 */
package com.welbelia.basic.pub.model.bean;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInfo;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.basic.fun.model.bean.BasicFunUserInterface;
import com.welbelia.basic.pc_hk.model.bean.UserHK;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseUserInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.CourseUserInterface;
import com.welbelia.fun.l_register_activity.register.model.bean.NewsActivityInter;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseUserInterface;
import com.welbelia.fun.reportRepair.malfunction.model.bean.ReportRepairUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole.HoaFulRole;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaParkingPlaceBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.mainland.publibs.personalcenter.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class UserBean extends UserInfo implements Serializable, UserInterface, PageBuzObj, BasicFunUserInterface, User, NewsActivityInter, ReportRepairUserInterface, LeaseUserInterface, CourseUserInterface, HoaUserInterface, FulUserInterface, HoaFulRole, ClubHouseUserInterface {
    /**
     * Paging position and start marker for PageBuzObj; CurrentServerTime has no setter here and is
     * returned by getStartTag.
     */
    private int mPagination, mRowNumber;
    private String CurrentServerTime /*起始点*/;

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";
    /**
     * Core profile values read by this class's getters and copied to and from UserHK; Email2 and
     * EmailAll are not part of that copy, and EmailAll has no setter here.
     */
    private String UserId, UserName, UserToken, Alias, TagsList, Native_User_Id, NickName, Avatar,
            UserDisplayName, Email, EmailAll, Email2,
            HomePhone, MobilePhone, Building, Unit, Floor;
    /**
     * Comma-separated permission codes, split by getAppPermission and compared whole against
     * values such as APP_PERMISSION_RepairReport.
     */
    private String AppPermission;
    private long ResultType;
    private boolean IsOwner, CanReport, CanReportProject;

    /**
     * Read and written only by getPassword and setPassword; the five-argument constructor hands
     * its pwd to the superclass and leaves this field null.
     */
    private String mPassword;
    /**
     * A value of 2 makes getReportProjectStatus(String) answer 3 for every unit; USER_TYPE_Tenant
     * names the value 1.
     */
    private int UserType;
    public static final int USER_TYPE_Tenant = 1;
    /**
     * Codes matched exactly by isHasPermission against entries of AppPermission, so "2" matches
     * only an entry that is exactly "2".
     */
    public static final String APP_PERMISSION_SmartPanel = "1",
            APP_PERMISSION_RepairReport = "2",
            APP_PERMISSION_EasyMetting = "3"; //会议权限

    /**
     * 状态<br/>
     * 0:报修中<br/>
     * 1:已完成<br/>
     * 2:待确认<br/>
     * 3:不用看按钮<br/>
     */
    private int ReportProjectStatus;

    /* 以下针对交楼预约 */
    private String CompanyId;
    /**
     * Per-language display names chosen by getUserName8LanguageMode: English, simplified Chinese,
     * and this one for every other locale.
     */
    private String UserChiDisplayName;

    private String UserSimChiDisplayName;

    private String UserEngDisplayName;
    /**
     * Integer handover-booking flag for the user as a whole; UserUnitMapping keeps its own String
     * version per unit.
     */
    private int CanHandoverHouseBook;

    private String FloorPlan, HandoverTips;
    /**
     * 跟进单<br\>
     * 0:无跟进单<br\>
     * 1:处理中<br\>
     * 2:3/4/14天<br\>
     * 3:超过14天<br\>
     */
    private int AddMatterStatus;
    /**
     * 状态<br\>
     * 1:初始状态，首次创建跟进单<br\>
     * 2:跟进中<br\>
     * 3:跟进完成<br\>
     */
    private int MatterStatus;
    /**
     * Units linked to the user; getReportProjectStatus(String) scans this list by mapping id, and
     * a null list counts as no match.
     */
    private ArrayList<UserUnitMapping> UserUnitMapping;
    /**
     * Company-to-unit links, returned unchanged by getCompanyUnitMapping and not read anywhere
     * else in this class.
     */
    private ArrayList<CompanyUnitMapping> CompanyUnitMapping;
    private String CompanyName;

    /**
     * Parking places returned as-is by getParkingPlaceList; the list holds HoaParkingPlaceBean
     * items, not the nested CarParkingSpaceInfo type.
     */
    ArrayList<HoaParkingPlaceBean> CarParkingSpaceInfo;

    public long getQRCodeEffectiveDuration() {
        return QRCodeEffectiveDuration;
    }

    /* 以下针对会员卡 */
    private long QRCodeEffectiveDuration; // 会员卡二维码有效时间

    /**
     * Member QR code and member info, returned unchanged by their getters and not assigned
     * anywhere in this class.
     */
    private String CICMemberQRCode, CICMemberInfo;

    /* 以下针对开门权限 */
    ArrayList<OpenDoorInfoBean> OpenDoorInfoEntity;

    /**
     * Hands back the stored list itself, or null when none was set, so callers must check for null
     * before iterating.
     */
    public ArrayList<OpenDoorInfoBean> getUserOpenDoorPermission() {
        return OpenDoorInfoEntity;
    }

    /**
     * Saves nothing and always answers false.
     */
    public boolean commitSave() {
        return false;
    }

    public boolean isOwner() {
        return IsOwner;
    }



    /**
     * Copies each UserHK value into the twenty-argument constructor in its parameter order.
     * ReportProjectStatus starts at 0, and fields UserHK does not supply, such as Email2 or the
     * per-language names, stay null. A null userHK throws NullPointerException.
     */
    public static UserBean newInstance(UserHK userHK) {
        return new UserBean(
                userHK.getUserId(),
                userHK.getUserToken(),
                userHK.getUserName(),
                userHK.getAlias(),
                userHK.getTagsList(),
                userHK.getNative_User_Id(),
                userHK.getNickName(),
                userHK.getAvatar(),
                userHK.getUserDisplayName(),
                userHK.getEmail(),
                userHK.getHomePhone(),
                userHK.getMobilePhone(),
                userHK.getResultType(),
                userHK.isOwner(),
                userHK.isCanReport(),
                userHK.isCanReportProject(),
                userHK.getBuilding(),
                userHK.getUnit(),
                userHK.getFloor(), 0);
    }

    /**
     * Leaves every field at its default, so isVisitor answers true until setters run.
     */
    public UserBean() {

    }

    /**
     * Only the superclass receives these values; this class's own UserId and MobilePhone stay
     * null, so getUserId and getMobilePhone return null and isVisitor answers true.
     */
    public UserBean(String userId, String pwd, String mobilePhone, String alias, String tagsList) {
        super(userId, pwd, mobilePhone, alias, tagsList);
    }

    public UserBean(String UserId,
                    String UserToken,
                    String UserName,
                    String Alias,
                    String TagsList,
                    String Native_User_Id,
                    String NickName,
                    String Avatar,
                    String UserDisplayName,
                    String Email,
                    String HomePhone,
                    String MobilePhone,
                    long ResultType,
                    boolean IsOwner,
                    boolean CanReport,
                    boolean CanReportProject,
                    String Building,
                    String Unit,
                    String Floor,
                    int ReportProjectStatus
    ) {
        // The superclass gets UserId, UserToken and then UserName three times; the assignments
        // below fill the fields that this class's getters actually read.
        super(UserId, UserToken, UserName, UserName, UserName);
        this.UserId = UserId;
        this.UserName = UserName;
        this.UserToken = UserToken;
        this.Alias = Alias;
        this.TagsList = TagsList;
        this.Native_User_Id = Native_User_Id;
        this.NickName = NickName;
        this.Avatar = Avatar;
        this.UserDisplayName = UserDisplayName;
        this.Email = Email;
        this.HomePhone = HomePhone;
        this.MobilePhone = MobilePhone;
        this.ResultType = ResultType;
        this.IsOwner = IsOwner;
        this.CanReport = CanReport;
        this.CanReportProject = CanReportProject;
        this.Building = Building;
        this.Unit = Unit;
        this.Floor = Floor;
        this.ReportProjectStatus = ReportProjectStatus;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserToken() {
        return UserToken;
    }

    public String getAlias() {
        return Alias;
    }

    public String getTagsList() {
        return TagsList;
    }

    public String getNative_User_Id() {
        return Native_User_Id;
    }

    public String getNickName() {
        return NickName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public String getUserDisplayName() {
        return UserDisplayName;
    }

    public String getEmailAll() {
        return EmailAll;
    }

    public String getEmail() {
        return Email;
    }

    public String getEmail2() {
        return Email2;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public long getResultType() {
        return ResultType;
    }

    public boolean isCanReport() {
        return CanReport;
    }

    /**
     * A visitor has an empty or null UserId and both UserName and UserToken null. For example,
     * UserId "" with UserToken "t" is not a visitor, because the token is set.
     */
    public boolean isVisitor() {
        return (TextUtils.isEmpty(UserId) && UserName == null && UserToken == null) ? true : false;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public void setEmail2(String email) {
        this.Email2 = email;
    }

    public void setMobilePhone(String mobilePhone) {
        this.MobilePhone = mobilePhone;
    }


    public boolean isCanReportProject() {
        return CanReportProject;
    }

    public String getBuilding() {
        return this.Building;
    }

    public String getUnit() {
        return this.Unit;
    }

    public String getFloor() {
        return this.Floor;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public void setUserToken(String userToken) {
        this.UserToken = userToken;
    }

    @Override
    public String getUserName8LanguageMode(Locale langeg) {
        // Locale.equals compares language, country and variant exactly, so Locale.US (en_US) does
        // not equal Locale.ENGLISH (en) and falls through to UserChiDisplayName; a null locale
        // throws NullPointerException.
        if (langeg.equals(Locale.ENGLISH)) {
            return this.UserEngDisplayName;
        }
        if (langeg.equals(Locale.SIMPLIFIED_CHINESE)) {
            return this.UserSimChiDisplayName;
        }
        return this.UserChiDisplayName;
    }

    public void setUserName8LanguageMode(Locale langeg, String userName) {
        // The locale is ignored and the value goes to UserName, the field getUserName returns, not
        // to any of the per-language names.
        this.UserName = userName;
    }


    /**
     * Any locale yields UserDisplayName, and the matching setter writes that same field.
     */
    public String getNickName8LanguageMode(Locale langeg) {
        return this.UserDisplayName;
    }

    public void setNickName8LanguageMode(Locale langeg, String nickName) {
        this.UserDisplayName = nickName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public int getUserType() {
        return this.UserType;
    }

    /**
     * getAvator and setAvator use the same Avatar field as getAvatar and setAvatar.
     */
    public String getAvator() {
        return this.Avatar;
    }

    public void setAvator(String avator) {
        this.Avatar = avator;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    private String Gender;

    public String getUserSimChiDisplayName() {
        return UserSimChiDisplayName;
    }

    public void setUserSimChiDisplayName(String userSimChiDisplayName) {
        UserSimChiDisplayName = userSimChiDisplayName;
    }

    public String getUserEngDisplayName() {
        return UserEngDisplayName;
    }

    public void setUserEngDisplayName(String userEngDisplayName) {
        UserEngDisplayName = userEngDisplayName;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    public void setTagsList(String tagsList) {
        TagsList = tagsList;
    }

    public void setNative_User_Id(String native_User_Id) {
        Native_User_Id = native_User_Id;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setUserDisplayName(String userDisplayName) {
        UserDisplayName = userDisplayName;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public void setResultType(long resultType) {
        ResultType = resultType;
    }

    public void setOwner(boolean owner) {
        IsOwner = owner;
    }

    public void setCanReport(boolean canReport) {
        CanReport = canReport;
    }

    public void setCanReportProject(boolean canReportProject) {
        CanReportProject = canReportProject;
    }

    /**
     * UserBean to com.welbelia.basic.pc_hk.model.bean.UserHK
     */
    public static UserHK newUserHKInstance(UserBean userBean) {
        // The argument order here (user id, token, name, email, mobile phone, avatar and so on)
        // differs from newInstance. It must follow the UserHK constructor's own parameter order,
        // because most arguments are Strings and a swap would still compile.
        return new UserHK(
                userBean.getUserId(),
                userBean.getUserToken(),
                userBean.getUserName(),
                userBean.getEmail(),
                userBean.getMobilePhone(),
                userBean.getAvatar(),
                userBean.getAlias(),
                userBean.getTagsList(),
                userBean.getNative_User_Id(),
                userBean.getNickName(),
                userBean.getUserDisplayName(),
                userBean.getHomePhone(),
                userBean.getResultType(),
                userBean.isOwner(),
                userBean.isCanReport(),
                userBean.isCanReportProject(),
                userBean.getBuilding(),
                userBean.getUnit(),
                userBean.getFloor());
    }

    public static com.welbelia.hkUtils.pc_hk.model.bean.UserHK newUserHKUtilsInstance(UserBean userBean) {
        // Same copy as newUserHKInstance, but into the UserHK type of the hkUtils package; keep
        // both argument lists in step.
        return new com.welbelia.hkUtils.pc_hk.model.bean.UserHK(
                userBean.getUserId(),
                userBean.getUserToken(),
                userBean.getUserName(),
                userBean.getEmail(),
                userBean.getMobilePhone(),
                userBean.getAvatar(),
                userBean.getAlias(),
                userBean.getTagsList(),
                userBean.getNative_User_Id(),
                userBean.getNickName(),
                userBean.getUserDisplayName(),
                userBean.getHomePhone(),
                userBean.getResultType(),
                userBean.isOwner(),
                userBean.isCanReport(),
                userBean.isCanReportProject(),
                userBean.getBuilding(),
                userBean.getUnit(),
                userBean.getFloor());
    }

    /* 以下用于权限判断 */
    public String[] getAppPermission() {
        // A null AppPermission makes split throw NullPointerException, which is caught and turned
        // into an empty array. Splitting is on a bare comma with no trimming: "1,2" gives
        // {"1","2"}, but "1, 2" gives {"1"," 2"}, whose second entry matches no code.
        String[] AppArray = null;
        try {
            AppArray = AppPermission.split(",");
        } catch (Exception e) {
            return new String[]{};
        }
        return AppArray;
    }

    public boolean isHasPermission(String permission) {
        // Linear scan of a freshly split array on every call. With an empty array the loop never
        // runs and the answer is false; with entries present, a null permission throws
        // NullPointerException.
        String[] AppArray = getAppPermission();
        for (int appPos = 0; appPos < AppArray.length; appPos++) {
            if (permission.equals(AppArray[appPos])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 针对交楼预约
     */
    public String getCompanyId() {
        return CompanyId;
    }

    public String getHandoverTips() {
        return HandoverTips;
    }

    public ArrayList<UserUnitMapping> getUserUnitMapping() {
        return UserUnitMapping;
    }


    public ArrayList<CompanyUnitMapping> getCompanyUnitMapping() {
        return CompanyUnitMapping;
    }

    public int getReportProjectStatus(String wantSaveUserUnitMappingId/*目前想保存的那条*/) {
        // Users of type 2 always get 3, the status the field's comment lists as no button to show.
        if (UserType == 2) {
            return 3;
        }

        if (UserUnitMapping == null) {
            return 3;
        }
        // The first mapping whose id equals the wanted id wins. For mappings with ids "a" and "b"
        // and a request for "b", the second mapping's status is returned; a request for "c" falls
        // through to 3. A mapping with a null id throws NullPointerException when it is reached.
        for (UserUnitMapping userUnitMapping : UserUnitMapping) {
            if (userUnitMapping.getUserUnitMappingId().equals(wantSaveUserUnitMappingId)) {
                return userUnitMapping.getReportProjectStatus();
            }
        }
        return 3;


    }

    public String getCompanyName() {
        return CompanyName;
    }

    /**
     * First and last name both return the whole UserName.
     */
    public String getFirstName() {
        return UserName;
    }

    public String getLastName() {
        return UserName;
    }

    public String getTel() {
        //联系电话
        return MobilePhone;
    }

    /**
     * From here through getCurrentSubmitKey, the getters return fixed null, 0 or false and the
     * setters keep nothing, so a value set through them is not read back.
     */
    public String getVerifiedEstateIdList() {
        return null;
    }

    public void setVerifiedEstateIdList(String verifiedEstateIdList) {
    }

    public String getPayPassword() {
        return null;
    }

    public void setPayPassword(String payPassword) {
    }

    public boolean isHasPayPwd() {
        return false;
    }

    public void setHasPayPwd(boolean hasPayPwd) {
    }

    public long getGroupId() {
        return 0;
    }

    public void setGroupId(long groupId) {
    }

    public void setAppUserChiName(String appUserChiName) {
    }

    public String getAppUserChiName() {
        return null;
    }

    public String getAddress8LanguageMode(Locale langeg) {
        return null;
    }

    public void setAddress8LanguageMode(Locale langeg, String address) {
    }

    public String getIdCard() {
        return null;
    }

    public void setIdCard(String idCard) {
    }

    public void setIsVisitor(boolean isVisitor) {
    }


    public void setUserType(int userType) {
    }

    public String getLastLoginTime() {
        return null;
    }

    public void setLastLoginTime(String lastLoginTime) {
    }

    public int getCurrentSubmitKey() {
        return 0;
    }

    public String getCICMemberQRCode() {
        return this.CICMemberQRCode;
    }


    public int getPagination() {
        return mPagination;
    }

    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    public int getRowNumber() {
        return mRowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    /**
     * The paging start marker is CurrentServerTime, which no method in this class assigns.
     */
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return this.UserId;
    }

    public String getCICMemberInfo() {
        return CICMemberInfo;
    }



    /* 以下是针对FollowUpListFrag */
    @Override
    public String[] getHoaFulAppStaffPermission() {
        // Every user reports the single staff permission "-1", independent of AppPermission.
        return new String[]{"-1"};
    }

    @Override
    public String getRoleId() {
        // The role id is the user id.
        return UserId;
    }

    /**
     * 状态<br/>
     * 0:报修中<br/>
     * 1:已完成<br/>
     * 2:待确认<br/>
     * 3:不用看按钮<br/>
     */
    public int getReportProjectStatus() {
        // Returns the user-level field set by the twenty-argument constructor, which is 0 when
        // built by newInstance. This differs from the overload that looks up one unit mapping.
        return ReportProjectStatus;
    }

    @Override
    public BasicFunUserInterface setBuilding(String building) {
        this.Building = building;
        return this;
    }

    @Override
    public BasicFunUserInterface setUnit(String unit) {
        this.Unit = unit;
        return this;
    }

    @Override
    public BasicFunUserInterface setFloor(String floor) {
        this.Floor = floor;
        return this;
    }

    public int getAddMatterStatus() {
        return AddMatterStatus;
    }

    public int getMatterStatus() {
        return MatterStatus;
    }

    public int getCanHandoverHouseBook() {
        return CanHandoverHouseBook;
    }

    /**
     * Returns the HoaParkingPlaceBean list stored in CarParkingSpaceInfo, which shares its name
     * with the nested class below but is a different type.
     */
    public ArrayList<HoaParkingPlaceBean> getParkingPlaceList() {
        return CarParkingSpaceInfo;
    }

    public String getFloorPlan() {
        return FloorPlan;
    }


    /**
     * Non-static inner class, so each instance refers to its enclosing UserBean, and serializing
     * one also serializes that UserBean. Its CompanyId, Building, Floor and Unit fields shadow the
     * outer fields of the same names.
     */
    public class CompanyUnitMapping implements Serializable {
        public String getCompanyUnitMappingId() {
            return CompanyUnitMappingId;
        }

        private String CompanyUnitMappingId;

        public String getCompanyId() {
            return CompanyId;
        }

        public String getBuilding() {
            return Building;
        }

        public String getFloor() {
            return Floor;
        }

        public String getUnit() {
            return Unit;
        }

        private String CompanyId;
        private String Building;
        private String Floor;
        private String Unit;
    }


    /**
     * Per-unit record kept in UserBean's UserUnitMapping list. Unlike the outer class, its
     * handover and matter statuses are Strings, while ReportProjectStatus stays an int read by
     * getReportProjectStatus(String). It is non-static, so each instance also carries a reference
     * to its enclosing UserBean.
     */
    public class UserUnitMapping implements Serializable {
        public String getUserUnitMappingId() {
            return UserUnitMappingId;
        }

        private String UserUnitMappingId;
        private String UserId;

        public String getUserId() {
            return UserId;
        }

        public String getBuilding() {
            return Building;
        }

        public String getFloor() {
            return Floor;
        }

        public String getUnit() {
            return Unit;
        }

        public String getFloorPlan() {
            return FloorPlan;
        }

        public String getCanHandoverHouseBook() {
            return CanHandoverHouseBook;
        }

        public String getIsBooked() {
            return IsBooked;
        }

        /**
         * 状态<br\>
         * 1:初始状态，首次创建跟进单<br\>
         * 2:跟进中<br\>
         * 3:跟进完成<br\>
         */
        public String getAddMatterStatus() {
            return AddMatterStatus;
        }

        /**
         * 状态<br/>
         * 1:初始状态，首次创建跟进单<br/>
         * 2:跟进中<br/>
         * 3:跟进完成<br/>
         */
        public String getMatterStatus() {
            return MatterStatus;
        }

        /**
         * No field backs this getter; it always answers null.
         */
        public String getDaysRemaining() {
            return null;
        }

        public String getHandoverHouseRecordId() {
            return HandoverHouseRecordId;
        }

        private String HandoverHouseRecordId;

        public int getReportProjectStatus() {
            return ReportProjectStatus;
        }

        /**
         * 状态<br/>
         * 0:报修中<br/>
         * 1:已完成<br/>
         * 2:待确认<br/>
         */
        private int ReportProjectStatus;
        private String Building;
        private String Floor;
        private String Unit;
        private String FloorPlan;
        private String CanHandoverHouseBook;
        private String IsBooked;
        /**
         * 1:初始状态，首次创建跟进单<br/>
         * 2:跟进中<br/>
         * 3:跟进完成<br/>
         */
        private String AddMatterStatus;
        /**
         * 1:初始状态，首次创建跟进单<br/>
         * 2:跟进中<br/>
         * 3:跟进完成<br/>
         */
        private String MatterStatus;

        public ArrayList<CarParkingSpaceInfo> getCarParkingSpaceInfo() {
            return CarParkingSpaceInfo;
        }

        /**
         * Parking entries of the nested CarParkingSpaceInfo type for this unit, separate from the
         * outer HoaParkingPlaceBean list.
         */
        private ArrayList<CarParkingSpaceInfo> CarParkingSpaceInfo;
    }

    /**
     * Non-static inner class for one parking space (id, parking floor, space number and floor-plan
     * value), with getters only.
     */
    public class CarParkingSpaceInfo implements Serializable {
        public String getCarParkingSpaceInfoId() {
            return CarParkingSpaceInfoId;
        }

        private String CarParkingSpaceInfoId;

        public String getCarParkingFloor() {
            return CarParkingFloor;
        }

        public String getSpaceNo() {
            return SpaceNo;
        }

        public String getCarParkingSpaceFloorPlan() {
            return CarParkingSpaceFloorPlan;
        }

        private String CarParkingFloor;
        private String SpaceNo;
        private String CarParkingSpaceFloorPlan;
    }

}
