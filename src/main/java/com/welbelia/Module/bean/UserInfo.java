package com.welbelia.Module.bean;

import android.content.Context;

import java.io.Serializable;

/**
 * Base of the user beans (UserBean, UserHK): who the user is and the token the server gave at login.
 * A visitor (see getVisitor) has an empty id and token.
 * <p>
 * The field names differ from those of the subclasses on purpose: gson refuses a class whose
 * superclass declares a field of the same name, and the subclasses declare UserId, UserToken, ...
 */
public class UserInfo implements Serializable {

    private String mUserId;
    private String mUserToken;
    private String mMobilePhone;

    public UserInfo() {
    }

    public UserInfo(String userId, String userToken, String userName, String testCodeValue, String avatar) {
        mUserId = userId;
        mUserToken = userToken;
    }

    /**
     * A user that is not logged in: empty id and token.
     */
    public static UserInfo getVisitor(Context context) {
        return new UserInfo("", "", "", "", "");
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public String getMobilePhone() {
        return mMobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        mMobilePhone = mobilePhone;
    }
}
