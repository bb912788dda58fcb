/*
 * Picks one of several caller-supplied values by a repair order's state code or by a role type
 * code, so callers can map states or roles to any value without writing their own switch. State
 * codes are the strings "0" to "7" declared below, and role codes come from RepairRole.
 * checkIfMalfunctionStaff builds on the role lookup to tell staff roles from everything else.
 */
package com.welbelia.fun.reportRepair.state.model.repairRole;

/**
 * 设定工单角色助手
 */

public class RepairRoleHelper {
    //工单状态：
    //0=Cancelled;
    //1=Submitted,
    //2=Assigned;
    //3=Processing,
    //4=Processing,
    //5=ToCheckPass;
    //6=ToFollowUp;
    //7=Completed;
    public static final String MALFUNCTION_STATE_Cancelled = "0";
    public static final String MALFUNCTION_STATE_Submitted = "1";
    public static final String MALFUNCTION_STATE_Assigned = "2";
    public static final String MALFUNCTION_STATE_Processing_3 = "3";
    public static final String MALFUNCTION_STATE_Processing_4 = "4";
    public static final String MALFUNCTION_STATE_ToCheckPass = "5";
    public static final String MALFUNCTION_STATE_ToFollowUp = "6";
    public static final String MALFUNCTION_STATE_Completed = "7";

    /**
     * 为状态赋与返回值
     */
    public static <T> T getObj8State(String state, T submitted, T assigned, T processing, T emergency,
                                     T toCheckPass, T toFollowUp, T completed, T cancelled) {
        // A null state throws NullPointerException from the string switch. Codes "3" and "4" are
        // both processing states but return different arguments, processing and emergency.
        switch (state) {
            case MALFUNCTION_STATE_Submitted:
                return submitted;
            case MALFUNCTION_STATE_Assigned:
                return assigned;
            case MALFUNCTION_STATE_Processing_3:
                return processing;
            case MALFUNCTION_STATE_Processing_4:
                return emergency;
            case MALFUNCTION_STATE_ToCheckPass:
                return toCheckPass;
            case MALFUNCTION_STATE_ToFollowUp:
                return toFollowUp;
            case MALFUNCTION_STATE_Completed:
                return completed;
            case MALFUNCTION_STATE_Cancelled:
                return cancelled;
        }
        // Any unmatched code, for example "9", is treated as submitted.
        return submitted;
    }

    public static <T> T getObj8Role(int role, T helpDesk, T Technician, T patrol, T Attendant,
                                    T asstBdgMgr, T BdAdmin, T JrEng, T Sup, T AChfEng,T Default) {
        // Codes 1 to 9 return their matching argument; tenant (0) and any other number return
        // Default.
        switch (role) {
            case RepairRole.ROLE_TYPE_Help_Desk:
                return helpDesk;
            case RepairRole.ROLE_TYPE_Technician_In_CRM:
                return Technician;
            case RepairRole.ROLE_TYPE_Patrol_Staff:
                return patrol;
            case RepairRole.ROLE_TYPE_Building_Attendant:
                return Attendant;
            case RepairRole.ROLE_TYPE_Assistant_Building_Manager:
                return asstBdgMgr;
            case RepairRole.ROLE_TYPE_Building_Admin:
                return BdAdmin;
            case RepairRole.ROLE_TYPE_Junior_Eng:
                return JrEng;
            case RepairRole.ROLE_TYPE_Supervisor:
                return Sup;
            case RepairRole.ROLE_TYPE_Assistant_Chief_Eng:
                return AChfEng;
        }
        return Default;
    }

    public static <T> T getObj8Role(int role, T helpDesk, T Technician, T patrol, T Attendant,
                                    T asstBdgMgr, T BdAdmin, T JrEng, T Sup, T AChfEng) {
        // Without an explicit default, unmatched codes, including tenant 0, return helpDesk.
        return getObj8Role(role, helpDesk, Technician, patrol, Attendant, asstBdgMgr, BdAdmin, JrEng, Sup, AChfEng, helpDesk);
    }

    /**
     * True for role codes 1 to 9 and false for tenant 0 or any other number; for example, "3"
     * parses to 3 and yields true.
     */
    public static boolean checkIfMalfunctionStaff(String repairRoleId) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric ID such as
        // "abc".
        int role = Integer.parseInt(repairRoleId);
        return getObj8Role(role, true, true, true, true, true,
                true, true, true, true,false);
    }
}
