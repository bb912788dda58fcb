package com.welbelia.Module.bean;

/**
 * Pairs an app merchant id with a plain estate.
 */
public class AppMerchantEstateImplBean implements AppMerchantEstateInterface {

    private String mAppMerchantId;
    private EstateInterface mEstateInterface;

    public AppMerchantEstateImplBean(String appMerchantId, EstateInterface estateInterface) {
        mAppMerchantId = appMerchantId;
        mEstateInterface = estateInterface;
    }

    @Override
    public String getAppMerchantId() {
        return mAppMerchantId;
    }

    @Override
    public void setAppMerchantId(String appMerchantId) {
        mAppMerchantId = appMerchantId;
    }

    @Override
    public void setEstateInterface(EstateInterface estateInterface) {
        mEstateInterface = estateInterface;
    }

    /**
     * The id of the estate set last; null when there is none.
     */
    @Override
    public String getAppEstateId() {
        return mEstateInterface == null ? null : mEstateInterface.getAppEstateId();
    }
}
