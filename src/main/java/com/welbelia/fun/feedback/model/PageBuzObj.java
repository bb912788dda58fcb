/*
 * Lets MultiPageBuzObjDataSet stamp each item's page and row and read a start tag for its
 * requests.
 */
package com.welbelia.fun.feedback.model;

/**
 * 功能：页面实体规范类
 */
public interface PageBuzObj {

    int getPagination();

    void setPagination(int pagination);

    int getRowNumber();

    void setRowNumber(int rowNumber);

    String getStartTag();

}
