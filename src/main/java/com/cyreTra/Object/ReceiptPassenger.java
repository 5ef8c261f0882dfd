/*
 * Holds one passenger's name, optional prefix and suffix titles and two phone numbers, all as
 * strings that default to empty. Nothing here joins the titles to the name, so the caller must
 * build any full display name.
 */
package com.cyreTra.Object;

public class ReceiptPassenger {
    private String PrefixTitle = "";
    private String Name = "";
    private String suffixTitle = "";
    private String mobile = "";
    private String workPhone = "";

    public String getPrefixTitle() {
        return PrefixTitle;
    }

    public void setPrefixTitle(String prefixTitle) {
        PrefixTitle = prefixTitle;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSuffixTitle() {
        return suffixTitle;
    }

    public void setSuffixTitle(String suffixTitle) {
        this.suffixTitle = suffixTitle;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }
}
