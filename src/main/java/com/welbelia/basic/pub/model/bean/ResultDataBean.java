/*
 * Serializable holder for one long result-type code, readable through its getter.
 */
package com.welbelia.basic.pub.model.bean;

import java.io.Serializable;

/**
 * 存储一些数据error
 */

public class ResultDataBean implements Serializable {
    public long getResultType() {
        return ResultType;
    }

    long ResultType;
}
