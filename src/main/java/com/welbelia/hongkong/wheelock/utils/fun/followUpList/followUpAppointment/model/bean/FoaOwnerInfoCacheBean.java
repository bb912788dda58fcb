/*
 * Holds the owner's contact form as a LitePal row. FoaDataManager reads and saves it, and mUserId
 * tags which user it belongs to, so another user's form is not shown. The values persist only once
 * save() runs.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

import org.litepal.crud.DataSupport;

/**
 * The owner's follow-up appointment form, kept on the device between visits.
 */
public class FoaOwnerInfoCacheBean extends DataSupport {
    /**
     * Compared with the current user's id in FoaDataManager; a mismatch makes it reset the stored
     * forms.
     */
    private String mUserId;
    private String mOwnerName;
    private String mTel1;
    private String mTel2;
    private String mEmail1;
    private String mEmail2;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getOwnerName() {
        return mOwnerName;
    }

    public void setOwnerName(String ownerName) {
        mOwnerName = ownerName;
    }

    public String getTel1() {
        return mTel1;
    }

    public void setTel1(String tel1) {
        mTel1 = tel1;
    }

    public String getTel2() {
        return mTel2;
    }

    public void setTel2(String tel2) {
        mTel2 = tel2;
    }

    public String getEmail1() {
        return mEmail1;
    }

    public void setEmail1(String email1) {
        mEmail1 = email1;
    }

    public String getEmail2() {
        return mEmail2;
    }

    public void setEmail2(String email2) {
        mEmail2 = email2;
    }
}
