/*
 * Holds one extra applicant on a registration: the chosen course fee id and name, ID card value,
 * price and a count. It also satisfies the paging contract through fixed stubs. The creator
 * presenter reads Name and CourseFeeId to validate applicants, and fills Num and Price on fresh
 * beans when it groups fees and sums the total.
 */
package com.welbelia.fun.interestclass.registerrecord.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class ApplierBean implements PageBuzObj {
    String CourseFeeId;
    String ResidentCard;
    String CourseFeeName;
    String Name;
    double Price;

    /**
     * Starts at -1, which no list index can be, so it marks a position that has not been set yet.
     */
    int CurrentPosition = -1;
    /**
     * Stays 0 unless set, and getTotalCost multiplies Price by it, so a bean whose count was never
     * set adds nothing to the total.
     */
    int Num = 0;

    /**
     * 当前位置
     */
    public int getCurrentPosition() {
        return CurrentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        CurrentPosition = currentPosition;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getCourseFeeName() {
        return CourseFeeName;
    }

    public void setCourseFeeName(String courseFeeName) {
        CourseFeeName = courseFeeName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getResidentCard() {
        return ResidentCard;
    }

    public void setResidentCard(String residentCard) {
        ResidentCard = residentCard;
    }

    public String getCourseFeeId() {
        return CourseFeeId;
    }

    public void setCourseFeeId(String courseFeeId) {
        CourseFeeId = courseFeeId;
    }

    /**
     * The paging methods here ignore their input and return null or 0, so this bean never reports
     * an id, page, row or start tag.
     */
    @Override
    public String getIdStr() {
        return null;
    }

    @Override
    public void setPagination(int pagination) {

    }

    @Override
    public int getPagination() {
        return 0;
    }

    @Override
    public void setRowNumber(int rowNumber) {

    }

    @Override
    public int getRowNumber() {
        return 0;
    }

    @Override
    public String getStartTag() {
        return null;
    }
}
