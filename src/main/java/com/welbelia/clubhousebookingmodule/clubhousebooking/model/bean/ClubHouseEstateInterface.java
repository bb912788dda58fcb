package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

/**
 * The estate the clubhouse module books for. ClubHouseMvpModule, OtherModule and the request
 * descriptors read the ids from it; ClubHouseMvpModule.setEstateCode/setEstateId write through it.
 */
public interface ClubHouseEstateInterface {

    String getAppMerchantId();

    String getAppEstateId();

    void setAppEstateId(String appEstateId);

    void setEstateCode(String estateCode);

    String getEstateId4Old();
}
