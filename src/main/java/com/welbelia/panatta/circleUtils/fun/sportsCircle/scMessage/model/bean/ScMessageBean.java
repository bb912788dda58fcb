/*
 * Holds one message that may arrive in either of two field sets, the plain message fields or the
 * NSHomeInfo ones. Its getters merge the two by returning the preferred field when it is set and
 * the other one otherwise. Image lists are kept as "|"-joined strings and split into arrays or
 * lists when asked for. Paging position, start tag and identity string follow the PageBuzObj
 * contract, and getTopTitle renders the content as HTML with a red-coloured prefix string.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.panatta.circleUtils.R;

import java.util.ArrayList;

public class ScMessageBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_ScMessage";
    String Avator;

    long CommentCount;
    String CurrentTime;
    boolean IsLike;
    boolean IsTop;

    long LikeCount;
    String MessageContent;
    String MessageImageList;
    long MessageId;

    String NickName;
    String PostTime;

    String UserId;
    String UserAvator;
    String UserNickName;
    //----------主页那边的消息-----
    long NSHomeInfoId;
    int NSHomeInfoType;
    String NSHomeInfoTitle;
    String NSHomeInfoImageList;

    String NSHomeInfoPostTime;
    String MessageImageListYS;
    int MessageType;

    private int mPagination;
    private int mRowNumber;

    /**
     * A zero MessageId counts as unset, so a home-info message returns NSHomeInfoId instead.
     * getIdStr below does not use this fallback.
     */
    public long getMessageId() {
        if (MessageId != 0L) {
            return MessageId;
        }
        return NSHomeInfoId;
    }

    public int getMessageType() {
        if (MessageType != 0) {
            return MessageType;
        }
        return NSHomeInfoType;
    }

    public String getMessageContent() {
        if (!TextUtils.isEmpty(MessageContent)) {
            return MessageContent;
        }
        return NSHomeInfoTitle;
    }

    private String getMessageImageListStr() {
        if (!TextUtils.isEmpty(MessageImageList)) {
            return MessageImageList;
        }
        return NSHomeInfoImageList;
    }

    public String[] getMessageImageList() {
        return getSplitImaglist(getMessageImageListStr());
    }

    /**
     * The pattern matches a literal vertical bar, the separator that
     * ImageBean.getListStringSpilt8VeticalLine writes, so "a|b" gives [a, b]. Only null yields an
     * empty array, because an empty string yields one empty element.
     */
    public static String[] getSplitImaglist(String strImageList) {
        return strImageList == null ? new String[0] : strImageList.split("\\u007C");
    }

    /**
     * Built from the same merged string as getMessageImageList, so both return the same entries in
     * the same order.
     */
    public ArrayList<String> getMessageImageArrayList() {
        ArrayList<String> imgList = new ArrayList<>();
        if (getMessageImageListStr() != null) {
            String[] imgArray = getSplitImaglist(getMessageImageListStr());
            for (String img : imgArray) {
                imgList.add(img);
            }
        }
        return imgList;
    }

    public String getMessageImageListYS() {
        if (!TextUtils.isEmpty(MessageImageListYS)) {
            return MessageImageListYS;
        }
        return NSHomeInfoImageList;
    }

    public String[] getMessageImageStrListYS() {
        return getSplitImaglist(getMessageImageListYS());
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserNickName() {
        if (!TextUtils.isEmpty(UserNickName)) {
            return UserNickName;
        }
        return NickName;
    }

    public String getUserAvatar() {
        if (!TextUtils.isEmpty(UserAvator)) {
            return UserAvator;
        }
        return Avator;
    }

    /**
     * Unlike the other merged getters, this one lets the home-info field win and uses PostTime
     * only as the fallback.
     */
    public String getPostTime() {
        if (!TextUtils.isEmpty(NSHomeInfoPostTime)) {
            return NSHomeInfoPostTime;
        }
        return PostTime;
    }


    public long getLikeCount() {
        return LikeCount;
    }

    public long getCommentCount() {
        return CommentCount;
    }


    public void setCommentCount(long commentCount) {
        CommentCount = commentCount;
    }

    public boolean isLike() {
        return IsLike;
    }

    public void setLike(boolean like) {
        IsLike = like;
    }

    public void setLikeCount(long likeCount) {
        LikeCount = likeCount;
    }

    public boolean isTop() {
        return IsTop;
    }

    public void setTop(boolean top) {
        IsTop = top;
    }

    public String getCurrentTime() {
        return CurrentTime;
    }

    public void setCurrentTime(String currentTime) {
        CurrentTime = currentTime;
    }

    public String MessageContent() {
        return MessageContent;
    }

    /**
     * Uses the raw MessageContent field rather than the merged getMessageContent. The prefix is
     * wrapped in a red font tag and the content in a font tag whose colour text comes from a
     * resource, and Html.fromHtml then turns the markup into styled text.
     */
    public Spanned getTopTitle(Context context) {
        String title = "<font color='#ff0000'>" +
                context.getResources().getString(R.string.sc_message_list_item_top_mark_str) +
                "</font><font color='" +
                context.getResources().getString(R.color.sc_message_title_color) +
                "'>" + MessageContent + "</font>";
        return Html.fromHtml(title);
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentTime;
    }

    /**
     * Converts the raw field, so a bean that only has NSHomeInfoId gives "0".
     */
    @Override
    public String getIdStr() {
        return String.valueOf(MessageId);
    }

    /**
     * Returns a bean with every field at its default, so the merged getters fall through to null
     * or zero.
     */
    public static ScMessageBean newAdditionInstance() {
        ScMessageBean addition = new ScMessageBean();
        return addition;
    }

}
