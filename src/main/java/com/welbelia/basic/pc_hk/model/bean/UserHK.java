/*
 * Bean for the user data shared by the bg and ps platforms, built on
 * com.welbelia.Module.bean.UserInfo. It keeps its own copies of name, contact, avatar, tag,
 * permission and address fields beside what it hands to the parent constructor. The full
 * constructor fills every field and the short one fills only login and contact data. The
 * no-argument one leaves every field at its default for later setters.
 */
package com.welbelia.basic.pc_hk.model.bean;

import java.io.Serializable;

/**
 * Describe:bg平台用户和ps平台用户的公共信息
 */


public class UserHK extends com.welbelia.Module.bean.UserInfo implements Serializable {
    private String UserName;
    private String Email;
    private String MobilePhone;
    private String Alias;
    private String TagsList;
    private String Native_User_Id;
    private String NickName;
    private String Avatar;
    private String UserDisplayName;
    private String HomePhone;


    /**
     * Stored as a long here, while the reply beans in this package read ResultType as an int.
     */
    private long ResultType;
    /**
     * These permission flags stay false unless the full constructor or a setter sets them.
     */
    private boolean IsOwner;
    private boolean CanReport;
    private boolean CanReportProject;

    private String Building;//楼栋
    private String Unit;//单元
    private String Floor;//楼层

    /**
     * Copies each argument into the same-named field of this class, while userId and salt go only
     * to the parent.
     */
    public UserHK(String userId, String salt, String userName, String email, String mobilePhone, String avatar, String alias, String tagsList, String native_User_Id, String nickName, String userDisplayName, String homePhone, long resultType, boolean isOwner, boolean canReport, boolean canReportProject, String building, String unit, String floor) {
        // The parent gets userName in its last three slots, where the short constructor passes
        // userName, testCodeValue and avatar. So what the parent holds in those slots differs
        // between the two constructors.
        super(userId, salt, userName, userName, userName);
        UserName = userName;
        Email = email;
        MobilePhone = mobilePhone;
        Avatar = avatar;
        Alias = alias;
        TagsList = tagsList;
        Native_User_Id = native_User_Id;
        NickName = nickName;
        UserDisplayName = userDisplayName;
        HomePhone = homePhone;
        ResultType = resultType;
        IsOwner = isOwner;
        CanReport = canReport;
        CanReportProject = canReportProject;
        Building = building;
        Unit = unit;
        Floor = floor;
    }

    /**
     * Leaves strings null, flags false and ResultType 0 until setters run.
     */
    public UserHK() {
    }

    /**
     * Sets Email, MobilePhone, UserName and Avatar in this class; userName and avatar also go to
     * the parent. Alias, NickName, Building and the other fields stay null.
     */
    public UserHK(String userId, String salt, String email, String mobilePhone, String userName, String testCodeValue, String avatar) {
        super(userId, salt, userName, testCodeValue, avatar);
        Email = email;
        MobilePhone = mobilePhone;
        UserName = userName;
        Avatar = avatar;
    }


    /**
     * UserName is this class's own copy, and setUserName assigns only this field, not the value
     * the parent got in the constructor.
     */
    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * Overrides the parent's accessor, so both calls use this class's MobilePhone field.
     */
    @Override
    public String getMobilePhone() {
        return MobilePhone;
    }

    @Override
    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    public String getTagsList() {
        return TagsList;
    }

    public void setTagsList(String tagsList) {
        TagsList = tagsList;
    }

    public String getNative_User_Id() {
        return Native_User_Id;
    }

    public void setNative_User_Id(String native_User_Id) {
        Native_User_Id = native_User_Id;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    /**
     * Both constructors set Avatar here, and setAvatar updates only this copy.
     */
    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getUserDisplayName() {
        return UserDisplayName;
    }

    public void setUserDisplayName(String userDisplayName) {
        UserDisplayName = userDisplayName;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public long getResultType() {
        return ResultType;
    }

    public void setResultType(long resultType) {
        ResultType = resultType;
    }

    public boolean isOwner() {
        return IsOwner;
    }

    public void setOwner(boolean owner) {
        IsOwner = owner;
    }

    public boolean isCanReport() {
        return CanReport;
    }

    public void setCanReport(boolean canReport) {
        CanReport = canReport;
    }

    public boolean isCanReportProject() {
        return CanReportProject;
    }

    public void setCanReportProject(boolean canReportProject) {
        CanReportProject = canReportProject;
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
}
