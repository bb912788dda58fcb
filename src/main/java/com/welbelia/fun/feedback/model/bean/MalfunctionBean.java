/*
 * Holds one malfunction report: contact details, a title or remark, a list of image items, three
 * chosen malfunction classes, and paging stamps for MultiPageBuzObjDataSet. calculateClassId fills
 * the class slots from the first class of each entry in MalfunctionType, and setMalfunctionClassId
 * sets one slot at a time; the id getters return 0 for an unset slot. The salutation is stored as
 * text in ContactSex and converted on demand to either a resource-configured value or an id.
 * MalfunctionUploader copies these getters into its payload. The start tag is the server time.
 */
package com.welbelia.fun.feedback.model.bean;

import android.content.Context;

import com.welbelia.fun.feedback.FeedbackModule;
import com.welbelia.fun.feedback.model.PageBuzObj;
import com.welbelia.fun.malfunction.R;

import java.util.ArrayList;

/**
 * 功能：作为反馈上传数据模型
 */
public class MalfunctionBean implements PageBuzObj {

    /**
     * Every new instance starts with this id; nothing in this class changes it.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Malfunction";
    private String MalfunctionId = ID_LOCAL_ADDITION;
    private String Title;
    private String LastUpdateTime;
    private String AddTime;
    private String ContactNumber;
    private String ContactName;
    private String ContactEmailAddress;
    private String ContactSex;
    private boolean NeedReply = false;
    String Remark;

    /**
     * Starts empty so that addMalItem and getItemListCount work on a new instance.
     */
    private ArrayList<MalItemBean> MalfunctionImage = new ArrayList<>();
    private int mRowNumber;
    private int mPagination;
    /**
     * Name : 故障类型名
     * MalfunctionTypeId : 1
     * MalfunctionClass : [{"MalfunctionTypeId":1,"MalfunctionClassId":1,"Name":"现场PDA联机故障"},{"MalfunctionTypeId":1,"MalfunctionClassId":2,"Name":"现场PDA脱机故障"},{"MalfunctionTypeId":1,"MalfunctionClassId":3,"Name":"遥控板联机故障"},{"MalfunctionTypeId":1,"MalfunctionClassId":4,"Name":"遥控板脱机故障"},{"MalfunctionTypeId":1,"MalfunctionClassId":5,"Name":"门禁联机故障"},{"MalfunctionTypeId":1,"MalfunctionClassId":6,"Name":"门禁脱机故障"},{"MalfunctionTypeId":1,"MalfunctionClassId":7,"Name":"电源故障"}]
     */
    private ArrayList<MalTypeBean> MalfunctionType;
    /**
     * Chosen classes for slots 1, 2 and 3. The declaration order differs from the slot order, so
     * match slots by name.
     */
    private MalTypeBean.MalClassBean MalfunctionClassId1;
    private MalTypeBean.MalClassBean MalfunctionClassId3;
    private MalTypeBean.MalClassBean MalfunctionClassId2;
    private String CurrentServerTime;
    private String UserId;
    private String MalfunctionClassOneName;
    private String MalfunctionClassTwoName;
    private String MalfunctionClassThreeName;

    public static MalfunctionBean newAdditionInstance(){
        return new MalfunctionBean();
    }

    public MalfunctionBean() {
    }

