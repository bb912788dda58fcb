/*
 * Contract for whoever is responsible for a repair order: a role ID string and an integer role
 * type, plus integer codes 0 to 9 naming each role type.
 */
package com.welbelia.fun.reportRepair.state.model.repairRole;

/**
 * 维修负责人.接口。
 */
public interface RepairRole {

    /**
     * @return 当前维修工单负责人角色ID
     */
    String getRoleId();

    /**
     * @return 角色类型ID
     */
    int getRoleType();

    /**
     * RepairRoleHelper.getObj8Role maps codes 1 to 9 to their own arguments, while tenant (0)
     * falls through to its default.
     */
    int ROLE_TYPE_Tenant = 0;
    int ROLE_TYPE_Help_Desk = 1;
    int ROLE_TYPE_Technician_In_CRM = 2;
    int ROLE_TYPE_Patrol_Staff = 3;
    int ROLE_TYPE_Building_Attendant = 4;
    int ROLE_TYPE_Assistant_Building_Manager = 5;
    int ROLE_TYPE_Building_Admin = 6;
    int ROLE_TYPE_Junior_Eng = 7;
    int ROLE_TYPE_Supervisor = 8;
    int ROLE_TYPE_Assistant_Chief_Eng = 9;
}
