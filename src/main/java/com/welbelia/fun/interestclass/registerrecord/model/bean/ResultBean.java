/*
 * Carries the server's reply to a registration upload: a result type, a message and a booking id.
 * The creator presenter reads the type and the message to choose between its success and failure
 * screens.
 */
package com.welbelia.fun.interestclass.registerrecord.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private String CourseBookId;
    /**
     * The creator presenter counts only 1 as success and any other value as failure.
     */
    private int ResultType;
    private String ResultMessage;

    public void setResultType(int resultType) {
        ResultType = resultType;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }


    public String getCourseBookId() {
        return CourseBookId;
    }

    public void setCourseBookId(String courseBookId) {
        CourseBookId = courseBookId;
    }

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
