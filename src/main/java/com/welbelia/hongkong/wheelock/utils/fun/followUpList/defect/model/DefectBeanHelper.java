/*
 * Turns a defect's status, which runs from 1 to 7, and the viewer's role code into string resource
 * ids or display text. getObj8State is the core lookup: it picks one of its arguments by position
 * according to status. The role-specific methods build a table for each role and pass it to
 * getObj8State. For some roles, the status-4 entry depends on whether the defect was sent back and
 * on the status it came from. The estimated-date helpers switch between a plain date and a "number
 * of days" text, based on submitKey.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model;

import android.content.Context;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;

public class DefectBeanHelper {
    /**
     *
     * @param repairFormBean
     * @param type1
     * @param type2
     * @param <T>
     * @return 判断是业务，还是bg
     */
    public static <T> T  getObj8FromType(DefectBean repairFormBean, T type1, T type2) {
        // A fromType of 2 returns type2; any other value, such as 0 or 1, returns type1.
        return repairFormBean.getFromType() == 2 ? type2 : type1;
    }

    /**
     * 根据工作流 获得 缺陷单当前状态 文字描述
     */
    public static Integer getRoleStateName(DefectBean simpleBean, String role) {
        // Role codes are strings; "3" and "8" share the assessment table, and an unknown code
        // returns null. A null role throws NullPointerException in a switch on a String.
        switch (role) {
            case "-1": //业务方
                return getOwnerStateName(simpleBean);
            case "3":
            case "8": //评估
                return getAssessmentTeamStateName(simpleBean);
            case "4"://承建商
                return getContratorStateName(simpleBean);
            case "5": //系统管理员
                return getPmCheckerStateName(simpleBean);
            case "6": //机电管理员
                return getHpmlCheckerStateName(simpleBean);
        }
        return null;
    }

    /**
     * 业务方
     */
    public static Integer getOwnerStateName(DefectBean simpleBean) {
        // When submitKey is 1, status 1 and any status outside 1–7 give SubmitWaiting, and
        // statuses 2–7 all give HoaFollowUp.
        if (simpleBean.getSubmitKey() == 1) {
            return getObj8State(simpleBean.getStatus(),
                    R.string.ful_defect_State_SubmitWaiting, R.string.home_HoaFollowUp, R.string.home_HoaFollowUp, R.string.home_HoaFollowUp, R.string.home_HoaFollowUp, R.string.home_HoaFollowUp, R.string.home_HoaFollowUp, R.string.home_HoaFollowUp);
        }

        // Otherwise, statuses 1–2 give SubmitKeyWaiting, statuses 3–7 give handoverKey, and an
        // out-of-range status falls back to SubmitWaiting.
        return getObj8State(simpleBean.getStatus(),
                R.string.ful_defect_State_SubmitWaiting, R.string.ful_defect_State_SubmitKeyWaiting, R.string.ful_defect_State_SubmitKeyWaiting, R.string.ful_defect_detail_btn_handoverKey, R.string.ful_defect_detail_btn_handoverKey, R.string.ful_defect_detail_btn_handoverKey, R.string.ful_defect_detail_btn_handoverKey, R.string.ful_defect_detail_btn_handoverKey);
    }
    /**
     * 评估组
     */
    public static Integer getAssessmentTeamStateName(DefectBean simpleBean) {
        // A status outside 1–7 gives null; statuses 1–2 give SubmitOver, status 3 gives
        // EvaluateWaiting, and statuses 4–7 give EvaluateOver.
        return getObj8State(simpleBean.getStatus(),
                null, R.string.ful_defect_state_SubmitOver, R.string.ful_defect_state_SubmitOver, R.string.ful_defect_state_EvaluateWaiting, R.string.ful_defect_state_EvaluateOver, R.string.ful_defect_state_EvaluateOver, R.string.ful_defect_state_EvaluateOver, R.string.ful_defect_state_EvaluateOver);
    }
    /**
     * 承建商
     */
    public static Integer getContratorStateName(DefectBean simpleBean) {
        // This value fills the status-4 entry. For a first pass it is ProcessWaiting; for a
        // reworked defect from status 5 it is AcceptanceNoThrough, and from status 6 it is
        // CheckNoThrough.
        Integer id5Bg = getObj8ProcessWaitingStatus(simpleBean, R.string.ful_defect_state_ProcessWaiting, R.string.ful_defect_state_AcceptanceNoThrough, R.string.ful_defect_state_CheckNoThrough);
        return getObj8State(simpleBean.getStatus(),
                null, R.string.ful_defect_state_SubmitOver, R.string.ful_defect_state_SubmitOver, R.string.ful_defect_state_SubmitOver, id5Bg, R.string.ful_defect_state_AcceptanceWaiting, R.string.ful_defect_state_AcceptanceThrough, R.string.ful_defect_state_CheckThrough);
    }
    /**
     * When isAgain is false, returns bg whatever fromStatus is. When isAgain is true, only a
     * fromStatus of 5 or 6 gives a value, and every other fromStatus gives null.
     */
    public static <T> T getObj8ProcessWaitingStatus(DefectBean simpleBean, T bg, T id5, T id6) {
        if (simpleBean.isAgain()) {
            switch (simpleBean.getFromStatus()) {
                case 5:
                    return id5;
                case 6:
                    return id6;
            }
            return null;
        }
        return bg;
    }
    /**
     * 系统管理员
     */
    public static Integer getPmCheckerStateName(DefectBean simpleBean) {
        // This default is used for status 4 unless the defect was reworked from status 5 or 6. A
        // rework from status 4, or from any other status, keeps SubmitOver.
        Integer id5Bg = R.string.ful_defect_state_SubmitOver;
        if (simpleBean.isAgain()) {
            switch (simpleBean.getFromStatus()) {
                case 4:
                    break;
                case 5:
                    id5Bg = R.string.ful_defect_state_AcceptanceNoThrough;
                    break;
                case 6:
                    id5Bg = R.string.ful_defect_state_CheckNoThrough;
                    break;
            }
        }

        return getObj8State(simpleBean.getStatus(),
                null, R.string.ful_defect_state_SubmitOver, R.string.ful_defect_state_SubmitOver, R.string.ful_defect_state_SubmitOver, id5Bg, R.string.ful_defect_state_AcceptanceWaiting, R.string.ful_defect_state_CheckWaiting, R.string.ful_defect_state_CheckThrough);
    }

    /**
     * 机电管理员
     */
    public static Integer getHpmlCheckerStateName(DefectBean simpleBean) {
        // Unlike the system-admin table, a rework from status 5 keeps SubmitOver here; only a
        // rework from status 6 changes status 4 to CheckNoThrough.
        Integer id5Bg = R.string.ful_defect_state_SubmitOver;
        if (simpleBean.isAgain()) {
            switch (simpleBean.getFromStatus()) {
                case 4:
                    break;
                case 5:
                    id5Bg = R.string.ful_defect_state_SubmitOver;
                    break;
                case 6:
                    id5Bg = R.string.ful_defect_state_CheckNoThrough;
                    break;
            }
        }

        return getObj8State(simpleBean.getStatus(),
                null, R.string.ful_defect_state_SubmitOver, R.string.ful_defect_state_SubmitOver, R.string.ful_defect_state_SubmitOver, id5Bg, R.string.ful_defect_state_SubmitOver, R.string.ful_defect_state_CheckWaiting, R.string.ful_defect_state_CheckOver);
    }

    /**
     * 维修项目总数  文字描述
     */
    public static String getMatterSumStr(Context context, DefectBean simpleBean) {
        // Both arguments are evaluated before the choice is made, so the string is formatted even
        // when fromType 2 returns "N/A". For example, a matterSum of 12 inserts "12/60" into the
        // format.
        return getObj8FromType(simpleBean, String.format(context.getString(R.string.ful_defect_RefSum3), simpleBean.getMatterSum() + "/60"), ("N/A"));
    }

    /**
     * 是否是等待明细
     */
    public static boolean isIfWaiting(int status, String role) {
        // Statuses 1–2 wait on role "8", and 3–6 wait on roles "3" to "6". Status 7 and any other
        // value never wait.
        boolean isWorker = "3".equals(role);
        boolean isContracter = "4".equals(role);
        boolean isPaadmin = "5".equals(role);
        boolean isHpe = "6".equals(role);
        boolean isPmManager = "8".equals(role);
        // A role outside these five makes every flag false, so no status waits for that role.
        return getObj8State(status, false, isPmManager, isPmManager, isWorker, isContracter, isPaadmin, isHpe, false);
    }

    /**
     * 预计完成日期 显示文本
     */
    public static String getEstimatedCompletionTimeText(Context context, String role, DefectBean simpleBean) {
        // Role "4" sees only the date in year/month/day form; every other role gets the
        // submitKey-dependent text.
        if ("4".equals(role)) { //是承建商
            return simpleBean.getEstimatedDoneTime().toString("yyyy/MM/dd");
        } else {
            return getEstimatedCompletionTimeText(context, simpleBean);
        }
    }

    public static String getEstimatedCompletionTimeText(Context context, DefectBean simpleBean) {
        String date = simpleBean.getEstimatedDoneTime().toString("yyyy/MM/dd");
        // When submitKey is 1, the text is the formatted day count followed by the date in
        // parentheses; for any other value it is the date alone.
        if (simpleBean.getSubmitKey() == 1) {
            String date2 = simpleBean.getEstimatedDoneTime().toString("yyyy/MM/dd");
            return String.format(context.getString(R.string.ful_defect_list_expected_number_days), simpleBean.getEstimatedDoneDays()) + "(" + date2 + ")";
        }
        return date;
    }
    /**
     * Same as the method above, except that when submitKey is 1 it returns only the day-count
     * text, with no date.
     */
    public static String getEstimatedCompletionTimeTextForOwner(Context context, DefectBean simpleBean) {
        String date = simpleBean.getEstimatedDoneTime().toString("yyyy/MM/dd");
        if (simpleBean.getSubmitKey() == 1) {
            simpleBean.getEstimatedDoneTime().toString("yyyy/MM/dd");
            return String.format(context.getString(R.string.ful_defect_list_expected_number_days), simpleBean.getEstimatedDoneDays());
        }
        return date;
    }

    /**
     * result starts as bg and is replaced only for statuses 1 to 7. For example, status 4 returns
     * id4, while 0, 8 or a negative status returns bg.
     */
    public static <T> T getObj8State(int status, T bg, T id1, T id2, T id3, T id4, T id5, T id6, T id7) {
        T result = bg;
        switch (status) {
            case 1:
                result = id1;
                break;
            case 2:
                result = id2;
                break;
            case 3:
                result = id3;
                break;
            case 4:
                result = id4;
                break;
            case 5:
                result = id5;
                break;
            case 6:
                result = id6;
                break;
            case 7:
                result = id7;
                break;
        }
        return result;
    }
}
