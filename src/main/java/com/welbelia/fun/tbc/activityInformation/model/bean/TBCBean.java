/*
 * Holds one list entry together with the paging state that the shared page machinery needs. Its
 * display fields are plain get/set pairs. getStartTag and getIdStr map the server time and the id
 * onto the PageBuzObj contract. Pagination and row number are set by whoever places the bean in a
 * page.
 */
package com.welbelia.fun.tbc.activityInformation.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class TBCBean implements PageBuzObj {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_TBC";
    private int PosterOrActivityPreviewId;
    private int ModuleId;
    private String ModuleName;
    private int OrdersIndex;
    /**
     * Starts at 0, so a bean whose type was never set reports 0 rather than a missing value.
     */
    private long ActivityTypeId = 0;
    private String DataType;
    private String DataCount;
    private String ImageURL;
    private String Name;
    private String WebUrl;

    public String getDataCount() {
        return DataCount;
    }

    public void setDataCount(String dataCount) {
        DataCount = dataCount;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String webUrl) {
        WebUrl = webUrl;
    }

    public void setPosterOrActivityPreviewId(int posterOrActivityPreviewId) {
        PosterOrActivityPreviewId = posterOrActivityPreviewId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public void setModuleName(String moduleName) {
        ModuleName = moduleName;
    }

    public void setOrdersIndex(int ordersIndex) {
        OrdersIndex = ordersIndex;
    }

    public void setDataType(String dataType) {
        DataType = dataType;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public void setName(String name) {
        Name = name;
    }

    public long getActivityTypeId() {
        return ActivityTypeId;
    }

    public void setActivityTypeId(long activityTypeId) {
        ActivityTypeId = activityTypeId;
    }

    public int getPosterOrActivityPreviewId() {
        return PosterOrActivityPreviewId;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public int getOrdersIndex() {
        return OrdersIndex;
    }

    public String getDataType() {
        return DataType;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public String getName() {
        return Name;
    }

    /**
     * Only readable in this class; getStartTag hands it to the paging code as the start tag, so a
     * null here gives a null tag.
     */
    private String CurrentServerTime;

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    /**
     * Also returned by getIdStr as the identity the paging code sees for this bean.
     */
    private String TBCId;

    public String getTBCId() {
        return TBCId;
    }

    /**
     * Page number and row position, written only through the PageBuzObj setters below and not
     * through the display setters.
     */
    private int mPagination;
    private int mRowNumber;

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }


    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return TBCId;
    }

    /**
     * Returns a fresh bean with every field at its default: ints and the activity type are 0, and
     * strings are null.
     */
    public static TBCBean newAdditionInstance() {
        TBCBean lBuzObj = new TBCBean();
        return lBuzObj;
    }
}
