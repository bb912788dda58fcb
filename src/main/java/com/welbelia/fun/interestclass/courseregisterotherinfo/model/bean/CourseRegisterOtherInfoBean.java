/*
 * Holds one course-register other-info record and fits it to the PageBuzObj paging contract. An
 * id, name and content travel with the record, while row number and pagination are slots that the
 * paging side writes and reads back. getIdStr exposes the record id and getStartTag exposes the
 * server time string, so those two fields serve as the record's key and start tag.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class CourseRegisterOtherInfoBean implements PageBuzObj {


    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_CourseRegisterOtherInfo";
    private int mRowNumber;
    private int mPagination;

    private String CourseRegisterOtherInfoId;
    private String Name;
    private String CurrentServerTime;


    public CourseRegisterOtherInfoBean() {

    }
    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    private String Content;

    public CourseRegisterOtherInfoBean(String courseRegisterOtherInfoId, String name) {
        CourseRegisterOtherInfoId = courseRegisterOtherInfoId;
        Name = name;
    }

    /**
     * Built from the no-argument constructor, so every string field is null and both counters are
     * zero.
     */
    public static CourseRegisterOtherInfoBean newAdditionInstance() {
        final CourseRegisterOtherInfoBean courseRegisterOtherInfoBean = new CourseRegisterOtherInfoBean();
        return courseRegisterOtherInfoBean;
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getCourseRegisterOtherInfoId() {
        return CourseRegisterOtherInfoId;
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

    /**
     * There is no separate tag field; the start tag is the server time, which has no setter in
     * this class.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return CourseRegisterOtherInfoId;
    }
}
