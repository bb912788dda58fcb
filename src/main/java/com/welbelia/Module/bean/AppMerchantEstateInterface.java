package com.welbelia.Module.bean;

/**
 * An estate together with the app merchant (the app's operator account) that requests name.
 */
public interface AppMerchantEstateInterface extends EstateInterface {

    String getAppMerchantId();

    void setAppMerchantId(String appMerchantId);

    /**
     * Replaces the estate this one stands for (its id is read from it from then on).
     */
    void setEstateInterface(EstateInterface estateInterface);
}
