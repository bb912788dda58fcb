/*
 * Holds one door-access user as it moves between the server and the app: its id, token, phone
 * number, two estate ids and a list of door entries, plus the paging fields that PageBuzObj
 * requires. Both door-list readers treat a missing list as empty, so callers never need a null
 * check. The server time serves as the PageBuzObj start tag, and the user id serves as its id
 * string.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 门禁用户
 */

public class OpenDoorUserBean implements Serializable, PageBuzObj {

    //本地添加的 ID
    public static final String ID_LOCAL_ADDITION = "0";

    /**
     * Has no setter in this class and is read only through getStartTag.
     */
    private String CurrentServerTime;
    private int mPagination;      //页码
    private int mRowNumber;       //行数

    //-----------------------------------------//
    private String UserId;//用户 ID

    private String mAppEstateId;          //App端小区ID
    private String mEstateId;            //小区ID

    private String UserToken;                           //凭证
    private String MobilePhone;                         //手机号码
    private ArrayList<OpenDoorInfoBean> OpenDoorInfoEntity;//门禁信息

    /**
     * Leaves both estate ids, the server time and the paging values unset, so they keep their
     * defaults until the setters run.
     */
    public OpenDoorUserBean(String userId, String userToken, String mobilePhone, ArrayList<OpenDoorInfoBean>
            openDoorInfoEntityBeen) {
        UserId = userId;
        UserToken = userToken;
        MobilePhone = mobilePhone;
        OpenDoorInfoEntity = openDoorInfoEntityBeen;
    }

    public OpenDoorUserBean() {
    }

    /**
     * 获取用户 ID ,
     */
    public String getUserId() {
        return UserId;
    }

    /**
     * 获取用户 凭证
     */
    public String getUserToken() {
        return UserToken;
    }

    /**
     * 获取小区的 ID ,
     */
    public String getEstateId() {
        return mEstateId;
    }

    /**
     * 获取手机号码 ,
     */
    public String getUserMobile() {
        return MobilePhone;
    }

    /**
     * 获取门禁字符串集合 ,
     */
    public String[] getUserAccessStrArr() {
        // A null list, as left by the no-arg constructor, yields an empty array rather than null.
        if (OpenDoorInfoEntity == null) {
            return new String[]{};
        }
        // The array matches the list in size and order, so two door entries give their two access
        // names at indexes 0 and 1.
        String[] accessStrArr = new String[OpenDoorInfoEntity.size()];
        for (int i = 0; i < OpenDoorInfoEntity.size(); i++) {
            accessStrArr[i] = OpenDoorInfoEntity.get(i).getAccessName();
        }
        return accessStrArr;
    }

    /**
     * 获取门禁用户门禁 Entity ,
     */
    public ArrayList<OpenDoorInfoBean> getDoorBeen() {
        // The empty list made here is not stored back, so adding to it leaves the bean unchanged.
        // A non-null list is returned as the same instance, so changes to it do show in the bean.
        if (OpenDoorInfoEntity == null) {
            return new ArrayList<>();
        }
        return OpenDoorInfoEntity;
    }

    public void setEstateId(String estateId) {
        this.mEstateId = estateId;
    }

    public void setDoorBeen(ArrayList<OpenDoorInfoBean> openDoorInfoEntity) {
        this.OpenDoorInfoEntity = openDoorInfoEntity;
    }

    public String getAppEstateId() {
        return mAppEstateId;
    }

    public void setAppEstateId(String appEstateId) {
        this.mAppEstateId = appEstateId;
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
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return UserId;
    }
}
