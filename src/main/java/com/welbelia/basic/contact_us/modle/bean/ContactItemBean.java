/*
 * Serializable value for one contact entry inside a contact class. It holds the entry's id, its
 * class id, its type, its display name and its coordinates. The presenters switch on the type,
 * comparing it against the CONTACT_TYPE constants below.
 */
package com.welbelia.basic.contact_us.modle.bean;

import java.io.Serializable;

public class ContactItemBean implements Serializable {

    /**
     * 電話
     */
    public final static String CONTACT_TYPE_TEL = "Tel";
    /**
     * 辦公時間
     */
    public final static String CONTACT_TYPE_OFFICE_HOURS = "OfficeHours";
    /**
     * 地址
     */
    public final static String CONTACT_TYPE_ADDRESS = "Address";
    /**
     * 傳真
     */
    public final static String CONTACT_TYPE_FAX = "Fax";
    /**
     * EMAIL
     */
    public final static String CONTACT_TYPE_MAIL = "Mail";
    /**
     * 服務時間
     */
    public final static String CONTACT_TYPE_OPENING_HOURS = "OpeningHours";
    /**
     * Url
     */
    public final static String CONTACT_TYPE_WEBURL = "Weburl";


    /**
     * Lat and Lng have no constructor parameter, so they stay 0.0 unless something else fills
     * them, such as Gson setting them from response fields with the same names.
     */
    double Lat;
    double Lng;
    int ContactID;
    String ContactClassID;
    /**
     * Expected to hold one of the CONTACT_TYPE values; the presenters treat any other value the
     * same way as Tel.
     */
    String ContactType;
    String ContactName;

    public double getLng() {
        return Lng;
    }

    public double getLat() {
        return Lat;
    }

    public ContactItemBean(int contactID, String contactClassID, String contactType, String contactName) {
        ContactID = contactID;
        ContactClassID = contactClassID;
        ContactType = contactType;
        ContactName = contactName;
    }

    public int getContactID() {
        return ContactID;
    }

    public String getContactClassID() {
        return ContactClassID;
    }

    public String getContactType() {
        return ContactType;
    }

    public String getContactName() {
        return ContactName;
    }
}
