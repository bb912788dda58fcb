/*
 * Turns a JSON reply into a bean holding an integer ResultType and a user-info string, read from
 * either the key userInfo or the key UserInfo. getInstance does the parsing and returns null when
 * the JSON is null, is malformed or has no usable ResultType.
 */
package com.welbelia.basic.pc_hk.model.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:修改用户头像返回的bean
 */


public class EditUserAvatarBean implements Serializable {
    //bg
   String UserInfo;

    int ResultType;

    //ps
    String userInfo;

    /**
     * Fills only the lowercase userInfo field, so UserInfo stays null for beans built here.
     */
    public EditUserAvatarBean(int resultType, String userInfo){
        this.ResultType=resultType;
        this.userInfo=userInfo;
    }

    public int getResultType() {
        return ResultType;
    }

    public String getUserInfo() {
        if (!TextUtils.isEmpty(UserInfo)) {//[bg]
            return UserInfo;
        }
        return userInfo;//[ps]
    }


    public static EditUserAvatarBean getInstance(String json){
        JSONObject jsonObject=null;
        if (json == null) {
            return null;
        }
        try {
            jsonObject=new JSONObject(json);
        }catch (JSONException e){
            e.printStackTrace();
            return null;
        }

        String userInfo = null;
        try {
            userInfo = jsonObject.getString("userInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Runs after the userInfo lookup, so UserInfo wins when both keys exist. When UserInfo
            // is missing, the exception leaves the earlier value in place.
            userInfo = jsonObject.getString("UserInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int bgResultType = 0;
        try {
            bgResultType = jsonObject.getInt("ResultType");


            return new EditUserAvatarBean(bgResultType, userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
