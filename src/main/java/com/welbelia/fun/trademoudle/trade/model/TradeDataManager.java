/*
 * Holds two shared static TradeDataModel instances: type 1 selects the first, any other type
 * selects the second, and destroyAllCache clears only the first.
 */
package com.welbelia.fun.trademoudle.trade.model;

public class TradeDataManager {

    public static TradeDataModel sTradeDataModel = new TradeDataModel();
    public static TradeDataModel sTradeDataModelRecord = new TradeDataModel();

    public static void destroyAllCache() {
        sTradeDataModel.destroyAllCache();
    }

    public static TradeDataModel getTradeDataModel8Type(int type) {
        if (type == 1) {
            return sTradeDataModel;
        }
        return sTradeDataModelRecord;
    }
}
