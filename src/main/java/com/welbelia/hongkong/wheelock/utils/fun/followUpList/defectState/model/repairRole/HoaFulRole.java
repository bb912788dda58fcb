/*
 * Lists the follow-up list role IDs as strings, with staff roles numbered "1" to "8" and the owner
 * as "-1", together with the user profile getters that a role holder supplies.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole;

/**
 * 泛用列表用户角色
 */
public  interface HoaFulRole {

    public static final String ROLE_TYPE_1_HPML_EForm = "1";

    public static final String ROLE_TYPE_2_HPML_Hoa = "2";

    public static final String ROLE_TYPE_3_PM_AssessmentTeam = "3";

    public static final String ROLE_TYPE_4_Contrator = "4";

    public static final String ROLE_TYPE_5_PM_AcceptanceTeam = "5";

    public static final String ROLE_TYPE_6_HPML_CheckTeam = "6";

    public static final String ROLE_TYPE_7_HPML_Hoa_Read = "7";

    public static final String ROLE_TYPE_8_HPML_Hoa_FollowUp  = "8";

    /**
     * The owner uses a negative ID, outside the 1 to 8 staff range.
     */
    public static final String ROLE_TYPE_Owner  = "-1";



    String getRoleId();

    String getBuilding();

    String getUnit();

    String getFloor();

    String getEmail();

    String getEmail2();

    String getUserName();


    /**
     * Returns the user's staff permission strings as an array.
     */
    String[] getHoaFulAppStaffPermission();


}
