/*
 * Holds one gift pick-up option as a pageable list item. For the PageBuzObj paging contract,
 * getIdStr supplies the pick-up way id and getStartTag supplies the server time carried with the
 * item. An instance whose id is ID_LOCAL_ADDITION stands for the local entry used to add a pick-up
 * option, not an option with a real id.
 */
package com.welbelia.fun.givingGift.pickupway.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.givingGift.giftactivity.model.bean.ImageListBean;

import java.util.List;

public class PickUpWayBean implements PageBuzObj {

    /**
     * Id given to the entry built by newAdditionInstance; an item whose getPickUpWayId equals this
     * value is that entry.
     */
    public static final String ID_LOCAL_ADDITION = "0";

    private String GiftPickUpWayId;

    /**
     * Paging position and row index, which are written and read only through the PageBuzObj
     * setters and getters below.
     */
    private int mPagination;
    private int mRowNumber;

    private String Name;

    private String PickUpWayPhoneNum;

    private String CurrentServerTime;

    private String Desc;

    private String Tel;

    private String Sketch;

    private List<ImageListBean> ImageList;

    public String getPickUpWayPhoneNum() {
        return PickUpWayPhoneNum;
    }

    //用于显示添加一个自取选项
    public static PickUpWayBean newAdditionInstance() {
        // The id is the addition marker; name and the other strings are null, and pagination and
        // row number are 0.
        return new PickUpWayBean(ID_LOCAL_ADDITION, null);
    }

    public String getName() {
        return Name;
    }

    public PickUpWayBean() {
    }

    public PickUpWayBean(String pickUpWayId, String name) {
        GiftPickUpWayId = pickUpWayId;
        Name = name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getPickUpWayId() {
        return GiftPickUpWayId;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    /**
     * The paging start tag is this item's server time, so an item with no server time yields null
     * here.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return GiftPickUpWayId;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    /**
     * Never returns null: a missing phone number comes back as an empty string.
     */
    public String getTel() {
        return Tel==null?"":Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public List<ImageListBean> getImageList() {
        return ImageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        ImageList = imageList;
    }

    public String getSketch() {
        return Sketch;
    }


}
