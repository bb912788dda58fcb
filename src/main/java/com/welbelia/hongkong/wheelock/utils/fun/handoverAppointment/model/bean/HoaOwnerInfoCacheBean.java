/*
 * Stores an owner's handover form input as a LitePal DataSupport row, tied to the saving user's
 * id. It answers HoaOwnerInfoCacheObjInterface just as HandoverAppointmentRecord does, so the form
 * can be filled from either. The three yes/no choices are kept as "1" or "0" strings, written by
 * the boolean setters and turned back into booleans by the is-methods. The remaining values are
 * stored and returned unchanged.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import org.litepal.crud.DataSupport;

public class HoaOwnerInfoCacheBean extends DataSupport implements HoaOwnerInfoCacheObjInterface {


    /** 保存表單的用戶 */
    String mUserId;

    /** 戶主姓名 */
    String mOwnerName;

    /** 聯繫電話 */
    String mTel1;
    String mTel2;
    /** 聯繫郵箱 */
    String mEmail1;
    String mEmail2;

    // 授權他人
    String mIsAuthOther;
    // 被授權人姓名
    String mAuthName;
    // 被授權人身分證/護照號碼
    String mAuthIdCard;
    // 被授權人聯繫電話
    String mAuthTel;
    // 被授權人郵箱
    String mAuthEmail;

    // 免費停車位
    String mIsNeedFreePark;

    // 車牌號碼
    String mFreeParkCarNo;

    // 接駁車
    String mIsNeedShuttleBus;
    // 接駁車　集合地點
    String mShuttleBusAddress;
    // 接駁車　到達時間
    String mShuttleBusArrivalTime;
    // 接駁車　人數
    long mShuttleBusPeopleCnt;

    /**
     * Private int, like ProvideGlassProtectionRS. Both default to 0 and are reached only through
     * their setters and interface getters.
     */
    private int HandoverFeederVehicleId;

    // 備註
    String mComment;

    /**
     * 移除眼镜的方式
     */
    private int ProvideGlassProtectionRS;

    /**
     * Nothing in this class reads mUserId; it is only set and returned, for callers that tie a
     * cached form to a user.
     */
    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    @Override
    public String getOwnerName() {
        return mOwnerName;
    }

    public void setOwnerName(String ownerName) {
        mOwnerName = ownerName;
    }

    @Override
    public String getTel1() {
        return mTel1;
    }

    public void setTel1(String tel1) {
        mTel1 = tel1;
    }
    @Override
    public String getTel2() {
        return mTel2;
    }

    public void setTel2(String tel2) {
        mTel2 = tel2;
    }

    @Override
    public String getEmail1() {
        return mEmail1;
    }

    public void setEmail1(String email1) {
        mEmail1 = email1;
    }

    @Override
    public String getEmail2() {
        return mEmail2;
    }

    public void setEmail2(String email2) {
        mEmail2 = email2;
    }

    @Override
    public boolean isAuthOther() {
        // True only when the stored text is exactly "1". Null, "0", an empty string or any other
        // value reads as false, so a row saved before setAuthOther was called yields false.
        return null != mIsAuthOther && !"0".equals(mIsAuthOther) && "1".equals(mIsAuthOther);
    }

    /**
     * Writes "1" or "0", the only two values isAuthOther tells apart.
     */
    public void setAuthOther(boolean authOther) {
        if (authOther) {
            mIsAuthOther = "1";
        } else {
            mIsAuthOther = "0";
        }
    }

    @Override
    public String getAuthName() {
        return mAuthName;
    }

    public void setAuthName(String authName) {
        mAuthName = authName;
    }

    @Override
    public String getAuthIdCard() {
        return mAuthIdCard;
    }

    public void setAuthIdCard(String authIdCard) {
        mAuthIdCard = authIdCard;
    }

    @Override
    public String getAuthTel() {
        return mAuthTel;
    }

    public void setAuthTel(String authTel) {
        mAuthTel = authTel;
    }

    @Override
    public String getAuthEmail() {
        return mAuthEmail;
    }

    public void setAuthEmail(String authEmail) {
        mAuthEmail = authEmail;
    }

    @Override
    public boolean isNeedFreePark() {
        // Same rule as isAuthOther: only "1" means a free parking space is wanted.
        return null != mIsNeedFreePark && !"0".equals(mIsNeedFreePark) && "1".equals(mIsNeedFreePark);
    }

    public void setNeedFreePark(boolean needFreePark) {
        if (needFreePark) {
            mIsNeedFreePark = "1";
        } else {
            mIsNeedFreePark = "0";
        }
    }

    @Override
    public String getFreeParkCarNo() {
        return mFreeParkCarNo;
    }

    public void setFreeParkCarNo(String freeParkCarNo) {
        mFreeParkCarNo = freeParkCarNo;
    }

    @Override
    public boolean isNeedShuttleBus() {
        // Same rule again: only the stored text "1" counts as wanting the shuttle bus.
        return null != mIsNeedShuttleBus && !"0".equals(mIsNeedShuttleBus) && "1".equals(mIsNeedShuttleBus);
    }

    public void setNeedShuttleBus(boolean needShuttleBus) {
        if (needShuttleBus) {
            mIsNeedShuttleBus = "1";
        } else {
            mIsNeedShuttleBus = "0";
        }
    }

    @Override
    public String getShuttleBusAddress() {
        return mShuttleBusAddress;
    }

    public void setShuttleBusAddress(String shuttleBusAddress) {
        mShuttleBusAddress = shuttleBusAddress;
    }

    @Override
    public String getShuttleBusArrivalTime() {
        return mShuttleBusArrivalTime;
    }

    public void setShuttleBusArrivalTime(String shuttleBusArrivalTime) {
        mShuttleBusArrivalTime = shuttleBusArrivalTime;
    }

    @Override
    public long getShuttleBusPeopleCnt() {
        return mShuttleBusPeopleCnt;
    }

    /**
     * The people count is a long, so a row whose count was never set reads 0 rather than null.
     */
    public void setShuttleBusPeopleCnt(long shuttleBusPeopleCnt) {
        mShuttleBusPeopleCnt = shuttleBusPeopleCnt;
    }

    @Override
    public String getComment() {
        return mComment;
    }

    /**
     * Backed by the int field ProvideGlassProtectionRS, which only setRemovalOfGlassesWay writes.
     */
    @Override
    public int getRemovalOfGlassesWay() {
        return ProvideGlassProtectionRS;
    }

    public void setRemovalOfGlassesWay(int removalOfGlassesWay) {
        ProvideGlassProtectionRS = removalOfGlassesWay;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public void setHandoverFeederVehicleId(int handoverFeederVehicleId) {
        HandoverFeederVehicleId = handoverFeederVehicleId;
    }

    @Override
    public int getHandoverFeederVehicleId() {
        return HandoverFeederVehicleId;
    }

}
