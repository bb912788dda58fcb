package com.welbelia.MerchantModule.bean;

import java.io.Serializable;

/**
 * A merchant class (e.g. "Food & Beverage"); an empty one stands for "any class".
 */
public class MerchantClass implements Serializable {
    private String ClassName;

    public MerchantClass() {
    }

    public MerchantClass(String className) {
        ClassName = className;
    }

    public String getClassName() {
        return ClassName;
    }
}
