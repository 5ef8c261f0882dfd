/*
 * Carries a receipt's customer name, company, address and phone details as plain strings. Every
 * field starts as an empty string, and each setter stores its argument unchanged, so null or
 * untrimmed input is returned exactly as given.
 */
package com.cyreTra.Object;

public class ReceiptCustomerInfo {
    /**
     * ContactName is stored apart from First_name and Last_Name, and nothing here builds one from
     * the others, so each must be set on its own.
     */
    private String ContactName = "";
    private String Company = "";
    private String First_name = "";
    private String Last_Name = "";
    private String street = "";
    private String apt = "";
    private String City = "";
    private String State = "";
    private String Zip = "";
    /**
     * Phone, Work_Phone, Work_Phone_Ext, Fax and mobilePhone are independent fields. The extension
     * is never joined to Work_Phone, so any display that needs both must combine them.
     */
    private String Phone = "";
    private String Work_Phone = "";
    private String Work_Phone_Ext = "";
    private String Fax = "";

    private String mobilePhone = "";

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getFirst_name() {
        return First_name;
    }

    public void setFirst_name(String first_name) {
        First_name = first_name;
    }

    public String getLast_Name() {
        return Last_Name;
    }

    public void setLast_Name(String last_Name) {
        Last_Name = last_Name;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getApt() {
        return apt;
    }

    public void setApt(String apt) {
        this.apt = apt;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getZip() {
        return Zip;
    }

    public void setZip(String zip) {
        Zip = zip;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getWork_Phone() {
        return Work_Phone;
    }

    public void setWork_Phone(String work_Phone) {
        Work_Phone = work_Phone;
    }

    public String getWork_Phone_Ext() {
        return Work_Phone_Ext;
    }

    public void setWork_Phone_Ext(String work_Phone_Ext) {
        Work_Phone_Ext = work_Phone_Ext;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
