/*
 * Holds one comment record plus the paging state that a page-based list needs, and exposes it
 * through the PageBuzObj interface. CurrentTime doubles as the page start tag and CommentId as the
 * item id, so those two fields drive paging and item identity. Pagination and row number are plain
 * state that the paging code sets and reads. Among the comment fields, only CurrentTime has a
 * setter.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class ScCommentBean implements PageBuzObj {
    /**
     * The returned bean has every String field null and every int field zero; ID_LOCAL_ADDITION is
     * not assigned by this factory.
     */
    public static ScCommentBean newAdditionInstance() {
        return new ScCommentBean();
    }

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_ScComment";

    private String CurrentTime;      //当前时间，作为分页起始标记
    private String CommentId;        //评论id
    private String CommentUserId;    //评论发送人员id
    private int CommentUserType;     //评论发送人员类型
    private String CommentUserNickName; //评论发送人员昵称
    private String CommentUserAvator;   //评论发送人员头像
    private String CommentContent;      //评论内容
    private String CommentTime;         //评论时间
    private String RemindedUserName;    //被提醒用户名
    private String RemindedUserId;      //被提醒用户id
    private int RemindedUserType;           //被提醒用户类型

    public String getCurrentTime() {
        return CurrentTime;
    }

    public String getCommentId() {
        return CommentId;
    }

    public String getCommentUserId() {
        return CommentUserId;
    }

    public int getCommentUserType() {
        return CommentUserType;
    }

    public String getCommentUserNickName() {
        return CommentUserNickName;
    }

    public String getCommentUserAvator() {
        return CommentUserAvator;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public String getCommentTime() {
        return CommentTime;
    }

    public String getRemindedUserName() {
        return RemindedUserName;
    }

    public String getRemindedUserId() {
        return RemindedUserId;
    }

    public int getRemindedUserType() {
        return RemindedUserType;
    }

    public void setCurrentTime(String currentTime) {
        CurrentTime = currentTime;
    }

    /**
     * Page number and row position for the PageBuzObj contract; both stay zero until the paging
     * code sets them.
     */
    private int mPagination;
    private int mRowNumber;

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

    /**
     * Returns the same value as getCurrentTime, so a comment's paging start marker is its
     * CurrentTime, which is null if never set.
     */
    @Override
    public String getStartTag() {
        return CurrentTime;
    }
    /**
     * Item identity for the paging contract is the comment id, so two beans with the same
     * CommentId count as the same item.
     */
    @Override
    public String getIdStr() {
        return CommentId;
    }
}
