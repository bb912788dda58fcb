/*
 * Passes all nineteen constructor arguments, unchanged and in the same order, to the basic UserHK
 * and adds no fields or behavior. Its purpose is to provide the type that hkUtils'
 * PcHKCallBack.getUserHK returns.
 */
package com.welbelia.hkUtils.pc_hk.model.bean;

/**
 * The app's com.welbelia.basic.pc_hk.model.bean.UserHK, as the hkUtils module receives it.
 */
public class UserHK extends com.welbelia.basic.pc_hk.model.bean.UserHK {

    public UserHK(String userId, String userToken, String userName, String email, String mobilePhone, String avatar,
                  String alias, String tagsList, String native_User_Id, String nickName, String userDisplayName,
                  String homePhone, long resultType, boolean isOwner, boolean canReport, boolean canReportProject,
                  String building, String unit, String floor) {
        super(userId, userToken, userName, email, mobilePhone, avatar, alias, tagsList, native_User_Id, nickName,
                userDisplayName, homePhone, resultType, isOwner, canReport, canReportProject, building, unit, floor);
    }
}
