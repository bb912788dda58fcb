/*
 * Read-only record of one company in the directory, with its id, name, logo, description, phone,
 * address and email; it declares only getters, so nothing in this class sets the fields, and each
 * reads as null, or 0 for the id, until they are filled.
 */
package com.welbelia.fun.companyList.model.bean;

import java.io.Serializable;

/**
 * A company (tenant) of the estate's directory.
 */
public class CompanyListBean implements Serializable {

    private long CompanyId;
    private String Name;
    private String Logo;
    private String Description;
    private String Tel;
    private String Address;
    private String Email;

    public long getCompanyId() {
        return CompanyId;
    }

    public String getName() {
        return Name;
    }

    public String getLogo() {
        return Logo;
    }

    public String getDescription() {
        return Description;
    }

    public String getTel() {
        return Tel;
    }

    public String getAddress() {
        return Address;
    }

    public String getEmail() {
        return Email;
    }
}
