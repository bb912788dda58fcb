/*
 * Builds the payload for uploading a malfunction report. One constructor takes contact fields
 * directly and starts with an empty image list; the other copies a MalfunctionBean's class ids,
 * title, contact details, salutation id and images. The fields are written only by the
 * constructors.
 */
package com.welbelia.fun.feedback.model.bean;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 功能：故障申请上传辅助类
 */
public class MalfunctionUploader {

    private Integer MalfunctionClassId1;
    private Integer MalfunctionClassId2;
    private Integer MalfunctionClassId3;
    private String Title;
    private String ContactName;
    private String ContactNumber;
    private String Sex;
    private String ContactEmailAddress;
    private ArrayList<MalfunctionBean.MalItemBean> MalfunctionImage;

    public MalfunctionUploader(String contactName, String contactNumber, String sex, String contactEmailAddress) {
        ContactName = contactName;
        ContactNumber = contactNumber;
        Sex = sex;
        ContactEmailAddress = contactEmailAddress;
        MalfunctionImage = new ArrayList<>();
    }

    /**
     * Unset class ids arrive as 0, and an empty or null title becomes "N/A". Sex holds the
     * converted value from getContactSalutationId. The image list is the bean's own list, not a
     * copy.
     */
    public MalfunctionUploader(MalfunctionBean bean) {
        MalfunctionClassId1 = bean.getMalfunctionClassId1();
        MalfunctionClassId2 = bean.getMalfunctionClassId2();
        MalfunctionClassId3 = bean.getMalfunctionClassId3();
        Title= bean.getTitle();
        Title= TextUtils.isEmpty(Title) ?"N/A": Title;
        ContactName = bean.getContactName();
        ContactNumber = bean.getContactNumber();
        Sex = bean.getContactSalutationId();
        ContactEmailAddress = bean.getContactEmailAddress();
        MalfunctionImage = bean.getMalfunctionImage();
    }
}
