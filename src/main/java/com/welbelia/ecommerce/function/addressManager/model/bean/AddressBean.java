/*
 * Holds one delivery address as read-only values: contact name and phone, region, street address
 * and whether it is the default. There are no setters, so fields keep whatever values were put in
 * when the object was filled.
 */
package com.welbelia.ecommerce.function.addressManager.model.bean;

import com.welbelia.Module.bean.addressManager.AddressInterface;

import java.io.Serializable;

/**
 * A shopping (delivery) address of the user.
 */
public class AddressBean implements AddressInterface, Serializable {

    private String AddressId;
    private String ContactName;
    private String ContactPhone;
    private String Region;
    private String Address;
    /**
     * Plain primitive, so an address filled without this value reads as not default.
     */
    private boolean IsDefault;

    public String getContactName() {
        return ContactName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public String getRegion() {
        return Region;
    }

    public String getAddress() {
        return Address;
    }

    public boolean isDefault() {
        return IsDefault;
    }
}
