/*
 * One contact class as the server returns it: an id, a display name and its ContactItemBean
 * entries, filled by Gson through the matching field names.
 */
package com.welbelia.basic.contact_us.modle.bean;

import java.util.ArrayList;

public class ContactUsInfo {
    int ContactClassID;
    String ContactClassName;
    /**
     * Null when the response omits the list; ContactUsPresenter then shows the class title with no
     * entries.
     */
    ArrayList<ContactItemBean> Contact;

    public int getContactClassID() {
        return ContactClassID;
    }

    public String getContactClassName() {
        return ContactClassName;
    }

    public ArrayList<ContactItemBean> getContact() {
        return Contact;
    }

    public ContactUsInfo(int contactClassID, String contactClassName, ArrayList<ContactItemBean> contact) {
        ContactClassID = contactClassID;
        ContactClassName = contactClassName;
        Contact = contact;
    }
}
