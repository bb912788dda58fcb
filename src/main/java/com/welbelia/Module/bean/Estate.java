/*
 * Holds an estate's app code, estate code and merchant classes, which do not change once
 * Builder.create() has run. The Builder takes the codes in its constructor and the class list
 * through setMerchantClasses, and create() passes itself to the private constructor.
 */
package com.welbelia.Module.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An estate as the merchant module needs it: the old app and estate codes and the merchant classes
 * (food, shopping, services, ...) it lists. Built with Estate.Builder.
 */
public class Estate implements Serializable {

    private final String mAppCode;
    private final String mEstateCode;
    private final ArrayList<MerchantClass> mMerchantClasses;

    private Estate(Builder builder) {
        mAppCode = builder.mAppCode;
        mEstateCode = builder.mEstateCode;
        // Copies the builder's list, so later changes to that list do not reach the estate. A
        // builder whose classes were never set, or were set to null, yields an empty list, never
        // null.
        mMerchantClasses = builder.mMerchantClasses == null
                ? new ArrayList<MerchantClass>() : new ArrayList<>(builder.mMerchantClasses);
    }

    public String getAppCode() {
        return mAppCode;
    }

    public String getEstateCode() {
        return mEstateCode;
    }

    /**
     * Returns the estate's own list, not a copy, so changes made through it are seen by every
     * later caller.
     */
    public ArrayList<MerchantClass> getMerchantClasses() {
        return mMerchantClasses;
    }

    /**
     * A class of merchants, known by its name (e.g. "Shopping").
     */
    public static class MerchantClass implements Serializable {
        private final String mClassName;

        private MerchantClass(String className) {
            mClassName = className;
        }

        /**
         * Each call makes a new instance, even for a name used before.
         */
        public static MerchantClass getInstanceByClassName(String className) {
            return new MerchantClass(className);
        }

        public String getClassName() {
            return mClassName;
        }
    }

    public static class Builder {
        private final String mAppCode;
        private final String mEstateCode;
        private ArrayList<MerchantClass> mMerchantClasses;

        public Builder(String appCode, String estateCode) {
            mAppCode = appCode;
            mEstateCode = estateCode;
        }

        public Builder setMerchantClasses(ArrayList<MerchantClass> merchantClasses) {
            mMerchantClasses = merchantClasses;
            return this;
        }

        public Estate create() {
            return new Estate(this);
        }
    }
}
