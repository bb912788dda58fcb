/*
 * Saves edit and review drafts of a malfunction as Gson JSON through Helper_SpV2, each under a
 * fixed prefix plus the malfunction id, and restores them later. Each save and restore pair must
 * use the same prefix. A restore with nothing stored, or with a stored value Gson cannot read,
 * returns a fresh argument built from the id, so callers never get null back. The class also holds
 * one static RepairReqStateDataModel instance.
 */
package com.welbelia.fun.reportRepair.state.model;

import android.content.Context;

import com.welbelia.fun.reportRepair.ReportRepairModule;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.utils.helper.Helper_SpV2;
import com.google.gson.Gson;

public class RepairReqStateDataManager {
    /**
     * One instance shared by every caller in the process through this static field.
     */
    public static RepairReqStateDataModel sRepairReqStateDataModel = new RepairReqStateDataModel();

    public static void saveEditRepairArg(MalfunctionServerInterface.EditMalfunctionArg editRepairArg) {
        Context context = ReportRepairModule.getInstance().getContext();

        String malfunctionId = editRepairArg.getMalfunctionId();
        String editRepairArgStr = new Gson().toJson(editRepairArg);
        // Key example: id 42 is stored under EditRepairArg42. A null id gives the key
        // EditRepairArgnull, so all null-id drafts share one slot.
        Helper_SpV2.put(context, "EditRepairArg" + malfunctionId, editRepairArgStr);

    }

    public static MalfunctionServerInterface.EditMalfunctionArg RevertEditRepairArg(String malfunctionId) {
        Context context = ReportRepairModule.getInstance().getContext();

        // An absent key yields the empty string, and Gson parses an empty string to null. The null
        // check below turns that into a new argument for the id.
        String editRepairArgStr = (String) Helper_SpV2.get(context, "EditRepairArg" + malfunctionId, "");
        MalfunctionServerInterface.EditMalfunctionArg editRepairArg = null;
        try {
            editRepairArg = new Gson().fromJson(editRepairArgStr, MalfunctionServerInterface.EditMalfunctionArg.class);
            if (editRepairArg == null) {
                editRepairArg = new MalfunctionServerInterface.EditMalfunctionArg(malfunctionId);
            }
        }catch (Exception e){
            e.printStackTrace();
            editRepairArg = new MalfunctionServerInterface.EditMalfunctionArg(malfunctionId);
        }
        return editRepairArg;
    }

    public static MalfunctionServerInterface.UpdateMalfunctionArg RevertUpdateMalfunctionRepairArg(String malfunctionId) {
        Context context = ReportRepairModule.getInstance().getContext();

        // Review drafts use the ReviewRepairArg prefix, so they never collide with edit drafts
        // stored for the same id.
        String editRepairArgStr = (String) Helper_SpV2.get(context, "ReviewRepairArg" + malfunctionId, "");
        MalfunctionServerInterface.UpdateMalfunctionArg editRepairArg = null;
        try {
            editRepairArg = new Gson().fromJson(editRepairArgStr, MalfunctionServerInterface.UpdateMalfunctionArg.class);
            if (editRepairArg == null) {
                editRepairArg = new MalfunctionServerInterface.UpdateMalfunctionArg(malfunctionId);
            }
        }catch (Exception e){
            e.printStackTrace();
            editRepairArg = new MalfunctionServerInterface.UpdateMalfunctionArg(malfunctionId);
        }
        return editRepairArg;
    }

    public static void saveUpdateMalfucntionRepairArg(MalfunctionServerInterface.UpdateMalfunctionArg editRepairArg) {
        Context context = ReportRepairModule.getInstance().getContext();

        String malfunctionId = editRepairArg.getMalfunctionId();
        String editRepairArgStr = new Gson().toJson(editRepairArg);
        // Overwrites any review draft stored earlier for the same id.
        Helper_SpV2.put(context, "ReviewRepairArg" + malfunctionId, editRepairArgStr);

    }




}
