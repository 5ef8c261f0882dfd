/*
 * Holds one provider's contact, location and logo data as a mutable bean, along with Pos and
 * isSelected, which record its place and selection state in a list. Every field starts non-null,
 * either as an empty string, -1 or 0.0. Setters store their argument as given, so passing null
 * replaces those defaults. The only derived values are the two logo URLs, which setWebServiceURL
 * rebuilds on every call, overwriting anything set earlier through setURL_Image_P or
 * setURL_Image_L.
 */
package com.cyreTra.Object;

public class Provider {
    /**
     * -1 means no position has been assigned yet, and getPos returns it unchanged until setPos is
     * called.
     */
    private int Pos = -1;

    /**
     * -1 also stands for an unset customer ID, so an ID of -1 cannot be told apart from one that
     * was never set.
     */
    private int CustomerID = -1;
    private String CustCode = "";

    private String WebServiceURL = "";
    private String Name = "";
    private String Address = "";
    private String City = "";
    private String State = "";
    private String Zip = "";
    private String TollFree = "";
    private String Phone = "";
    private String Website = "";
    /**
     * Coordinates are kept as text and nothing here parses them, so a malformed value is stored
     * and returned as is.
     */
    private String Latitude = "";
    private String Longitude = "";
    private String Email = "";

    private double Miles = 0.0;

    private String URL_Image_P = "";    //Logo Portrait URL
    private String URL_Image_L = "";    //Logo Landscape URL

    private boolean isSelected = false;

    @Override
    public String toString() {
        return City + ", " + State + " " + Zip;
    }

    public int getPos() {
        return Pos;
    }

    public void setPos(int Pos) {
        this.Pos = Pos;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int CustomerID) {
        this.CustomerID = CustomerID;
    }

    public String getCustCode() {
        return CustCode;
    }

    public void setCustCode(String CustCode) {
        this.CustCode = CustCode;
    }

    public String getWebServiceURL() {
        return WebServiceURL;
    }

    public void setWebServiceURL(String WebServiceURL) {
        // Each logo URL replaces every occurrence of service.svc with a logo path, so
        // a/b/service.svc yields a/b/cyreTraCompanyLogo/companyLogoP.jpg and the matching L.jpg.
        // Without that substring, both logo URLs equal the service URL. A null argument throws
        // NullPointerException here, before any field changes.
        setURL_Image_P(WebServiceURL.replace("service.svc", "cyreTraCompanyLogo/companyLogoP.jpg"));
        setURL_Image_L(WebServiceURL.replace("service.svc", "cyreTraCompanyLogo/companyLogoL.jpg"));

        this.WebServiceURL = WebServiceURL;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getZip() {
        return Zip;
    }

    public void setZip(String Zip) {
        this.Zip = Zip;
    }

    public String getTollFree() {
        return TollFree;
    }

    public void setTollFree(String TollFree) {
        this.TollFree = TollFree;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String Website) {
        this.Website = Website;
    }

    public String getURL_Image_P() {
        return URL_Image_P;
    }

    public void setURL_Image_P(String URL_Image_P) {
        this.URL_Image_P = URL_Image_P;
    }

    public String getURL_Image_L() {
        return URL_Image_L;
    }

    public void setURL_Image_L(String URL_Image_L) {
        this.URL_Image_L = URL_Image_L;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public double getMiles() {
        return Miles;
    }

    public void setMiles(double Miles) {
        this.Miles = Miles;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }
}