    /**
     * Falls back to Remark when Title is null; if both are null, the result is null.
     */
    public String getTitle() {
        String result;
        if (Title==null){
            result=Remark;
        }else {
            result= Title;
        }
        return result;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getMalfunctionId() {
        return MalfunctionId;
    }


    public String getMalfunctionClassOneName() {
        return MalfunctionClassOneName;
    }

    public String getMalfunctionClassTwoName() {
        return MalfunctionClassTwoName;
    }

    public String getMalfunctionClassThreeName() {
        return MalfunctionClassThreeName;
    }

    public String getUserId() {
        return UserId;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getContactEmailAddress() {
        return ContactEmailAddress;
    }

    public String getContactSalutation() {
        return ContactSex;
    }

    /**
     * Reads resources on every call. When the boolean resource commit_name_or_Id_4_sex is true,
     * the stored text is returned as-is, or an empty string if unset. Otherwise, text equal to the
     * malfunction_先生 string maps to SIR_STRING_ID, and anything else, including null, maps to
     * MISS_STRING_ID.
     */
    public String getContactSalutationId() {
        // Throws if FeedbackModule holds no context.
        Context context=FeedbackModule.getInstance().getContext();
        String SIR=context.getResources().getString(R.string.malfunction_先生);
        context.getResources().getString(R.string.malfunction_小姐);
        if (context.getResources().getBoolean(R.bool.commit_name_or_Id_4_sex)){
            //commit the select name to server
            return ContactSex==null?"":ContactSex;
        }else {
            if (SIR.equals(ContactSex)){
                return SIR_STRING_ID;
            }else {
                return MISS_STRING_ID;
            }
        }
    }

    public String getSalutationName(){
        // Compares against the constant texts, not the resource strings. SALUTATION_Ms, null and
        // any other text all give "Ms".
        if (SALUTATION_SIR.equals(ContactSex)){
            return "Mr";
        }else if (SALUTATION_MADAM.equals(ContactSex)){
            return "Mrs";
        }else {
            return "Ms";
        }
    }

    public String getLastUpdateTime() {
        return LastUpdateTime;
    }

    public String getAddTime() {
        return AddTime;
    }

    public ArrayList<MalItemBean> getMalfunctionImage() {
        return MalfunctionImage;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }


    public void setContactEmailAddress(String contactEmailAddress) {
        ContactEmailAddress = contactEmailAddress;
    }

    public void setContactSalutation(String salutation) {
        ContactSex = salutation;
    }


    public boolean isNeedReply() {
        return NeedReply;
    }

    public void setNeedReply(boolean needReply) {
        NeedReply = needReply;
    }

    public String getRemark() {
        // Never returns null, unlike the raw field that getTitle reads.
        return Remark==null?"":Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getMalfunctionTypeOneName() {
        // The three type-name getters read positions 0, 1 and 2 of MalfunctionType. Each returns
        // null when the list is null or too short.
        try {
            return MalfunctionType.get(0).getName();
        }catch (Exception e) {
        }
        return null;
    }

    public String getMalfunctionTypeTwoName() {
        try {
            return MalfunctionType.get(1).getName();
        }catch (Exception e) {
        }
        return null;
    }

    public String getMalfunctionTypeThreeName() {
        try {
            return MalfunctionType.get(2).getName();
        }catch (Exception e) {
        }
        return null;
    }
    public <T> T chooseObj8ContactSalutation(T obj1,T obj2){
        // Picks obj1 when ContactSex equals SIR_STRING_ID and obj2 when it equals MISS_STRING_ID.
        // Any other value, including salutation text, gives null.
        if (SIR_STRING_ID.equals(ContactSex)){
            return obj1;
        }else if (MISS_STRING_ID.equals(ContactSex)){
            return obj2;
        }
        return null;
    }

    /**
     * @return 返回此次添加的图片索引
     */
    public int addMalItem(MalItemBean item) {
        // The count is not checked against INT_MAX_ITEM_COUNT here. The returned index is 2 after
        // two earlier items.
        MalfunctionImage.add(item);
        return MalfunctionImage.size()-1;
    }

    public int getSurplusItemNum() {
        // Clamped at 0, so 12 items gives 0 rather than -2.
        int surplus=INT_MAX_ITEM_COUNT - getItemListCount();
        if (surplus<0){
            surplus=0;
        }
        return surplus;
    }

    public int getItemListCount() {
        // Returns 0 if the image list is null.
        int i=0;
        try {
            i = MalfunctionImage.size();
        }catch (Exception e){
        }
        return i;
    }

    /**
     * Sets each slot to the first class of the type at the same position. A missing type or an
     * empty class list leaves that slot as it was.
     */
    public void calculateClassId(){
        try{
            MalfunctionClassId1=MalfunctionType.get(0).getMalfunctionClass().get(0);
        }catch (Exception e){
        }
        try{
            MalfunctionClassId2=MalfunctionType.get(1).getMalfunctionClass().get(0);
        }catch (Exception e){
        }
        try{
            MalfunctionClassId3=MalfunctionType.get(2).getMalfunctionClass().get(0);
        }catch (Exception e){
        }
    }

    public void setMalfunctionClassId(int position,MalTypeBean.MalClassBean classBean) {
        switch (position){
            case MalTypeBean.TYPE_POSITION_INT_CLASS:
                setMalfunctionClassId1(classBean);
                break;
            case MalTypeBean.TYPE_POSITION_INT_POSITION:
                setMalfunctionClassId2(classBean);
                break;
            // Any position other than 0 or 1 goes to slot 3.
            default:
                setMalfunctionClassId3(classBean);
                break;
        }
    }

    public Integer getMalfunctionClassId(int type) {
        switch (type){
            case MalTypeBean.TYPE_POSITION_INT_CLASS:
                return getMalfunctionClassId1();
            case MalTypeBean.TYPE_POSITION_INT_POSITION:
                return getMalfunctionClassId2();
            case MalTypeBean.TYPE_POSITION_INT_TYPE:
                return getMalfunctionClassId3();
        }
        // Any other type value also reads slot 3.
        return getMalfunctionClassId3();
    }

    public void setMalfunctionClassId1(MalTypeBean.MalClassBean malfunctionClassId1) {
        MalfunctionClassId1=malfunctionClassId1;
    }

    public void setMalfunctionClassId2(MalTypeBean.MalClassBean malfunctionClassId2) {
        MalfunctionClassId2=malfunctionClassId2;
    }

    public void setMalfunctionClassId3(MalTypeBean.MalClassBean malfunctionClassId3) {
        MalfunctionClassId3=malfunctionClassId3;
    }
    /**
     * Each id getter returns 0 when its slot is unset, so MalfunctionUploader always receives a
     * non-null id.
     */
    public Integer getMalfunctionClassId1() {
        try {
            return MalfunctionClassId1.getMalfunctionClassId();
        }catch (Exception e){
            return 0;
        }
    }
    /**
     * Returns an empty string when slot 1 is unset.
     */
    public String getMalfunctionClassName1(){
        try {
            return MalfunctionClassId1.getName();
        }catch (Exception e){
            return "";
        }
    }

    public Integer getMalfunctionClassId2() {
        try {
            return MalfunctionClassId2.getMalfunctionClassId();
        }catch (Exception e){
            return 0;
        }
    }

    public Integer getMalfunctionClassId3() {
        try {
            return MalfunctionClassId3.getMalfunctionClassId();
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * One attachment. The constructor fills only the local path and the content; ImageUrl is set
     * separately through setImageUrl.
     */
    public static class MalItemBean {

        private String ImageUrl;
        private String Content;

        private String LocalImageUrl;
        /**
         * Creates an item with empty content.
         */
        public static MalItemBean newLocalPictureInstance(String pictureAbsUrl){
            return new MalItemBean(pictureAbsUrl,"");
        }

        public MalItemBean(String localAbsUrl, String content) {
            LocalImageUrl = localAbsUrl;
            Content = content;
        }

        public void setLocalImageUrl(String localImageUrl) {
            LocalImageUrl = localImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getLocalImageUrl() {
            return LocalImageUrl;
        }

        public String getContent() {
            return Content;
        }
    }
    /**
     * Upper bound that getSurplusItemNum subtracts from.
     */
    public static final int INT_MAX_ITEM_COUNT=10;

    public static final String SALUTATION_Ms = "小姐";
    public static final String SALUTATION_MADAM = "女士";
    public static final String SALUTATION_SIR = "先生";

    /**
     * Ids produced by getContactSalutationId and matched by chooseObj8ContactSalutation.
     */
    public static final String SIR_STRING_ID="1";
    public static final String MISS_STRING_ID="2";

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
        // This server time is what a MultiPageBuzObjDataSet passes to its requester as the start
        // tag.
        return CurrentServerTime;
    }
}
