/*
 * Static holders that let repair screens share data. It keeps one MalfunctionDataModel per repair
 * request state id, created on first request and never removed here, plus a separate default
 * model. It also keeps one upload argument that all callers share until it is cleared.
 */
package com.welbelia.fun.reportRepair.malfunction.model;

import android.util.SparseArray;

import com.welbelia.fun.reportRepair.malfunction.model.bean.ReportRepairUserInterface;
import com.welbelia.fun.reportRepair.state.model.bean.RepairReqStateBean;

/**
 * 管理 报修的 参数和 数据管理 以用于页面间的数据传递
 */

public class MalfunctionDataManager
{
    public static SparseArray<MalfunctionDataModel> sMalfunctionDataModelSparseArray
            = new SparseArray<>();

    public static MalfunctionDataModel sMalfunctionDataModel = new MalfunctionDataModel();

    public static MalfunctionDataModel getMalfunctionDataModel(RepairReqStateBean repairReqStateBean)
    {
        int repairReqStateId = repairReqStateBean.getRepairReqStateId();

        // For example, two calls with beans of state id 3 get the same model, while the first call
        // for id 4 creates and stores a new one.
        MalfunctionDataModel malfunctionDataModel = sMalfunctionDataModelSparseArray.get(repairReqStateId);

        if (malfunctionDataModel == null)
        {
            malfunctionDataModel = new MalfunctionDataModel();

            sMalfunctionDataModelSparseArray.put(repairReqStateId, malfunctionDataModel);
        }

        return malfunctionDataModel;
    }

    private static MalfunctionServerInterface.UploadMalfunctionArg sRequestArg;

    /**
     * 获取相关的 请求参数
     *
     * @return
     */
    public static MalfunctionServerInterface.UploadMalfunctionArg getUploadBuzObjArg(ReportRepairUserInterface rttui)
    {
        // User defaults are copied only when the argument is first created; later calls return the
        // same object and ignore rttui. For example, a second call with another user still carries
        // the first user's names until clearUploadArg. A null rttui leaves the new argument
        // unfilled.
        if (sRequestArg == null)
        {
            // 第一次另外做从 本地用户数据 获取相关 数据作为默认值
            sRequestArg = new MalfunctionServerInterface.UploadMalfunctionArg();

            if (rttui != null)
            {
                sRequestArg.setCompanyName(rttui.getCompanyName());

                sRequestArg.setFirstName(rttui.getFirstName());
                sRequestArg.setLastName(rttui.getLastName());

                sRequestArg.setContactNumber(rttui.getTel());
                sRequestArg.setBuilding(rttui.getBuilding());
                sRequestArg.setFloor(rttui.getFloor());
            }
        }

        return sRequestArg;
    }

    /**
     * Dropping the shared argument makes the next getUploadBuzObjArg call build a fresh one from
     * the user data it receives.
     */
    public static void clearUploadArg()
    {
        sRequestArg = null;
    }
}
