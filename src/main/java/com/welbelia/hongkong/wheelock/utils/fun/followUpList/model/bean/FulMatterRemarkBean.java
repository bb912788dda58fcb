/*
 * Holds one remark on a follow-up record as filled from the server, with staff names, a time and
 * attached images, and implements PageBuzObj for paged loading. The paging getters map the start
 * tag to CurrentServerTime and the id to RemarkId. Pagination and row number are plain fields
 * written through the interface setters. newAdditionInstance makes a local placeholder marked by
 * ID_LOCAL_ADDITION.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class FulMatterRemarkBean implements PageBuzObj {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Remark";
    /*************************
     * 后台返回
     **************************/
    private String RemarkId;
    private String Remark;
    private String StaffNameEng;
    private String StaffNameChi;
    private String AddTime;
    private ArrayList<MalfunctionImageRemarkImage> MalfunctionImageRemarkImage;
    private String CurrentServerTime;
    /**
     * The paging values are kept only on this object and are written through setPagination and
     * setRowNumber.
     */
    private int mPagination;
    private int mRowNumber;

    /**
     * Same single-URL image as in FulItem: the low and high sizes both return ImageUrl.
     */
    public static class MalfunctionImageRemarkImage implements RvImageInterface {
        private long MalfunctionImageRemarkImageId;
        private String ImageUrl;

        public long getMalfunctionImageRemarkImageId() {
            return MalfunctionImageRemarkImageId;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        @Override
        public String getLowImageUrl() {
            return ImageUrl;
        }

        @Override
        public String getHighImageUrl() {
            return ImageUrl;
        }
    }
    /*************************
     * 方法
     **************************/

    public ArrayList<RvImageInterface> getRvImageList(){
        // Builds a new list typed by the interface. MalfunctionImageRemarkImage must be non-null,
        // because addAll throws NullPointerException on null.
        ArrayList<RvImageInterface> rvImageList = new ArrayList<>();
        rvImageList.addAll(MalfunctionImageRemarkImage);
        return rvImageList;
    }

    public String getRemarkId() {
        return RemarkId;
    }

    public String getStaffNameChi() {
        return StaffNameChi;
    }

    public String getStaffNameEng() {
        return StaffNameEng;
    }

    public DateTime getAddTime() {
        // Joda parses AddTime on each call. A null value gives the current time, and bad text
        // throws.
        return new DateTime(AddTime);
    }

    public String getRemark() {
        return Remark;
    }

    public ArrayList<MalfunctionImageRemarkImage> getMalfunctionImageRemarkImage() {
        return MalfunctionImageRemarkImage;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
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

    @Override
    public String getStartTag() {
        // The paging start tag is this remark's server time string.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return RemarkId;
    }

    /*************************
     * 静态方法
     **************************/
    public static FulMatterRemarkBean newAdditionInstance() {
        // RemarkId is set to ID_LOCAL_ADDITION. Every other field is left at null or 0.
        FulMatterRemarkBean bean = new FulMatterRemarkBean();
        bean.RemarkId = ID_LOCAL_ADDITION;
        return bean;
    }
}
