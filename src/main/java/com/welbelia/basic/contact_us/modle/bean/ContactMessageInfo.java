/*
 * Mutable holder for four contact strings: phone, mail, web address and postal address. The
 * constructor sets all four, and setters can change each one separately.
 */
package com.welbelia.basic.contact_us.modle.bean;

public class ContactMessageInfo {
    String Phone;//电话
    String Mail;//邮件
    String WebUrl;//网址
    String Address;//地址

    /**
     * The third parameter, web, fills WebUrl.
     */
    public ContactMessageInfo(String phone, String mail,String web, String address) {
        Phone = phone;
        Mail = mail;
        WebUrl=web;
        Address=address;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getMail() {
        return Mail;
    }

    public void setMail(String mail) {
        Mail = mail;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String webUrl) {
        WebUrl = webUrl;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
