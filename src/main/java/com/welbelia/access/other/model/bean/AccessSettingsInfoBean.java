/*
 * Holds a parsed settings reply; Gson fills these private fields by reflection, so their names
 * must match the reply's JSON keys exactly, including case.
 */
package com.welbelia.access.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class AccessSettingsInfoBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;
    private String AccessControlList;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getAccessControlList() {
        return AccessControlList;
    }
}
