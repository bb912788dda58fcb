/*
 * A merchant list row that Gson fills from JSON keys matching its field names. The no-argument
 * constructor with setShopId also builds an id-only item, as the detail page does for its
 * favourite check.
 */
package com.welbelia.MerchantModule.bean;

import java.io.Serializable;

/**
 * One merchant in a list.
 */
public class MerchantItem implements Serializable {
    private long ShopId;
    private String Name;
    private String ShopIconPath;
    private boolean IsOnlineCall;

    public MerchantItem() {
    }

    public long getShopId() {
        return ShopId;
    }

    public void setShopId(long shopId) {
        ShopId = shopId;
    }

    public String getName() {
        return Name;
    }

    public String getShopIconPath() {
        return ShopIconPath;
    }

    /**
     * The shop takes orders online.
     */
    public boolean isOnlineCall() {
        return IsOnlineCall;
    }
}
