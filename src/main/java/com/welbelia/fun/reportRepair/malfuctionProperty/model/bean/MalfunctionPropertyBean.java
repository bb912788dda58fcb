/*
 * Holds one address entry for a repair report, built from building, floor and unit plus two
 * mapping ids, and doubles as a paged list item through PageBuzObj. The paging position and row
 * number are plain fields set through the PageBuzObj setters, and the entry's current server time
 * serves as its paging start tag. The class is Serializable, so every field added must stay
 * serializable too.
 */
package com.welbelia.fun.reportRepair.malfuctionProperty.model.bean;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.utils.helper.Helper_Address;

import java.io.Serializable;

public class MalfunctionPropertyBean implements PageBuzObj, Serializable
{
    private String Floor;

    private String Building;

    private String Unit;

    private String CompanyUnitMappingId;

    private String UserUnitMappingId;

    private String UserId;

    private String MatterStatus;

    private String ReportProjectStatus;

    private String CurrentServerTime;

    private String PropertyCode;
    private String HandoverHouseRecordId;
    private String CanHandoverHouseBook;
    private String DaysRemaining;
    private String IsBooked;
    private String AddMatterStatus;
    private String FloorPlan;


    /**
     * Builds the shown address from Building, Floor and Unit through Helper_Address rather than
     * from the PropertyCode field; the Context is only passed on to the helper.
     */
    public String getPropertyCode(Context context)
    {
        return Helper_Address.getAddressFormatString(context, Building, Floor, Unit);

    }

    /**
     * 优先返回 UserUnitMappingId，为空时返回 CompanyUnitMappingId
     */
    public String getPropertySource()
    {
        // TextUtils.isEmpty treats null and empty alike, so for example a null UserUnitMappingId
        // with CompanyUnitMappingId "C1" yields "C1"; both null yields null.
        if (!TextUtils.isEmpty(UserUnitMappingId))
        {
            return UserUnitMappingId;
        }
        else
        {
            return CompanyUnitMappingId;
        }
    }

    public String getBuilding()
    {
        return Building;
    }

    public String getFloor()
    {
        return Floor;
    }

    public String getUnit()
    {
        return Unit;
    }

    public String getCurrentServerTime()
    {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr()
    {
        return "";
    }


    private int mPagination;
    private int mRowNumber;

    @Override
    public int getPagination()
    {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination)
    {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber()
    {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber)
    {
        this.mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag()
    {
        // The paging anchor of this entry is whatever server time it carried, so it is null when
        // the entry has no server time.
        return CurrentServerTime;
    }

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_MalfunctionProperty";

    /**
     * 不支持添加条目，始终返回 null
     */
    public static MalfunctionPropertyBean newAdditionInstance()
    {
        final MalfunctionPropertyBean bean = null;

        return bean;
    }


}
