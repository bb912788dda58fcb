/*
 * Holds one estate's id, name and code, all set by the constructor, and exposes them in the form
 * ClubHouseEstateInterface expects. setAppEstateId and setEstateCode let callers overwrite the id
 * and code after construction. This bean keeps a single estate id, so getEstateId4Old and
 * getAppEstateId both return AppEstateId and always agree.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import java.io.Serializable;

/**
 * Plain estate used by the deprecated ClubHouseMvpModule.init, which only knows the estate id,
 * name and code.
 */
public class ClubHouseEstateBean implements ClubHouseEstateInterface, Serializable {

    /**
     * Backs both getAppEstateId and getEstateId4Old, so changing it through setAppEstateId changes
     * what both of them return.
     */
    private String AppEstateId;
    private String EstateName;
    private String EstateCode;
    private String AppMerchantId;

    public ClubHouseEstateBean(String appEstateId, String estateName, String estateCode) {
        AppEstateId = appEstateId;
        EstateName = estateName;
        EstateCode = estateCode;
    }

    public String getEstateName() {
        return EstateName;
    }

    public String getEstateCode() {
        return EstateCode;
    }

    @Override
    public String getAppMerchantId() {
        return AppMerchantId;
    }

    @Override
    public String getAppEstateId() {
        return AppEstateId;
    }

    @Override
    public void setAppEstateId(String appEstateId) {
        AppEstateId = appEstateId;
    }

    @Override
    public void setEstateCode(String estateCode) {
        EstateCode = estateCode;
    }

    @Override
    public String getEstateId4Old() {
        return AppEstateId;
    }
}
