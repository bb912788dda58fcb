/*
 * Models one follow-up record that groups FulItem entries under a place, a type and a state read
 * through FulState. Records come from three sources: a local empty record with the marker id,
 * server summaries built from ParseObj lists that carry counts and a cover URL but no item list,
 * and server details built from DetailParseObj with the full item list. Several getters prefer the
 * item list when one is present and write the derived value back into the summary field, so one
 * getter serves both kinds. The place getters likewise prefer Name and MalfunctionClassId over
 * MatterPlace.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class FulMatter implements Serializable {

    /**
     * 当Id为该常量时，表示该Record为用户未提交生成的
     */
    public static final String ID_LOCAL_RECORD = "id_local_Record";

    /**
     * Record types. NON is what new local records get and what clearRecordType restores.
     */
    public static final int INT_MATTER_TYPE_NON = 0;
    public static final int INT_MATTER_TYPE_PICTURE = 1;
    public static final int INT_MATTER_TYPE_TEXT = 2;

    /**
     * Cap used by getSurplusItemNum.
     */
    public static final int INT_MAX_ITEM_COUNT = 10;
    /*****************
     * static method
     ****************/
    public static FulMatter newLocalEmptyInstance(String ownerPhone, FulPlace place) {
        // The text detail starts with an empty title, and the submit time is the current time as a
        // Joda ISO string. The item list is empty rather than null, so counts read 0 and additions
        // need no lazy creation.
        TextDetail textDetail = new TextDetail("", 4);
        String dateStr = new DateTime().toString();
        ArrayList<FulItem> matterList = new ArrayList<>();
        // The summary fields (cover URL and amounts) are null here, so getItemListCount and
        // getMatterPrecessingAmount rely on the list.
        return new FulMatter(ID_LOCAL_RECORD, dateStr, ownerPhone, INT_MATTER_TYPE_NON, FulState.INT_STATE_LOCAL, place, matterList, textDetail, null, null, null);
    }

    public static FulMatter newTestInstance(int i) {
        // Test data: i = 3 gives a picture record in state 2 with three items, and i = 4 gives a
        // text record in state 1 with four items.
        boolean isEven = i % 2 == 0 ? true : false;
        boolean isMultipleOf3 = i % 3 == 0 ? true : false;
        int mMatterType = isEven ? INT_MATTER_TYPE_TEXT : INT_MATTER_TYPE_PICTURE;
        int placeState = isMultipleOf3 ? 2 : 1;

        ArrayList<FulItem> matterList = new ArrayList<>();
        for (int j = 0; j < i; j++) {
            matterList.add(FulItem.newTestInstance(j));
        }
        TextDetail testTextDetail = new TextDetail("content " + i, 4);
        String dateStr = new DateTime().toString();
        FulPlace matterPlace = new FulPlace("position " + i);
        String phone = "0553 00000" + i;
        return new FulMatter(String.valueOf(i), dateStr, phone, mMatterType, placeState, matterPlace, matterList, testTextDetail, null, null, null);
    }

    /**
     * Summary mapping: the owner phone is empty, the item list is null, and the place is built
     * from its name only. The int counts are boxed into the Integer fields, so the count getters
     * return these server values.
     */
    private static FulMatter newServerInstance(ParseObj object) {
        String MatterId = object.MatterId;
        int MatterDetailType = object.MatterDetailType;
        int MatterState = object.MatterState;
        FulPlace MatterPlace = new FulPlace(object.MatterPlaceName);
        String SubmitTime = object.SubmitTime;
        String mMatterImageUrl = object.MatterImageUrl;
        Integer mMatterAmount = object.MatterAmount;
        Integer mMatterPrecessingAmount = object.MatterPrecessingAmount;
        TextDetail mTextDetail = new TextDetail(object.TextDetail, 4);
        return new FulMatter(MatterId, SubmitTime, "", MatterDetailType, MatterState, MatterPlace, null, mTextDetail, mMatterImageUrl, mMatterAmount, mMatterPrecessingAmount);
    }

    /**
     * A null input gives an empty list, never null; otherwise one record is made per element, in
     * order.
     */
    public static ArrayList<FulMatter> newServerInstanceList(ArrayList<ParseObj> list) {
        ArrayList<FulMatter> matterArrayList = new ArrayList<>();
        if (list == null) return matterArrayList;
        for (ParseObj parseObj : list) {
            matterArrayList.add(newServerInstance(parseObj));
        }
        return matterArrayList;
    }

    /**
     * Detail mapping: the place comes from the malfunction class id and name, and the owner phone
     * is kept. The parsed TextDetail and item list objects are shared with the new record, not
     * copied.
     */
    public static FulMatter newServerInstance(DetailParseObj object) {
        String MatterId = object.MatterId;
        int MatterDetailType = object.MatterDetailType;
        int MatterState = object.MatterState;
        FulPlace MatterPlace = new FulPlace(object.MalfunctionClassId, object.MalfunctionClassName);
        String SubmitTime = object.SubmitTime;
        String OwnerPhone = object.OwnerPhone;
        String mMatterImageUrl = object.MatterImageUrl;
        Integer mMatterAmount = object.MatterAmount;
        Integer mMatterPrecessingAmount = object.MatterPrecessingAmount;
        TextDetail mTextDetail = object.TextDetail;
        ArrayList<FulItem> mPictureDetail = object.PictureDetail;
        return new FulMatter(MatterId, SubmitTime, OwnerPhone, MatterDetailType, MatterState, MatterPlace, mPictureDetail, mTextDetail, mMatterImageUrl, mMatterAmount, mMatterPrecessingAmount);
    }

    /*****************
     * static class
     ****************/
    public static class ParseObj {
        String MatterId;//matter序列号
        int MatterDetailType;//matter类型，1：图片类型；2：文本类型
        int MatterState;
        public String MatterPlaceName;
        public int MalfunctionClassId;
        public String MalfunctionClassName;
        String SubmitTime;
        int MatterAmount;//matter数量
        int MatterPrecessingAmount;//处理中matter数量
        int MatterCompletedAmount;//已完成matter数量
        String MatterImageUrl;//第一条图片matter的地址
        public String TextDetail;
        String CurrentSeverTime;
    }

    public static class DetailParseObj implements Serializable {
        private String MatterId;//matter序列号
        private int MatterDetailType;//matter类型，1：图片类型；2：文本类型
        private int MatterState;
        private Object MatterPlaceName;
        private String MalfunctionClassId;
        private String MalfunctionClassName;
        private String SubmitTime;
        private String OwnerPhone; //提交人联系号码
        private int MatterAmount;//matter数量
        private int MatterPrecessingAmount;//处理中matter数量
        private int MatterCompletedAmount;//已完成matter数量
        private String MatterImageUrl;//第一条图片matter的地址
        private TextDetail TextDetail;//文本说明matter详细
        private ArrayList<FulItem> PictureDetail; //图片说明matter详细
        private String CurrentSeverTime;
        private String Remark;
    }

    /**
     * Title and state of a text record. getTextDetail and setTextDetail read and write only the
     * title.
     */
    public static class TextDetail implements Serializable {
        String TextDetailTitle;
        int TextDetailState;

        public TextDetail(String textDetailTitle, int textDetailState) {
            TextDetailTitle = textDetailTitle;
            TextDetailState = textDetailState;
        }
    }

    /************************************** 方法 *****************************************/

    public int getMalfunctionId() {
        return MalfunctionId;
    }

    public void setMalfunctionId(int malfunctionId) {
        MalfunctionId = malfunctionId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /************************************** 私有变量 *****************************************/
    private final String MatterId;
    private String SubmitTime;
    private String OwnerPhone; // 提交人电话
    private FulPlace MatterPlace;
    /**
     * When non-empty, Name and MalfunctionClassId override MatterPlace in the place getters.
     */
    private String Name;//新接口取地点的地址
    private String MalfunctionClassId; //新接口取地点Id
    int MalfunctionId;
    private int MatterDetailType;
    private int MatterState;
    /**
     * Null for server summaries. When present, it drives the count getters and the cover image,
     * and addFulMatter puts new items at index 0.
     */
    private ArrayList<FulItem> MatterList; // has PhotoDes or TextDes
    /**
     * Server counts. The getters overwrite them from MatterList whenever the list exists.
     */
    private Integer MatterAmount;
    private Integer MatterPrecessingAmount;
    private String MatterImageUrl;
    private TextDetail TextDetail;
    private int Status;

    /**
     * Forwards the record's state to FulState.chooseObj8State with the four candidates in the same
     * order.
     */
    public static <T> T chooseObj8MatterState(FulMatter fulMatter, T delT, T reproessingT, T complettedT, T localT) {
        return FulState.chooseObj8State(fulMatter.getMatterState(), delT, reproessingT, complettedT, localT);
    }

    public FulMatter(String matterId, String submitTime, String ownerPhone,
                     int matterDetailType, int matterState,
                     FulPlace matterPlace, ArrayList<FulItem> matterList,
                     TextDetail textDetail,
                     String matterImageUrl, Integer matterAmount, Integer matterPrecessingAmount) {
        MatterId = matterId;
        SubmitTime = submitTime;
        OwnerPhone = ownerPhone;
        MatterPlace = matterPlace;
        MatterDetailType = matterDetailType;
        MatterState = matterState;
        MatterList = matterList;
        TextDetail = textDetail;
        MatterImageUrl = matterImageUrl;
        MatterAmount = matterAmount;
        MatterPrecessingAmount = matterPrecessingAmount;
    }

    public int getMatterDetailType() {
        return MatterDetailType;
    }

    public String getTextDetail() {
        String textDetail = null;
        // A null TextDetail throws NullPointerException here, which is caught, so the getter
        // returns null.
        try {
            textDetail = TextDetail.TextDetailTitle;
        } catch (Exception ignored) {
        }
        return textDetail;
    }

    public String getSubmitTime() {
        return SubmitTime;
    }

    public String getMatterPlaceName() {
        // A non-empty Name wins. Otherwise the MatterPlace name is used, or null when there is no
        // place.
        if (!TextUtils.isEmpty(Name)) {
            return Name;
        } else {
            return MatterPlace == null ? null : MatterPlace.getMatterPlaceName();
        }
    }


    public String getMalfunctionClassId() {
        return MalfunctionClassId;
    }

    public int getStatus() {
        return Status;
    }

    public String getMatterPlaceId() {
        // Same precedence for the id, but a missing place gives an empty string instead of null.
        if (!TextUtils.isEmpty(MalfunctionClassId)) {
            return MalfunctionClassId;
        } else {
            return MatterPlace == null ? "" : MatterPlace.getMatterPlaceId();
        }
    }

    public String getMatterId() {
        return MatterId;
    }

    public ArrayList<FulItem> getMatterList() {
        return MatterList;
    }

    public String getOwnerPhone() {
        return OwnerPhone;
    }

    public FulPlace getMatterPlace() {
        return MatterPlace;
    }

    public void setOwnerPhone(String ownerPhone) {
        OwnerPhone = ownerPhone;
    }

    public void setMatterDetailType(int matterDetailType) {
        MatterDetailType = matterDetailType;
    }

    public void setTextDetail(String textDetail) {
        // Writes into the existing TextDetail. Unlike the getter, nothing is caught here, so the
        // record must already have one, as the local and summary factories provide.
        this.TextDetail.TextDetailTitle = textDetail;
    }

    public int getMatterState() {
        return MatterState;
    }


    public void setMatterPlace(FulPlace matterPlace) {
        MatterPlace = matterPlace;
    }

    public String getMatterImageUrl() {
        // A cached non-empty URL skips the search. Otherwise the first item's URL is taken, then
        // replaced by the first picture item's URL: for example, [text with URL a, picture with
        // URL b] gives b. A null or empty list throws inside the try, and the method returns null.
        if (TextUtils.isEmpty(MatterImageUrl)) {
            try {
                MatterImageUrl = MatterList.get(0).getImageUrl();
                for (FulItem item : MatterList) {
                    if (item.getItemType() == FulItem.INT_ITEM_TYPE_PICTURE) {
                        MatterImageUrl = item.getImageUrl();
                        break;
                    }
                }
            } catch (Exception ignored) {
                return null;
            }
        }
        // Unsubmitted records always use the first item's local path, overwriting the cached field
        // on each call, even when the search above found a URL.
        if (isUnSubmitted()) {
            try {
                MatterImageUrl = MatterList.get(0).getLocalImageUrl();
            } catch (Exception ignored) {
                return null;
            }
        }
        return MatterImageUrl;
    }

    public DateTime getLastUpdateTime() {
        // Takes the first item's time. addFulMatter inserts at index 0, so for local records that
        // is the latest item added. An empty list, or a time string Joda cannot parse, gives null.
        DateTime lastUpdateTime = null;
        if (MatterList != null) {
            try {
                ArrayList<FulItem> tempFulDetailList = MatterList;
                FulItem fulDetail = tempFulDetailList.get(0);
                lastUpdateTime = fulDetail.getAddTime();
            } catch (Exception ignored) {
            }
        }
        return lastUpdateTime;
    }

    public int getItemListCount() {
        // With a list, its size replaces MatterAmount. Without one, the server count is unboxed,
        // so a null MatterAmount then throws NullPointerException.
        if (MatterList != null) {
            try {
                MatterAmount = MatterList.size();
            } catch (Exception ignored) {
                return 0;
            }
        }
        return MatterAmount;
    }

    public Integer getMatterPrecessingAmount() {
        // Unsubmitted也需要MatterPrecessingAmount: a present list, which local records always hold,
        // is recounted. Without a list (a summary record) the server's count is returned.
        if (MatterList != null) {
            Integer countInt = 0;
            // For example, three items of which one is in the local state give a count of 2.
            for (FulItem fulDetail : MatterList) {
                if (fulDetail.isProcessing()) {
                    countInt++;
                }
            }
            MatterPrecessingAmount = countInt;
        }
        return MatterPrecessingAmount;
    }

    public int addFulMatter(FulItem fulItem) {
        if (MatterList == null) {
            MatterList = new ArrayList<>();
        }
        // Index 0 keeps the newest item first, which is where getLastUpdateTime and
        // getMatterImageUrl read. The return value is always 0.
        MatterList.add(0, fulItem);
        return 0;
    }

    public boolean isUnSubmitted() {
        // True only for the last (local) of FulState's four choices and false for the other three.
        return FulState.chooseObj8State(MatterState, false, false, false, true);
    }

    public void clearRecordType() {
        // Resets only the type; the items stay.
        MatterDetailType = INT_MATTER_TYPE_NON;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the other record's id is non-empty and the same; otherwise it falls back to
        // Object identity. Two local records both carry ID_LOCAL_RECORD, so they compare equal.
        if (o instanceof FulMatter) {
            FulMatter fulMatter = (FulMatter) o;
            String matterId = fulMatter.getMatterId();
            if (!TextUtils.isEmpty(matterId) && matterId.equals(this.MatterId))
                return true;
        }
        return super.equals(o);
    }

    public boolean isPictureDescriptionEmpty() {
        // True as soon as one picture item has empty text; text items are ignored. Needs a
        // non-null MatterList, because the loop throws NullPointerException on null.
        for (FulItem item : MatterList) {
            if (item.isPictureItemType() && TextUtils.isEmpty(item.getContentStr())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将要新增Item的可用个数,此数字与剩余图片选择个数无关
     */
    public int getSurplusItemNum(int surplus) {
        // Above the cap, the item count is ignored and 10 is returned. At or below it, the current
        // count is subtracted and the result is clamped at 0: surplus 9 with 4 items gives 5,
        // surplus 3 with 4 items gives 0, and surplus 12 gives 10.
        int out = INT_MAX_ITEM_COUNT;
        if (surplus <= INT_MAX_ITEM_COUNT) {
            out = surplus - getItemListCount();
        }
        return out < 0 ? 0 : out;
    }

    public void clearFulMatterList() {
        // Replaces the list with an empty one, not null, so getItemListCount reads 0 instead of
        // the server count.
        MatterList = new ArrayList<>();
    }

    public boolean isItemListAllIncludePicture() {
        // A null list gives false, but an empty list gives true, since no item fails the check.
        if (MatterList == null) return false;
        for (FulItem fulItem : MatterList) {
            if (!fulItem.isPictureItemType()) {
                return false;
            }
        }
        return true;
    }

}
