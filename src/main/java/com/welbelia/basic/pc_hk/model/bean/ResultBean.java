/*
 * Carries only a reply's integer ResultType, which the password-reset presenter switches on.
 */
package com.welbelia.basic.pc_hk.model.bean;

import java.io.Serializable;

/**
 * Describe:所有表现为{"ResultType":1}格式的接口
 */


public class ResultBean implements Serializable {

    int ResultType;

    public int getResultType() {
        return ResultType;
    }


}
