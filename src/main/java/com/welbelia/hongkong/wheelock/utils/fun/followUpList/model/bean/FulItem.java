/*
 * Holds one follow-up entry: either a picture item or a text item, chosen by the type constant. It
 * keeps the fields filled from the server, a local image path, and the user's selected work-tray
 * and work-issue choices. The factory methods build local picture or text entries by setting the
 * type and a state that is read through FulState. The predicates decode the serious-matter flag
 * and the processing state. The two nested classes hold remarks attached to the entry and their
 * images, and the image class gives one URL through RvImageInterface for both sizes.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import android.text.TextUtils;

import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class FulItem implements Serializable {
    private String ImageUrl;
    private int Type;
    private String ContentStr;
    private boolean ReportOwner;
    private String AddTime;
    private int Status;
    private String MatterId;
    /**
     * Returned as is by getAfterMalfunctionImageRemark, so callers share this list with the entry.
     */
    private ArrayList<AfterMalfunctionImageRemark> AfterMalfunctionImageRemark;
    private boolean HasRemark;
    /**
     * Location
     */
    private String mMatterPlaceName;
    private String mMatterPlaceId;
    private String WorkTrayMalfunctionClassId;
    private String WorkTrayMalfunctionClassName;
    private String IssueMalfunctionClassIdList;

    private String IssueMalfunctionClassNameList;
    private WorkTrayBean mSelectedWorkTrayBean;
    /**
     * Multi-selection of work issues. A non-null list, even an empty one, makes isEmpty false, and
     * its ids are joined by getSelectedIssueMalfunctionClassIdList.
     */
    private ArrayList<WorkIssueBean> mSelectedMultiWorkIssueBeen;
    private int LongLeadItemStatus;
    private String LongLeadItemMalfunctionClassId;
    private String LongLeadItemMalfunctionClassName;

    /**
     * 0：未标记，1：待确认，2：已确认
     */
    private int SeriousMatter;

    /**
     * Values of Type. Only 1 counts as a picture in isPictureItemType, and isEmpty treats every
     * other value as text.
     */
    public static final int INT_ITEM_TYPE_PICTURE = 1;
    public static final int INT_ITEM_TYPE_TEXT = 2;
    /**
     * 本地图片地址
     */
    private String LocalImageUrl;
    /**
     * 状态，取值见 {@link FulState}
     */
    private int PictureDetailState;
    private boolean mStatusChecked;

    public static FulItem newTestInstance(int order) {
        // Even order gives state 1 and odd gives state 2, so test lists alternate states. Every
        // test item is a picture item whose remote URL is stored as its local path.
        boolean isEven = order % 2 == 0 ? true : false;
        String content = "Matter Content " + order;
        int pictureDetailState = isEven ? 1 : 2;
        return new FulItem("http://files.example/ManageImages/20160128164320/cb22e4fe-b1ac-4a03-a9dc-af0f1f33cede.png",
                pictureDetailState, content, INT_ITEM_TYPE_PICTURE);
    }

    public static FulItem newLocalPictureInstance(String localImageUrl) {
        // A newly picked local image: the path goes to LocalImageUrl, ImageUrl stays null, and the
        // state is FulState's local state.
        return new FulItem(localImageUrl, FulState.INT_STATE_LOCAL, "", INT_ITEM_TYPE_PICTURE);
    }

    public static FulItem newLocalTextInstance() {
        // A text entry starts with empty content and an empty local path, so isEmpty stays true
        // until text or issues are set.
        return new FulItem("", 4, "", INT_ITEM_TYPE_TEXT);
    }

    /**
     * The three predicates test SeriousMatter for exactly 0, 1 and 2. Any other value makes all
     * three false, while chooseObj8SeriousMatter treats it as 0.
     */
    public boolean isNoMarkSeriousMatter() {
        return SeriousMatter == 0;
    }

    public boolean isSeriousMatterToConfirm() {
        return SeriousMatter == 1;
    }

    public boolean isSeriousMatterTheConfirmed() {
        return SeriousMatter == 2;
    }

    /**
     * Picks one of three values by SeriousMatter. For example, 1 returns toConfirmTObj, and an
     * out-of-range 5 falls to the default branch and returns isNoneTObj.
     */
    public <T> T chooseObj8SeriousMatter(T isNoneTObj, T toConfirmTObj, T theConfirmedTObj) {
        switch (SeriousMatter) {
            case 0:
                return isNoneTObj;
            case 1:
                return toConfirmTObj;
            case 2:
                return theConfirmedTObj;
            default:
                return isNoneTObj;
        }
    }

    public void setSeriousMatter(int seriousMatter) {
        SeriousMatter = seriousMatter;
    }

    /**
     * Only the local path, state, content and type are set. Server fields stay null, 0 or false,
     * so SeriousMatter starts at 0 (not marked).
     */
    public FulItem(String localImageUrl, int pictureDetailState, String contentStr, int itemType) {
        super();
        LocalImageUrl = localImageUrl;
        PictureDetailState = pictureDetailState;
        ContentStr = contentStr;
        Type = itemType;
    }

    public String getLocalImageUrl() {
        return LocalImageUrl;
    }

    public boolean isProcessing() {
        // True for the first three of FulState's four choices and false for the fourth (local)
        // one, so FulMatter's processing count skips local items.
        return FulState.chooseObj8State(PictureDetailState, true, true, true, false);
    }

    public String getContentStr() {
        return ContentStr;
    }

    public void setLocalImageUrl(String localImageUrl) {
        LocalImageUrl = localImageUrl;
    }

    public void setContentStr(String contentStr) {
        ContentStr = contentStr;
    }

    public int getItemType() {
        return Type;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getMatterId() {
        return MatterId;
    }

    public boolean isPictureItemType() {
        return Type == INT_ITEM_TYPE_PICTURE;
    }

    /**
     * A picture item is empty when no issues are selected and there is no local path; every other
     * type is checked against ContentStr instead. ImageUrl is not consulted, so a picture with
     * only a remote URL counts as empty.
     */
    public boolean isEmpty() {
        if (isPictureItemType()) {
            return mSelectedMultiWorkIssueBeen == null && TextUtils.isEmpty(LocalImageUrl);
        }
        return mSelectedMultiWorkIssueBeen == null && TextUtils.isEmpty(ContentStr);
    }

    public DateTime getAddTime() {
        // Joda parses the stored timestamp string on each call. A null AddTime gives the current
        // time, and a malformed one throws IllegalArgumentException.
        return new DateTime(AddTime);
    }

    public String getMatterPlaceName() {
        return mMatterPlaceName;
    }

    public void setMatterPlaceName(String matterPlaceName) {
        mMatterPlaceName = matterPlaceName;
    }

    public int getStatus() {
        return Status;
    }

    public boolean isHasRemark() {
        return HasRemark;
    }

    public int getLongLeadItemStatus() {
        return LongLeadItemStatus;
    }

    public String getLongLeadItemMalfunctionClassId() {
        return LongLeadItemMalfunctionClassId;
    }

    public boolean isStatusChecked() {
        return mStatusChecked;
    }

    public void setStatusChecked(boolean statusChecked) {
        mStatusChecked = statusChecked;
    }

    public void setMatterPlaceId(String matterPlaceId) {
        mMatterPlaceId = matterPlaceId;
    }

    public String getMatterPlaceId() {
        return mMatterPlaceId;
    }

    public String getWorkTrayMalfunctionClassId() {
        return WorkTrayMalfunctionClassId;
    }

    public String getWorkTrayMalfunctionClassName() {
        return WorkTrayMalfunctionClassName;
    }

    public String getIssueMalfunctionClassIdList() {
        return IssueMalfunctionClassIdList;
    }

    public String getIssueMalfunctionClassNameList() {
        return IssueMalfunctionClassNameList;
    }

    public void setSelectedWorkTrayBean(WorkTrayBean selectedWorkTrayBean) {
        mSelectedWorkTrayBean = selectedWorkTrayBean;
    }

    public void setSelectedMultiWorkIssueBeen(ArrayList<WorkIssueBean> workIssueBeen) {
        mSelectedMultiWorkIssueBeen = workIssueBeen;
    }

    public WorkTrayBean getSelectedWorkTrayBean() {
        return mSelectedWorkTrayBean;
    }

    public ArrayList<WorkIssueBean> getSelectedMultiWorkIssueBeen() {
        return mSelectedMultiWorkIssueBeen;
    }

    public String getSelectedIssueMalfunctionClassIdList() {
        // Hands the joining of the selected issue ids to WorkIssueBean, passing the list as is,
        // including when it is null.
        return WorkIssueBean.getWorkIssueIdListString(mSelectedMultiWorkIssueBeen);
    }

    public void setLongLeadItemStatus(int longLeadItemStatus) {
        LongLeadItemStatus = longLeadItemStatus;
    }

    public void setLongLeadItemMalfunctionClassName(String longLeadItemMalfunctionClassName) {
        LongLeadItemMalfunctionClassName = longLeadItemMalfunctionClassName;
    }

    public void setLongLeadItemMalfunctionClassId(String longLeadItemMalfunctionClassId) {
        LongLeadItemMalfunctionClassId = longLeadItemMalfunctionClassId;
    }

    public String getLongLeadItemMalfunctionClassName() {
        return LongLeadItemMalfunctionClassName;
    }

    public boolean isReportOwner() {
        return ReportOwner;
    }

    public ArrayList<AfterMalfunctionImageRemark> getAfterMalfunctionImageRemark() {
        return AfterMalfunctionImageRemark;
    }

    /*****************
     * static class
     ****************/

    public static class AfterMalfunctionImageRemark implements Serializable {
        /**
         * One remark on the entry, with staff names, a timestamp and the images attached to it.
         */
        private String AfterMalfunctionImageRemarkId;
        private String Remark;
        private String Staff;
        private String StaffNameEng;
        private String StaffNameChi;
        private String AddTime;
        private ArrayList<AfterMalfunctionImage> AfterMalfunctionImage;

        public String getAfterMalfunctionImageRemarkId() {
            return AfterMalfunctionImageRemarkId;
        }

        public String getRemark() {
            return Remark;
        }

        public String getStaff() {
            return Staff;
        }

        public String getStaffNameChi() {
            return StaffNameChi;
        }

        public String getStaffNameEng() {
            return StaffNameEng;
        }

        public DateTime getAddTime() {
            // Same Joda parsing as the outer getAddTime: null means now, and bad text throws.
            return new DateTime(AddTime);
        }

        public ArrayList<AfterMalfunctionImage> getAfterMalfunctionImage() {
            return AfterMalfunctionImage;
        }

        public ArrayList<RvImageInterface> getRvImageList() {
            // Builds a new list typed by the interface so image views can take either remark kind.
            // AfterMalfunctionImage must be non-null, because addAll throws NullPointerException
            // on null.
            ArrayList<RvImageInterface> list = new ArrayList<>();
            list.addAll(AfterMalfunctionImage);
            return list;
        }
    }

    /**
     * Image of a remark. It has a single URL, so both the low and the high size from
     * RvImageInterface return ImageUrl.
     */
    public static class AfterMalfunctionImage implements Serializable, RvImageInterface {
        private String AfterMalfunctionImageId;
        private String MalfunctionImageRemarkImageId;
        private String ImageUrl;

        public String getAfterMalfunctionImageId() {
            return AfterMalfunctionImageId;
        }

        public String getMalfunctionImageRemarkImageId() {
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
}
