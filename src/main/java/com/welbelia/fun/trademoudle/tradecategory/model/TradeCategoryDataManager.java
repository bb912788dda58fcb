/*
 * Holds the one TradeCategoryDataModel instance that the trade category code shares.
 */
package com.welbelia.fun.trademoudle.tradecategory.model;

public class TradeCategoryDataManager {
    public static  TradeCategoryDataModel sTradeCategoryDataModel =new TradeCategoryDataModel();
}
